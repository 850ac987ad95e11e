/*
 * Checks that the database migration from version 4 to 5 also rewrites the Bible version saved in
 * the preferences store that PreferencesHelper exposes. The test saves t_pt through
 * PreferencesHelper.get and opens an empty in-memory database at version 4 whose callbacks do
 * nothing. It runs DatabaseMigrations.migration4To5 on that database, then reads VERSION through
 * PreferencesHelper.getInstance and expects t_kjv.
 */
package com.belmerix.bible.lib.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import app.games.PreferencesHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Bible-reading store that PreferencesHelper opens is the file the migrations edit. */
@RunWith(RobolectricTestRunner.class)
public class BibleReadingPreferencesTest {

    @Test
    public void migrationTo5MovesASavedPtVersionBackToKjvForTheReadingScreens() {
        Context context = RuntimeEnvironment.getApplication();
        // Saved the way BibleReadingFragment saves the chosen version.
        PreferencesHelper.get(context).edit().putString("VERSION", "t_pt").apply();

        // name(null) makes an in-memory database, and the empty onCreate and onUpgrade mean the
        // migration runs on a bare schema at version 4.
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name(null)
                        .callback(new SupportSQLiteOpenHelper.Callback(4) {
                            @Override
                            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            }

                            @Override
                            public void onUpgrade(@NonNull SupportSQLiteDatabase db, int from, int to) {
                            }
                        }).build());
        new DatabaseMigrations(context).migration4To5.migrate(helper.getWritableDatabase());
        helper.close();

        // Read the way BibleReadingActivity opens the text.
        assertEquals("t_kjv", PreferencesHelper.getInstance(context).getString("VERSION", "t_kjv"));
    }
}
