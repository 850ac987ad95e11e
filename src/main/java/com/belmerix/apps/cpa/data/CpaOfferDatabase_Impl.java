/*
 * Creates and checks the SQLite schema behind the offer DAO: one cpaOffer table keyed by appId,
 * with a unique index on order. createOpenHelper wraps a RoomOpenHelper delegate that creates or
 * drops the table and validates the on-disk schema against the expected columns. The delegate also
 * records the open database before running the registered callbacks, and the configured open
 * helper factory builds the actual helper from it. clearAllTables empties the table inside a
 * transaction, and cpaOfferDao lazily creates one DAO that all callers share.
 */
package com.belmerix.apps.cpa.data;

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

import app.games.CpaOfferDao;
import app.games.CpaOfferDao_Impl;

/**
 * Room's implementation of {@link CpaOfferDatabase} (what room-compiler would generate): the
 * cpaOffer table, schema version 1.
 */
public final class CpaOfferDatabase_Impl extends CpaOfferDatabase {
    /**
     * volatile, so the unlocked read in cpaOfferDao sees a DAO that another thread has fully
     * built.
     */
    private volatile CpaOfferDao cpaOfferDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // The delegate's version becomes the SQLite version of the helper; for an older file
        // RoomOpenHelper looks for migrations and falls back to dropAllTables plus createAllTables
        // only when destructive migration is allowed. The two hashes after the delegate are
        // compared on open with the hash stored in room_master_table, and a mismatch throws
        // IllegalStateException.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // appId is the primary key, so two offers with the same appId cannot coexist;
                // every column is NOT NULL, and order is quoted because ORDER is an SQL keyword.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cpaOffer` (`id` INTEGER NOT NULL, `appName` TEXT NOT NULL, `appId` TEXT NOT NULL, `appCategory` TEXT NOT NULL, `subCategory` TEXT NOT NULL, `appDescription` TEXT NOT NULL, `link` TEXT NOT NULL, `icon` TEXT NOT NULL, `pixel` TEXT NOT NULL, `ratingAverage` REAL NOT NULL, `order` INTEGER NOT NULL, `rpm` REAL NOT NULL, `target` TEXT NOT NULL, PRIMARY KEY(`appId`))");
                // Unique index: an insert or update that repeats an existing order value violates
                // the constraint.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cpaOffer_order` ON `cpaOffer` (`order`)");
                // room_master_table holds the identity hash that RoomOpenHelper checks on each
                // open; INSERT OR REPLACE keeps a single row for it.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c2e41f07b9a4d3e65f1a0b7c9d2e4f3')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Reached only on a destructive migration; the registered callbacks are told after
                // the table is gone.
                db.execSQL("DROP TABLE IF EXISTS `cpaOffer`");
                // mCallbacks may be null, so each loop is guarded, and it indexes up to the size
                // read once instead of using an iterator.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                // Runs only for a newly created file, after createAllTables has built the schema.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker and the user callbacks run, so
                // both see the open database.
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
                // Before any migration, removes the full-text-search sync triggers Room keeps by
                // name.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Expected columns: name, SQL type, NOT NULL flag and position in the primary key,
                // where 0 means not part of it.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(13);
                _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // appId is the only key column, at position 1.
                _columns.put("appId", new TableInfo.Column("appId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("appCategory", new TableInfo.Column("appCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("subCategory", new TableInfo.Column("subCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("appDescription", new TableInfo.Column("appDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("pixel", new TableInfo.Column("pixel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("ratingAverage", new TableInfo.Column("ratingAverage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("rpm", new TableInfo.Column("rpm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(1);
                // The unique ascending index on order, matching the CREATE INDEX above.
                _indices.add(new TableInfo.Index("index_cpaOffer_order", true, Arrays.asList("order"), Arrays.asList("ASC")));
                final TableInfo _info = new TableInfo("cpaOffer", _columns,
                        new HashSet<TableInfo.ForeignKey>(0), _indices);
                // Reads the columns, foreign keys and indices that the file actually has.
                final TableInfo _existing = TableInfo.read(db, "cpaOffer");
                // Any difference, such as a missing column or an index that is no longer unique,
                // fails validation with a message listing both schemas, and RoomOpenHelper then
                // throws IllegalStateException.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "cpaOffer(com.belmerix.apps.cpa.model.CpaOffer).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8c2e41f07b9a4d3e65f1a0b7c9d2e4f3", "3f4e2d1c0b9a8f7e6d5c4b3a2f1e0d9c");
        // The helper takes the file name from the configuration; a null name gives an in-memory
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty and only cpaOffer
        // is tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cpaOffer");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed, because the delete
        // and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Room's own transaction is used, so the invalidation tracker sees the delete when
            // endTransaction runs.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `cpaOffer`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes pending pages into the main file before VACUUM; the
            // cursor is closed at once because only its side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it runs only when no outer transaction is
            // still open; it then shrinks the file after the delete.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CpaOfferDao cpaOfferDao() {
        // Double-checked locking: the unlocked read serves callers after the first, and the second
        // check under the lock stops two threads from each building a DAO.
        if (cpaOfferDao != null) {
            return cpaOfferDao;
        }
        synchronized (this) {
            if (cpaOfferDao == null) {
                cpaOfferDao = new CpaOfferDao_Impl(this);
            }
            return cpaOfferDao;
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters, so its list is empty.
        _typeConvertersMap.put(CpaOfferDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations; any migrations come from the builder configuration.
        return Arrays.asList();
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No AutoMigrationSpec classes are required.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }
}
