/*
 * Supplies the Room migrations that step the database schema from version 1 up to version 6, one
 * Migration object per step; Room chains the steps in order when it opens an older file. The
 * context saved by the constructor is read inside migrate, both to load a CSV asset of daily
 * verses and to change the translation preferences. Because of that, the object must be built with
 * a usable context before Room opens the database. Errors from reading the asset or the
 * preferences are logged or swallowed instead of stopping the upgrade.
 */
package com.belmerix.bible.lib.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DatabaseMigrations {
	private Context context;

	public DatabaseMigrations(Context context) {
		this.context = context;
	}

	/**
	 * Creates daily_verse and fills it from the CSV asset, one row per line, numbering row_id from
	 * 1 in file order. For example, a first line of 1,1,1,0 becomes row_id 1 with b 1, c 1, v 1
	 * and seen 0. Every line needs at least four comma-separated fields, and the text values are
	 * stored in INTEGER columns.
	 */
	Migration migration1To2 = new Migration(1, 2) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("CREATE TABLE IF NOT EXISTS `daily_verse` (`row_id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `seen` INTEGER NOT NULL, PRIMARY KEY(`row_id`))");
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("daily-verses-requests.csv")))) {
				String line;
				int dbIndex = 1;
				while ((line = reader.readLine()) != null) {
					String[] values = line.split(",");
					ContentValues cv = new ContentValues();
					cv.put("row_id", dbIndex);
					cv.put("b", values[0]);
					cv.put("c", values[1]);
					cv.put("v", values[2]);
					cv.put("seen", values[3]);
					database.insert("daily_verse", 4, cv);
					dbIndex++;
				}
			} catch (IOException e) {
				// Only IOException is caught here, so a missing or unreadable asset leaves the
				// table empty or partly filled, but the migration still completes.
				Log.e("BibleDatabase", "Could not migrate 1 2" + e.getMessage());
			}
		}
	};

	/**
	 * Creates reading_plans with its first set of columns and then adds five more. Each NOT NULL
	 * column that is added carries DEFAULT 0 so that existing rows get a value, while image_url is
	 * nullable and needs no default.
	 */
	Migration migration2To3 = new Migration(2, 3) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("CREATE TABLE IF NOT EXISTS `reading_plans` (`id` INTEGER NOT NULL, `nav_path` TEXT, " +
					"`nav_days` TEXT, `pos_x` INTEGER NOT NULL, `pos_y` INTEGER NOT NULL," +
					"`title` TEXT NOT NULL," +
					"`desc` TEXT NOT NULL," +
					"`completed` INTEGER NOT NULL," +
					"`progress` INTEGER NOT NULL," +
					"`days` INTEGER NOT NULL," +
					"`time` INTEGER NOT NULL," +
					" PRIMARY KEY(`id`))");
			database.execSQL("ALTER TABLE `reading_plans` ADD COLUMN notification INTEGER NOT NULL DEFAULT 0");
			database.execSQL("ALTER TABLE `reading_plans` ADD COLUMN notification_time INTEGER NOT NULL DEFAULT 0");
			database.execSQL("ALTER TABLE `reading_plans` ADD COLUMN date_added INTEGER NOT NULL DEFAULT 0");
			database.execSQL("ALTER TABLE `reading_plans` ADD COLUMN image_url TEXT");
			database.execSQL("ALTER TABLE `reading_plans` ADD COLUMN last_modified INTEGER NOT NULL DEFAULT 0");
		}
	};

	/**
	 * Creates the table in its version 3 shape only if it is absent, then adds the nullable
	 * categories column; on a file coming from version 3, only the ALTER takes effect.
	 */
	Migration migration3To4 = new Migration(3, 4) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("CREATE TABLE IF NOT EXISTS `reading_plans` (`id` INTEGER NOT NULL, `nav_path` TEXT, " +
					"`nav_days` TEXT, `pos_x` INTEGER NOT NULL, `pos_y` INTEGER NOT NULL," +
					"`title` TEXT NOT NULL," +
					"`desc` TEXT NOT NULL," +
					"`completed` INTEGER NOT NULL," +
					"`progress` INTEGER NOT NULL," +
					"`days` INTEGER NOT NULL," +
					"`time` INTEGER NOT NULL," +
					"`notification` INTEGER NOT NULL," +
					"`notification_time` INTEGER NOT NULL," +
					"`date_added` INTEGER NOT NULL," +
					"`image_url` TEXT," +
					"`last_modified` INTEGER NOT NULL," +
					" PRIMARY KEY(`id`))");
			database.execSQL("ALTER TABLE `reading_plans` ADD COLUMN categories TEXT");
		}
	};

	/**
	 * Creates an empty t_pt table and loads no rows into it. It also turns off bible_include_pt
	 * and moves a saved VERSION of t_pt back to t_kjv, so a saved choice does not point at the
	 * empty table.
	 */
	Migration migration4To5 = new Migration(4, 5) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("CREATE TABLE IF NOT EXISTS `t_pt` (`id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `t` TEXT NOT NULL, " +
					" PRIMARY KEY(`id`))");
			try {
				SharedPreferences prefs = context.getSharedPreferences("com.belmerix.launcher3.biblereading",
						Context.MODE_PRIVATE);
				prefs.edit().putBoolean("bible_include_pt", false).apply();
				String savedBibleVersion = prefs.getString("VERSION", "");
				if (savedBibleVersion != null && savedBibleVersion.equals("t_pt")) {
					prefs.edit().putString("VERSION", "t_kjv").apply();
				}
			} catch (Exception ignored) {

			}
		}
	};

	/**
	 * No schema change between versions 5 and 6; this empty step still gives Room a migration path
	 * from a version 5 file.
	 */
	Migration migration5To6 = new Migration(5, 6) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {

		}
	};
}
