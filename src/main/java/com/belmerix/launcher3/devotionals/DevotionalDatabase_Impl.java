/*
 * Opens and describes the devotional database: one table, devotional_article, keyed by uid, at
 * schema version 1, plus its single DAO. createOpenHelper wraps a RoomOpenHelper delegate whose
 * callbacks create, drop, validate and open the schema. The identity hash written into
 * room_master_table is the same one passed to RoomOpenHelper, which is how Room tells whether the
 * file on disk matches this schema. createInvalidationTracker watches the same table, so observing
 * queries are told about writes to it. devotionalDao() lazily builds one DAO that all callers
 * share.
 */
package com.belmerix.launcher3.devotionals;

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

import app.games.DevotionalDao;
import app.games.DevotionalDao_Impl;

/**
 * Room's implementation of {@link DevotionalDatabase} (what room-compiler would generate): the
 * devotional_article table, schema version 1.
 */
public final class DevotionalDatabase_Impl extends DevotionalDatabase {
    /**
     * The one shared DAO. It is volatile so that the unlocked read in devotionalDao() sees an
     * object that was fully built under the lock.
     */
    private volatile DevotionalDao devotionalDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // Delegate(1) carries the schema version. The two strings after the delegate are the
        // identity hash, checked against room_master_table on open, and the legacy hash.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Column types and nullability here must match onValidateSchema below. uid is the
                // INTEGER primary key, and image is the one nullable column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `devotional_article` (`uid` INTEGER NOT NULL, `headline` TEXT NOT NULL, `image` TEXT, `pubDate` TEXT NOT NULL, `link` TEXT NOT NULL, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 of room_master_table holds the identity hash that Room reads back on
                // later opens to detect a schema mismatch.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d1f0c3c7e2b4a8e9f6a1b2c3d4e5f60')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Only the article table is dropped. Each registered callback is then told that a
                // destructive migration happened. mCallbacks is null when the builder was given
                // none.
                db.execSQL("DROP TABLE IF EXISTS `devotional_article`");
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
                // The database is stored first, then the invalidation tracker is set up on this
                // connection. User onOpen callbacks run last, so they get a ready database.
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
                // This removes full-text-search sync triggers before a migration. This schema has
                // no FTS tables, so there are normally none to remove.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // This is the expected table shape. Each column gives its name, type affinity, NOT
                // NULL flag, primary-key position (1 for uid, 0 for the rest) and default value
                // (none).
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
                _columns.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("headline", new TableInfo.Column("headline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("pubDate", new TableInfo.Column("pubDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info = new TableInfo("devotional_article", _columns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // The table as it exists on disk. Any difference, such as image stored as NOT
                // NULL, fails validation with the expected and found descriptions, and Room
                // refuses to open the database.
                final TableInfo _existing = TableInfo.read(db, "devotional_article");
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "devotional_article(com.belmerix.launcher3.devotionals.DevotionalArticle).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5d1f0c3c7e2b4a8e9f6a1b2c3d4e5f60", "1b7e3f2a9c8d4e5f6a7b8c9d0e1f2a3b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        // The configured factory builds the helper. The file itself is opened on the first
        // getWritableDatabase or query.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so devotional_article is the only table
        // tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "devotional_article");
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, unless main-thread queries were allowed
        // on the builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `devotional_article`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full WAL checkpoint moves the deletion into the
            // main file and VACUUM shrinks it. VACUUM cannot run inside a transaction, so an outer
            // transaction on this thread skips it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DevotionalDao devotionalDao() {
        // Double-checked locking. The first check avoids the lock once the DAO exists; the second,
        // under the lock, keeps two threads from each building one.
        if (devotionalDao != null) {
            return devotionalDao;
        }
        synchronized (this) {
            if (devotionalDao == null) {
                devotionalDao = new DevotionalDao_Impl(this);
            }
            return devotionalDao;
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters.
        _typeConvertersMap.put(DevotionalDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // There are no auto-migrations, so going past version 1 needs migrations on the builder or
        // a destructive fallback.
        return Arrays.asList();
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }
}
