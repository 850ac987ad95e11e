/*
 * Describes the podcast database's seven tables for Room at schema version 12. `TABLES` is the
 * single list of table names and CREATE statements: creating, dropping, clearing, invalidation
 * tracking and validation all iterate over it. When the open helper is built, the delegate creates
 * the tables and stores `HASH` in `room_master_table`. On open, Room checks that hash and, after
 * migrations, compares each table against the columns built in `onValidateSchema`. `podcastDao()`
 * lazily builds one `PodcastDao_Impl` that shares this database.
 */
package com.garvolor.casts.mediaplayer.database;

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

/**
 * Room's implementation of {@link PodcastDatabase} (what room-compiler would generate): the seven
 * tables of its entities, schema version 12. build/make_podcast_db.py writes the same schema into
 * the asset podcast_database.db.
 */
public final class PodcastDatabase_Impl extends PodcastDatabase {
    /**
     * Written to `room_master_table` at creation and passed to `RoomOpenHelper`, which compares it
     * with the stored value when the file is opened.
     */
    private static final String HASH = "5b1f0c7d93e24a6f8e0d2c4b6a8f1e3d";
    /**
     * Holds the leading columns shared by the three podcast tables. It ends with ", " so each
     * table's own columns can follow.
     */
    private static final String PODCAST = "`id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `feed` TEXT NOT NULL, ";
    /**
     * Completes the CREATE statement, primary key and closing parenthesis included, for
     * `news_podcasts` and `bible_podcasts`. Their only difference from followed is a nullable
     * `icon_uri` and a `'0'` default for `last_seen`.
     */
    private static final String LISTED = PODCAST + "`icon_uri` TEXT, `album_art_uri` TEXT, `updated` TEXT, `last_seen` TEXT DEFAULT '0', `description` TEXT, PRIMARY KEY(`id`))";

    /** Table name, CREATE statement (columns as in each entity). */
    static final String[][] TABLES = {
            {"followed_podcasts", "CREATE TABLE IF NOT EXISTS `followed_podcasts` (" + PODCAST + "`icon_uri` TEXT NOT NULL, `album_art_uri` TEXT, `updated` TEXT, `last_seen` TEXT, `followed_date` INTEGER, `notif` INTEGER, `description` TEXT, `primary_genre` TEXT, `category` TEXT, PRIMARY KEY(`id`))"},
            {"news_podcasts", "CREATE TABLE IF NOT EXISTS `news_podcasts` (" + LISTED},
            {"last_podcast_episode", "CREATE TABLE IF NOT EXISTS `last_podcast_episode` (`media_id` TEXT NOT NULL, `title` TEXT, `subtitle` TEXT, `media_uri` TEXT NOT NULL, `icon_uri` TEXT, `parent_id` TEXT, `pos` INTEGER NOT NULL, PRIMARY KEY(`media_id`))"},
            {"up_next_queue", "CREATE TABLE IF NOT EXISTS `up_next_queue` (`id` INTEGER NOT NULL, `episode_id` TEXT NOT NULL, `title` TEXT, `subtitle` TEXT, `description` TEXT, `iconuri` TEXT, `album_art_uri` TEXT, `feed` TEXT NOT NULL, `pos` INTEGER, `updated` TEXT, `last_seen` TEXT, PRIMARY KEY(`id`))"},
            {"genre_list", "CREATE TABLE IF NOT EXISTS `genre_list` (`genre_name` TEXT NOT NULL, `position` INTEGER NOT NULL, `is_category` INTEGER NOT NULL DEFAULT 0, `drawable_res` TEXT, `is_favorite` INTEGER DEFAULT 0, PRIMARY KEY(`genre_name`))"},
            {"bible_podcasts", "CREATE TABLE IF NOT EXISTS `bible_podcasts` (" + LISTED},
            {"played_episodes", "CREATE TABLE IF NOT EXISTS `played_episodes` (`episode_id` TEXT NOT NULL, `media_uri` TEXT NOT NULL, `pos` INTEGER NOT NULL DEFAULT 0, `is_favorite` INTEGER NOT NULL DEFAULT 0, `parent_id` TEXT, PRIMARY KEY(`episode_id`))"},
    };

    /**
     * `volatile` makes the instance written inside the synchronized block visible to the unlocked
     * first check in `podcastDao()`.
     */
    private volatile PodcastDao podcastDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // A file at a version other than 12 goes through migration, or through `dropAllTables`
        // when destructive migration applies.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs each CREATE in `TABLES` order. IF NOT EXISTS leaves tables that are already
                // present untouched.
                for (String[] table : TABLES) {
                    db.execSQL(table[1]);
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single hash row, even if creation runs
                // again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Drops every entity table, then tells each registered callback that the data was
                // destroyed.
                for (String[] table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
                }
                // `mCallbacks` is null when no callbacks were added to the builder.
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
                // The database is stored and the invalidation tracker set up before user callbacks
                // run, so queries and observers in `onOpen` callbacks work.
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
                // Removes sync triggers for FTS tables before migrations alter the schema.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            // Each table read from the file is compared with its entity's columns; the first
            // mismatch fails with both descriptions.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Maps each table name to its expected columns, keyed by column name, for
                // comparison with what `TableInfo.read` finds in the file.
                final Map<String, Map<String, TableInfo.Column>> _expected = new HashMap<>();
                final String text = "TEXT", integer = "INTEGER";
                // Builds the three podcast tables from one list. For example, for "news_podcasts",
                // `startsWith("followed")` is false, so `icon_uri` may be null and `last_seen`
                // defaults to `'0'`, quotes included, exactly as written in the CREATE text.
                for (String table : new String[]{"followed_podcasts", "news_podcasts", "bible_podcasts"}) {
                    final Map<String, TableInfo.Column> _c = columns(_expected, table);
                    col(_c, "id", text, true, 1, null);
                    col(_c, "title", text, true, 0, null);
                    col(_c, "subtitle", text, false, 0, null);
                    col(_c, "feed", text, true, 0, null);
                    col(_c, "icon_uri", text, table.startsWith("followed"), 0, null);
                    col(_c, "album_art_uri", text, false, 0, null);
                    col(_c, "updated", text, false, 0, null);
                    col(_c, "last_seen", text, false, 0, table.startsWith("followed") ? null : "'0'");
                    col(_c, "description", text, false, 0, null);
                }
                // `followed_podcasts` adds four columns beyond the shared ones.
                final Map<String, TableInfo.Column> _followed = _expected.get("followed_podcasts");
                col(_followed, "followed_date", integer, false, 0, null);
                col(_followed, "notif", integer, false, 0, null);
                col(_followed, "primary_genre", text, false, 0, null);
                col(_followed, "category", text, false, 0, null);
                final Map<String, TableInfo.Column> _last = columns(_expected, "last_podcast_episode");
                col(_last, "media_id", text, true, 1, null);
                col(_last, "title", text, false, 0, null);
                col(_last, "subtitle", text, false, 0, null);
                col(_last, "media_uri", text, true, 0, null);
                col(_last, "icon_uri", text, false, 0, null);
                col(_last, "parent_id", text, false, 0, null);
                col(_last, "pos", integer, true, 0, null);
                final Map<String, TableInfo.Column> _queue = columns(_expected, "up_next_queue");
                col(_queue, "id", integer, true, 1, null);
                col(_queue, "episode_id", text, true, 0, null);
                // These seven text columns are all nullable with no default.
                for (String name : new String[]{"title", "subtitle", "description", "iconuri", "album_art_uri", "updated", "last_seen"}) {
                    col(_queue, name, text, false, 0, null);
                }
                col(_queue, "feed", text, true, 0, null);
                col(_queue, "pos", integer, false, 0, null);
                final Map<String, TableInfo.Column> _genres = columns(_expected, "genre_list");
                col(_genres, "genre_name", text, true, 1, null);
                col(_genres, "position", integer, true, 0, null);
                // The defaults "0" must match the DEFAULT clauses in `TABLES`, or validation
                // fails.
                col(_genres, "is_category", integer, true, 0, "0");
                col(_genres, "drawable_res", text, false, 0, null);
                col(_genres, "is_favorite", integer, false, 0, "0");
                final Map<String, TableInfo.Column> _played = columns(_expected, "played_episodes");
                col(_played, "episode_id", text, true, 1, null);
                col(_played, "media_uri", text, true, 0, null);
                col(_played, "pos", integer, true, 0, "0");
                col(_played, "is_favorite", integer, true, 0, "0");
                col(_played, "parent_id", text, false, 0, null);
                // Expects no foreign keys and no indexes on any table.
                for (String[] table : TABLES) {
                    final TableInfo _info = new TableInfo(table[0], _expected.get(table[0]),
                            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                    final TableInfo _existing = TableInfo.read(db, table[0]);
                    // Returns on the first table that differs, so later tables are not reported in
                    // the same failure.
                    if (!_info.equals(_existing)) {
                        return new RoomOpenHelper.ValidationResult(false, table[0] + ".\n"
                                + " Expected:\n" + _info + "\n"
                                + " Found:\n" + _existing);
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, HASH, "a3c5e7f9b1d2c4e6f8a0b2d4c6e8f0a1");
        // The helper uses the configured file name and this callback, created by the factory from
        // the builder's configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Registers a fresh empty map under `table` and returns it for filling. Calling it again for
     * the same table replaces the earlier map.
     */
    private static Map<String, TableInfo.Column> columns(Map<String, Map<String, TableInfo.Column>> tables, String table) {
        final Map<String, TableInfo.Column> _columns = new HashMap<>();
        tables.put(table, _columns);
        return _columns;
    }

    /**
     * Marks each expected column as coming from the entity, the origin `TableInfo` uses when
     * comparing against columns read from the file.
     */
    private static void col(Map<String, TableInfo.Column> columns, String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue) {
        columns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, TableInfo.CREATED_FROM_ENTITY));
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so the tracked tables are just the names in
        // `TABLES`.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        final String[] _tables = new String[TABLES.length];
        for (int _i = 0; _i < TABLES.length; _i++) {
            _tables[_i] = TABLES[_i][0];
        }
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, _tables);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All tables are emptied in one transaction, so a failure leaves every table as it
            // was.
            super.beginTransaction();
            for (String[] table : TABLES) {
                _db.execSQL("DELETE FROM `" + table[0] + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the WAL, then runs VACUUM only if no outer transaction is still open,
            // because SQLite cannot VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    public PodcastDao podcastDao() {
        // Double-checked creation: later calls return without locking, and only the first callers
        // synchronize.
        if (podcastDao != null) {
            return podcastDao;
        }
        synchronized (this) {
            if (podcastDao == null) {
                podcastDao = new PodcastDao_Impl(this);
            }
            return podcastDao;
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // `PodcastDao` needs no type converters.
        _typeConvertersMap.put(PodcastDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are defined, so version changes rely on migrations added to the
        // builder.
        return Arrays.asList();
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }
}
