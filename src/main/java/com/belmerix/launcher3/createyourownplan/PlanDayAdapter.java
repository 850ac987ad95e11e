/*
 * Shows a list of VerseRef items as rows with book, chapter and verse range, and reorders them in
 * response to DragSwipeCallback moves. The adapter keeps the list it is given rather than a copy,
 * so a reorder changes the caller's list in place. Touching a row's drag handle asks the
 * DayEventListener to start a drag, and tapping a row reports its current position to the same
 * listener.
 */
package com.belmerix.launcher3.createyourownplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.home.bible.verse.prayer.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.games.VerseRef;

public class PlanDayAdapter extends RecyclerView.Adapter<PlanDayAdapter.DayViewHolder> implements DragSwipeCallback.DragListener {

    private final LayoutInflater inflater;
    private final DayEventListener listener;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<VerseRef> days;

    public PlanDayAdapter(Context context, List<VerseRef> days, DayEventListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.days = days;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Adjacent swaps shift the item step by step instead of swapping the two ends. For
        // example, moving 1 to 3 in [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B]. A single
        // swap(1,3) would instead give [A,D,C,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(days, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(days, i, i - 1);
            }
        }
        // Tells RecyclerView about the move so it animates the row without rebinding.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onDragStarted(DayViewHolder viewHolder) {

    }

    @Override
    public void onDragEnded(DayViewHolder viewHolder) {

    }

    /**
     * Replaces the list reference and rebinds every row, because no finer change set is computed.
     */
    public void setDays(List<VerseRef> days) {
        this.days = days;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(inflater.inflate(R.layout.fragment_day_list_day_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        holder.bind(days.get(position));
    }

    @Override
    public int getItemCount() {
        return days != null ? days.size() : 0;
    }

    interface DayEventListener {

        void onItemClicked(int position);

        void onStartDrag(RecyclerView.ViewHolder holder);
    }

    /**
     * This is an inner class so the click and touch handlers can reach the adapter's listener.
     */
    class DayViewHolder extends RecyclerView.ViewHolder {

        private final TextView bookText;
        private final TextView chapterText;
        private final TextView versesText;
        private final ImageView dragHandle;
        View rootView;

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            bookText = itemView.findViewById(R.id.bookTextView);
            chapterText = itemView.findViewById(R.id.chapterTextView);
            versesText = itemView.findViewById(R.id.versesTextView);
            dragHandle = itemView.findViewById(R.id.dragHandleImageView);
            // The position is read when the click happens, so it reflects any reordering since
            // bind.
            rootView.setOnClickListener(v -> listener.onItemClicked(getBindingAdapterPosition()));
        }

        private void bind(VerseRef day) {
            bookText.setText(day.getBook());
            // Locale.ENGLISH keeps the numbers in ASCII digits whatever the device locale.
            chapterText.setText(String.format(Locale.ENGLISH, "%d", day.getChapter()));
            // For example, verses 3 to 16 are shown as "3 - 16".
            versesText.setText(String.format(Locale.ENGLISH, "%d - %d", day.getStartVerse(), day.getEndVerse()));
            // Setting the listener on each bind replaces the one left by the previous item of a
            // recycled holder.
            dragHandle.setOnTouchListener((view, event) -> onDragHandleTouch(view, event));
        }

        private boolean onDragHandleTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                listener.onStartDrag(this);
            }

            // Returning false leaves the touch unconsumed, so the event still passes on to the
            // rest of touch handling.
            return false;
        }
    }

}
