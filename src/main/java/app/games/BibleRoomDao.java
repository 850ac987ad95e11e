/*
 * Reads and writes the app's SQLite data through Room. Verse text comes from several t_ tables
 * that share the columns id, b, c, v and t; user data lives in user_verse_extras,
 * user_verse_group, bible_version_key, daily_verse and reading_plans. Methods that return plain
 * values run one query on the caller's thread and release their pooled RoomSQLiteQuery in a
 * finally block. Methods that return LiveData bind their arguments once and hand a Callable to the
 * invalidation tracker, which re-runs it after a listed table changes and releases the query only
 * when that Callable is finalized. The insert and delete methods each run, inside their own
 * transaction, an adapter that the constructor builds once.
 */
package app.games;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmerix.bible.lib.model.BibleText;
import com.belmerix.bible.lib.model.BibleVersionKey;
import com.belmerix.bible.lib.model.DailyVerse;
import com.belmerix.bible.lib.model.UserVerseExtras;
import com.belmerix.bible.lib.model.UserVerseGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class BibleRoomDao implements BibleDao {
    /**
     * Supplies connections and transactions, plus the invalidation tracker that every LiveData
     * query in this class registers its table name with.
     */
    private final RoomDatabase database;
    /**
     * Turns a UserVerseGroup's verse list into the text stored in the verses column, and turns
     * that text back into a list when rows are read. The group insert adapter and all three group
     * readers share this one instance, so the stored format stays the same in both directions.
     */
    private final VerseListConverter converter = new VerseListConverter();
    /**
     * Writes bible_version_key rows with INSERT OR IGNORE. When a row with the same key already
     * exists, the new values are dropped and the stored row stays as it was.
     */
    private final EntityInsertionAdapter<BibleVersionKey> versionKeyInsertionAdapter;
    /**
     * Writes user_verse_extras rows with INSERT OR REPLACE, keyed by the verse id. Saving again
     * for the same verse overwrites the earlier row instead of adding a second one.
     */
    private final EntityInsertionAdapter<UserVerseExtras> verseExtrasInsertionAdapter;
    /**
     * Writes user_verse_group rows. A zero row id is sent as NULL, so SQLite picks a new key; a
     * non-zero row id replaces the row that already holds that key.
     */
    private final EntityInsertionAdapter<UserVerseGroup> verseGroupInsertionAdapter;
    /**
     * Deletes one user_verse_extras row, matched by its verse id alone.
     */
    private final EntityDeletionOrUpdateAdapter<UserVerseExtras> verseExtrasDeletionAdapter;
    /**
     * Deletes one user_verse_group row, matched by row_id alone.
     */
    private final EntityDeletionOrUpdateAdapter<UserVerseGroup> verseGroupDeletionAdapter;
    /**
     * Rewrites one daily_verse row, found by its row_id, with the entity's b, c, v and seen
     * values.
     */
    private final EntityDeletionOrUpdateAdapter<DailyVerse> dailyVerseUpdateAdapter;
    /**
     * Clears the seen flag on all daily_verse rows. SharedSQLiteStatement compiles its SQL on
     * first use and then reuses the compiled statement for later calls.
     */
    private final SharedSQLiteStatement resetSeenStatement;

    /**
     * Only builds the write adapters and the shared statement against the given database. No SQL
     * runs here; each adapter compiles its createQuery text the first time a write method uses it.
     */
    public BibleRoomDao(RoomDatabase database) {
        this.database = database;
        this.versionKeyInsertionAdapter = new EntityInsertionAdapter<BibleVersionKey>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, BibleVersionKey value) {
                stmt.bindLong(1, value.getId());
                // Each nullable String goes through bindNull when it is absent, because Android's
                // SQLite statements reject a Java null passed to bindString.
                if (value.getTable() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTable());
                }
                if (value.getAbbreviation() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAbbreviation());
                }
                if (value.getLanguage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLanguage());
                }
                if (value.getVersion() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getVersion());
                }
                if (value.getInfo_text() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getInfo_text());
                }
                if (value.getInfo_url() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getInfo_url());
                }
                if (value.getPublisher() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPublisher());
                }
                if (value.getCopyright() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCopyright());
                }
                if (value.getCopyright_info() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCopyright_info());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, and SQLite fills a NULL integer primary
                // key with a fresh rowid. With OR IGNORE, a key conflict skips the row without an
                // error. For example, inserting id 3 twice keeps the first row's text.
                return "INSERT OR IGNORE INTO `bible_version_key` (`id`,`table`,`abbreviation`,`language`,`version`,`info_text`,`info_url`,`publisher`,`copyright`,`copyright_info`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
        };
        this.verseExtrasInsertionAdapter = new EntityInsertionAdapter<UserVerseExtras>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, UserVerseExtras value) {
                // All six values are primitive ints, so there is no null handling. Positions 1 to
                // 6 match id, b, c, v, color_id and b_count in createQuery.
                stmt.bindLong(1, value.getVerseId());
                stmt.bindLong(2, value.getBook());
                stmt.bindLong(3, value.getChapter());
                stmt.bindLong(4, value.getVerse());
                stmt.bindLong(5, value.getColorId());
                stmt.bindLong(6, value.getBookmarkCount());
            }

            @Override
            public String createQuery() {
                // There is no nullif on id here, so verse id 0 is stored as 0. REPLACE deletes the
                // row with the conflicting id before inserting. For example, saving colorId 2 and
                // then colorId 5 for verse 1001 leaves a single row with color_id 5.
                return "INSERT OR REPLACE INTO `user_verse_extras` (`id`,`b`,`c`,`v`,`color_id`,`b_count`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.verseGroupInsertionAdapter = new EntityInsertionAdapter<UserVerseGroup>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, UserVerseGroup value) {
                // rowId goes into position 1, which createQuery wraps in nullif. A new group with
                // rowId 0 therefore gets its key from SQLite.
                stmt.bindLong(1, value.getRowId());
                stmt.bindLong(2, value.getStartVerseId());
                stmt.bindLong(3, value.getBook());
                stmt.bindLong(4, value.getChapter());
                // The verse list is turned into text with the same converter the readers use to
                // parse it. A null result is stored as SQL NULL rather than passed to bindString.
                final String _tmp = converter.versesToString(value.getVerses());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                if (value.getNotes() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getNotes());
                }
                // The boolean is stored as 1 or 0. Readers treat any non-zero value as true, and
                // observeBookmarkedGroups matches on bookmark IS 1.
                stmt.bindLong(7, (long) (value.isBookmark() ? 1 : 0));
                stmt.bindLong(8, value.getColorId());
            }

            @Override
            public String createQuery() {
                // rowId 0 creates a new row. A rowId such as 7 replaces row 7 in full, so this
                // insert also serves as an update. The key that SQLite assigns is not written back
                // into the UserVerseGroup, because the value returned by insert is not kept.
                return "INSERT OR REPLACE INTO `user_verse_group` (`row_id`,`start_verse_id`,`b`,`c`,`verses`,`notes`,`bookmark`,`color_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.verseExtrasDeletionAdapter = new EntityDeletionOrUpdateAdapter<UserVerseExtras>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, UserVerseExtras value) {
                // Only the key is bound. The entity's other fields play no part in the delete.
                stmt.bindLong(1, value.getVerseId());
            }

            @Override
            public String createQuery() {
                // An id with no matching row deletes nothing and raises no error.
                return "DELETE FROM `user_verse_extras` WHERE `id` = ?";
            }
        };
        this.verseGroupDeletionAdapter = new EntityDeletionOrUpdateAdapter<UserVerseGroup>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, UserVerseGroup value) {
                // Matching uses row_id alone. A group that was never saved still holds rowId 0, so
                // the delete only removes a row whose row_id is 0.
                stmt.bindLong(1, value.getRowId());
            }

            @Override
            public String createQuery() {
                // Removes at most one row, because row_id is the key that the insert adapter
                // fills.
                return "DELETE FROM `user_verse_group` WHERE `row_id` = ?";
            }
        };
        this.dailyVerseUpdateAdapter = new EntityDeletionOrUpdateAdapter<DailyVerse>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, DailyVerse value) {
                // Positions 1 to 5 fill the SET list. row_id is set to the same id it is matched
                // on, so the key itself does not change.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getB());
                stmt.bindLong(3, value.getC());
                stmt.bindLong(4, value.getV());
                stmt.bindLong(5, (long) (value.isSeen() ? 1 : 0));
                // the last parameter is the WHERE clause's row id
                stmt.bindLong(6, value.getId());
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a constraint failure undoes this statement and raises an error. A
                // row_id that is not in the table updates nothing.
                return "UPDATE OR ABORT `daily_verse` SET `row_id` = ?,`b` = ?,`c` = ?,`v` = ?,`seen` = ? WHERE `row_id` = ?";
            }
        };
        this.resetSeenStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row gets seen = 0. After this, the seen-first
                // ordering in the daily verse queries draws from the whole table again.
                return "UPDATE daily_verse SET seen = 0";
            }
        };
    }

    /**
     * Blocking lookup of t_pt rows whose id equals the argument. It returns a new list, empty
     * rather than null when nothing matches. It runs on the caller's thread, and Room refuses
     * database access on the main thread unless the database was built to allow it.
     */
    @Override
    public List<BibleText> getPtTextsById(int id) {
        // IS acts like = here, because a bound int can never be NULL; the two operators differ
        // only when one side is NULL.
        final String _sql = "SELECT * FROM t_pt where id is ?";
        // Borrows a query object with one argument slot from Room's shared pool. The finally block
        // returns it to the pool, so nothing may keep a reference to it after this method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Room's check that this blocking call is not made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means the query cannot
        // be cancelled. The cursor stays open until the finally block.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are found by name, not position, so SELECT * still maps correctly if the
            // table's column order changes. A missing column throws IllegalArgumentException
            // before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
            final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
            final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
            final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
            // getCount sizes the list to the number of matched rows before the loop fills it.
            final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BibleText _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpB;
                _tmpB = _cursor.getInt(_cursorIndexOfB);
                final int _tmpC;
                _tmpC = _cursor.getInt(_cursorIndexOfC);
                final int _tmpV;
                _tmpV = _cursor.getInt(_cursorIndexOfV);
                final String _tmpT;
                // t is the only column checked for NULL, and a NULL t reaches BibleText as a Java
                // null. The four int columns are read with getInt directly.
                if (_cursor.isNull(_cursorIndexOfT)) {
                    _tmpT = null;
                } else {
                    _tmpT = _cursor.getString(_cursorIndexOfT);
                }
                _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the query to the pool. Being in finally, this also happens when column
            // lookup or row reading throws.
            _statement.release();
        }
    }

    /**
     * LiveData holding one random t_wbt row, or null when the table is empty. ORDER BY RANDOM()
     * gives each row a fresh random key on every run, so a recompute after any write to t_wbt may
     * emit a different row.
     */
    @Override
    public LiveData<BibleText> observeRandomWbtText() {
        final String _sql = "SELECT * FROM t_wbt ORDER BY RANDOM() LIMIT 1;";
        // The SQL has no placeholders, so the pooled query is acquired with zero argument slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the Callable does not run inside a transaction. The tracker re-runs it once
        // t_wbt has been invalidated, as soon as the LiveData has an active observer.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_wbt"}, false, new Callable<BibleText>() {
            @Override
            public BibleText call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final BibleText _result;
                    // With LIMIT 1 there is at most one row, so moveToFirst fails only when t_wbt
                    // has no rows at all.
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _result = new BibleText(_tmpId, _tmpB, _tmpC, _tmpV, _tmpT);
                    } else {
                        // An empty table produces a null value in the LiveData, so observers must
                        // handle null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Every recompute reuses the same bound statement, so it cannot be released after the
            // first run. It goes back to the pool only when the garbage collector finalizes this
            // Callable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * For one b, emits the largest v in each c group of t_pt, one list entry per group. For
     * example, if b 1 has c 1 with v up to 31 and c 2 with v up to 25, the list holds 31 and 25.
     * The SQL sets no ORDER BY, so entries come in the order SQLite produces the groups.
     */
    @Override
    public LiveData<List<Integer>> observePtMaxVerseNumbers(final int b) {
        // Because the WHERE clause fixes b, GROUP BY b,c yields one row for each distinct c. A b
        // with no rows gives an empty list.
        final String _sql = "SELECT MAX(v) FROM t_pt WHERE b IS ? GROUP BY b,c";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound once, when the LiveData is created. A different b needs a new call
        // and a new LiveData.
        _statement.bindLong(_argIndex, b);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_pt"}, false, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        // Column 0 is the only output column, MAX(v). A NULL maximum becomes a
                        // null list element rather than being skipped, so the list size still
                        // equals the number of groups.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup in t_kjv by id. It uses the same SQL as observeKjvTextsById but runs once,
     * returns a new list, and releases its query before returning. An unknown id gives an empty
     * list.
     */
    @Override
    public List<BibleText> getKjvTextsById(int id) {
        // IS with a bound int matches exactly like =, so only rows whose id equals the argument
        // come back.
        final String _sql = "SELECT * FROM t_kjv where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Must come before the query runs, so that a call from inside a suspending transaction
        // fails before any cursor is opened.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
            final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
            final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
            final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
            final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
            // The loop runs once per matching row and adds one BibleText for each, in cursor
            // order.
            while(_cursor.moveToNext()) {
                final BibleText _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpB;
                _tmpB = _cursor.getInt(_cursorIndexOfB);
                final int _tmpC;
                _tmpC = _cursor.getInt(_cursorIndexOfC);
                final int _tmpV;
                _tmpV = _cursor.getInt(_cursorIndexOfV);
                final String _tmpT;
                if (_cursor.isNull(_cursorIndexOfT)) {
                    _tmpT = null;
                } else {
                    _tmpT = _cursor.getString(_cursorIndexOfT);
                }
                _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Live list of user_verse_extras rows whose id lies in the given range, ends included. For
     * example, startVerse 100 and endVerse 102 match ids 100, 101 and 102. A start above the end
     * matches nothing and gives an empty list.
     */
    @Override
    public LiveData<List<UserVerseExtras>> observeVerseExtrasInRange(int startVerse, int endVerse) {
        // BETWEEN ? AND ? is the same as id >= start AND id <= end, so argument order matters: the
        // smaller id must be bound first.
        final String _sql = "SELECT * FROM user_verse_extras where id BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startVerse);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endVerse);
        // The only table registered is user_verse_extras, so a write through insertVerseExtras
        // triggers a recompute, while changes to other tables do not.
        return database.getInvalidationTracker().createLiveData(new String[] {"user_verse_extras"}, false, new Callable<List<UserVerseExtras>>() {
            @Override
            public List<UserVerseExtras> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
                    final int _cursorIndexOfBookmarkCount = CursorUtil.getColumnIndexOrThrow(_cursor, "b_count");
                    final List<UserVerseExtras> _result = new ArrayList<UserVerseExtras>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UserVerseExtras _item;
                        // Each UserVerseExtras is built with its no-argument constructor and
                        // filled through setters, unlike BibleText, which takes all its values in
                        // the constructor.
                        _item = new UserVerseExtras();
                        final int _tmpVerseId;
                        // Column-to-field pairs: id to verseId, b to book, c to chapter, v to
                        // verse, color_id to colorId, b_count to bookmarkCount.
                        // verseExtrasInsertionAdapter binds the same pairs in the other direction.
                        _tmpVerseId = _cursor.getInt(_cursorIndexOfId);
                        _item.setVerseId(_tmpVerseId);
                        final int _tmpBook;
                        _tmpBook = _cursor.getInt(_cursorIndexOfB);
                        _item.setBook(_tmpBook);
                        final int _tmpChapter;
                        _tmpChapter = _cursor.getInt(_cursorIndexOfC);
                        _item.setChapter(_tmpChapter);
                        final int _tmpVerse;
                        _tmpVerse = _cursor.getInt(_cursorIndexOfV);
                        _item.setVerse(_tmpVerse);
                        final int _tmpColorId;
                        _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
                        _item.setColorId(_tmpColorId);
                        final int _tmpBookmarkCount;
                        _tmpBookmarkCount = _cursor.getInt(_cursorIndexOfBookmarkCount);
                        _item.setBookmarkCount(_tmpBookmarkCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live count of t_pt rows for one b and c. An aggregate without GROUP BY always returns
     * exactly one row, so a pair with no rows yields 0, not null.
     */
    @Override
    public LiveData<Integer> observePtVerseCount(final int b, final int c) {
        // COUNT(id) counts only rows whose id is not NULL. For example, 31 rows in b 1, c 1 give
        // 31.
        final String _sql = "SELECT COUNT(id) FROM t_pt where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_pt"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // The null branches below apply only when the result row is missing or holds
                    // NULL. For COUNT, a matching-nothing query still yields the number 0.
                    if(_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Saves one UserVerseExtras with INSERT OR REPLACE, inside its own transaction. If insert
     * throws, setTransactionSuccessful is skipped and endTransaction rolls the write back.
     * LiveData readers of user_verse_extras are notified after the transaction ends.
     */
    @Override
    public void insertVerseExtras(UserVerseExtras userVerseExtras) {
        // Fails fast when called from inside a suspending transaction, before beginTransaction
        // opens a nested one on this thread.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            verseExtrasInsertionAdapter.insert(userVerseExtras);
            // Must come after the insert and before endTransaction. Without it, endTransaction
            // discards the change.
            database.setTransactionSuccessful();
        } finally {
            // Runs even when insert throws, so the transaction is always closed on this thread and
            // a failed write never stays half-open.
            database.endTransaction();
        }
    }

    /**
     * Blocking lookup in t_dby by id, with the same mapping, column checks and cleanup as
     * getPtTextsById. For example, an id that is absent from t_dby returns a list of size 0, so
     * callers must check for empty before reading element 0.
     */
    @Override
    public List<BibleText> getDbyTextsById(int id) {
        final String _sql = "SELECT * FROM t_dby where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
            final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
            final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
            final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
            // The list capacity comes from the cursor's row count, so one matching row gives a
            // list sized for one element.
            final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BibleText _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpB;
                _tmpB = _cursor.getInt(_cursorIndexOfB);
                final int _tmpC;
                _tmpC = _cursor.getInt(_cursorIndexOfC);
                final int _tmpV;
                _tmpV = _cursor.getInt(_cursorIndexOfV);
                final String _tmpT;
                if (_cursor.isNull(_cursorIndexOfT)) {
                    _tmpT = null;
                } else {
                    _tmpT = _cursor.getString(_cursorIndexOfT);
                }
                _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Emits, for one b in t_ylt, the highest v of each c group. For example, three c values under
     * b 2 give a three-element list. Since no ORDER BY is set, the position of each entry follows
     * SQLite's group order.
     */
    @Override
    public LiveData<List<Integer>> observeYltMaxVerseNumbers(final int b) {
        final String _sql = "SELECT MAX(v) FROM t_ylt WHERE b IS ? GROUP BY b,c";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        // Only t_ylt is watched, so the list is recomputed after writes to that table alone.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_ylt"}, false, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Per-c maximum of v within one b of t_asv. For example, c 1 ending at v 22 and c 2 ending at
     * v 25 give 22 and 25. A b with no rows emits an empty list, not null.
     */
    @Override
    public LiveData<List<Integer>> observeAsvMaxVerseNumbers(final int b) {
        final String _sql = "SELECT MAX(v) FROM t_asv WHERE b IS ? GROUP BY b,c";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_asv"}, false, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        // A group whose MAX(v) is NULL adds a null element, so unboxing entries
                        // straight to int can throw NullPointerException.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup in t_ylt by id. It returns every matching row in cursor order, or an empty
     * list when the id is absent. Like the other blocking readers, it must run off the main
     * thread.
     */
    @Override
    public List<BibleText> getYltTextsById(int id) {
        final String _sql = "SELECT * FROM t_ylt where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
            final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
            final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
            final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
            final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BibleText _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpB;
                _tmpB = _cursor.getInt(_cursorIndexOfB);
                final int _tmpC;
                _tmpC = _cursor.getInt(_cursorIndexOfC);
                final int _tmpV;
                _tmpV = _cursor.getInt(_cursorIndexOfV);
                final String _tmpT;
                // When t is SQL NULL, the BibleText gets null text instead of an empty string.
                if (_cursor.isNull(_cursorIndexOfT)) {
                    _tmpT = null;
                } else {
                    _tmpT = _cursor.getString(_cursorIndexOfT);
                }
                _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Live counterpart of getPtTextsById: the same SQL on t_pt, recomputed after every change to
     * t_pt. The id is fixed when the LiveData is created, so following a different id needs a new
     * call.
     */
    @Override
    public LiveData<List<BibleText>> observePtTextsById(int id) {
        final String _sql = "SELECT * FROM t_pt where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The tracker watches only t_pt. Writes to the user tables never trigger this query.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_pt"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    // A new list is built on each run, so observers receive a fresh object every
                    // time t_pt changes.
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup in t_web by id. It returns a new list, empty when nothing matches, and
     * releases the pooled query in finally whether or not reading succeeds.
     */
    @Override
    public List<BibleText> getWebTextsById(int id) {
        final String _sql = "SELECT * FROM t_web where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        // The cursor is read in full and closed before returning, so the returned list does not
        // depend on the database staying open.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
            final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
            final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
            final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
            final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BibleText _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpB;
                _tmpB = _cursor.getInt(_cursorIndexOfB);
                final int _tmpC;
                _tmpC = _cursor.getInt(_cursorIndexOfC);
                final int _tmpV;
                _tmpV = _cursor.getInt(_cursorIndexOfV);
                final String _tmpT;
                if (_cursor.isNull(_cursorIndexOfT)) {
                    _tmpT = null;
                } else {
                    _tmpT = _cursor.getString(_cursorIndexOfT);
                }
                _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Live list of all t_bbe rows with the given b and c. No ORDER BY is set, so rows come in
     * whatever order SQLite returns them; callers that need them sorted by v must sort themselves.
     */
    @Override
    public LiveData<List<BibleText>> observeBbeTextsByChapter(final int b, final int c) {
        // Both conditions use IS with bound ints, so they behave as equality. For example, b 1 and
        // c 3 select only rows with exactly those values.
        final String _sql = "SELECT * FROM t_bbe where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        // Re-runs only after t_bbe changes, and the same b and c stay bound for the life of this
        // LiveData.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_bbe"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * LiveData with one random t_kjv row, or null when the table is empty. Each recompute,
     * triggered by a write to t_kjv while observed, draws again and may emit a different row.
     */
    @Override
    public LiveData<BibleText> observeRandomKjvText() {
        // ORDER BY RANDOM() assigns every row a random key and sorts them all before LIMIT 1 keeps
        // the first, so the work grows with table size.
        final String _sql = "SELECT * FROM t_kjv ORDER BY RANDOM() LIMIT 1;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_kjv"}, false, new Callable<BibleText>() {
            @Override
            public BibleText call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final BibleText _result;
                    // Only the first row is read; LIMIT 1 leaves no others.
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _result = new BibleText(_tmpId, _tmpB, _tmpC, _tmpV, _tmpT);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Keeps the zero-argument query for the LiveData's lifetime. Every random draw reuses
            // it, and it returns to the pool on finalization.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live count of t_asv rows for one b and c. A pair with no rows gives 0 rather than null,
     * because COUNT without GROUP BY returns a single row.
     */
    @Override
    public LiveData<Integer> observeAsvVerseCount(final int b, final int c) {
        final String _sql = "SELECT COUNT(id) FROM t_asv where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_asv"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // moveToFirst succeeds for any COUNT query, so the value read from column 0 is
                    // the count itself.
                    if(_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live count of t_ylt rows matching b and c. For example, b 1 and c 50 with no rows gives 0,
     * and a chapter holding 26 rows gives 26.
     */
    @Override
    public LiveData<Integer> observeYltVerseCount(final int b, final int c) {
        final String _sql = "SELECT COUNT(id) FROM t_ylt where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        // Watching t_ylt means the count refreshes after rows are added to or removed from that
        // table through this database.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_ylt"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if(_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_dby rows whose id falls between startId and endId, both ends included. For
     * example, 10 and 12 give up to three rows. Reversed bounds such as 12 and 10 give an empty
     * list.
     */
    @Override
    public LiveData<List<BibleText>> observeDbyTextsInRange(int startId, int endId) {
        final String _sql = "SELECT * FROM t_dby where id BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endId);
        // Re-runs after any write to t_dby, even when the changed rows lie outside the requested
        // range.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_dby"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    // There is no ORDER BY, so rows arrive in SQLite's scan order rather than a
                    // guaranteed ascending id order.
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_bbe rows with id in the inclusive range from startId to endId. A range with
     * no stored ids emits an empty list, not null.
     */
    @Override
    public LiveData<List<BibleText>> observeBbeTextsInRange(int startId, int endId) {
        // Both bounds are bound once. Observing another range needs a new call and a new LiveData.
        final String _sql = "SELECT * FROM t_bbe where id BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endId);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_bbe"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_asv rows whose id equals the argument, recomputed after each t_asv change. An
     * absent id keeps emitting an empty list.
     */
    @Override
    public LiveData<List<BibleText>> observeAsvTextsById(int id) {
        final String _sql = "SELECT * FROM t_asv where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_asv"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    // Built fresh per run and sized from the cursor count, so a match on a single
                    // id normally produces a one-element list.
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_ylt rows matching one id. It mirrors getYltTextsById but stays subscribed to
     * t_ylt, and its pooled query lives until the Callable is finalized.
     */
    @Override
    public LiveData<List<BibleText>> observeYltTextsById(int id) {
        final String _sql = "SELECT * FROM t_ylt where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_ylt"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        // A NULL t in t_ylt is passed on as null text, not converted to an empty
                        // string.
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_kjv rows with the given id. Each change to t_kjv re-runs the same bound query
     * and posts a new list to observers.
     */
    @Override
    public LiveData<List<BibleText>> observeKjvTextsById(int id) {
        final String _sql = "SELECT * FROM t_kjv where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_kjv"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    // Each matching row becomes one BibleText. Duplicate ids in the table would
                    // produce duplicate entries, because nothing here removes them.
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live count of t_kjv rows for the given b and c, emitting 0 for pairs with no rows. For
     * example, a c holding 31 rows under b 1 emits 31.
     */
    @Override
    public LiveData<Integer> observeKjvVerseCount(final int b, final int c) {
        final String _sql = "SELECT COUNT(id) FROM t_kjv where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_kjv"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // Reading column 0 by index is enough here, because COUNT(id) is the only
                    // selected column.
                    if(_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of user_verse_group rows that carry notes, in ascending start_verse_id. Groups
     * with NULL or empty notes are left out, so clearing a group's notes to an empty string drops
     * it from this list after the next recompute.
     */
    @Override
    public LiveData<List<UserVerseGroup>> observeNotedGroups() {
        // The escaped double quotes compare notes with the empty string. Ascending start_verse_id
        // keeps groups in verse-id order.
        final String _sql = "SELECT * FROM user_verse_group where notes IS NOT NULL AND notes != \"\" ORDER BY start_verse_id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[] {"user_verse_group"}, false, new Callable<List<UserVerseGroup>>() {
            @Override
            public List<UserVerseGroup> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column names here match the insert adapter's column list. Renaming a column
                    // in one place but not the other makes getColumnIndexOrThrow fail at read
                    // time.
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
                    final int _cursorIndexOfStartVerseId = CursorUtil.getColumnIndexOrThrow(_cursor, "start_verse_id");
                    final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfVerses = CursorUtil.getColumnIndexOrThrow(_cursor, "verses");
                    final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
                    final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
                    final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
                    final List<UserVerseGroup> _result = new ArrayList<UserVerseGroup>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UserVerseGroup _item;
                        // Fields are filled one by one through setters on a new UserVerseGroup, in
                        // the same column order as the lookups above.
                        _item = new UserVerseGroup();
                        final int _tmpRowId;
                        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
                        _item.setRowId(_tmpRowId);
                        final int _tmpStartVerseId;
                        _tmpStartVerseId = _cursor.getInt(_cursorIndexOfStartVerseId);
                        _item.setStartVerseId(_tmpStartVerseId);
                        final int _tmpBook;
                        _tmpBook = _cursor.getInt(_cursorIndexOfBook);
                        _item.setBook(_tmpBook);
                        final int _tmpChapter;
                        _tmpChapter = _cursor.getInt(_cursorIndexOfChapter);
                        _item.setChapter(_tmpChapter);
                        final List<Integer> _tmpVerses;
                        final String _tmp;
                        // A NULL verses column is passed to the converter as null rather than as
                        // an empty string.
                        if (_cursor.isNull(_cursorIndexOfVerses)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfVerses);
                        }
                        // The same converter that wrote the verses column parses it back into a
                        // list of Integer.
                        _tmpVerses = converter.stringToVerses(_tmp);
                        _item.setVerses(_tmpVerses);
                        final String _tmpNotes;
                        if (_cursor.isNull(_cursorIndexOfNotes)) {
                            _tmpNotes = null;
                        } else {
                            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                        }
                        _item.setNotes(_tmpNotes);
                        final boolean _tmpBookmark;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfBookmark);
                        // Any non-zero stored value reads as true, which matches the 1 or 0
                        // written by verseGroupInsertionAdapter.
                        _tmpBookmark = _tmp_1 != 0;
                        _item.setBookmark(_tmpBookmark);
                        final int _tmpColorId;
                        _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
                        _item.setColorId(_tmpColorId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup in t_asv by id. It builds one BibleText per matching row and returns an
     * empty list when none match. The cursor and the pooled query are both freed in finally.
     */
    @Override
    public List<BibleText> getAsvTextsById(int id) {
        final String _sql = "SELECT * FROM t_asv where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Placed before DBUtil.query, so a misplaced call fails without opening a cursor.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
            final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
            final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
            final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
            final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BibleText _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpB;
                _tmpB = _cursor.getInt(_cursorIndexOfB);
                final int _tmpC;
                _tmpC = _cursor.getInt(_cursorIndexOfC);
                final int _tmpV;
                _tmpV = _cursor.getInt(_cursorIndexOfV);
                final String _tmpT;
                if (_cursor.isNull(_cursorIndexOfT)) {
                    _tmpT = null;
                } else {
                    _tmpT = _cursor.getString(_cursorIndexOfT);
                }
                _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * For one b in t_bbe, emits each c group's highest v as a list. For example, b 3 with c 1
     * reaching v 17 and c 2 reaching v 16 gives two entries, 17 and 16, in SQLite's group order.
     */
    @Override
    public LiveData<List<Integer>> observeBbeMaxVerseNumbers(final int b) {
        final String _sql = "SELECT MAX(v) FROM t_bbe WHERE b IS ? GROUP BY b,c";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_bbe"}, false, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        // MAX yields NULL only when every v in a group is NULL. Such a group adds
                        // a null element rather than being skipped.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_dby rows for one b and c. The SQL has no ORDER BY, and an unknown pair emits
     * an empty list.
     */
    @Override
    public LiveData<List<BibleText>> observeDbyTextsByChapter(final int b, final int c) {
        final String _sql = "SELECT * FROM t_dby where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        // Bound once at creation. Each recompute after a t_dby write reuses these same b and c
        // values.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_dby"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_kjv rows whose id is in the inclusive range from startId to endId. For
     * example, 1 and 5 return ids 1 through 5 where they exist. A start above the end returns no
     * rows.
     */
    @Override
    public LiveData<List<BibleText>> observeKjvTextsInRange(int startId, int endId) {
        final String _sql = "SELECT * FROM t_kjv where id BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startId);
        _argIndex = 2;
        // endId goes into the second placeholder, the upper bound of BETWEEN. Swapping the two
        // arguments yields an empty list, not a reversed one.
        _statement.bindLong(_argIndex, endId);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_kjv"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * LiveData with one random t_web row, recomputed after writes to t_web while observed. It
     * emits null when t_web has no rows.
     */
    @Override
    public LiveData<BibleText> observeRandomWebText() {
        // The trailing semicolon ends the single statement and adds nothing else. Sorting by
        // RANDOM() makes every run an independent draw.
        final String _sql = "SELECT * FROM t_web ORDER BY RANDOM() LIMIT 1;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_web"}, false, new Callable<BibleText>() {
            @Override
            public BibleText call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final BibleText _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _result = new BibleText(_tmpId, _tmpB, _tmpC, _tmpV, _tmpT);
                    } else {
                        // A null value means the table was empty when this run happened, not that
                        // a row was filtered out.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_kjv rows for one b and c pair, in SQLite's return order since no ORDER BY is
     * set. For example, b 1 and c 1 return every stored v of that pair.
     */
    @Override
    public LiveData<List<BibleText>> observeKjvTextsByChapter(final int b, final int c) {
        final String _sql = "SELECT * FROM t_kjv where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        // Registering t_kjv means the chapter list refreshes whenever that table changes, while
        // the bound b and c stay the same.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_kjv"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * For one b in t_dby, emits the highest v of each c group. A b with no rows gives an empty
     * list. Each entry can be null only when a whole group has NULL v values.
     */
    @Override
    public LiveData<List<Integer>> observeDbyMaxVerseNumbers(final int b) {
        final String _sql = "SELECT MAX(v) FROM t_dby WHERE b IS ? GROUP BY b,c";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        // Watches t_dby only, with b fixed at creation. A new b needs a new call.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_dby"}, false, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_asv rows with ids from startId to endId, both ends included. For example, 200
     * and 199 give nothing, while 199 and 200 give up to two rows.
     */
    @Override
    public LiveData<List<BibleText>> observeAsvTextsInRange(int startId, int endId) {
        final String _sql = "SELECT * FROM t_asv where id BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endId);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_asv"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    // The list is presized from the cursor count, so a wide range that matches
                    // many rows is still filled without growing the list.
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of every bible_version_key row in ascending id. Each of the nine text columns is
     * nullable and is read with a NULL check. The list is recomputed whenever insertVersionKey
     * actually adds a row.
     */
    @Override
    public LiveData<List<BibleVersionKey>> observeVersionKeys() {
        // ORDER BY id ASC gives a stable order, so list position follows key order and does not
        // change between recomputes.
        final String _sql = "SELECT * from bible_version_key ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[] {"bible_version_key"}, false, new Callable<List<BibleVersionKey>>() {
            @Override
            public List<BibleVersionKey> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // table is an SQL keyword, which is why createQuery wraps column names in
                    // backticks. Looking it up by name in the cursor needs no quoting.
                    final int _cursorIndexOfTable = CursorUtil.getColumnIndexOrThrow(_cursor, "table");
                    final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "info_text");
                    final int _cursorIndexOfInfoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "info_url");
                    final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
                    final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
                    final int _cursorIndexOfCopyrightInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_info");
                    final List<BibleVersionKey> _result = new ArrayList<BibleVersionKey>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleVersionKey _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTable;
                        // Every String field gets the same isNull guard, so a missing value stays
                        // null in the model instead of becoming an empty string.
                        if (_cursor.isNull(_cursorIndexOfTable)) {
                            _tmpTable = null;
                        } else {
                            _tmpTable = _cursor.getString(_cursorIndexOfTable);
                        }
                        final String _tmpAbbreviation;
                        if (_cursor.isNull(_cursorIndexOfAbbreviation)) {
                            _tmpAbbreviation = null;
                        } else {
                            _tmpAbbreviation = _cursor.getString(_cursorIndexOfAbbreviation);
                        }
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final String _tmpVersion;
                        if (_cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null;
                        } else {
                            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                        }
                        final String _tmpInfoText;
                        if (_cursor.isNull(_cursorIndexOfInfoText)) {
                            _tmpInfoText = null;
                        } else {
                            _tmpInfoText = _cursor.getString(_cursorIndexOfInfoText);
                        }
                        final String _tmpInfoUrl;
                        if (_cursor.isNull(_cursorIndexOfInfoUrl)) {
                            _tmpInfoUrl = null;
                        } else {
                            _tmpInfoUrl = _cursor.getString(_cursorIndexOfInfoUrl);
                        }
                        final String _tmpPublisher;
                        if (_cursor.isNull(_cursorIndexOfPublisher)) {
                            _tmpPublisher = null;
                        } else {
                            _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                        }
                        final String _tmpCopyright;
                        if (_cursor.isNull(_cursorIndexOfCopyright)) {
                            _tmpCopyright = null;
                        } else {
                            _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
                        }
                        final String _tmpCopyrightInfo;
                        if (_cursor.isNull(_cursorIndexOfCopyrightInfo)) {
                            _tmpCopyrightInfo = null;
                        } else {
                            _tmpCopyrightInfo = _cursor.getString(_cursorIndexOfCopyrightInfo);
                        }
                        // Arguments follow the same order as bind positions 1 to 10 in
                        // versionKeyInsertionAdapter. A change to the BibleVersionKey constructor
                        // must be made in both places.
                        _item = new BibleVersionKey(_tmpId,_tmpTable,_tmpAbbreviation,_tmpLanguage,_tmpVersion,_tmpInfoText,_tmpInfoUrl,_tmpPublisher,_tmpCopyright,_tmpCopyrightInfo);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_ylt rows with the given b and c. It emits an empty list for a pair that has
     * no rows and re-runs after t_ylt changes.
     */
    @Override
    public LiveData<List<BibleText>> observeYltTextsByChapter(final int b, final int c) {
        final String _sql = "SELECT * FROM t_ylt where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_ylt"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    // One BibleText per row, with t null when the stored text is NULL.
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_pt rows for one b and c. For example, b 2 and c 4 give every t_pt row with
     * exactly those values, in SQLite's scan order.
     */
    @Override
    public LiveData<List<BibleText>> observePtTextsByChapter(final int b, final int c) {
        final String _sql = "SELECT * FROM t_pt where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        // Only writes to t_pt invalidate this query. The bound pair cannot be changed after
        // creation.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_pt"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_asv rows for one b and c, with no ORDER BY. Callers that need the rows by v
     * must sort them.
     */
    @Override
    public LiveData<List<BibleText>> observeAsvTextsByChapter(final int b, final int c) {
        final String _sql = "SELECT * FROM t_asv where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_asv"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    // Rows are converted in cursor order, and the list is returned only after the
                    // whole cursor has been read.
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_dby rows whose id equals the argument. An unknown id emits an empty list,
     * which observers must handle, for example before reading element 0.
     */
    @Override
    public LiveData<List<BibleText>> observeDbyTextsById(int id) {
        final String _sql = "SELECT * FROM t_dby where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_dby"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    // Sized from getCount, so an id that matches one row yields a one-element
                    // list.
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live count of t_web rows for one b and c. It is 0 for an empty pair and a positive count
     * otherwise; for example, 10 stored rows give 10.
     */
    @Override
    public LiveData<Integer> observeWebVerseCount(final int b, final int c) {
        final String _sql = "SELECT COUNT(id) FROM t_web where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_web"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT returns its single row even when nothing matches, so moveToFirst
                    // succeeds here.
                    if(_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * LiveData holding one random t_dby row, or null when t_dby is empty. Each recompute after a
     * t_dby write draws again, so observers may see a new row.
     */
    @Override
    public LiveData<BibleText> observeRandomDbyText() {
        final String _sql = "SELECT * FROM t_dby ORDER BY RANDOM() LIMIT 1;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_dby"}, false, new Callable<BibleText>() {
            @Override
            public BibleText call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final BibleText _result;
                    // There is at most one row because of LIMIT 1, so the else branch covers only
                    // an empty table.
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _result = new BibleText(_tmpId, _tmpB, _tmpC, _tmpV, _tmpT);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_ylt rows whose ids lie between startId and endId inclusive. For example, 30
     * and 30 give just the row with id 30, if it exists.
     */
    @Override
    public LiveData<List<BibleText>> observeYltTextsInRange(int startId, int endId) {
        final String _sql = "SELECT * FROM t_ylt where id BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endId);
        // The range stays fixed for this LiveData, and any t_ylt write re-runs the query.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_ylt"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_web rows for one b and c, recomputed after t_web changes. A pair with no rows
     * emits an empty list.
     */
    @Override
    public LiveData<List<BibleText>> observeWebTextsByChapter(final int b, final int c) {
        final String _sql = "SELECT * FROM t_web where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_web"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    // Each cursor row turns into one BibleText, with t null when NULL is stored.
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_web rows matching one id. It has the same SQL as getWebTextsById but is
     * re-run by the tracker instead of once.
     */
    @Override
    public LiveData<List<BibleText>> observeWebTextsById(int id) {
        final String _sql = "SELECT * FROM t_web where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_web"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    // A new list per run, so observers can compare it to the previous one without
                    // aliasing.
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_pt rows with ids in the inclusive range. For example, startId 5 and endId 7
     * return ids 5, 6 and 7 where present. Reversed bounds return nothing.
     */
    @Override
    public LiveData<List<BibleText>> observePtTextsInRange(int startId, int endId) {
        final String _sql = "SELECT * FROM t_pt where id BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endId);
        // Recomputes after any write to t_pt, whether or not the changed rows fall inside the
        // range.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_pt"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup in t_bbe by id, returning an empty list when the id is absent. Like the
     * other blocking readers, it frees the cursor and the pooled query in finally.
     */
    @Override
    public List<BibleText> getBbeTextsById(int id) {
        final String _sql = "SELECT * FROM t_bbe where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Checked before the cursor is opened, so a call from a suspending transaction throws
        // without touching the database.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
            final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
            final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
            final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
            final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BibleText _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpB;
                _tmpB = _cursor.getInt(_cursorIndexOfB);
                final int _tmpC;
                _tmpC = _cursor.getInt(_cursorIndexOfC);
                final int _tmpV;
                _tmpV = _cursor.getInt(_cursorIndexOfV);
                final String _tmpT;
                if (_cursor.isNull(_cursorIndexOfT)) {
                    _tmpT = null;
                } else {
                    _tmpT = _cursor.getString(_cursorIndexOfT);
                }
                _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * For one b in t_web, emits the largest v per c group. For example, c 1 ending at v 31 and c 2
     * at v 25 give 31 and 25, in SQLite's group order, since no ORDER BY is set.
     */
    @Override
    public LiveData<List<Integer>> observeWebMaxVerseNumbers(final int b) {
        final String _sql = "SELECT MAX(v) FROM t_web WHERE b IS ? GROUP BY b,c";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_web"}, false, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        // A NULL maximum adds null to the list instead of being dropped, so
                        // indexes still line up with the groups.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of user_verse_group rows whose start_verse_id equals the argument. The result is a
     * list, so several groups that begin at the same verse all come back.
     */
    @Override
    public LiveData<List<UserVerseGroup>> observeGroupsByStartVerse(int startVerseId) {
        // IS compares with the bound int, so it behaves as equality on start_verse_id.
        final String _sql = "SELECT * FROM user_verse_group where start_verse_id IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startVerseId);
        return database.getInvalidationTracker().createLiveData(new String[] {"user_verse_group"}, false, new Callable<List<UserVerseGroup>>() {
            @Override
            public List<UserVerseGroup> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
                    final int _cursorIndexOfStartVerseId = CursorUtil.getColumnIndexOrThrow(_cursor, "start_verse_id");
                    final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfVerses = CursorUtil.getColumnIndexOrThrow(_cursor, "verses");
                    final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
                    final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
                    final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
                    final List<UserVerseGroup> _result = new ArrayList<UserVerseGroup>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UserVerseGroup _item;
                        // Each group is assembled through setters. Its rowId is the stored key,
                        // which deleteVerseGroup and insertVerseGroup later match on.
                        _item = new UserVerseGroup();
                        final int _tmpRowId;
                        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
                        _item.setRowId(_tmpRowId);
                        final int _tmpStartVerseId;
                        _tmpStartVerseId = _cursor.getInt(_cursorIndexOfStartVerseId);
                        _item.setStartVerseId(_tmpStartVerseId);
                        final int _tmpBook;
                        _tmpBook = _cursor.getInt(_cursorIndexOfBook);
                        _item.setBook(_tmpBook);
                        final int _tmpChapter;
                        _tmpChapter = _cursor.getInt(_cursorIndexOfChapter);
                        _item.setChapter(_tmpChapter);
                        final List<Integer> _tmpVerses;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfVerses)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfVerses);
                        }
                        // The stored verses text is parsed back into a list by the shared
                        // converter. The list therefore has whatever form that converter produces.
                        _tmpVerses = converter.stringToVerses(_tmp);
                        _item.setVerses(_tmpVerses);
                        final String _tmpNotes;
                        if (_cursor.isNull(_cursorIndexOfNotes)) {
                            _tmpNotes = null;
                        } else {
                            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                        }
                        _item.setNotes(_tmpNotes);
                        final boolean _tmpBookmark;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfBookmark);
                        // A stored bookmark of 1 reads as true and 0 as false. Any other non-zero
                        // value also reads as true.
                        _tmpBookmark = _tmp_1 != 0;
                        _item.setBookmark(_tmpBookmark);
                        final int _tmpColorId;
                        _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
                        _item.setColorId(_tmpColorId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live count of t_dby rows for the given b and c, 0 when there are none. Re-runs after writes
     * to t_dby.
     */
    @Override
    public LiveData<Integer> observeDbyVerseCount(final int b, final int c) {
        final String _sql = "SELECT COUNT(id) FROM t_dby where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_dby"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // The cursor always has one row for this aggregate, so the count is read from
                    // column 0 directly.
                    if(_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * LiveData with one random t_ylt row, or null for an empty table. Each recompute, triggered by
     * a t_ylt write while observed, may emit a different row.
     */
    @Override
    public LiveData<BibleText> observeRandomYltText() {
        final String _sql = "SELECT * FROM t_ylt ORDER BY RANDOM() LIMIT 1;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_ylt"}, false, new Callable<BibleText>() {
            @Override
            public BibleText call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final BibleText _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        // The BibleText is built from all five columns of the one selected row.
                        _result = new BibleText(_tmpId, _tmpB, _tmpC, _tmpV, _tmpT);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * LiveData with one random t_bbe row, null when t_bbe is empty. The draw happens again on
     * every recompute, not once per LiveData.
     */
    @Override
    public LiveData<BibleText> observeRandomBbeText() {
        final String _sql = "SELECT * FROM t_bbe ORDER BY RANDOM() LIMIT 1;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_bbe"}, false, new Callable<BibleText>() {
            @Override
            public BibleText call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final BibleText _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        // Only one BibleText is built, because LIMIT 1 returns at most one row.
                        _result = new BibleText(_tmpId, _tmpB, _tmpC, _tmpV, _tmpT);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking read of the time column for one reading_plans id. When no row matches, moveToFirst
     * fails and the method returns 0L, so callers cannot tell a missing plan from a stored time of
     * 0. Only the first row is read if several match.
     */
    @Override
    public long getReadingPlanTime(int id) {
        // Selects a single column, so the value sits at cursor index 0 and needs no name lookup.
        final String _sql = "SELECT time FROM reading_plans WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result;
            if(_cursor.moveToFirst()) {
                // Read as a long, so values beyond the int range are kept whole.
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Live list of t_wbt rows whose ids lie between startId and endId, both ends included. For
     * example, 1 and 3 return ids 1, 2 and 3 where present; an empty range emits an empty list.
     */
    @Override
    public LiveData<List<BibleText>> observeWbtTextsInRange(int startId, int endId) {
        final String _sql = "SELECT * FROM t_wbt where id BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endId);
        // Only t_wbt is watched, and the range is bound once for the life of this LiveData.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_wbt"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Saves one UserVerseGroup in its own transaction. A rowId of 0 creates a new row. Any other
     * rowId replaces that row in full, so every field must be set, not only the changed ones. The
     * object's rowId is not updated with a newly assigned key.
     */
    @Override
    public void insertVerseGroup(UserVerseGroup userVerseGroup) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // On a throw, setTransactionSuccessful is skipped, so endTransaction rolls the insert
            // back and user_verse_group stays unchanged.
            verseGroupInsertionAdapter.insert(userVerseGroup);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes a group by row_id only; the argument's other fields are ignored. A rowId with no
     * stored row leaves the table unchanged, but the transaction still commits.
     */
    @Override
    public void deleteVerseGroup(UserVerseGroup userVerseGroup) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle runs the DELETE built in verseGroupDeletionAdapter, binding only the row id.
            verseGroupDeletionAdapter.handle(userVerseGroup);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * LiveData with one random t_pt row, or null when t_pt is empty. Each write to t_pt while
     * observed leads to a new random draw.
     */
    @Override
    public LiveData<BibleText> observeRandomPtText() {
        final String _sql = "SELECT * FROM t_pt ORDER BY RANDOM() LIMIT 1;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_pt"}, false, new Callable<BibleText>() {
            @Override
            public BibleText call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final BibleText _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        // All five columns of the single row go into the constructor at once; t
                        // may be null.
                        _result = new BibleText(_tmpId, _tmpB, _tmpC, _tmpV, _tmpT);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_wbt rows for one b and c, in SQLite's order since no ORDER BY is set. A pair
     * with no rows emits an empty list.
     */
    @Override
    public LiveData<List<BibleText>> observeWbtTextsByChapter(final int b, final int c) {
        final String _sql = "SELECT * FROM t_wbt where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_wbt"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    // One BibleText per row, built in the same column order as the other text
                    // readers.
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * For one b in t_wbt, emits the largest v of each c group. For example, a b with four c values
     * gives a four-element list. The order is SQLite's group order.
     */
    @Override
    public LiveData<List<Integer>> observeWbtMaxVerseNumbers(final int b) {
        final String _sql = "SELECT MAX(v) FROM t_wbt WHERE b IS ? GROUP BY b,c";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_wbt"}, false, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        // A group whose MAX(v) is NULL contributes a null element instead of being
                        // skipped.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking pick of one daily_verse row that prefers unseen rows. ORDER BY seen puts 0 before
     * 1, and RANDOM() shuffles within each group. For example, seen flags 1, 0, 0 return one of
     * the two unseen rows; with every row at 1, any row can return. Returns null for an empty
     * table.
     */
    @Override
    public DailyVerse getDailyVerse() {
        // The sort keys are applied in order: seen first, then the random key only to break ties
        // among rows with the same seen value.
        final String _sql = "SELECT * FROM daily_verse ORDER BY seen, RANDOM() LIMIT 1;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The row_id column feeds the DailyVerse id. It is set after construction because the
            // constructor takes only b, c, v and seen.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
            final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
            final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
            final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
            final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
            final DailyVerse _result;
            if(_cursor.moveToFirst()) {
                final int _tmpB;
                _tmpB = _cursor.getInt(_cursorIndexOfB);
                final int _tmpC;
                _tmpC = _cursor.getInt(_cursorIndexOfC);
                final int _tmpV;
                _tmpV = _cursor.getInt(_cursorIndexOfV);
                final boolean _tmpSeen;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSeen);
                // Any non-zero stored seen value reads as true, matching the 1 or 0 that
                // dailyVerseUpdateAdapter writes.
                _tmpSeen = _tmp != 0;
                _result = new DailyVerse(_tmpB, _tmpC, _tmpV, _tmpSeen);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // Without this setter the returned DailyVerse keeps its default id, and
                // dailyVerseUpdateAdapter, which matches on that id, would target a different row.
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData with one random t_asv row, or null when the table is empty. It is recomputed with a
     * new draw after t_asv changes.
     */
    @Override
    public LiveData<BibleText> observeRandomAsvText() {
        final String _sql = "SELECT * FROM t_asv ORDER BY RANDOM() LIMIT 1;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_asv"}, false, new Callable<BibleText>() {
            @Override
            public BibleText call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final BibleText _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        // A NULL t is passed through as null text, as in the other random readers.
                        _result = new BibleText(_tmpId, _tmpB, _tmpC, _tmpV, _tmpT);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * For one b in t_kjv, emits the highest v of each c group. For example, b 1 with c 1 reaching
     * v 31 and c 2 reaching v 25 gives 31 and 25. A b with no rows gives an empty list.
     */
    @Override
    public LiveData<List<Integer>> observeKjvMaxVerseNumbers(final int b) {
        final String _sql = "SELECT MAX(v) FROM t_kjv WHERE b IS ? GROUP BY b,c";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        // Re-runs only after t_kjv writes, with b fixed at creation.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_kjv"}, false, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of t_wbt rows with the given id, recomputed after each t_wbt change. An unknown id
     * emits an empty list.
     */
    @Override
    public LiveData<List<BibleText>> observeWbtTextsById(int id) {
        final String _sql = "SELECT * FROM t_wbt where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_wbt"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    // A new list per recompute, presized from the cursor's row count.
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live count of t_bbe rows for one b and c, emitting 0 for a pair with no rows. For example,
     * 22 stored rows emit 22.
     */
    @Override
    public LiveData<Integer> observeBbeVerseCount(final int b, final int c) {
        final String _sql = "SELECT COUNT(id) FROM t_bbe where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_bbe"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // The COUNT query yields one row even when nothing matches, so the value comes
                    // from column 0.
                    if(_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live count of t_wbt rows for one b and c. It refreshes after writes to t_wbt and is 0 for an
     * empty pair.
     */
    @Override
    public LiveData<Integer> observeWbtVerseCount(final int b, final int c) {
        final String _sql = "SELECT COUNT(id) FROM t_wbt where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_wbt"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // There is always a row to read, because the query is an aggregate without
                    // GROUP BY.
                    if(_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup in t_wbt by id, returning a new list that is empty when the id is absent. It
     * must not run on the main thread or from inside a suspending transaction.
     */
    @Override
    public List<BibleText> getWbtTextsById(int id) {
        final String _sql = "SELECT * FROM t_wbt where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        // Not copied up front; rows are read straight from the cursor and converted inside the try
        // block.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
            final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
            final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
            final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
            final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BibleText _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpB;
                _tmpB = _cursor.getInt(_cursorIndexOfB);
                final int _tmpC;
                _tmpC = _cursor.getInt(_cursorIndexOfC);
                final int _tmpV;
                _tmpV = _cursor.getInt(_cursorIndexOfV);
                final String _tmpT;
                if (_cursor.isNull(_cursorIndexOfT)) {
                    _tmpT = null;
                } else {
                    _tmpT = _cursor.getString(_cursorIndexOfT);
                }
                _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Live list of t_web rows whose ids fall between startId and endId inclusive. For example,
     * 1000 and 1002 return up to three rows. Reversed bounds emit an empty list.
     */
    @Override
    public LiveData<List<BibleText>> observeWebTextsInRange(int startId, int endId) {
        final String _sql = "SELECT * FROM t_web where id BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endId);
        // Only t_web is watched. The range stays fixed for this LiveData.
        return database.getInvalidationTracker().createLiveData(new String[] {"t_web"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * LiveData form of getDailyVerse, with the same seen-first random pick. Because the query
     * contains RANDOM(), each write to daily_verse triggers a recompute that may choose another
     * row, even when only a seen flag changed.
     */
    @Override
    public LiveData<DailyVerse> observeDailyVerse() {
        final String _sql = "SELECT * FROM daily_verse ORDER BY seen, RANDOM() LIMIT 1;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Registering daily_verse ties recomputes to writes through dailyVerseUpdateAdapter and
        // resetSeenStatement.
        return database.getInvalidationTracker().createLiveData(new String[] {"daily_verse"}, false, new Callable<DailyVerse>() {
            @Override
            public DailyVerse call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
                    final DailyVerse _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final boolean _tmpSeen;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfSeen);
                        _tmpSeen = _tmp != 0;
                        // The constructor receives b, c, v and seen. The id from row_id is applied
                        // afterwards through setId, as in getDailyVerse.
                        _result = new DailyVerse(_tmpB, _tmpC, _tmpV, _tmpSeen);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Inserts one BibleVersionKey in its own transaction with INSERT OR IGNORE. A repeat call for
     * an id that already exists leaves the stored values in place, so this method cannot change a
     * saved key's text. An id of 0 gets a new key from SQLite.
     */
    @Override
    public void insertVersionKey(BibleVersionKey bibleVersionKey) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An ignored conflict is not an error, so the transaction still commits and
            // endTransaction completes normally.
            versionKeyInsertionAdapter.insert(bibleVersionKey);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Live list of t_bbe rows with the given id, recomputed after every t_bbe change. An absent id
     * emits an empty list.
     */
    @Override
    public LiveData<List<BibleText>> observeBbeTextsById(int id) {
        final String _sql = "SELECT * FROM t_bbe where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return database.getInvalidationTracker().createLiveData(new String[] {"t_bbe"}, false, new Callable<List<BibleText>>() {
            @Override
            public List<BibleText> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    // Sized from the cursor count and filled in cursor order, one BibleText per
                    // matching row.
                    final List<BibleText> _result = new ArrayList<BibleText>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BibleText _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpB;
                        _tmpB = _cursor.getInt(_cursorIndexOfB);
                        final int _tmpC;
                        _tmpC = _cursor.getInt(_cursorIndexOfC);
                        final int _tmpV;
                        _tmpV = _cursor.getInt(_cursorIndexOfV);
                        final String _tmpT;
                        if (_cursor.isNull(_cursorIndexOfT)) {
                            _tmpT = null;
                        } else {
                            _tmpT = _cursor.getString(_cursorIndexOfT);
                        }
                        _item = new BibleText(_tmpId,_tmpB,_tmpC,_tmpV,_tmpT);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of bookmarked user_verse_group rows in ascending start_verse_id. bookmark IS 1
     * matches the 1 that verseGroupInsertionAdapter stores for true, so rows holding another
     * non-zero value are not included.
     */
    @Override
    public LiveData<List<UserVerseGroup>> observeBookmarkedGroups() {
        // The filter compares with the literal 1. The ordering keeps bookmarks in verse-id order
        // across recomputes.
        final String _sql = "SELECT * FROM user_verse_group where bookmark IS 1 ORDER BY start_verse_id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[] {"user_verse_group"}, false, new Callable<List<UserVerseGroup>>() {
            @Override
            public List<UserVerseGroup> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
                    final int _cursorIndexOfStartVerseId = CursorUtil.getColumnIndexOrThrow(_cursor, "start_verse_id");
                    final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfVerses = CursorUtil.getColumnIndexOrThrow(_cursor, "verses");
                    final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
                    final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
                    final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
                    final List<UserVerseGroup> _result = new ArrayList<UserVerseGroup>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UserVerseGroup _item;
                        _item = new UserVerseGroup();
                        final int _tmpRowId;
                        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
                        _item.setRowId(_tmpRowId);
                        final int _tmpStartVerseId;
                        _tmpStartVerseId = _cursor.getInt(_cursorIndexOfStartVerseId);
                        _item.setStartVerseId(_tmpStartVerseId);
                        final int _tmpBook;
                        _tmpBook = _cursor.getInt(_cursorIndexOfBook);
                        _item.setBook(_tmpBook);
                        final int _tmpChapter;
                        _tmpChapter = _cursor.getInt(_cursorIndexOfChapter);
                        _item.setChapter(_tmpChapter);
                        final List<Integer> _tmpVerses;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfVerses)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfVerses);
                        }
                        // verses text goes through the shared converter, so this list has the same
                        // form as the ones in observeNotedGroups and observeGroupsByChapter.
                        _tmpVerses = converter.stringToVerses(_tmp);
                        _item.setVerses(_tmpVerses);
                        final String _tmpNotes;
                        if (_cursor.isNull(_cursorIndexOfNotes)) {
                            _tmpNotes = null;
                        } else {
                            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                        }
                        _item.setNotes(_tmpNotes);
                        final boolean _tmpBookmark;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfBookmark);
                        _tmpBookmark = _tmp_1 != 0;
                        _item.setBookmark(_tmpBookmark);
                        final int _tmpColorId;
                        _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
                        _item.setColorId(_tmpColorId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of user_verse_extras rows for one b and c. Recomputed after insertVerseExtras or
     * any other write to user_verse_extras. An empty pair emits an empty list.
     */
    @Override
    public LiveData<List<UserVerseExtras>> observeVerseExtrasByChapter(final int b, final int c) {
        // b and c here are the columns that verseExtrasInsertionAdapter fills from getBook and
        // getChapter.
        final String _sql = "SELECT * FROM user_verse_extras where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        return database.getInvalidationTracker().createLiveData(new String[] {"user_verse_extras"}, false, new Callable<List<UserVerseExtras>>() {
            @Override
            public List<UserVerseExtras> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
                    final int _cursorIndexOfBookmarkCount = CursorUtil.getColumnIndexOrThrow(_cursor, "b_count");
                    final List<UserVerseExtras> _result = new ArrayList<UserVerseExtras>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UserVerseExtras _item;
                        // Populated through setters in the same column order as
                        // observeVerseExtrasInRange.
                        _item = new UserVerseExtras();
                        final int _tmpVerseId;
                        _tmpVerseId = _cursor.getInt(_cursorIndexOfId);
                        _item.setVerseId(_tmpVerseId);
                        final int _tmpBook;
                        _tmpBook = _cursor.getInt(_cursorIndexOfB);
                        _item.setBook(_tmpBook);
                        final int _tmpChapter;
                        _tmpChapter = _cursor.getInt(_cursorIndexOfC);
                        _item.setChapter(_tmpChapter);
                        final int _tmpVerse;
                        _tmpVerse = _cursor.getInt(_cursorIndexOfV);
                        _item.setVerse(_tmpVerse);
                        final int _tmpColorId;
                        _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
                        _item.setColorId(_tmpColorId);
                        final int _tmpBookmarkCount;
                        _tmpBookmarkCount = _cursor.getInt(_cursorIndexOfBookmarkCount);
                        _item.setBookmarkCount(_tmpBookmarkCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of user_verse_extras rows whose id equals the argument. Since INSERT OR REPLACE
     * keeps one row per id, the list holds at most one entry when id is the table key.
     */
    @Override
    public LiveData<List<UserVerseExtras>> observeVerseExtrasById(int id) {
        final String _sql = "SELECT * FROM user_verse_extras where id is ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return database.getInvalidationTracker().createLiveData(new String[] {"user_verse_extras"}, false, new Callable<List<UserVerseExtras>>() {
            @Override
            public List<UserVerseExtras> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
                    final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
                    final int _cursorIndexOfBookmarkCount = CursorUtil.getColumnIndexOrThrow(_cursor, "b_count");
                    final List<UserVerseExtras> _result = new ArrayList<UserVerseExtras>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UserVerseExtras _item;
                        // Each row is copied into a new UserVerseExtras, so observers do not share
                        // objects between recomputes.
                        _item = new UserVerseExtras();
                        final int _tmpVerseId;
                        _tmpVerseId = _cursor.getInt(_cursorIndexOfId);
                        _item.setVerseId(_tmpVerseId);
                        final int _tmpBook;
                        _tmpBook = _cursor.getInt(_cursorIndexOfB);
                        _item.setBook(_tmpBook);
                        final int _tmpChapter;
                        _tmpChapter = _cursor.getInt(_cursorIndexOfC);
                        _item.setChapter(_tmpChapter);
                        final int _tmpVerse;
                        _tmpVerse = _cursor.getInt(_cursorIndexOfV);
                        _item.setVerse(_tmpVerse);
                        final int _tmpColorId;
                        _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
                        _item.setColorId(_tmpColorId);
                        final int _tmpBookmarkCount;
                        _tmpBookmarkCount = _cursor.getInt(_cursorIndexOfBookmarkCount);
                        _item.setBookmarkCount(_tmpBookmarkCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of user_verse_group rows for one b and c. Recomputed after group inserts or
     * deletes. A pair with no groups emits an empty list.
     */
    @Override
    public LiveData<List<UserVerseGroup>> observeGroupsByChapter(final int b, final int c) {
        // The SQL sets no ORDER BY, so groups come in SQLite's scan order, unlike the
        // start_verse_id ordering of observeNotedGroups and observeBookmarkedGroups.
        final String _sql = "SELECT * FROM user_verse_group where b IS ? AND c IS ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, b);
        _argIndex = 2;
        _statement.bindLong(_argIndex, c);
        return database.getInvalidationTracker().createLiveData(new String[] {"user_verse_group"}, false, new Callable<List<UserVerseGroup>>() {
            @Override
            public List<UserVerseGroup> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
                    final int _cursorIndexOfStartVerseId = CursorUtil.getColumnIndexOrThrow(_cursor, "start_verse_id");
                    final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
                    final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
                    final int _cursorIndexOfVerses = CursorUtil.getColumnIndexOrThrow(_cursor, "verses");
                    final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
                    final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
                    final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
                    final List<UserVerseGroup> _result = new ArrayList<UserVerseGroup>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UserVerseGroup _item;
                        _item = new UserVerseGroup();
                        final int _tmpRowId;
                        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
                        _item.setRowId(_tmpRowId);
                        final int _tmpStartVerseId;
                        _tmpStartVerseId = _cursor.getInt(_cursorIndexOfStartVerseId);
                        _item.setStartVerseId(_tmpStartVerseId);
                        final int _tmpBook;
                        _tmpBook = _cursor.getInt(_cursorIndexOfBook);
                        _item.setBook(_tmpBook);
                        final int _tmpChapter;
                        _tmpChapter = _cursor.getInt(_cursorIndexOfChapter);
                        _item.setChapter(_tmpChapter);
                        final List<Integer> _tmpVerses;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfVerses)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfVerses);
                        }
                        // Parsed with the same converter that verseGroupInsertionAdapter uses to
                        // write the column.
                        _tmpVerses = converter.stringToVerses(_tmp);
                        _item.setVerses(_tmpVerses);
                        final String _tmpNotes;
                        if (_cursor.isNull(_cursorIndexOfNotes)) {
                            _tmpNotes = null;
                        } else {
                            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                        }
                        _item.setNotes(_tmpNotes);
                        final boolean _tmpBookmark;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfBookmark);
                        // Non-zero reads as true, the same rule as in the other group readers.
                        _tmpBookmark = _tmp_1 != 0;
                        _item.setBookmark(_tmpBookmark);
                        final int _tmpColorId;
                        _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
                        _item.setColorId(_tmpColorId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reports that this class needs no type converters supplied from outside. The verse list
     * conversion is handled by the VerseListConverter held in a field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
