/*
 * Bottom sheet of actions on one reading plan. newInstance stores the plan in the arguments under
 * "reading_plan" and keeps a listener. onViewCreated reads the plan back, shows its title, switch
 * states and progress, and wires each control to a ReadingPlansItemClickListener call. Switch
 * changes and the start, reset and remove buttons each reach the listener. Exit and save only
 * dismiss the sheet. The listener comes from newInstance or, when none was set before attach, from
 * the host activity; it is cleared on detach.
 */
package com.belmerix.launcher3.readingplans;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.home.bible.verse.prayer.R;
import com.belmerix.bible.lib.model.readingplans.ReadingPlan;

import app.games.ReadingPlansItemClickListener;

public class PlanBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Cleared in onDetach, so a sheet attached again falls back to the host activity.
     */
    private ReadingPlansItemClickListener listener;

    public PlanBottomSheetDialogFragment() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_reading_plans, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener from newInstance takes priority; the host is checked only when none was set,
        // and a host that does not implement the interface makes attach throw.
        if (listener == null) {
            if (context instanceof ReadingPlansItemClickListener) {
                listener = (ReadingPlansItemClickListener) context;
            } else {
                throw new RuntimeException(context.toString()
                        + " must implement ReadingPlansItemClickListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SwitchMaterial favoriteSwitch = view.findViewById(R.id.plan_favorite);
        SwitchMaterial notificationSwitch = view.findViewById(R.id.plan_notification);
        TextView startButton = view.findViewById(R.id.plan_start);
        TextView resetProgressButton = view.findViewById(R.id.plan_reset_progress);
        TextView title = view.findViewById(R.id.plan_title);

        view.findViewById(R.id.exit_sheet).setOnClickListener(this::onExitClicked);
        view.findViewById(R.id.save_sheet).setOnClickListener(this::onSaveClicked);

        ReadingPlan plan = null;
        TextView removeButton = view.findViewById(R.id.plan_remove);

        // With no arguments or no plan, only exit and save are wired, and the title keeps its
        // layout text.
        if (getArguments() != null) {
            plan = (ReadingPlan) getArguments().getSerializable("reading_plan");
        }
        if (plan != null) {
            plan.getTitle();
            title.setText(plan.getTitle());

            favoriteSwitch.setChecked(plan.isFavorite());
            notificationSwitch.setChecked(plan.isNotification());
            // The plan's progress value is formatted into the reset label, and
            // onResetProgressClicked later sets that label to 0.
            resetProgressButton.setText(getString(R.string.plan_reset_progress_perc, plan.getProgress()));

            // The lambdas need an effectively final copy, because plan is reassigned above.
            ReadingPlan plan2 = plan;
            // The switches get their listeners after setChecked, so showing the stored state does
            // not fire a toggle.
            favoriteSwitch.setOnCheckedChangeListener(((buttonView, isChecked) -> onFavoriteChanged(plan2, buttonView, isChecked)));
            notificationSwitch.setOnCheckedChangeListener(((buttonView, isChecked) -> onNotificationChanged(plan2, buttonView, isChecked)));
            startButton.setOnClickListener(view1 -> onStartClicked(plan2, view1));
            resetProgressButton.setOnClickListener(view12 -> onResetProgressClicked(plan2, resetProgressButton, view12));
            removeButton.setOnClickListener(view13 -> onRemoveClicked(plan2, view13));
        }
    }

    private void onRemoveClicked(ReadingPlan plan, View v) {
        listener.removePlan(plan);
        // Dismisses straight after the listener call, so the sheet no longer shows the removed
        // plan.
        dismiss();
    }

    private void onExitClicked(View v) {
        dismiss();
    }

    private void onSaveClicked(View v) {
        // Only dismisses: each change has already reached the listener as it happened.
        dismiss();
    }

    private void setListener(ReadingPlansItemClickListener listener) {
        this.listener = listener;
    }

    public static PlanBottomSheetDialogFragment newInstance(ReadingPlan plan, ReadingPlansItemClickListener listener) {
        PlanBottomSheetDialogFragment instance = new PlanBottomSheetDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("reading_plan", plan);
        instance.setArguments(args);
        instance.setListener(listener);

        return instance;
    }

    private void onFavoriteChanged(ReadingPlan plan, CompoundButton buttonView, boolean isChecked) {
        // Toggles instead of passing isChecked, so the plan's state flips once for each switch
        // change.
        listener.toggleFavorite(plan);
    }

    private void onNotificationChanged(ReadingPlan plan, CompoundButton buttonView, boolean isChecked) {
        listener.toggleNotification(plan);
    }

    private void onStartClicked(ReadingPlan plan, View v) {
        listener.openReading(plan);
    }

    private void onResetProgressClicked(ReadingPlan plan, TextView resetProgressView, View v) {
        listener.resetPlan(plan);
        // Shows 0 on the label directly rather than reading the plan's progress again.
        resetProgressView.setText(getString(R.string.plan_reset_progress_perc, 0));
    }
}
