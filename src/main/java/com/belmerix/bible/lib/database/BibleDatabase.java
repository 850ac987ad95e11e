/*
 * Declares the Room database that holds version keys, one entity per Bible translation, user verse
 * notes and groups, reading plans and daily verses, and hands out one shared instance of it.
 * getInstance builds that instance once from a bundled asset file. It registers the five step
 * migrations, so a file already on disk at an older schema version is upgraded to version 6.
 * Callers then reach rows through the two DAO accessors, and the repositories use the static
 * executor for writes that must not run on the calling thread.
 */
package com.belmerix.bible.lib.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.belmerix.bible.lib.model.BibleText;
import com.belmerix.bible.lib.model.BibleVersionKey;
import com.belmerix.bible.lib.model.DailyVerse;
import com.belmerix.bible.lib.model.UserVerseExtras;
import com.belmerix.bible.lib.model.UserVerseGroup;
import com.belmerix.bible.lib.model.readingplans.ReadingPlan;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.games.BibleDao;
import app.games.PlanDao;
import app.games.ReadingPlanConverters;
import app.games.VerseListConverter;

@Database(
		entities = {BibleVersionKey.class, BibleText.BibleTextASV.class, BibleText.BibleTextBBE.class,
				BibleText.BibleTextDBY.class, BibleText.BibleTextKJV.class, BibleText.BibleTextWBT.class,
				BibleText.BibleTextWEB.class, BibleText.BibleTextYLT.class, BibleText.BibleTextPT.class,
				UserVerseExtras.class, UserVerseGroup.class, ReadingPlan.class, DailyVerse.class}, exportSchema = false, version = 6)
@TypeConverters({VerseListConverter.class, ReadingPlanConverters.class})
public abstract class BibleDatabase extends RoomDatabase {
	// Volatile, so a thread that reads a non-null value also sees the fully built database; it
	// works together with the double-checked lock in getInstance.
	private static volatile BibleDatabase INSTANCE;
	public abstract BibleDao getBibleTextDao();
	public abstract PlanDao getReadingPlanDao();
	// This two-thread pool is shared by both repositories, so two queued writes may run at the
	// same time and finish in either order.
	static final ExecutorService executor = Executors.newFixedThreadPool(2);
	public static BibleDatabase getInstance(Context context) {
		// A DatabaseMigrations object is created on every call, even when INSTANCE already exists;
		// only the one built on the first call is handed to Room.
		DatabaseMigrations migrations = new DatabaseMigrations(context);
		if (INSTANCE == null) {
			synchronized (BibleDatabase.class) {
				// This second check inside the lock stops two threads that both passed the outer
				// check from each building a database.
				if (INSTANCE == null) {
					// The application context keeps the singleton from holding on to an activity,
					// and createFromAsset copies the bundled file only when no database file
					// exists yet.
					INSTANCE = Room.databaseBuilder(context.getApplicationContext(), BibleDatabase.class, "bible")
							.addMigrations(migrations.migration1To2, migrations.migration2To3, migrations.migration3To4,
									migrations.migration4To5, migrations.migration5To6)
							.createFromAsset("bible-sqlite.db")
							.build();
				}
			}
		}
		return INSTANCE;
	}
}
