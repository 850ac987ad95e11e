/*
 * Opens the system speech recognizer as soon as the activity is first created, hands the top
 * recognized phrase to LauncherSearchActivity tagged "voice", and then closes. The result comes
 * back through the registered launcher into the companion's handleResult. If the recognizer cannot
 * be launched, the error is logged and recorded, a toast is shown and the activity closes.
 */
package com.belmerix.launcher3.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.games.Analytics
import app.games.AppLogger
import app.games.ToastHelper
import com.home.bible.verse.prayer.R

class VoiceSearchActivity : AppCompatActivity() {

    /**
     * Registering in a field initializer puts the callback in place before the activity starts,
     * which the result API requires.
     */
    private val voiceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleResult(this, result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the recognizer is already running and its result reaches this
        // re-registered launcher, so launching again would open a second prompt.
        if (savedInstanceState != null) return
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            voiceLauncher.launch(intent)
        } catch (t: Throwable) {
            AppLogger.e(t, "onCreate: error launching speech input, ${t.message}")
            // The Throwable is wrapped so the analytics call always receives a RuntimeException.
            Analytics.recordError(this, "voice_search_error", RuntimeException(t))
            ToastHelper.showToast(this, R.string.toast_an_error_occurred)
            finish()
        }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, VoiceSearchActivity::class.java))
        }

        /**
         * Lets Java callers write VoiceSearchActivity.start(context) without going through
         * Companion.
         */
        @JvmStatic
        fun start(context: Context) = launch(context)

        // Passes the first recognized phrase on to the launcher search, then closes.
        private fun handleResult(activity: VoiceSearchActivity, result: ActivityResult) {
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    ?.firstOrNull()
                    ?.let { query ->
                        LauncherSearchActivity.startSearch(activity, query, false, "voice")
                    }
            }
            // Runs whether the recognizer was cancelled, returned no data or produced an empty
            // list.
            activity.finish()
        }
    }
}
