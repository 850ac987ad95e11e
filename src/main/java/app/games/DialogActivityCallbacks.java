/*
 * Shows a prompt asking the user to make this app the default launcher when an activity of the
 * configured class resumes and WelcomePitchLauncherActivity allows it. Resuming schedules the
 * dialog on a Handler after a delay. Pausing cancels that delay and dismisses any open dialog, and
 * the dialog field tracks the one currently shown. Each interaction (shown, ok, cancel, no) is
 * logged as a default_dialog_interaction event with an action parameter.
 */
package app.games;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.belmerix.launcher3.util.DefaultLauncherHelper;
import com.belmerix.launcher3.welcome.WelcomePitchLauncherActivity;
import com.belmerix.utilities.reporting.FirebaseRequests;

import java.util.Collections;
import java.util.Map;

public class DialogActivityCallbacks extends ActivityCallbacks {

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds this
     * object; the delayed showDialogFor is the only work posted here.
     */
    private final Handler handler = new Handler();

    /**
     * Null when no dialog is open; each button and cancel callback clears it, so a later pause
     * does not dismiss a dialog that has already finished.
     */
    private DialogBuilder dialog;

    private final Class<? extends Activity> activityClass;

    public DialogActivityCallbacks(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }


    private void onDialogShown(FragmentActivity activity, DialogInterface dialog) {
        logDialogEvent(activity, "default_dialog_interaction", Collections.singletonMap("action", "shown"));
        WelcomePitchLauncherActivity.onDefaultDialogShown(activity);
    }

    /**
     * Does nothing if no FirebaseRequests instance is available; null or empty data logs the bare
     * event name instead of a parameterised event.
     */
    private void logDialogEvent(Activity activity, String eventName, Map<String, String> data) {
        FirebaseRequests requests = FirebaseRequests.getInstance(activity);
        if (requests != null) {
            if (data != null && data.size() > 0) {
                requests.logEventWithParams(eventName, data);
            } else {
                requests.logEvent(eventName);
            }
        }
    }

    private void showDialog(FragmentActivity activity) {
        dialog = new DialogBuilder(activity).setCallback(new DialogBuilder.DialogCallback() {
            @Override
            public void onPositiveButtonClick() {
                logDialogEvent(activity, "default_dialog_interaction", Collections.singletonMap("action", "ok"));
                dialog = null;
                DefaultLauncherHelper.factory.requestDefault(activity);
            }

            @Override
            public void onCancelled() {
                AppLogger.d("onCancelled: remind me later");
                logDialogEvent(activity, "default_dialog_interaction", Collections.singletonMap("action", "cancel"));
                dialog = null;
            }

            @Override
            public void onNegativeButtonClick() {
                AppLogger.d("onNegativeButtonClick: remind me later");
                logDialogEvent(activity, "default_dialog_interaction", Collections.singletonMap("action", "no"));
                dialog = null;
            }
        });
        dialog.setOnShowListener(dialogInterface -> onDialogShown(activity, dialogInterface));
        dialog.show();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Passing null removes every pending callback, including a delayed showDialogFor that has
        // not run yet.
        handler.removeCallbacksAndMessages(null);
        Dialog current = dialog;
        if (current != null) {
            if (current.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The check passes when activityClass is the resumed activity's class or a subclass of it.
        if (activity.getClass().isAssignableFrom(activityClass) && WelcomePitchLauncherActivity.shouldShowDefaultDialog(activity)) {
            // The 750 ms delay is cancelled on pause, so the dialog does not appear after the
            // activity has paused.
            handler.postDelayed(() -> showDialogFor(activity), 750L);
        }
    }

    /**
     * The cast requires the resumed activity to be a FragmentActivity; any other type throws
     * ClassCastException when the delayed task runs.
     */
    private void showDialogFor(Activity activity) {
        showDialog((FragmentActivity) activity);
    }
}
