/*
 * Keeps a local store of devotional articles and refreshes it from the remote API at most once per
 * 24 hours. The time of the last refresh attempt is kept in shared preferences. `articles` passes
 * the DAO's flow straight through, so observers see new rows once `tryAndUpdateDevotionalsStored`
 * inserts them. A single instance is built lazily through `getInstance`.
 */
package com.belmerix.launcher3.devotionals

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.WorkerThread

import app.games.AppLogger
import app.games.DevotionalDao
import app.games.DevotionalsApiClient
import app.games.DevotionalsApiService

import com.belmerix.launcher3.devotionals.models.Article
import com.belmerix.launcher3.devotionals.DevotionalArticle.Companion.toDevotionalArticle

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow

class DevotionalRepository(
    private val devotionalDao: DevotionalDao,
    private val devotionalsApiService: DevotionalsApiService,
    private val sharedPreferences: SharedPreferences
) {
    /**
     * Emits the stored articles from the DAO; new emissions follow the inserts made by
     * tryAndUpdateDevotionalsStored.
     */
    val articles: Flow<List<DevotionalArticle>> = devotionalDao.articles()

    /**
     * True once at least `threshold` hours have passed since the stored time; a missing key reads
     * as 0, so the first call is always due. With threshold 24 the gap must reach 86,400,000 ms.
     */
    private fun isUpdateDue(key: String, threshold: Long): Boolean {
        val lastUpdate: Long = sharedPreferences.getLong(key, 0L)
        return (System.currentTimeMillis() - lastUpdate) >= TimeUnit.HOURS.toMillis(threshold)
    }

    @WorkerThread
    suspend fun tryAndUpdateDevotionalsStored(language: String) {
        if (isUpdateDue("last_devotional_update", 24)) {
            // The timestamp is written before the call, so a thrown exception, an unsuccessful
            // response or a null body still blocks the next attempt for 24 hours.
            sharedPreferences.edit().putLong("last_devotional_update", System.currentTimeMillis()).apply()

            AppLogger.d("DevotionalRepository devotionalsApiService - making api call.")
            // Exceptions are logged and turned into null, so this function does not rethrow them.
            val response = try {
                devotionalsApiService.getDevotionals(1, 150, false, "new", "devotional", language)
            } catch (e: Exception) {
                AppLogger.e(e)
                null
            }
            if (response != null && response.isSuccessful) {
                val articleAttachments: List<Article>? = response.body()?.articles
                if (articleAttachments != null) {
                    val list: MutableList<DevotionalArticle> = mutableListOf()
                    for (articleAttachment in articleAttachments) {
                        // Articles that toDevotionalArticle maps to null are dropped, not
                        // inserted.
                        val item = articleAttachment.toDevotionalArticle()
                        if (item != null) {
                            list.add(item)
                        }
                    }
                    // Runs even when every article was dropped, passing an empty list.
                    devotionalDao.insertArticles(list)
                }
            }
        }
    }

    companion object {
        private var instance: DevotionalRepository? = null

        /**
         * The unlocked read is the fast path; the second check inside the lock stops concurrent
         * first callers from each building a repository.
         */
        fun getInstance(context: Context): DevotionalRepository {
            return instance ?: synchronized(this) {
                instance ?: run {
                    DevotionalRepository(
                        DevotionalDatabase.getDatabase(context).devotionalDao(),
                        DevotionalsApiClient.create(context),
                        context.getSharedPreferences("com.bible.devotional", Context.MODE_PRIVATE)
                    ).also { instance = it }
                }
            }
        }
    }
}
