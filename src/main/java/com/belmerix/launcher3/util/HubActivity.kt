/*
 * Base activity that adds a Google Play Services check, an app rating prompt backed by Play in-app
 * review, notification permission prompting and a startup check for notification listeners.
 * onCreate injects dependencies. onPostCreate starts a coroutine that looks for enabled listeners
 * in this package other than NotificationListener; if it finds any, it shows a non-cancelable
 * dialog that closes the task and logs an event. showAppRatingDialog is gated by two settings keys
 * that the RatingListener callbacks write. It stores reviewInfo, which onPositiveButtonClicked
 * later reads.
 */
package com.belmerix.launcher3.util

import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.android.launcher3.notification.NotificationListener
import com.android.launcher3.util.PackageManagerHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.home.bible.verse.prayer.R
import com.stepstone.apprating.AppRatingDialog
import com.belmerix.launcher3.config.LauncherServerValues
import app.games.FaqActivity

import dagger.hilt.android.AndroidEntryPoint

import java.util.Collections
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import app.games.AppLogger
import app.games.Analytics
import common.ConsentManager
import common.Injector
import common.NotificationPermission
import com.belmerix.launcher3.settings.Settings as LauncherSettings
import common.RatingListener
import app.games.ToastHelper

@AndroidEntryPoint
abstract class HubActivity : HiltBaseActivity(), RatingListener {
	/**
	 * Read in onCreate right after Injector.inject, so it must be assigned by then or the lateinit
	 * read throws.
	 */
	lateinit var consentManager: ConsentManager
	lateinit var notificationPermission: NotificationPermission

	/**
	 * Null until a review request succeeds; decides between the in-app review flow and a store
	 * intent for high ratings.
	 */
	private var reviewInfo: ReviewInfo? = null

	fun checkGoogleApiAvailability() {
		val apiAvailability = GoogleApiAvailability.getInstance()
		val result =
			apiAvailability.isGooglePlayServicesAvailable(this)
		// Only a non-success result goes on, and only a user-resolvable one gets a dialog; other
		// failures are just logged.
		if (result != ConnectionResult.SUCCESS) {
			AppLogger.logger.info("onStart: Google Play Services is unavailable")
			if (apiAvailability.isUserResolvableError(result)) {
				val dialog = apiAvailability.getErrorDialog(
					this,
					result,
					REQ_PLAY_SERVICES
				)
				// getErrorDialog can return null, hence the ?. call.
				dialog?.show()
			}
		}
	}

	val termsOfService: Uri
		get() = Uri
			.Builder()
			.scheme("file")
			.encodedAuthority("/android_asset")
			.appendPath("tos.html")
			.build()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		Injector.inject(this)
		AppLogger.logger.info("onCreate: needs consent = [${consentManager.needsConsent()}]")
	}

	override fun onNegativeButtonClicked() {
		AppLogger.logger.info("onNegativeButtonClicked: ")
		// Postpones the prompt by 86,400,000 ms; showAppRatingDialog refuses while the current
		// time is below this value.
		val nextPromptTime =
			System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)
		LauncherSettings.getInstance(this).putLong(
			"launcher.next_user_rating",
			nextPromptTime
		)
		Analytics.logEvent(this,
			"rating_dialog_interaction",
			Collections.singletonMap("action",
				"later"))
	}

	override fun onNeutralButtonClicked() {
		AppLogger.logger.info("onNeutralButtonClicked: ")
		// Sets the same flag a submitted rating sets, so "never" stops all later prompts.
		LauncherSettings.getInstance(this)
			.putBoolean("launcher.completed_user_rating", true)
		Analytics.logEvent(this, "rating_dialog_interaction", Collections.singletonMap("action", "never"))
	}

	override fun onPositiveButtonClicked(rate: Int) {
		AppLogger.logger.info("onPositiveButtonClicked: rate = [$rate]")
		// A rating of 0 means no star was picked; the dialog is requested again and the early
		// return skips the completion flag.
		if (rate == 0) {
			ToastHelper.show(this, "Please select a rating")
			showAppRatingDialog()
			return
		} else if (rate >= 4) {
			if (reviewInfo != null) {
				val manager = ReviewManagerFactory.create(this)

				val flow = manager.launchReviewFlow(this, reviewInfo!!)
				flow.addOnCompleteListener { task: Task<Void> ->
					AppLogger.logger.warn("onPositiveButtonClicked: success = [${task.isSuccessful}]")
				}
			} else {
				runCatching {
					startActivity(
						PackageManagerHelper.getMarketIntent(packageName)
					)
				}.onFailure {
					// runCatching catches any throwable from the store intent.
					AppLogger.logger.warn("onPositiveButtonClicked: Google Play not installed")
					// This start sits outside runCatching, so a failure here propagates.
					startActivity(
						PackageManagerHelper.getWebMarketIntent(packageName)
					)
				}
			}
		} else {
			// Send user to the FAQ for low ratings.
			FaqActivity.start(this)
		}
		// Reached for every nonzero rating, whatever branch ran above.
		LauncherSettings.getInstance(this)
			.putBoolean("launcher.completed_user_rating", true)
		Analytics.logEvent(
			this, "rating_dialog_interaction", mapOf(
				"action" to "submit",
				"rating" to rate.toString()
			)
		)
	}

	override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)
		// The check runs in lifecycleScope, so it is cancelled if the activity is destroyed.
		lifecycleScope.launch {
			checkOfficialSoftware()
		}
	}

	open fun promptForNotificationPermission() {
		val notificationPermPromptIntervalHours =
			LauncherServerValues.getNotificationPermPromptIntervalHours(
				this
			)
		notificationPermission.promptIfDue(
			notificationPermPromptIntervalHours
		)
	}

	/**
	 * Returns true once the review request is started; the dialog appears later in the completion
	 * listener, even when the request fails. A stored next time of 0 never blocks.
	 */
	fun showAppRatingDialog(): Boolean {
		if (LauncherSettings.getInstance(this)
				.getBoolean("launcher.completed_user_rating", false)
		) {
			AppLogger.logger.info("showAppRatingDialog: user already rated or selected never, not showing dialog")
			return false
		}
		val nextRatingTime =
			LauncherSettings.getInstance(this)
				.getLong("launcher.next_user_rating", 0)
		if (nextRatingTime > System.currentTimeMillis()) {
			AppLogger.logger.info("showAppRatingDialog: request for rating too soon since last, not showing dialog")
			return false
		}
		val manager = ReviewManagerFactory.create(this)
		val request = manager.requestReviewFlow()
		request.addOnCompleteListener { task: Task<ReviewInfo?> ->
			reviewInfo = if (task.isSuccessful) task.result else null
			AppRatingDialog.Builder()
				.j(getString(R.string.app_rating_title, getString(R.string.app_name)))
				.c(getString(R.string.app_rating_description))
				.f(resources.getStringArray(R.array.app_ratings).toList())
				.h(R.string.submit)
				.d(R.string.later)
				.e(R.string.never)
				.g(5)
				.b(resources.getInteger(R.integer.default_rating))
				.i(com.belmerix.referrer.lib.R.color.md_green_500)
				.a(this)
				.a(TAG_APP_RATING)
			Analytics.logEvent(this, "shown_rating_dialog", null)
		}
		return true
	}

	// Collects enabled notification listeners of this package other than the launcher's own listener.
	private suspend fun checkEnabledNotificationListeners(): String? =
		withContext(Dispatchers.Default) {
			// Any exception makes the result null, which the caller treats like no match.
			runCatching {
				val unofficialListeners = StringBuilder()
				// The value is a colon-separated list of flattened component names.
				val setting = Settings.Secure.getString(
					contentResolver, "enabled_notification_listeners"
				)
				if (!setting.isNullOrEmpty()) {
					for (next in setting.split(":").toTypedArray()) {
						val component = ComponentName.unflattenFromString(next)
						if (component != null) {
							// Listeners of other packages are ignored.
							val packageMatch = packageName == component.packageName
							if (packageMatch && NotificationListener::class.java.name != component.className) {
								if (unofficialListeners.isNotEmpty()) {
									unofficialListeners.append(":")
								}
								// Example: with package a.b and setting "a.b/a.b.X:c.d/c.d.Y",
								// only the first matches and the result is "a.b/.X"; further
								// matches are joined with ":".
								unofficialListeners.append(component.flattenToShortString())
							}
						}
					}
				}
				// An empty string means no listener other than NotificationListener was found.
				unofficialListeners.toString()
			}.getOrNull()
		}

	/**
	 * The fragment manager and dialog are used on Main, while the settings scan runs on Default.
	 */
	private suspend fun checkOfficialSoftware() = withContext(Dispatchers.Main) {
		val badAppKey =
			withTimeout(2000L) {
				checkEnabledNotificationListeners()
			}
		if (!badAppKey.isNullOrEmpty()) {
			UnofficialSoftwareDialog.showDialog(supportFragmentManager)
			Analytics.logEvent(
				this@HubActivity, "unofficial_software", mapOf(
					"reason" to REASON_UNRECOGNIZED_LISTENER,
					"key" to badAppKey
				)
			)
		}
	}

	/**
	 * Its only exit is the close button or a dismissal, and dismissal finishes and removes the
	 * whole task.
	 */
	class UnofficialSoftwareDialog : DialogFragment() {
		override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
			val d = AlertDialog.Builder(requireActivity())
				.setTitle(R.string.dialog_title_unofficial_software)
				.setMessage(R.string.dialog_message_unofficial_software)
				.setPositiveButton(R.string.notices_close) { di: DialogInterface, i: Int -> di.dismiss() }
				.setOnDismissListener { di: DialogInterface? -> requireActivity().finishAndRemoveTask() }
				.create()
			// Back press and outside taps cannot close it, so the dismiss listener runs only
			// through the button.
			d.setCancelable(false)
			d.setCanceledOnTouchOutside(false)
			// The color is set once the dialog is showing, because AlertDialog buttons are not
			// available before that.
			d.setOnShowListener { di: DialogInterface ->
				(di as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
					.setTextColor(Color.RED)
			}
			return d
		}

		companion object {
			/**
			 * Reuses the added fragment with the same tag, so repeated checks do not stack
			 * dialogs.
			 */
			fun showDialog(fm: FragmentManager): UnofficialSoftwareDialog {
				val current =
					fm.findFragmentByTag(UnofficialSoftwareDialog::class.java.simpleName) as UnofficialSoftwareDialog?
				if (current != null && current.isAdded) {
					return current
				}
				val dialog = UnofficialSoftwareDialog()
				dialog.show(fm, UnofficialSoftwareDialog::class.java.simpleName)
				return dialog
			}
		}
	}

	companion object {
		/**
		 * Request code passed to getErrorDialog.
		 */
		private const val REQ_PLAY_SERVICES = 999

		const val TAG_APP_RATING = "app_rating"
		const val REASON_UNRECOGNIZED_LISTENER = "unrecognized_listener"
		const val REASON_SIGNATURE_MISMATCH = "signature_mismatch"
	}
}
