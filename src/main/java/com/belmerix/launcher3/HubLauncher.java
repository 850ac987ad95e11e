/*
 * Home-screen activity layered on the base launcher that adds first-run onboarding, a one-time
 * loading overlay with a swipe-tutorial step, repeated prompts to become the default home app,
 * in-app updates through Play Core, push-message and intent routing, and a double-press-of-home
 * shortcut to search. Lifecycle callbacks drive most of it. onCreate registers receivers,
 * listeners and the home-button monitor, which onStop and onDestroy release. onStart decides
 * prompts and checks for updates, and onResume applies work deferred by flags set elsewhere. The
 * anonymous callbacks object handed to the base class reacts to workspace loading and shares the
 * mLoading, mLoadingContainer and mFinishTutorialRunnable state with the activity, while one-shot
 * flags persist in Settings under the launcher.* keys.
 */
package com.belmerix.launcher3;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.android.launcher3.util.PackageUtils;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.home.bible.verse.prayer.R;
import com.belmerix.launcher3.config.ServerValuesExtension;
import com.belmerix.launcher3.config.SharedServerValues;
import com.belmerix.launcher3.search.LauncherSearchActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.util.DefaultLauncherHelper;
import com.belmerix.launcher3.util.DefaultLauncherProxy;
import com.belmerix.launcher3.view.LoadingOverlayView;
import com.belmerix.launcher3.welcome.WelcomeActivity;
import com.belmerix.spoco.push.MobileWebPushActionActivity;
import com.belmerix.spoco.push.MobileWebPushException;
import com.belmerix.spoco.push.MobileWebPushMessage;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.games.IntentRouter;
import app.games.HomeAppSetter;
import app.games.UserPresentReceiver;
import app.games.HomeButtonMonitor;
import app.games.AppLogger;
import app.games.HubLauncherCallbacks;
import com.android.launcher3.LauncherCallbacks;
import app.games.Analytics;
import app.games.SettingsProvisionChecker;

import static com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE;
import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

@SuppressLint("ApplySharedPref")
@AndroidEntryPoint
public class HubLauncher extends Hilt_HubLauncher {

	public static final String ATTR_APP_VERSION = "app_version";
	public static final String ATTR_UPDATE_TYPE = "update_type";

	public static final String ACTION_RECREATE = "com.belmerix.launcher3.action.RECREATE";
	public static final String ACTION_MOVE_TO_CUSTOM_CONTENT = "com.belmerix.launcher3.action.MOVE_TO_CUSTOM_CONTENT";

	public static final String EXTRA_PROMPT_DEFAULT = "prompt_default";
	public static final String EXTRA_PROMPT_FROM = "prompt_from";

	/**
	 * Holds an epoch-millis time; onShow treats 0 as unscheduled and sets it one day ahead.
	 */
	public static final String NEXT_USER_RATING = "launcher.next_user_rating";
	public static final String COMPLETED_USER_RATING = "launcher.completed_user_rating";

	public static final String SWIPE_TUTORIAL_DISPLAYED = "launcher.swipe_tutorial_displayed";
	public static final String WORKSPACE_LOADING_DISPLAYED = "launcher.workspace_loading_displayed";
	public static final String SCROLL_LEFT_COMPLETED = "launcher.scroll_left_completed";

	public static final String FIRST_RUN_ACTIVITY_DISPLAYED = "launcher.first_run_activity_displayed";
	public static final String HAS_PROMPTED_SET_AS_DEFAULT = "launcher.has_prompted_set_as_default";
	public static final String HAS_PITCHED_LAUNCHER_APP = "launcher.has_pitched_launcher_app";
	public static final String LAYOUT_VERIFIED = "launcher.layout_verified";

	public static final String EVENT_APP_UPDATE_PROMPTED = "app_update_prompted";
	public static final String UPDATE_TYPE_DIALOG = "dialog";
	public static final String UPDATE_TYPE_FULL_SCREEN = "full_screen";

	/**
	 * Request code for every update flow started here; onActivityResult only forwards to the base
	 * class.
	 */
	private static final int REQ_APP_UPDATE = 499;

	/**
	 * Static so it outlives this activity instance; set by scheduleRestart while paused and read
	 * through shouldRecreate.
	 */
	private static boolean sRestart;
	private final HubLauncherCallbacks mLauncherCallbacks = new HubLauncherCallbacks(this) {
		@Override
		public boolean finishFast() {
			// First-run gate: until the welcome screen is recorded, launch it and return true.
			if (!hasLoggedConversionEvent(HubLauncher.this, FIRST_RUN_ACTIVITY_DISPLAYED)) {
				WelcomeActivity.start(HubLauncher.this);
				return true;
			}
			// Runs once, because the flag is stored before any prompt, so a dismissed prompt is
			// not shown again from here; is_role_request makes the next onCreate log whether the
			// app became default.
			if (!hasLoggedConversionEvent(HubLauncher.this, HAS_PROMPTED_SET_AS_DEFAULT)) {
				Settings.getInstance(HubLauncher.this).putBoolean("is_role_request", true);
				setHasLoggedConversionEvent(HubLauncher.this, HAS_PROMPTED_SET_AS_DEFAULT);
				// When provisioning says to skip, nothing is launched and false is returned.
				if (!SettingsProvisionChecker.shouldSkipDefaultPrompt(getContentResolver())) {
					if (!DefaultLauncherHelper.factory.isDefaultLauncher(HubLauncher.this)) {
						return startDefaultLauncherActivity();
					} else {
						onEvent("default_set_externally", null);
					}
				}
			}
			return false;
		}

		private void hideLoadingOverlay() {
			if (isLoadingContainerVisible()) {
				mLoadingContainer.playSetupCompleteAnimation();
			}
		}

		@Override
		public void onShow(boolean fromResume) {
			super.onShow(fromResume);
			new StringBuilder().append("onShow: fromResume = [").append(fromResume).append("]");

			// The first show only schedules: with 0 stored, the value becomes now plus 86,400,000
			// ms (one day). Later shows call showAppRatingDialog, and its failures are ignored.
			if (Settings.getInstance(HubLauncher.this).getLong(NEXT_USER_RATING, 0L) == 0L) {
				Settings.getInstance(HubLauncher.this).putLong(NEXT_USER_RATING, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
			} else {
				try {
					showAppRatingDialog();
				} catch (Exception e) {
					//do nothing
				}
			}
		}

		@Override
		public void onWorkspaceLoaded() {
			// Acts only after onWorkspaceLoading raised the overlay; the tutorial step runs 2
			// seconds after load, so the overlay stays up that long.
			if (!mLoading) {
				return;
			}

			mHandler.postDelayed(this::runSwipeTutorialStep, TimeUnit.SECONDS.toMillis(2));
			mLoading = false;
		}

		@Override
		public void onWorkspaceLoading() {
			if (mLoading) {
				return;
			}

			// The overlay is shown at most once, since its stored flag is set before showing it; a
			// 15-second timeout covers a load that never reports completion.
			if (!workspaceLoadingDisplayed()) {
				setWorkspaceLoadingDisplayed();
				showLoadingContainer();

				mLoading = true;
				mHandler.postDelayed(this::onLoadingTimeout, TimeUnit.SECONDS.toMillis(15));
			}
		}

		private void onLoadingTimeout() {
			// If the tutorial step has not queued its runnable by 15 s, force the loaded path and
			// log loading_forever. mLoading is cleared either way, so home presses and start
			// prompts work again.
			if (mFinishTutorialRunnable == null) {
				onWorkspaceLoaded();
				onEvent("loading_forever", null);
			}
			mLoading = false;
		}

		private void runSwipeTutorialStep() {
			// Runs only while the overlay is visible. The first time, it queues hideLoadingOverlay
			// (the setup-complete animation) and keeps it in mFinishTutorialRunnable for the
			// timeout and onDestroy. On later runs the overlay is just hidden.
			if (isLoadingContainerVisible()) {
				if (!swipeTutorialDisplayed()) {
					setSwipeTutorialDisplayed();

					mFinishTutorialRunnable = this::hideLoadingOverlay;
					mHandler.post(mFinishTutorialRunnable);
					onEvent("swipe_tutorial_activity_displayed", null);
				} else {
					hideLoadingContainer();
				}
			}
		}
	};
	/**
	 * Any ACTION_RECREATE local broadcast recreates the whole activity.
	 */
	private final BroadcastReceiver mRecreateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			new StringBuilder().append("onReceive: action = [").append(intent.getAction()).append("]");
			recreate();
		}
	};
	/**
	 * A change to native_ads_enabled only marks the custom content page for recreation; onResume
	 * does the work.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener mServerValuesListener =
			(sharedPreferences, key) -> {
				new StringBuilder().append("onSharedPreferenceChanged: key = [").append(key).append("]");
				if ("native_ads_enabled".equals(key)) {
					mRecreateCustomContent = true;
				}
			};
	/**
	 * Main-looper handler, so every delayed onboarding step runs on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Receives the source of each pending default-launcher prompt through setPendingFrom.
	 */
	DefaultLauncherHelper mDefaultLauncherHelper;
	private LoadingOverlayView mLoadingContainer;
	private BroadcastReceiver mUserPresentReceiver;
	private boolean mRecreateCustomContent;
	private HomeButtonMonitor mHomeMonitor;
	private GestureDetector mDoubleTapDetector;
	/**
	 * True while the loading overlay sequence runs; home presses are ignored and onStart skips the
	 * default prompt meanwhile.
	 */
	private boolean mLoading;
	private boolean mPaused;
	/**
	 * Non-null once the tutorial step has been queued; onLoadingTimeout uses it to tell a finished
	 * sequence from a stalled one.
	 */
	private Runnable mFinishTutorialRunnable;
	/**
	 * Flips on each start while the app is not default; see onStart.
	 */
	private boolean mForceSetAsDefaultPrompt = true;
	/**
	 * Set by onCreate for ACTION_MOVE_TO_CUSTOM_CONTENT and consumed by onResume.
	 */
	private boolean mMoveToCustomContentScreen;

	public HubLauncher() {
	}

	/**
	 * Scans active notifications and stops at the first whose content view uses the
	 * tools_notification layout; only when none matches is it rebuilt through HomeAppSetter.
	 * getActiveNotifications needs API 23, and any failure is logged to Crashlytics instead of
	 * thrown.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void ensureToolbarNotification() {
		// Re-create the toolbar notification when it is no longer shown.
		try {
			NotificationManager notificationManager = (NotificationManager) getSystemService(
					Context.NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				StatusBarNotification[] statusBarNotifications = notificationManager.getActiveNotifications();
				for (StatusBarNotification statusBarNotification : statusBarNotifications) {
					Notification notification = statusBarNotification.getNotification();
					if (notification != null) {
						RemoteViews rv = notification.contentView;
						if (rv != null && rv.getLayoutId() == R.layout.tools_notification) {
							return;
						}
					}
				}

				HomeAppSetter.refreshNotification(HubLauncher.this);
			}
		} catch (Exception e) {
			AppLogger.d("ensureToolbarNotification: failed to re-create toolbar, %s", e.getMessage());
			FirebaseCrashlytics.getInstance().recordException(
					new RuntimeException("failed to re-create toolbar", e));
		}
	}

	/**
	 * Does nothing without extras. If MobileWebPushMessage.from yields a message, it opens
	 * MobileWebPushActionActivity with it under "message". A null result is ignored, and any
	 * exception is logged through Analytics wrapped in a MobileWebPushException.
	 */
	private void handleFcmPushNotification(final Intent isCallingIntent) {
		try {
			if (null == isCallingIntent || null == isCallingIntent.getExtras()) {
				return;
			}

			final MobileWebPushMessage isPushMessage = MobileWebPushMessage.from(isCallingIntent);
			if (null != isPushMessage) {
				startActivity(
						new Intent(this, MobileWebPushActionActivity.class)
								.putExtra("message", isPushMessage)
				);
			}
		} catch (final Exception isIgnoredException) {
			Analytics.logException(this, "caught_exception", new MobileWebPushException(isIgnoredException.getMessage(), isIgnoredException));
		}
	}

	/**
	 * Only when Play Core reports an available update, its priority picks a flow: 2 is flexible
	 * for inactive users, 3 is immediate for inactive users behind the minimum version, 4 is
	 * flexible for all and 5 is immediate for all. Other priorities start nothing. Each started
	 * flow logs app_update_prompted with the version and type. Example: priority 3, inactive,
	 * server minimum 0 gives a full-screen update.
	 */
	private void handleInAppUpdate() {
		AppUpdateManager manager = AppUpdateManagerFactory.create(this);

		manager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
			if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
				try {
					HashMap<String, String> m = new HashMap<>();
					m.put(ATTR_APP_VERSION, "2.17.5-bible");

					switch (appUpdateInfo.updatePriority()) {
						// isInactiveUser is evaluated before the other tests and stamps the check
						// time whatever they return.
						case 3:
							// inactive users behind the minimum version get a full screen update
							if (isInactiveUser() && behindMinVersion() && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
								manager.startUpdateFlowForResult(appUpdateInfo, IMMEDIATE, HubLauncher.this, REQ_APP_UPDATE);
								m.put(ATTR_UPDATE_TYPE, UPDATE_TYPE_FULL_SCREEN);
								onEvent(EVENT_APP_UPDATE_PROMPTED, m);
							}
							break;
						case 2:
							// inactive users get a flexible update dialog
							if (isInactiveUser() && appUpdateInfo.isUpdateTypeAllowed(FLEXIBLE)) {
								manager.startUpdateFlowForResult(appUpdateInfo, FLEXIBLE, HubLauncher.this, REQ_APP_UPDATE);
								m.put(ATTR_UPDATE_TYPE, UPDATE_TYPE_DIALOG);
								onEvent(EVENT_APP_UPDATE_PROMPTED, m);
							}
							break;
						case 4:
							if (appUpdateInfo.isUpdateTypeAllowed(FLEXIBLE)) {
								manager.startUpdateFlowForResult(appUpdateInfo, FLEXIBLE, HubLauncher.this, REQ_APP_UPDATE);
								m.put(ATTR_UPDATE_TYPE, UPDATE_TYPE_DIALOG);
								onEvent(EVENT_APP_UPDATE_PROMPTED, m);
							}
							break;
						case 5:
							if (appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
								manager.startUpdateFlowForResult(appUpdateInfo, IMMEDIATE, HubLauncher.this, REQ_APP_UPDATE);
								m.put(ATTR_UPDATE_TYPE, UPDATE_TYPE_FULL_SCREEN);
								onEvent(EVENT_APP_UPDATE_PROMPTED, m);
							}
							break;
					}
				} catch (Exception e) {
					AppLogger.d("onSuccess: failed to initiate app update, %s", e.getMessage());
					FirebaseCrashlytics.getInstance().recordException(new RuntimeException("failed to initiate app update", e));
				}
			}
		});
	}

	/**
	 * Compares the time since last_app_update_check with the server's day count, then overwrites
	 * the stored time with now, so a second call soon after returns false. Example: 7 days
	 * configured and a check 8 days ago gives true. With nothing stored the base is 0, so the
	 * result is true unless the day count exceeds the time since the epoch.
	 */
	private boolean isInactiveUser() {
		boolean fromFirstStart = (System.currentTimeMillis() - Settings.getInstance(this).getLong("last_app_update_check", 0L))
				>= TimeUnit.DAYS.toMillis(SharedServerValues.getDaysBeforeInactive(this));
		Settings.getInstance(this).putLong("last_app_update_check", System.currentTimeMillis());
		return fromFirstStart;
	}

	/**
	 * Starts the launch intent PackageUtils resolves for this app's own package, from any context.
	 */
	public static void start(Context context) {
		PackageManager manager = context.getPackageManager();
		Intent intent = PackageUtils.getLaunchIntentForPackage(manager, context.getPackageName());
		context.startActivity(intent);
	}

	@Override
	public void bindAppsAdded(ArrayList<Long> newScreens, @Nullable ArrayList<ItemInfo> addNotAnimated,
							  @Nullable ArrayList<ItemInfo> addAnimated) {

		// While the loading overlay is shown, new items are added without animation.
		if (isLoadingContainerVisible() && addAnimated != null && !addAnimated.isEmpty()) {
			// Example: two animated items and a null non-animated list give a new two-item list
			// and an emptied animated list, so the base class binds all of them without animation.
			if (addNotAnimated == null) {
				addNotAnimated = new ArrayList<>(addAnimated);
			} else {
				addNotAnimated.addAll(addAnimated);
			}
			addAnimated.clear();
		}

		super.bindAppsAdded(newScreens, addNotAnimated, addAnimated);
	}

	/**
	 * Posts the action to the main handler instead of running it inline; getPostLoadAction returns
	 * null here, so this returns false unless an override supplies an action.
	 */
	public boolean doPostLoadAction() {
		Runnable postLoadAction = getPostLoadAction();
		if (postLoadAction != null) {
			mHandler.post(postLoadAction);
			return true;
		}
		return false;
	}

	@NonNull
	public LauncherCallbacks getLauncherCallbacks() {
		return mLauncherCallbacks;
	}

	/**
	 * Overridable hook; null means there is no post-load action.
	 */
	@Nullable
	protected Runnable getPostLoadAction() {
		return null;
	}

	protected boolean hasPromptedSetAsDefault() {
		return Settings.getInstance(this).getBoolean(HAS_PROMPTED_SET_AS_DEFAULT, false);
	}

	/**
	 * Visibility is checked on the calling thread, but the view is hidden on the UI thread.
	 */
	public void hideLoadingContainer() {
		if (isLoadingContainerVisible()) {
			runOnUiThread(() -> {
				mLoadingContainer.setVisibility(View.GONE);
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * True when the server gives no minimum (0) or one above 2001705. Example: a minimum of
	 * 2001800 gives true, 2001705 gives false.
	 */
	private boolean behindMinVersion() {
		long minVersion = SharedServerValues.getUpdateMinVersion(this);
		return minVersion == 0 || 2001705L < minVersion;
	}

	/**
	 * False until showLoadingContainer has looked the view up.
	 */
	public boolean isLoadingContainerVisible() {
		return mLoadingContainer != null && mLoadingContainer.getVisibility() == View.VISIBLE;
	}

	/**
	 * A flag that was never stored reads as false.
	 */
	public static boolean hasLoggedConversionEvent(Context context, String key) {
		return Settings.getInstance(context).getBoolean(key, false);
	}

	/**
	 * Stored with commitBoolean, unlike the putBoolean setters further down.
	 */
	public static void setHasLoggedConversionEvent(Context context, String key) {
		Settings.getInstance(context).commitBoolean(key, true);
	}

	@Override
	protected void moveToCustomContentScreen(boolean animate) {
		super.moveToCustomContentScreen(animate);
		new StringBuilder().append("moveToCustomContentScreen: animate = [").append(animate).append("]");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the callbacks exist while the base class creates itself.
		setLauncherCallbacks(getLauncherCallbacks());

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String action = intent != null ? intent.getAction() : null;
		new StringBuilder().append("onCreate: action = [").append(action).append("]");

		// report whether the default launcher request succeeded
		if (Settings.getInstance(this).getBoolean("is_role_request", false)) {
			// Cleared before reporting, so each request is reported once.
			Settings.getInstance(this).putBoolean("is_role_request", false);
			onEvent(DefaultLauncherHelper.factory.isDefaultLauncher(HubLauncher.this) ? "launcher_set_as_default" : "launcher_not_set_as_default");
		}

		if (intent != null && intent.getBooleanExtra(EXTRA_PROMPT_DEFAULT, false)) {
			// The source defaults to home_scr; a notification source also logs reminder_clicked
			// before the helper stores it.
			String from = intent.hasExtra(EXTRA_PROMPT_FROM) ? intent.getStringExtra(EXTRA_PROMPT_FROM) : "home_scr";
			if ("notification".equals(from)) {
				onEvent("reminder_clicked");
			}
			mDefaultLauncherHelper.setPendingFrom(from);
		}

		if (ACTION_MOVE_TO_CUSTOM_CONTENT.equals(action)) {
			mMoveToCustomContentScreen = true;
			// Handled later in onResume; clearing the action on this same object keeps getIntent,
			// and IntentRouter below, from seeing it again.
			setIntent(intent.setAction(null));
		}

		// opens search on a double press of the home button
		mDoubleTapDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(final MotionEvent isJustNothing) {
						// Returning true from onDown lets GestureDetector go on to report the
						// double tap.
						return true;
					}

					@Override
					public boolean onDoubleTap(final MotionEvent isJustNothing) {
						LauncherSearchActivity.Companion.start(HubLauncher.this, null, false, "home_btn");
						return true;
					}
				});

		// Home presses are ignored while loading. When default, each qualifying press becomes a
		// synthetic down/up pair with one timestamp, so two presses inside the detector's
		// double-tap window open search. When another app is the default home, a prompt is
		// requested with source home_btn.
		mHomeMonitor = new HomeButtonMonitor(this, () -> {
			if (mLoading)
				return;

			DefaultLauncherHelper.Companion utils = DefaultLauncherHelper.factory;

			if (utils.isDefaultLauncher(this)) {
				// feed the home press into the double tap detector while on the default workspace page
				if (getCurrentWorkspaceScreen() == getWorkspace().numCustomPages()) {
					if (!isAllAppsVisible() && !getWorkspace().isInOverviewMode()) {
						long currentTime = SystemClock.uptimeMillis();
						mDoubleTapDetector.onTouchEvent(MotionEvent.obtain(currentTime, currentTime,
								MotionEvent.ACTION_DOWN, 0, 0, 0));
						mDoubleTapDetector.onTouchEvent(MotionEvent.obtain(currentTime, currentTime,
								MotionEvent.ACTION_UP, 0, 0, 0));
						return;
					}
				}

			} else {
				if (!getPackageName().equals(utils.getDefaultLauncherPackage(this))) {
					mDefaultLauncherHelper.onDefaultPromptRequested("home_btn", false);
				}
			}
		});

		// Each registration from here on has a matching release in onDestroy.
		mUserPresentReceiver = new UserPresentReceiver();
		registerReceiver(mUserPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
		LocalBroadcastManager.getInstance(this).registerReceiver(mRecreateReceiver, new IntentFilter(ACTION_RECREATE));

		Settings.getInstance(this).registerListener(mLauncherCallbacks);

		ServerValuesExtension.register(this, mServerValuesListener);

		// Routing and push handling both read the launching intent after any move action was
		// cleared above.
		IntentRouter.handleIntent(HubLauncher.this, getIntent());
		handleFcmPushNotification(intent);
	}

	@Override
	public void onDestroy() {
		// A still-queued tutorial runnable is removed so it cannot run after destruction.
		if (mFinishTutorialRunnable != null) {
			mHandler.removeCallbacks(mFinishTutorialRunnable);
			mFinishTutorialRunnable = null;
		}

		unregisterReceiver(mUserPresentReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRecreateReceiver);
		Settings.getInstance(this).unregisterListener(mLauncherCallbacks);
		ServerValuesExtension.unregister(this, mServerValuesListener);

		super.onDestroy();
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// A long press on back opens search; other keys fall through to the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			startSearch(null, false, null, false);
			return true;
		}

		return super.onKeyLongPress(keyCode,event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		String action = intent.getAction();
		new StringBuilder().append("onNewIntent: action = [").append(action).append("]");

		if (intent.getBooleanExtra(EXTRA_PROMPT_DEFAULT, false)) {
			String from = intent.hasExtra(EXTRA_PROMPT_FROM) ? intent.getStringExtra(EXTRA_PROMPT_FROM) : "home_scr";
			if ("notification".equals(from)) {
				onEvent("reminder_clicked");
			}
			mDefaultLauncherHelper.setPendingFrom(from);
		}

		// Unlike onCreate, this acts at once: the workspace is shown without animation, then the
		// page scrolls with animation.
		if (ACTION_MOVE_TO_CUSTOM_CONTENT.equals(action)) {
			Launcher launcher = Launcher.getLauncher(this);
			launcher.showWorkspace(false);
			moveToCustomContentScreen(true);
		}

		IntentRouter.handleIntent(HubLauncher.this, intent);
		handleFcmPushNotification(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Returns to the workspace on leaving and ignores any failure; scheduleRestart later reads
		// mPaused.
		try {
			showWorkspace(true);
		} catch (Exception e) {
			//do nothing
		}

		mPaused = true;
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Runs on Marshmallow and later, except where Utilities.isNougat is true.
		if (Utilities.ATLEAST_MARSHMALLOW && !Utilities.isNougat()) {
			ensureToolbarNotification();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();

		// Recreating custom content takes precedence; a pending move then waits for a later
		// resume.
		if (mRecreateCustomContent) {
			mRecreateCustomContent = false;

			if (getWorkspace() != null) {
				recreateCustomContent();
			}
		} else if (mMoveToCustomContentScreen) {
			mMoveToCustomContentScreen = false;
			if (hasCustomContentToLeft()) {
				moveToCustomContentScreen(false);
			}
		}

		// resume an update that is already in progress
		AppUpdateManager manager = AppUpdateManagerFactory.create(this);
		// Only an update already in progress is resumed, always as a flexible flow.
		manager.getAppUpdateInfo().addOnSuccessListener(info -> {
			try {
				if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
					manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, HubLauncher.this, REQ_APP_UPDATE);
				}
			} catch (Exception e) {
				AppLogger.d("onSuccess: failed to resume app update, %s", e.getMessage());
				FirebaseCrashlytics.getInstance().recordException(new RuntimeException("failed to resume app update", e));
			}
		});

		mPaused = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Home-button monitoring is active only between onStart and onStop.
		mHomeMonitor.start();

		// prompt again to set as default launcher, at most every other start
		if (!DefaultLauncherHelper.factory.isDefaultLauncher(this)) {
			// Trace while not default with onboarding done: start 1 sets the pending source and
			// clears the flag, start 2 re-arms it, and start 3 prompts again. If the app is
			// default, the flag is left unchanged. Loading or unfinished onboarding only re-arms
			// it.
			if (!mLoading && mForceSetAsDefaultPrompt &&
					hasLoggedConversionEvent(this, FIRST_RUN_ACTIVITY_DISPLAYED) &&
					hasLoggedConversionEvent(this, HAS_PROMPTED_SET_AS_DEFAULT)) {
				mDefaultLauncherHelper.setPendingFrom("home_scr");
				mForceSetAsDefaultPrompt = false;
			} else {
				mForceSetAsDefaultPrompt = true;
			}
		}
		// Runs on every start, after the prompt decision.
		handleInAppUpdate();
	}

	@Override
	protected void onStop() {
		mHomeMonitor.stop();
		super.onStop();
	}

	public void refreshGrid() {
		getWorkspace().refreshChildren();
	}

	public boolean scrollLeftCompleted() {
		return Settings.getInstance(this).getBoolean(SCROLL_LEFT_COMPLETED, false);
	}

	/**
	 * While paused, the restart is only recorded in the static sRestart, which makes
	 * shouldRecreate return false; otherwise the launcher restarts immediately.
	 */
	public void scheduleRestart() {
		if (mPaused) {
			sRestart = true;
		} else {
			Utilities.restartLauncher(this);
		}
	}

	public void setLoading(boolean loading) {
		mLoading = loading;
	}

	public void setScrollLeftCompleted() {
		Settings.getInstance(this).putBoolean(SCROLL_LEFT_COMPLETED, true);
	}

	private void setHasPromptedSetAsDefault() {
		Settings.getInstance(this).putBoolean(HAS_PROMPTED_SET_AS_DEFAULT, true);
	}

	private void setSwipeTutorialDisplayed() {
		Settings.getInstance(this).putBoolean(SWIPE_TUTORIAL_DISPLAYED, true);
	}

	private void setWorkspaceLoadingDisplayed() {
		Settings.getInstance(this).putBoolean(WORKSPACE_LOADING_DISPLAYED, true);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void showLoadingContainer() {
		runOnUiThread(() -> {
			mLoadingContainer = findViewById(R.id.loading_container);
			if (mLoadingContainer != null) {
				mLoadingContainer.setVisibility(View.VISIBLE);
			}
		});
	}

	public boolean shouldRecreate() {
		return !sRestart;
	}

	private boolean swipeTutorialDisplayed() {
		return Settings.getInstance(this).getBoolean(SWIPE_TUTORIAL_DISPLAYED, false);
	}

	/**
	 * Always reports that an activity was started, which makes finishFast return true.
	 */
	protected boolean startDefaultLauncherActivity() {
		DefaultLauncherProxy.start(this, "home_scr");

		return true;
	}

	private boolean workspaceLoadingDisplayed() {
		return Settings.getInstance(this).getBoolean(WORKSPACE_LOADING_DISPLAYED, false);
	}
}
