/*
 * Defines the SQLite schema behind BibleDatabase and connects it to Room. It covers one
 * version-key table, eight verse-text tables named t_*, two per-verse user tables, a reading-plan
 * table and a daily-verse table. createOpenHelper hands a RoomOpenHelper delegate to the
 * configured open-helper factory, and RoomOpenHelper decides when the delegate creates, drops,
 * validates or opens the database. The same thirteen table names are repeated in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so any table or
 * column change must be made in every one of them in step. The DAO objects are built lazily on
 * first request and then shared for the life of this database instance.
 */
package com.belmerix.bible.lib.database;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.games.BibleDao;
import app.games.BibleRoomDao;
import app.games.PlanDao;
import app.games.ReadingPlanDaoImpl;

/**
 * Concrete BibleDatabase whose schema is fixed at version 6 by the delegate below; it holds no
 * state besides the two cached DAOs and what RoomDatabase keeps (mDatabase, mCallbacks).
 */
public final class BibleDatabase_Impl extends BibleDatabase {
    /**
     * Cached DAO returned by getBibleTextDao; volatile so a thread that sees it non-null without
     * locking also sees a fully constructed object.
     */
    private volatile BibleDao verseDao;
    /**
     * Cached DAO returned by getReadingPlanDao, published with the same volatile double-checked
     * pattern as verseDao.
     */
    private volatile PlanDao planDao;

    /**
     * Builds the SupportSQLiteOpenHelper that RoomDatabase uses for all reads and writes; the
     * callback attached here is what runs table creation, migration hooks and schema validation
     * when the file is first opened.
     */
    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // The 6 passed to the Delegate is the schema version RoomOpenHelper compares with the
        // version stored in the database file. The first string after the delegate must equal the
        // identity_hash value that createAllTables writes into room_master_table. If either the
        // version or the schema changes without the other, opening an existing file ends in a
        // migration or validation failure.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {

            // Runs only when the database file is new, so every statement uses CREATE TABLE IF NOT
            // EXISTS. The SQL here is exactly what onValidateSchema expects to read back, column
            // for column, including nullability and primary key.
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // AUTOINCREMENT means SQLite keeps the highest id used in sqlite_sequence, so ids
                // of deleted rows are not handed out again even after clearAllTables empties the
                // table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bible_version_key` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `table` TEXT NOT NULL, `abbreviation` TEXT NOT NULL, `language` TEXT NOT NULL, `version` TEXT NOT NULL, `info_text` TEXT NOT NULL, `info_url` TEXT NOT NULL, `publisher` TEXT NOT NULL, `copyright` TEXT NOT NULL, `copyright_info` TEXT NOT NULL)");
                // The eight t_* tables share one layout: an INTEGER PRIMARY KEY id without
                // AUTOINCREMENT, which SQLite treats as the rowid, so inserts must supply id or
                // SQLite picks one above the current maximum.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_asv` (`id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `t` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_bbe` (`id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `t` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_dby` (`id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `t` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_kjv` (`id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `t` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_wbt` (`id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `t` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_web` (`id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `t` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_ylt` (`id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `t` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_pt` (`id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `t` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Keyed by a caller-supplied id like the text tables, with color_id and b_count
                // stored as non-null integers next to the b, c and v columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_verse_extras` (`id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `color_id` INTEGER NOT NULL, `b_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // verses and notes are the only nullable columns in this table, matching the
                // notNull=false entries checked later in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_verse_group` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_verse_id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `verses` TEXT, `notes` TEXT, `bookmark` INTEGER NOT NULL, `color_id` INTEGER NOT NULL)");
                // nav_path, nav_days, image_url and categories may be NULL; every other column,
                // including title and desc, is NOT NULL, so inserts with nulls there fail with a
                // constraint error.
                db.execSQL("CREATE TABLE IF NOT EXISTS `reading_plans` (`id` INTEGER NOT NULL, `nav_path` TEXT, `nav_days` TEXT, `pos_x` INTEGER NOT NULL, `pos_y` INTEGER NOT NULL, `title` TEXT NOT NULL, `desc` TEXT NOT NULL, `completed` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `days` INTEGER NOT NULL, `time` INTEGER NOT NULL, `fav` INTEGER NOT NULL, `notification` INTEGER NOT NULL, `notification_time` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `image_url` TEXT, `last_modified` INTEGER NOT NULL, `categories` TEXT, PRIMARY KEY(`id`))");
                // row_id is AUTOINCREMENT like user_verse_group, so a daily_verse row is
                // identified by insertion order, not by any verse column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `daily_verse` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `seen` INTEGER NOT NULL)");
                // Room's bookkeeping table; it is not an entity and is left out of dropAllTables,
                // clearAllTables and the invalidation tracker.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed key 42 keeps exactly one row, overwriting any
                // earlier identity string instead of failing on the duplicate key.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e8b49019107e3cba3763dbb2f5c07915')");
            }

            // Used when a destructive migration is allowed: all thirteen entity tables are dropped
            // (no foreign keys exist, so order does not matter), and then registered callbacks are
            // told before the tables are recreated.
            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `bible_version_key`");
                db.execSQL("DROP TABLE IF EXISTS `t_asv`");
                db.execSQL("DROP TABLE IF EXISTS `t_bbe`");
                db.execSQL("DROP TABLE IF EXISTS `t_dby`");
                db.execSQL("DROP TABLE IF EXISTS `t_kjv`");
                db.execSQL("DROP TABLE IF EXISTS `t_wbt`");
                db.execSQL("DROP TABLE IF EXISTS `t_web`");
                db.execSQL("DROP TABLE IF EXISTS `t_ylt`");
                db.execSQL("DROP TABLE IF EXISTS `t_pt`");
                db.execSQL("DROP TABLE IF EXISTS `user_verse_extras`");
                db.execSQL("DROP TABLE IF EXISTS `user_verse_group`");
                db.execSQL("DROP TABLE IF EXISTS `reading_plans`");
                db.execSQL("DROP TABLE IF EXISTS `daily_verse`");
                // mCallbacks is null when no RoomDatabase.Callback was added to the builder, so
                // the loop is skipped rather than throwing.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Called once after createAllTables on a fresh file; it only forwards to the
            // registered callbacks, in registration order.
            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Runs on every open, after any creation or migration has finished.
            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase must be set before the tracker is initialised, because RoomDatabase
                // reads it when it runs queries.
                mDatabase = db;
                // Sets up the table-change tracking for the open connection before user callbacks
                // run, so a callback that queries or observes tables already works.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Runs before migration steps execute; DBUtil removes Room's FTS sync triggers so
            // migrations can alter tables without them firing.
            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing has to be rebuilt after migration, so this hook stays empty.
            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            // Compares the live schema with the expected one, one table at a time in the same
            // order as createAllTables, and returns a failing result for the first mismatch. Later
            // tables are not checked once one fails, so the error names only one table.
            // RoomOpenHelper turns a failing result into an exception on open.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull final SupportSQLiteDatabase _db) {
                // The map capacity matches the column count (10 here); TableInfo.equals compares
                // these columns with what TableInfo.read returns from the file.
                final HashMap<String, TableInfo.Column> _columnsBibleVersionKey = new HashMap<String, TableInfo.Column>(10);
                // Column arguments are name, SQL type, notNull, position in the primary key (1 for
                // the sole key column, 0 otherwise), default value (none) and origin; for example
                // id is INTEGER, NOT NULL and first in the key.
                _columnsBibleVersionKey.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBibleVersionKey.put("table", new TableInfo.Column("table", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBibleVersionKey.put("abbreviation", new TableInfo.Column("abbreviation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBibleVersionKey.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBibleVersionKey.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBibleVersionKey.put("info_text", new TableInfo.Column("info_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBibleVersionKey.put("info_url", new TableInfo.Column("info_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBibleVersionKey.put("publisher", new TableInfo.Column("publisher", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBibleVersionKey.put("copyright", new TableInfo.Column("copyright", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBibleVersionKey.put("copyright_info", new TableInfo.Column("copyright_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty foreign-key and index sets mean validation also fails if the file has an
                // extra index or foreign key on this table.
                final HashSet<TableInfo.ForeignKey> _foreignKeysBibleVersionKey = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBibleVersionKey = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBibleVersionKey = new TableInfo("bible_version_key", _columnsBibleVersionKey, _foreignKeysBibleVersionKey, _indicesBibleVersionKey);
                // Reads the table's real columns, keys and indices from the open database for
                // comparison.
                final TableInfo _existingBibleVersionKey = TableInfo.read(_db, "bible_version_key");
                // Any difference in a column's type, nullability or primary-key position makes the
                // sets unequal; for example, adding NOT NULL to notes in the CREATE statement
                // without changing its entry here would fail validation.
                if (!_infoBibleVersionKey.equals(_existingBibleVersionKey)) {
                    // The message names the table and its entity class and prints both TableInfo
                    // values, so a mismatch shows the expected and found schema side by side.
                    return new RoomOpenHelper.ValidationResult(false, "bible_version_key(com.belmerix.bible.lib.model.BibleVersionKey).\n"
                            + " Expected:\n" + _infoBibleVersionKey + "\n"
                            + " Found:\n" + _existingBibleVersionKey);
                }
                // Same five-column check as every other t_* table; each one repeats it because
                // TableInfo carries the table name and is read per table.
                final HashMap<String, TableInfo.Column> _columnsTAsv = new HashMap<String, TableInfo.Column>(5);
                _columnsTAsv.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAsv.put("b", new TableInfo.Column("b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAsv.put("c", new TableInfo.Column("c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAsv.put("v", new TableInfo.Column("v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAsv.put("t", new TableInfo.Column("t", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTAsv = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTAsv = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTAsv = new TableInfo("t_asv", _columnsTAsv, _foreignKeysTAsv, _indicesTAsv);
                final TableInfo _existingTAsv = TableInfo.read(_db, "t_asv");
                if (!_infoTAsv.equals(_existingTAsv)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_asv(com.belmerix.bible.lib.model.BibleText.BibleTextASV).\n"
                            + " Expected:\n" + _infoTAsv + "\n"
                            + " Found:\n" + _existingTAsv);
                }
                final HashMap<String, TableInfo.Column> _columnsTBbe = new HashMap<String, TableInfo.Column>(5);
                _columnsTBbe.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBbe.put("b", new TableInfo.Column("b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBbe.put("c", new TableInfo.Column("c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBbe.put("v", new TableInfo.Column("v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBbe.put("t", new TableInfo.Column("t", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTBbe = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTBbe = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTBbe = new TableInfo("t_bbe", _columnsTBbe, _foreignKeysTBbe, _indicesTBbe);
                final TableInfo _existingTBbe = TableInfo.read(_db, "t_bbe");
                if (!_infoTBbe.equals(_existingTBbe)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_bbe(com.belmerix.bible.lib.model.BibleText.BibleTextBBE).\n"
                            + " Expected:\n" + _infoTBbe + "\n"
                            + " Found:\n" + _existingTBbe);
                }
                final HashMap<String, TableInfo.Column> _columnsTDby = new HashMap<String, TableInfo.Column>(5);
                _columnsTDby.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDby.put("b", new TableInfo.Column("b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDby.put("c", new TableInfo.Column("c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDby.put("v", new TableInfo.Column("v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDby.put("t", new TableInfo.Column("t", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTDby = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTDby = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTDby = new TableInfo("t_dby", _columnsTDby, _foreignKeysTDby, _indicesTDby);
                final TableInfo _existingTDby = TableInfo.read(_db, "t_dby");
                if (!_infoTDby.equals(_existingTDby)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_dby(com.belmerix.bible.lib.model.BibleText.BibleTextDBY).\n"
                            + " Expected:\n" + _infoTDby + "\n"
                            + " Found:\n" + _existingTDby);
                }
                final HashMap<String, TableInfo.Column> _columnsTKjv = new HashMap<String, TableInfo.Column>(5);
                _columnsTKjv.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTKjv.put("b", new TableInfo.Column("b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTKjv.put("c", new TableInfo.Column("c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTKjv.put("v", new TableInfo.Column("v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTKjv.put("t", new TableInfo.Column("t", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTKjv = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTKjv = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTKjv = new TableInfo("t_kjv", _columnsTKjv, _foreignKeysTKjv, _indicesTKjv);
                final TableInfo _existingTKjv = TableInfo.read(_db, "t_kjv");
                if (!_infoTKjv.equals(_existingTKjv)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_kjv(com.belmerix.bible.lib.model.BibleText.BibleTextKJV).\n"
                            + " Expected:\n" + _infoTKjv + "\n"
                            + " Found:\n" + _existingTKjv);
                }
                final HashMap<String, TableInfo.Column> _columnsTWbt = new HashMap<String, TableInfo.Column>(5);
                _columnsTWbt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWbt.put("b", new TableInfo.Column("b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWbt.put("c", new TableInfo.Column("c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWbt.put("v", new TableInfo.Column("v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWbt.put("t", new TableInfo.Column("t", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTWbt = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTWbt = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTWbt = new TableInfo("t_wbt", _columnsTWbt, _foreignKeysTWbt, _indicesTWbt);
                final TableInfo _existingTWbt = TableInfo.read(_db, "t_wbt");
                if (!_infoTWbt.equals(_existingTWbt)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_wbt(com.belmerix.bible.lib.model.BibleText.BibleTextWBT).\n"
                            + " Expected:\n" + _infoTWbt + "\n"
                            + " Found:\n" + _existingTWbt);
                }
                final HashMap<String, TableInfo.Column> _columnsTWeb = new HashMap<String, TableInfo.Column>(5);
                _columnsTWeb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWeb.put("b", new TableInfo.Column("b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWeb.put("c", new TableInfo.Column("c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWeb.put("v", new TableInfo.Column("v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWeb.put("t", new TableInfo.Column("t", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTWeb = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTWeb = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTWeb = new TableInfo("t_web", _columnsTWeb, _foreignKeysTWeb, _indicesTWeb);
                final TableInfo _existingTWeb = TableInfo.read(_db, "t_web");
                if (!_infoTWeb.equals(_existingTWeb)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_web(com.belmerix.bible.lib.model.BibleText.BibleTextWEB).\n"
                            + " Expected:\n" + _infoTWeb + "\n"
                            + " Found:\n" + _existingTWeb);
                }
                final HashMap<String, TableInfo.Column> _columnsTYlt = new HashMap<String, TableInfo.Column>(5);
                _columnsTYlt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTYlt.put("b", new TableInfo.Column("b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTYlt.put("c", new TableInfo.Column("c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTYlt.put("v", new TableInfo.Column("v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTYlt.put("t", new TableInfo.Column("t", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTYlt = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTYlt = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTYlt = new TableInfo("t_ylt", _columnsTYlt, _foreignKeysTYlt, _indicesTYlt);
                final TableInfo _existingTYlt = TableInfo.read(_db, "t_ylt");
                if (!_infoTYlt.equals(_existingTYlt)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_ylt(com.belmerix.bible.lib.model.BibleText.BibleTextYLT).\n"
                            + " Expected:\n" + _infoTYlt + "\n"
                            + " Found:\n" + _existingTYlt);
                }
                final HashMap<String, TableInfo.Column> _columnsTPt = new HashMap<String, TableInfo.Column>(5);
                _columnsTPt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTPt.put("b", new TableInfo.Column("b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTPt.put("c", new TableInfo.Column("c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTPt.put("v", new TableInfo.Column("v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTPt.put("t", new TableInfo.Column("t", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTPt = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTPt = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTPt = new TableInfo("t_pt", _columnsTPt, _foreignKeysTPt, _indicesTPt);
                final TableInfo _existingTPt = TableInfo.read(_db, "t_pt");
                if (!_infoTPt.equals(_existingTPt)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_pt(com.belmerix.bible.lib.model.BibleText.BibleTextPT).\n"
                            + " Expected:\n" + _infoTPt + "\n"
                            + " Found:\n" + _existingTPt);
                }
                // Six columns, all NOT NULL, with id as the only primary key column.
                final HashMap<String, TableInfo.Column> _columnsUserVerseExtras = new HashMap<String, TableInfo.Column>(6);
                _columnsUserVerseExtras.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserVerseExtras.put("b", new TableInfo.Column("b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserVerseExtras.put("c", new TableInfo.Column("c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserVerseExtras.put("v", new TableInfo.Column("v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserVerseExtras.put("color_id", new TableInfo.Column("color_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserVerseExtras.put("b_count", new TableInfo.Column("b_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserVerseExtras = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserVerseExtras = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserVerseExtras = new TableInfo("user_verse_extras", _columnsUserVerseExtras, _foreignKeysUserVerseExtras, _indicesUserVerseExtras);
                final TableInfo _existingUserVerseExtras = TableInfo.read(_db, "user_verse_extras");
                if (!_infoUserVerseExtras.equals(_existingUserVerseExtras)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_verse_extras(com.belmerix.bible.lib.model.UserVerseExtras).\n"
                            + " Expected:\n" + _infoUserVerseExtras + "\n"
                            + " Found:\n" + _existingUserVerseExtras);
                }
                // Eight columns with row_id as the key; only verses and notes are nullable.
                final HashMap<String, TableInfo.Column> _columnsUserVerseGroup = new HashMap<String, TableInfo.Column>(8);
                _columnsUserVerseGroup.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserVerseGroup.put("start_verse_id", new TableInfo.Column("start_verse_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserVerseGroup.put("b", new TableInfo.Column("b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserVerseGroup.put("c", new TableInfo.Column("c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // notNull=false here corresponds to the missing NOT NULL on verses in
                // createAllTables.
                _columnsUserVerseGroup.put("verses", new TableInfo.Column("verses", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserVerseGroup.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserVerseGroup.put("bookmark", new TableInfo.Column("bookmark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserVerseGroup.put("color_id", new TableInfo.Column("color_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserVerseGroup = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserVerseGroup = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserVerseGroup = new TableInfo("user_verse_group", _columnsUserVerseGroup, _foreignKeysUserVerseGroup, _indicesUserVerseGroup);
                final TableInfo _existingUserVerseGroup = TableInfo.read(_db, "user_verse_group");
                if (!_infoUserVerseGroup.equals(_existingUserVerseGroup)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_verse_group(com.belmerix.bible.lib.model.UserVerseGroup).\n"
                            + " Expected:\n" + _infoUserVerseGroup + "\n"
                            + " Found:\n" + _existingUserVerseGroup);
                }
                // Eighteen columns, four of them nullable; the capacity 18 equals the number of
                // put calls that follow.
                final HashMap<String, TableInfo.Column> _columnsReadingPlans = new HashMap<String, TableInfo.Column>(18);
                _columnsReadingPlans.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // nav_path, nav_days, image_url and categories are the columns declared without
                // NOT NULL, so they are the ones marked false.
                _columnsReadingPlans.put("nav_path", new TableInfo.Column("nav_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("nav_days", new TableInfo.Column("nav_days", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("pos_x", new TableInfo.Column("pos_x", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("pos_y", new TableInfo.Column("pos_y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("days", new TableInfo.Column("days", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("notification", new TableInfo.Column("notification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("notification_time", new TableInfo.Column("notification_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadingPlans.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReadingPlans = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReadingPlans = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoReadingPlans = new TableInfo("reading_plans", _columnsReadingPlans, _foreignKeysReadingPlans, _indicesReadingPlans);
                final TableInfo _existingReadingPlans = TableInfo.read(_db, "reading_plans");
                if (!_infoReadingPlans.equals(_existingReadingPlans)) {
                    return new RoomOpenHelper.ValidationResult(false, "reading_plans(com.belmerix.bible.lib.model.readingplans.ReadingPlan).\n"
                            + " Expected:\n" + _infoReadingPlans + "\n"
                            + " Found:\n" + _existingReadingPlans);
                }
                // Five columns, with row_id as the key and seen stored as a non-null integer.
                final HashMap<String, TableInfo.Column> _columnsDailyVerse = new HashMap<String, TableInfo.Column>(5);
                _columnsDailyVerse.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDailyVerse.put("b", new TableInfo.Column("b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDailyVerse.put("c", new TableInfo.Column("c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDailyVerse.put("v", new TableInfo.Column("v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDailyVerse.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDailyVerse = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDailyVerse = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDailyVerse = new TableInfo("daily_verse", _columnsDailyVerse, _foreignKeysDailyVerse, _indicesDailyVerse);
                final TableInfo _existingDailyVerse = TableInfo.read(_db, "daily_verse");
                if (!_infoDailyVerse.equals(_existingDailyVerse)) {
                    return new RoomOpenHelper.ValidationResult(false, "daily_verse(com.belmerix.bible.lib.model.DailyVerse).\n"
                            + " Expected:\n" + _infoDailyVerse + "\n"
                            + " Found:\n" + _existingDailyVerse);
                }
                // Only reached when all thirteen tables matched, so a true result with no message
                // lets the open continue.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e8b49019107e3cba3763dbb2f5c07915", "7469f0ed80a8f118dfafaf7fd72838a3");
        // A null configuration.name makes SupportSQLiteOpenHelper open an in-memory database;
        // otherwise it names the file on disk.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder configuration, so the SQLite implementation used is
        // whatever the caller supplied, with this callback attached.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Lists every entity table so observers of any of them are notified when it changes. A table
     * missing here would never trigger invalidation for observable queries on it.
     */
    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Table names must be spelled exactly as in the CREATE statements; the tracker installs
        // its triggers per name.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bible_version_key",
            "t_asv", "t_bbe", "t_dby", "t_kjv", "t_wbt", "t_web", "t_ylt", "t_pt",
            "user_verse_extras", "user_verse_group", "reading_plans", "daily_verse");
    }

    /**
     * Empties every entity table while keeping the schema and room_master_table, so the database
     * still passes validation afterwards.
     */
    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since the deletes and VACUUM below do blocking I/O.
        super.assertNotMainThread();
        // Opening the writable database here also runs any pending creation or migration before
        // the deletes.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All thirteen deletes share one transaction so that other readers see either every
            // table cleared or none; no foreign keys exist, so delete order does not matter.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `bible_version_key`");
            _db.execSQL("DELETE FROM `t_asv`");
            _db.execSQL("DELETE FROM `t_bbe`");
            _db.execSQL("DELETE FROM `t_dby`");
            _db.execSQL("DELETE FROM `t_kjv`");
            _db.execSQL("DELETE FROM `t_wbt`");
            _db.execSQL("DELETE FROM `t_web`");
            _db.execSQL("DELETE FROM `t_ylt`");
            _db.execSQL("DELETE FROM `t_pt`");
            _db.execSQL("DELETE FROM `user_verse_extras`");
            _db.execSQL("DELETE FROM `user_verse_group`");
            _db.execSQL("DELETE FROM `reading_plans`");
            _db.execSQL("DELETE FROM `daily_verse`");
            // Without this call endTransaction rolls back, so an exception in any delete leaves
            // every table unchanged.
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete threw, so the transaction opened above is always closed.
            super.endTransaction();
            // A full WAL checkpoint copies the write-ahead log back into the main file, so the
            // following VACUUM can shrink the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction; if the caller is already inside an outer
            // transaction, endTransaction leaves it open and the VACUUM is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns one shared BibleDao per database instance, created on the first call.
     */
    @Override
    public BibleDao getBibleTextDao() {
        // Fast path without locking once the volatile field has been set.
        if (verseDao != null) {
            return verseDao;
        } else {
            // Locks on the database object so two threads that both saw null cannot each build a
            // DAO.
            synchronized(this) {
                // Checked again inside the lock because another thread may have set the field
                // while this one waited.
                if(verseDao == null) {
                    verseDao = new BibleRoomDao(this);
                }
                return verseDao;
            }
        }
    }

    /**
     * Same lazy, double-checked creation as getBibleTextDao, for the reading-plan DAO.
     */
    @Override
    public PlanDao getReadingPlanDao() {
        if (planDao != null) {
            return planDao;
        } else {
            synchronized(this) {
                if(planDao == null) {
                    planDao = new ReadingPlanDaoImpl(this);
                }
                return planDao;
            }
        }
    }

    /**
     * Tells RoomDatabase which type-converter classes each DAO interface requires, so it can check
     * at build time that they were supplied in the builder configuration.
     */
    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The converter list for BibleDao comes from BibleRoomDao itself, so it changes with that
        // class's code.
        _typeConvertersMap.put(BibleDao.class, BibleRoomDao.getRequiredConverters());
        // PlanDao's list comes from ReadingPlanDaoImpl.emptyClassList.
        _typeConvertersMap.put(PlanDao.class, ReadingPlanDaoImpl.emptyClassList());
        return _typeConvertersMap;
    }

    /**
     * No automatic migrations are declared, so an empty list is returned; upgrades rely only on
     * migrations given to the builder or on destructive fallback.
     */
    @NonNull
    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Arrays.asList with no arguments returns an empty fixed-size list, so callers cannot add
        // to it.
        return Arrays.asList();
    }

    /**
     * No auto-migration needs a spec class, so the set is empty.
     */
    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // A fresh, mutable set is built on each call; it stays empty because no spec types are
        // declared.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }
}
