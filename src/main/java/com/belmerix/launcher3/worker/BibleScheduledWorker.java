/*
 * Worker that refreshes the cached daily verse and the reading streak at most once per day. All
 * times are minutes since the epoch, and every value lives in one private preferences file. doWork
 * compares the stored time of the last refresh with now; before 1440 minutes have passed it asks
 * for a retry, otherwise it updates the streak, then the verse, then stores the new refresh time.
 * A failure in either update returns failure without storing that time.
 */
package com.belmerix.launcher3.worker;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.belmerix.bible.lib.model.BibleText;
import com.belmerix.bible.lib.model.BibleTextRequest;
import com.belmerix.bible.lib.model.DailyVerse;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.games.DailyVerseRepository;
import com.belmerix.bible.lib.database.BibleDatabase;

public class BibleScheduledWorker extends Worker {

    private final SharedPreferences prefs;

    public BibleScheduledWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        prefs = context.getSharedPreferences("com.belmerix.launcher3.biblereading", Context.MODE_PRIVATE);
    }

    private void updateStreak(long currentTime) {
        // A missing value reads as 0, so the streak resets on the first run.
        long lastReadTime = prefs.getLong("STATS_LAST_READ", 0);
        // Times are in minutes; more than a day since the last read resets the streak.
        if ((currentTime - lastReadTime) > (1_440L)) {
            // Example: last read at minute 10000, now 11500, a gap of 1500 above 1440, so the
            // streak goes back to 0.
            prefs.edit().putInt("STATS_STREAK", 0).apply();
        }
        // Cleared on every refresh, whether or not the streak was reset.
        prefs.edit().putBoolean("STATS_READ_TODAY", false).apply();
    }

    private void updateDailyVerse() {
        // The Bible version comes from preferences and defaults to t_kjv.
        DailyVerseRepository repo = new DailyVerseRepository(BibleDatabase.getInstance(getApplicationContext()).getBibleTextDao(), prefs.getString("VERSION", "t_kjv"));
        DailyVerse dailyVerse = repo.getDailyVerse();

        List<BibleText> texts = repo.getTexts(new BibleTextRequest(dailyVerse.getB(), dailyVerse.getC(), dailyVerse.getV()));
        // With no matching text, the previously stored verse and source stay in place.
        if (texts != null && !texts.isEmpty()) {
            BibleText text = texts.get(0);
            if (text != null) {
                String dailyVerseText = text.getText();
                String dailyVerseSource = text.getTitle(getApplicationContext());

                prefs.edit().putString("DAILY_VERSE_TEXT", dailyVerseText)
                        .putString("DAILY_VERSE_SOURCE", dailyVerseSource)
                        .apply();
            }
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        long workTime = prefs.getLong("WORK_TIME", 0);
        long currentTime = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis());
        // Example: last refresh at minute 1000 and now minute 2000 is a gap of 1000, so the work
        // retries instead of refreshing; a first run reads 0 and always refreshes.
        if (currentTime - workTime >= 1_440L) {
            try {
                updateStreak(currentTime);
                updateDailyVerse();

                // Stored only after both updates finish, so a failed run is attempted again on the
                // next run.
                prefs.edit().putLong("WORK_TIME", currentTime).apply();
                return Result.success();
            } catch (Exception e) {
                return Result.failure();
            }
        } else {
            // Retry makes WorkManager run the work again later, using its backoff policy.
            return Result.retry();
        }
    }
}
