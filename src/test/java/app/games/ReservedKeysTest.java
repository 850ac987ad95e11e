/*
 * Checks that persistUserProperty stores ordinary property names in the launcher preferences, but
 * drops reserved ones such as user_id and installer_package_name.
 */
package app.games;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.belmerix.utilities.reporting.FirebaseRequests;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReservedKeysTest {

    @Test
    public void persistUserPropertyRefusesReservedNames() {
        Context context = RuntimeEnvironment.getApplication();
        // initialize runs before getInstance is asked for the requests object.
        FirebaseRequests.Companion.initialize("app", "1.0", "impl", "product");
        FirebaseRequests requests = FirebaseRequests.getInstance(context);

        requests.persistUserProperty("user_id", "someone");
        requests.persistUserProperty("installer_package_name", "x");
        requests.persistUserProperty("utm_source", "ads");

        // The stored value is checked by substring. If nothing was stored, the empty default fails
        // the first assertion.
        String stored = context.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE)
                .getString("launcher.user_properties", "");
        assertTrue(stored.contains("utm_source"));
        // A refused name leaves no trace in the stored value.
        assertFalse(stored.contains("user_id"));
        assertFalse(stored.contains("installer_package_name"));
    }
}
