/*
 * Opens and describes the games database: one table, games, keyed by title, at schema version 1,
 * plus its single DAO. createOpenHelper gives RoomOpenHelper a delegate that creates, drops,
 * validates and opens the schema. The identity hash stored in room_master_table equals the one
 * passed to RoomOpenHelper, so a file with a different schema is detected on open. The
 * invalidation tracker watches games, so observing queries see writes, and gameDao() lazily builds
 * the one DAO all callers share.
 */
package com.belmerix.launcher3.games;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.games.GameDao;
import app.games.GameDao_Impl;

/**
 * Room's implementation of {@link GamesDatabase} (what room-compiler would generate): the games
 * table, schema version 1.
 */
public final class GamesDatabase_Impl extends GamesDatabase {
    /**
     * The one shared DAO. It is volatile so the unlocked read in gameDao() sees an object fully
     * built under the lock.
     */
    private volatile GameDao gameDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // Delegate(1) is the schema version. The two strings after the delegate are the identity
        // hash and the legacy hash.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // title is the primary key, so two games with the same title share one row.
                // lastOpened is the only NOT NULL column besides it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `games` (`title` TEXT NOT NULL, `category` TEXT, `imageUrl` TEXT, `url` TEXT, `lastOpened` INTEGER NOT NULL, PRIMARY KEY(`title`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash that later opens compare against.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c2e6a1f4b3d5e7a9c0b1d2e3f4a5b6c')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // After the table is dropped, each registered callback hears of the destructive
                // migration. mCallbacks is null when none were added.
                db.execSQL("DROP TABLE IF EXISTS `games`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The database is stored before the tracker sets itself up on this connection.
                // User callbacks run last, against a ready database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // This is the expected shape: name, type affinity, NOT NULL flag, primary-key
                // position (1 only for title) and no defaults. It must agree with the CREATE
                // statement above.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
                _columns.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("lastOpened", new TableInfo.Column("lastOpened", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info = new TableInfo("games", _columns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // The table as found on disk. Any difference fails validation with both
                // descriptions, and Room then refuses to open the database.
                final TableInfo _existing = TableInfo.read(db, "games");
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "games(com.belmerix.launcher3.games.Game).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8c2e6a1f4b3d5e7a9c0b1d2e3f4a5b6c", "3a9d7c5e1f2b4a6c8e0d2f4a6b8c0e1d");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        // The configured factory builds the helper. The file is opened on first use, not here.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // With no shadow tables or views, games is the only table tracked.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "games");
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `games`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes the deletion into the main file before VACUUM shrinks
            // it. VACUUM is skipped while an outer transaction is still open on this thread, since
            // it cannot run inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public GameDao gameDao() {
        // The first check skips the lock once the DAO exists. The second check, under the lock,
        // stops two threads from each creating one.
        if (gameDao != null) {
            return gameDao;
        }
        synchronized (this) {
            if (gameDao == null) {
                gameDao = new GameDao_Impl(this);
            }
            return gameDao;
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // GameDao uses no type converters.
        _typeConvertersMap.put(GameDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared, so a version above 1 needs migrations or a destructive
        // fallback on the builder.
        return Arrays.asList();
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }
}
