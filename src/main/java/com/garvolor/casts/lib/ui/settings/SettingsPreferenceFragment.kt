/*
 * Builds the settings screen from an XML preference resource and attaches a click handler to each
 * known key. Every handler returns true to mark the click handled. A key absent from the XML is
 * skipped by the safe calls. The rate-app item ties its enabled state to a Play review request.
 * The feedback item opens FeedbackInputDialogFragment and turns the typed text into an email
 * intent.
 */
package com.garvolor.casts.lib.ui.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.games.Analytics
import app.games.AppLogger
import app.games.AppUtils
import app.games.BaseUrls
import app.games.FaqActivity
import com.garvolor.casts.lib.R
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class SettingsPreferenceFragment : PreferenceFragmentCompat() {

    /**
     * Both are filled in onCreatePreferences; reviewInfo stays null until requestReviewFlow
     * succeeds.
     */
    private var reviewManager: ReviewManager? = null
    private var reviewInfo: ReviewInfo? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.settings_preferences)
        findPreference<Preference>("pref_faq")?.let { faq ->
            faq.setOnPreferenceClickListener {
                // FaqActivity shows both the FAQ and the terms, taking the preference title and a
                // URL resolved through BaseUrls.
                startActivity(
                    FaqActivity.createIntent(
                        requireActivity(),
                        faq.title.toString(),
                        BaseUrls.resolve(getString(R.string.faq_url))
                    )
                )
                true
            }
        }
        findPreference<Preference>("pref_rate_app")?.let { rateApp ->
            rateApp.setOnPreferenceClickListener {
                // With no reviewInfo nothing is launched, yet the item is still disabled below, so
                // each click works only once.
                reviewInfo?.let {
                    val flow = reviewManager?.launchReviewFlow(requireActivity(), it)
                    flow?.addOnCompleteListener {
                        AppLogger.info("onCreatePreferences: review flow launched = [${it.isSuccessful}]")
                    }
                }
                rateApp.isEnabled = false
                true
            }
            // The item stays disabled until a review request succeeds. On failure it is never
            // re-enabled and only a warning is logged.
            rateApp.isEnabled = false
            reviewManager = ReviewManagerFactory.create(requireActivity())
            reviewManager?.requestReviewFlow()?.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewInfo = task.result
                    rateApp.isEnabled = true
                } else {
                    AppLogger.warning("onCreatePreferences: review info unavailable, ${task.exception?.message}")
                }
            }
        }
        // The share text is built from the app name and package name and offered through a
        // chooser. If startActivity throws, the analytics event is skipped and a toast is shown
        // instead.
        findPreference<Preference>("pref_share_app")?.setOnPreferenceClickListener {
            try {
                val text = getString(
                    R.string.share_text,
                    getString(R.string.app_name), // app_name
                    requireActivity().packageName // package name
                )
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, text)
                }
                val shareIntent = Intent.createChooser(
                    sendIntent,
                    getString(R.string.share_chooser_title)
                )
                startActivity(shareIntent)
                Analytics.logEvent(
                    requireActivity(),
                    "app_shared",
                    mapOf(
                        "from" to "main_settings"
                    )
                )
            } catch (e: Exception) {
                AppLogger.error("onCreatePreferences: error sharing app, ${e.message}")
                Toast.makeText(requireActivity(), R.string.generic_error, Toast.LENGTH_SHORT).show()
            }
            true
        }
        findPreference<Preference>("pref_feedback")?.setOnPreferenceClickListener {
            // The callback runs only after the dialog accepts text. The body fills the last slot
            // of feedback_body, after the version name, SDK level, model and manufacturer.
            FeedbackInputDialogFragment.newInstance { body ->
                try {
                    val builder = ShareCompat.IntentBuilder.from(requireActivity())
                        .addEmailTo(getString(R.string.feedback_email))
                        .setSubject(getString(R.string.app_name))
                        .setText(
                            getString(
                                R.string.feedback_body,
                                AppUtils.versionName(requireActivity()).toString(), // app version name
                                Build.VERSION.SDK_INT.toString(), // api level
                                Build.MODEL, // phone model
                                Build.MANUFACTURER, // phone manufacturer
                                body
                            )
                        )
                        .setType("text/plain")
                    val intent = builder.intent
                    val emailApps =
                        requireActivity().packageManager.queryIntentActivities(intent, 0)
                    // If Gmail is among the resolved handlers, the intent is pinned to its
                    // package; otherwise any matching app may open it.
                    for (info in emailApps) {
                        if (info.activityInfo.packageName == "com.google.android.gm") {
                            intent.setPackage(info.activityInfo.packageName)
                        }
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    AppLogger.error("onCreatePreferences: error sending feedback, ${e.message}")
                    Toast.makeText(requireActivity(), R.string.generic_error, Toast.LENGTH_SHORT)
                        .show()
                }
            }.show(childFragmentManager, "feedback_input")
            // This returns as soon as the dialog is shown; the email intent starts later, from the
            // dialog's callback.
            true
        }
        findPreference<Preference>("pref_tos_pp")?.let { tos ->
            tos.setOnPreferenceClickListener {
                startActivity(
                    FaqActivity.createIntent(
                        requireActivity(),
                        tos.title.toString(),
                        BaseUrls.resolve(getString(R.string.tos_url))
                    )
                )
                true
            }
        }
        // The title shows the current version name, and a click opens the open-source licenses
        // list.
        findPreference<Preference>("pref_app_version")?.let { lower ->
            lower.title =
                getString(R.string.app_version, AppUtils.versionName(requireActivity()).toString())
            lower.setOnPreferenceClickListener {
                startActivity(Intent(requireActivity(), OssLicensesMenuActivity::class.java))
                true
            }
        }
    }
}
