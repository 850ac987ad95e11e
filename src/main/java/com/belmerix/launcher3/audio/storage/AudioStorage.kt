/*
 * Persists the most recently played Bible audio (media id, title, icon URI and position) in one
 * private SharedPreferences file and reads it back as a BibleAudioItem. A single shared instance
 * comes from getInstance, which guards creation with double-checked locking on the companion
 * object. Saving happens as a suspend call on the IO dispatcher. The companion's buildDescription
 * turns the saved title into a "start" or "continue listening" line.
 */
package com.belmerix.launcher3.audio.storage

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.support.v4.media.MediaDescriptionCompat
import app.games.AppLogger
import app.games.AppSettings
import app.games.BibleAudioItem
import com.home.bible.verse.prayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Remembers the most recently played Bible audio and its playback position.
 */
class AudioStorage private constructor(context: Context) {

    /**
     * The preference file is opened once, from whichever context the first getInstance call
     * supplied.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("com.belmerix.launcher3.biblereading", Context.MODE_PRIVATE)

    /**
     * The passed context is handed to BibleAudioItem and is not used to read preferences. A
     * missing position reads as 0.
     */
    fun loadRecent(context: Context): BibleAudioItem {
        val audioId = prefs.getString(PREF_RECENT_AUDIO_MEDIA_ID, null)
        val pos = prefs.getLong(PREF_RECENT_AUDIO_POSITION, 0)
        AppLogger.instance.log("Loading this audio: %s  -  %s", audioId, pos)
        // Without a saved audio, start at book 1, chapter 1
        return if (audioId == null) BibleAudioItem(context, 1, 1, null)
        else BibleAudioItem(context, audioId, null, pos)
    }

    /**
     * The write is moved onto Dispatchers.IO, and runCatching discards any exception, so a failed
     * save never reaches the caller. apply() commits to disk asynchronously, so the values may not
     * be on disk when this returns.
     */
    suspend fun saveRecentAudio(audio: MediaDescriptionCompat, position: Long) {
        withContext(Dispatchers.IO) {
            AppLogger.instance.log("Saving this audio: %s  -  %s", audio.mediaId, position)
            kotlin.runCatching {
                // A null title or icon URI stores null for that key, so a later read gets the
                // caller's default.
                prefs.edit()
                    .putString(PREF_RECENT_AUDIO_MEDIA_ID, audio.mediaId)
                    .putString(PREF_RECENT_AUDIO_TITLE, audio.title?.toString())
                    .putString(PREF_RECENT_AUDIO_IMAGE_URL, audio.iconUri?.toString())
                    .putLong(PREF_RECENT_AUDIO_POSITION, position)
                    .apply()
            }
        }
    }

    companion object {
        private const val PREF_RECENT_AUDIO_MEDIA_ID = "recent_audio_media_id"
        private const val PREF_RECENT_AUDIO_TITLE = "recent_audio_title"
        private const val PREF_RECENT_AUDIO_IMAGE_URL = "recent_audio_image_url"
        private const val PREF_RECENT_AUDIO_POSITION = "recent_audio_position"

        @Volatile
        private var instance: AudioStorage? = null

        /**
         * The second null check inside the lock stops two threads that both saw null from each
         * building an instance. Once one exists, the context argument of later calls is ignored.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: AudioStorage(context).also { instance = it }
            }

        /**
         * The title is read through AppSettings.readText under the same key name that
         * saveRecentAudio writes.
         */
        fun buildDescription(settings: AppSettings, resources: Resources): String {
            val lastAudio = settings.readText(PREF_RECENT_AUDIO_TITLE, "")
            return when {
                // With no saved title, the format gets the "start listening" text and an empty
                // second argument. Otherwise it gets "continue listening" plus the title.
                lastAudio.isNullOrEmpty() -> {
                    resources.getString(
                        R.string.bible_audio_desc,
                        resources.getString(R.string.start_listening), ""
                    )
                }
                else -> {
                    resources.getString(
                        R.string.bible_audio_desc,
                        resources.getString(R.string.continue_listening),
                        lastAudio
                    )
                }
            }
        }
    }
}
