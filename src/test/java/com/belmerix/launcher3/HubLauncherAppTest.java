/*
 * Checks the Application's start-up crash guard by writing a restart count into Settings and
 * calling onCreate directly. Below five, onCreate installs CrashHandler as the default
 * uncaught-exception handler. At five it installs none and schedules an alarm whose PendingIntent
 * targets SafeStartReceiver. Firing that alarm resets the count to 0 and installs the handler.
 * Clearing the handler after each test keeps the process-exiting CrashHandler from running past
 * the test.
 */
package com.belmerix.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import app.games.CrashHandler;
import com.belmerix.launcher3.exceptions.SafeStartReceiver;
import com.belmerix.launcher3.settings.Settings;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The crash guard of the manifest's Application: the restart count it reads at start. */
@RunWith(RobolectricTestRunner.class)
public class HubLauncherAppTest {

    /**
     * Must match the key that onCreate and SafeStartReceiver read and write in Settings.
     */
    private static final String RESTART_COUNT = "pref_launcher_restart_count";

    @After
    public void dropHandler() {
        // CrashHandler exits the process; it must not outlive the test.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * The count is written synchronously so onCreate reads it, and the handler is cleared first so
     * the assertions see only what onCreate installs.
     */
    private HubLauncherApp startWithRestartCount(int count) {
        HubLauncherApp app = (HubLauncherApp) RuntimeEnvironment.getApplication();
        Settings.getInstance(app).putIntSync(RESTART_COUNT, count);
        Settings.getInstance(app).putStringAsync("pref_launcher_last_exception", "boom");
        Thread.setDefaultUncaughtExceptionHandler(null);
        app.onCreate();
        return app;
    }

    @Test
    public void belowFiveRestartsTheCrashHandlerIsInstalled() {
        startWithRestartCount(4);

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void atFiveRestartsNoHandlerUntilTheResetAlarmClearsTheCount() throws Exception {
        // Together with the test above, this places the limit between 4, which installs the
        // handler, and 5, which does not.
        HubLauncherApp app = startWithRestartCount(5);
        assertNull(Thread.getDefaultUncaughtExceptionHandler());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm reset = shadowOf(alarms).getNextScheduledAlarm();
        PendingIntent operation = reset.operation;
        Intent intent = shadowOf(operation).getSavedIntent();
        assertEquals(SafeStartReceiver.class.getName(), intent.getComponent().getClassName());
        // Sending the PendingIntent queues the broadcast, and idling the main looper lets
        // SafeStartReceiver run before the checks.
        operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The default of -1 makes a missing key fail the check instead of passing as 0.
        assertEquals(0, Settings.getInstance(app).getInt(RESTART_COUNT, -1));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }
}
