/*
 * Summarises a reading plan after a day of it is done, or after the whole plan is done, chosen by
 * a flag. newInstance stores the plan and that flag in the arguments, and onViewCreated fills the
 * progress bar, a day-count text, the title and the messages from them. The keep-reading button
 * and the checkmark both act as a back press. The notification switch shows only when the plan's
 * notifications are off, and its changes go to the host activity, which must implement
 * ReadingPlanDayItemClickListener.
 */
package com.belmerix.launcher3.readingplans;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.home.bible.verse.prayer.R;
import com.belmerix.bible.lib.model.readingplans.ReadingPlan;

public class PlanDayCompleteFragment extends Fragment {

    public PlanDayCompleteFragment() {}

    /**
     * Receives the switch's new checked state, not a toggle request.
     */
    public interface ReadingPlanDayItemClickListener {
        void onNotificationToggled(boolean onNotification);
    }

    private ReadingPlanDayItemClickListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // No listener can come from newInstance, so attaching to a host that does not implement
        // the interface throws at once.
        if (context instanceof ReadingPlanDayItemClickListener) {
            listener = (ReadingPlanDayItemClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ReadingPlanDayItemClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public static PlanDayCompleteFragment newInstance(ReadingPlan plan, boolean planCompleted) {
        PlanDayCompleteFragment instance = new PlanDayCompleteFragment();
        Bundle args = new Bundle();
        args.putBoolean("reading_plan_completed", planCompleted);
        args.putSerializable("reading_plan", plan);
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.plan_day_complete_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ProgressBar progressBar = view.findViewById(R.id.plan_dialog_progress_bar);
        SwitchMaterial notificationSwitch = view.findViewById(R.id.plan_notification);
        TextView progressText = view.findViewById(R.id.plan_dialog_progress_text);
        TextView title = view.findViewById(R.id.plan_dialog_title);
        TextView keepReadingButton = view.findViewById(R.id.keep_reading);
        TextView dayCompletedText = view.findViewById(R.id.day_completed_text);

        // Without arguments or a plan, the views keep their layout text and no click listener is
        // set, so the buttons do nothing.
        if (getArguments() != null) {
            ReadingPlan plan = (ReadingPlan) getArguments().getSerializable("reading_plan");
            if (plan != null) {
                boolean completedPlan = getArguments().getBoolean("reading_plan_completed", false);
                if (completedPlan) {
                    // A finished plan shows its day count twice, for example 30 and 30 for a
                    // 30-day plan, whatever getPosY holds.
                    progressText.setText(getString(R.string.plan_day_progress, plan.getDays(), plan.getDays()));
                    dayCompletedText.setText(getString(R.string.plan_dialog_plan_done));
                    keepReadingButton.setText(getString(R.string.plan_go_back_to_plan));
                } else {
                    // Otherwise getPosY is the current day, for example 5 and 30 for day five of a
                    // 30-day plan.
                    progressText.setText(getString(R.string.plan_day_progress, plan.getPosY(), plan.getDays()));
                    dayCompletedText.setText(getString(R.string.plan_dialog_day_done));
                    keepReadingButton.setText(getString(R.string.plan_keep_reading));
                }
                title.setText(plan.getTitle());
                progressBar.setProgress(plan.getProgress());
                notificationSwitch.setChecked(plan.isNotification());

                keepReadingButton.setOnClickListener(this::onKeepReadingClicked);
                view.findViewById(R.id.plan_checkmark).setOnClickListener(this::onCheckmarkClicked);
                // Set after setChecked, so the initial state does not reach the listener.
                notificationSwitch.setOnCheckedChangeListener((compound, isChecked) -> onNotificationSwitchChanged(compound, isChecked));
                // Hidden when notifications are already on, so a visible switch always starts
                // unchecked and only offers turning them on.
                notificationSwitch.setVisibility(plan.isNotification() ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void onKeepReadingClicked(View v) {
        // Just emulate a back button press
        requireActivity().onBackPressed();
    }

    /**
     * Same result as keep reading: the activity handles the back press.
     */
    private void onCheckmarkClicked(View v) {
        // Just emulate a back button press
        requireActivity().onBackPressed();
    }

    private void onNotificationSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwarded as is; this fragment does not change its own plan.
        listener.onNotificationToggled(isChecked);
    }
}
