/*
 * Configures ItemTouchHelper to allow vertical dragging only, with swipes and long-press drag
 * start disabled. Drags begin only when some code calls the helper's startDrag. Moves, drag start
 * and drag end are forwarded to a DragListener, and drag start and end are reported only for
 * PlanDayAdapter.DayViewHolder rows.
 */
package com.belmerix.launcher3.createyourownplan;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragSwipeCallback extends ItemTouchHelper.Callback {

    private final DragListener listener;


    public DragSwipeCallback(DragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Returning false leaves a drag to start only through an explicit startDrag call.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Swipes are disabled and getMovementFlags gives no swipe directions, so nothing happens here.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Up and down are the drag directions; the zero swipe flags forbid swiping.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN ,0);

    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder startPos, RecyclerView.ViewHolder currentPos) {
        // Returning true tells the helper the move happened, so the listener must reorder its data
        // to match these binding-adapter positions.
        listener.onItemMoved(startPos.getBindingAdapterPosition(), currentPos.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if( viewHolder instanceof PlanDayAdapter.DayViewHolder) {
            listener.onDragEnded((PlanDayAdapter.DayViewHolder)viewHolder);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The helper reports the drag's end with the idle state and usually a null holder, so only
        // a non-idle change counts as a start. The instanceof check also filters out null.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if( viewHolder instanceof PlanDayAdapter.DayViewHolder) {
                listener.onDragStarted((PlanDayAdapter.DayViewHolder) viewHolder);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    public interface DragListener {

        void onItemMoved(int fromPosition, int toPosition);

        void onDragStarted(PlanDayAdapter.DayViewHolder viewHolder);

        void onDragEnded(PlanDayAdapter.DayViewHolder viewHolder);
    }
}
