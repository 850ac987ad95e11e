/*
 * Callback contract that receives an Activity once it is ready.
 */
package app.games;

import android.app.Activity;

public interface ActivityCallback {
	void onActivityReady(Activity activity);
}
