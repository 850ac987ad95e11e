/*
 * Starts the app as the system would: before each test AppStart creates the manifest's providers,
 * each test launches the HOME intent through AppStart, and after each test AppStart closes what it
 * opened. With no stored state the HOME launch lands on the welcome screen. Once both first-run
 * flags are stored, the launcher itself stays up, with one custom page left of the apps and a
 * filled daily verse.
 */
package com.belmerix.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.launcher3.Workspace;
import com.belmerix.launcher3.welcome.WelcomeActivity;
import com.home.bible.verse.prayer.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app started as the system starts it: the manifest's providers, then the HOME activity. */
@RunWith(RobolectricTestRunner.class)
public class BibleHubLauncherTest {

    /**
     * The explicit class makes the launch go straight to BibleHubLauncher instead of resolving the
     * HOME category.
     */
    private final Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            .setClass(RuntimeEnvironment.getApplication(), BibleHubLauncher.class);

    @Before
    public void startProcess() throws Exception {
        AppStart.createProviders();
    }

    @After
    public void closeActivities() {
        AppStart.close();
    }

    @Test
    public void theFirstStartShowsTheWelcomeScreen() throws Exception {
        Activity shown = AppStart.launch(home);

        assertEquals(WelcomeActivity.class, shown.getClass());
    }

    @Test
    public void afterTheWelcomeTheHomeScreenHasTheBibleHubPageLeftOfTheApps() throws Exception {
        // Storing both flags makes the launch act as for a returning user; without them the launch
        // ends on the welcome screen, as the first test shows.
        HubLauncher.setHasLoggedConversionEvent(RuntimeEnvironment.getApplication(), HubLauncher.FIRST_RUN_ACTIVITY_DISPLAYED);
        HubLauncher.setHasLoggedConversionEvent(RuntimeEnvironment.getApplication(), HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT);

        Activity shown = AppStart.launch(home);

        assertEquals(BibleHubLauncher.class, shown.getClass());
        assertFalse(shown.isFinishing());
        Workspace workspace = ((HubLauncher) shown).getWorkspace();
        assertEquals(1, workspace.numCustomPages());
        // A current page above 0 means the workspace opened on the apps, with the custom page to
        // their left.
        assertTrue(workspace.getCurrentItem() > 0);
        android.widget.TextView verse = shown.findViewById(R.id.daily_verse_text);
        assertFalse(verse.getText().toString().isEmpty());
    }
}
