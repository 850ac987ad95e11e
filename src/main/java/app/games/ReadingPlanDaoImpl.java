/*
 * Maps ReadingPlan rows of reading_plans to and from SQLite through Room. Whole-plan inserts and
 * updates go through statement adapters that share bindPlan's 18-column order, and single-field
 * updates pass raw SQL to execute; each of these writes runs in its own transaction.
 * getLastModified reads once on the calling thread, while the LiveData reads re-run through
 * observe whenever reading_plans changes and build plans with readPlan.
 */
package app.games;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmerix.bible.lib.model.readingplans.ReadingPlan;
import com.belmerix.bible.lib.model.readingplans.ReadingPlanDays;
import com.belmerix.bible.lib.model.readingplans.ReadingPlanList;
import com.belmerix.bible.lib.model.readingplans.ReadingPlanPartial;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO of the reading_plans table behind PlanDao, in the style of BibleRoomDao: nav_path,
 * nav_days and categories go through ReadingPlanConverters.
 */
public final class ReadingPlanDaoImpl implements PlanDao {
    private final RoomDatabase database;
    /**
     * Shared by bindPlan, the raw updates and readPlan, so writes and reads use the same JSON
     * form.
     */
    private final ReadingPlanConverters converters = new ReadingPlanConverters();
    /**
     * INSERT OR IGNORE: a plan whose id already exists is skipped and the stored row is kept.
     */
    private final EntityInsertionAdapter<ReadingPlan> planInsertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ReadingPlan> planUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<ReadingPlanPartial> partialUpdateAdapter;

    public ReadingPlanDaoImpl(RoomDatabase database) {
        this.database = database;
        this.planInsertionAdapter = new EntityInsertionAdapter<ReadingPlan>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ReadingPlan value) {
                bindPlan(stmt, value);
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `reading_plans` (`id`,`nav_path`,`nav_days`,`pos_x`,`pos_y`,`title`,`desc`,`completed`,`progress`,`days`,`time`,`fav`,`notification`,`notification_time`,`date_added`,`image_url`,`last_modified`,`categories`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.planUpdateAdapter = new EntityDeletionOrUpdateAdapter<ReadingPlan>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ReadingPlan value) {
                bindPlan(stmt, value);
                // Parameter 19 is the WHERE id, after bindPlan's 18 SET values; because SET id
                // uses the same value, the id never changes.
                stmt.bindLong(19, value.getId());
            }

            @Override
            public String createQuery() {
                // OR ABORT: a constraint failure throws, the transaction is not marked successful,
                // and endTransaction rolls it back.
                return "UPDATE OR ABORT `reading_plans` SET `id` = ?,`nav_path` = ?,`nav_days` = ?,`pos_x` = ?,`pos_y` = ?,`title` = ?,`desc` = ?,`completed` = ?,`progress` = ?,`days` = ?,`time` = ?,`fav` = ?,`notification` = ?,`notification_time` = ?,`date_added` = ?,`image_url` = ?,`last_modified` = ?,`categories` = ? WHERE `id` = ?";
            }
        };
        // Updates only notification, notification_time and time, and leaves the rest of the row as
        // stored.
        this.partialUpdateAdapter = new EntityDeletionOrUpdateAdapter<ReadingPlanPartial>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ReadingPlanPartial value) {
                stmt.bindLong(1, value.getId());
                // Stored as 1 or 0; readPlan maps any nonzero value back to true.
                stmt.bindLong(2, value.getNotification() ? 1 : 0);
                stmt.bindLong(3, value.getNotificationTime());
                // Fills the time column, the same column that bindPlan fills from the plan's
                // getTimestamp.
                stmt.bindLong(4, value.getTimestamp());
                // The id is bound twice, as the SET value and as the WHERE key, so the row keeps
                // its id.
                stmt.bindLong(5, value.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `reading_plans` SET `id` = ?,`notification` = ?,`notification_time` = ?,`time` = ? WHERE `id` = ?";
            }
        };
    }

    /** Binds the 18 columns in the order the INSERT and UPDATE list them. */
    private void bindPlan(SupportSQLiteStatement stmt, ReadingPlan value) {
        // Array position maps to parameter index starting at 1, e.g. title is 6th and categories
        // 18th; SimpleSQLiteQuery.bind stores Booleans as 1 or 0 and null values as NULL.
        SimpleSQLiteQuery.bind(stmt, new Object[] {value.getId(), converters.navPathToString(value.getNavPath()),
                converters.navDaysToString(value.getNavDays()), value.getPosX(), value.getPosY(), value.getTitle(),
                value.getDescription(), value.isCompleted(), value.getProgress(), value.getDays(), value.getTimestamp(),
                value.isFavorite(), value.isNotification(), value.getNotification_time(), value.getDate_added(),
                value.getImage_url(), value.getLast_modified(), converters.categoriesToString(value.getCategories())});
    }

    @Override
    public long insertPlan(ReadingPlan plan) {
        // Throws when the caller inherits a suspending Room transaction, since this blocking write
        // can't join it.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The new row id, or -1 when OR IGNORE skipped an existing id.
            final long _result = planInsertionAdapter.insertAndReturnId(plan);
            // Without this mark, endTransaction in finally rolls the insert back, e.g. when the
            // insert throws.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updatePlan(ReadingPlan plan) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Matches by the plan's id; with no such row nothing changes and no error is raised.
            planUpdateAdapter.handle(plan);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updatePartial(ReadingPlanPartial partial) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The row is matched by the partial's id.
            partialUpdateAdapter.handle(partial);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deletePlan(int id) {
        // An id with no row deletes nothing.
        execute("DELETE FROM reading_plans WHERE id = ?", id);
    }

    @Override
    public void updateFavorite(int id, boolean favorite) {
        // The boolean is bound as 1 or 0, the form readPlan decodes.
        execute("UPDATE reading_plans SET fav = ? WHERE id = ?", favorite, id);
    }

    @Override
    public void updateNotification(int id, boolean notification, int notificationTime) {
        execute("UPDATE reading_plans SET notification = ?, notification_time = ? WHERE id = ?", notification, notificationTime, id);
    }

    @Override
    public void updateProgress(int id, long progress) {
        execute("UPDATE reading_plans SET progress = ? WHERE id = ?", progress, id);
    }

    @Override
    public void updateNavigation(int id, ReadingPlanDays navDays, ReadingPlanList navPath, int days) {
        // Both objects are stored as JSON text; a null argument writes NULL to its column.
        execute("UPDATE reading_plans SET nav_days = ?, nav_path = ?, days = ? WHERE id = ?",
                converters.navDaysToString(navDays), converters.navPathToString(navPath), days, id);
    }

    @Override
    public void insertPlanWithCategories(int id, String title, String description, int dateAdded, String imageUrl, String[] categories) {
        // This is an UPDATE, not an insert: it fills the listing fields of an existing row and
        // writes nothing when id has no row. desc is quoted because DESC is an SQL keyword.
        execute("UPDATE reading_plans SET title = ?, `desc` = ?, date_added = ?, image_url = ?, categories = ? WHERE id = ?",
                title, description, dateAdded, imageUrl, converters.categoriesToString(categories), id);
    }

    @Override
    public void insertPlanBasic(int id, String title, String description, int dateAdded, String imageUrl) {
        // Same as the call above without categories, which keep their stored value.
        execute("UPDATE reading_plans SET title = ?, `desc` = ?, date_added = ?, image_url = ? WHERE id = ?",
                title, description, dateAdded, imageUrl, id);
    }

    /** Runs one write in its own transaction, so observers of reading_plans are told. */
    private void execute(String sql, Object... args) {
        // Blocking writes must not run under an inherited suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Arguments bind to the ? marks in order; if execSQL throws, the transaction is not
            // marked successful and is rolled back.
            database.getOpenHelper().getWritableDatabase().execSQL(sql, args);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long getLastModified(int id) {
        // Runs once on the calling thread, outside the LiveData path.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT last_modified FROM reading_plans WHERE id = ?", 1);
        _statement.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Returns 0 when no row has the id, the same result as a stored 0.
            return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<ReadingPlan>> getAllReadingPlans() {
        // Each change to the table reloads every row into a new list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reading_plans", 0);
        return observe(_statement, new Callable<List<ReadingPlan>>() {
            @Override
            public List<ReadingPlan> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Presized to the row count, then filled in cursor order.
                    final List<ReadingPlan> _result = new ArrayList<ReadingPlan>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readPlan(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<Integer> getReadingPlanCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM reading_plans", 0);
        return observe(_statement, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // COUNT(*) gives one row, e.g. 3 with three plans; the null case only guards
                    // an empty or NULL result.
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<ReadingPlan> getPlanById(int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reading_plans WHERE id = ?", 1);
        // Bound once; every re-run of the LiveData query reuses this binding.
        _statement.bindLong(1, id);
        return observe(_statement, new Callable<ReadingPlan>() {
            @Override
            public ReadingPlan call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // No row for id yields null, which the LiveData passes on as its value.
                    return _cursor.moveToFirst() ? readPlan(_cursor) : null;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /** LiveData that re-runs the query on each change to reading_plans. */
    private <T> LiveData<T> observe(final RoomSQLiteQuery _statement, final Callable<T> query) {
        // false runs the query without a wrapping transaction; the table list names what triggers
        // a re-run.
        return database.getInvalidationTracker().createLiveData(new String[] {"reading_plans"}, false, new Callable<T>() {
            @Override
            public T call() throws Exception {
                return query.call();
            }

            @Override
            protected void finalize() {
                // The shared statement is released only when the callable is garbage-collected,
                // because the LiveData may re-run the query for as long as it lives.
                _statement.release();
            }
        });
    }

    private ReadingPlan readPlan(Cursor _cursor) {
        // Looks columns up by name, so the SELECT * column order doesn't matter but a missing
        // column throws; completed, fav and notification turn nonzero into true, and desc fills
        // the description.
        return new ReadingPlan(
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                converters.stringToNavPath(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "nav_path"))),
                converters.stringToNavDays(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "nav_days"))),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "pos_x")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "pos_y")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "desc")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "completed")) != 0,
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "progress")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "days")),
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "fav")) != 0,
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "notification")) != 0,
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "notification_time")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "date_added")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "image_url")),
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified")),
                converters.stringToCategories(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "categories"))));
    }

    /**
     * Returns the shared immutable empty list, so callers can't add to it.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
