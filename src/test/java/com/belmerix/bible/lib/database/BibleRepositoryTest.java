/*
 * Robolectric tests of BibleRepository and BibleDatabase against the database opened from the
 * app's bundled asset. They cover chapter and range reads, switching versions, highlights,
 * bookmarks and verse groups, deleting groups through BibleVersionViewModel, the daily verse, and
 * the rejection of a file whose schema does not match. Each query returns LiveData, which await
 * observes while pumping the main looper until a value passes the test's predicate. forgetDatabase
 * closes and clears the static INSTANCE before and after each test, so every test opens the
 * database anew and no test's writes reach another.
 */
package com.belmerix.bible.lib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import app.games.BibleReferences;
import com.belmerix.bible.lib.model.BibleText;
import com.belmerix.bible.lib.model.BibleTextRequest;
import com.belmerix.bible.lib.model.BibleVersionViewModel;
import com.belmerix.bible.lib.model.DailyVerse;
import com.belmerix.bible.lib.model.UserVerseExtras;
import com.belmerix.bible.lib.model.UserVerseGroup;
import com.belmerix.bible.lib.model.VerseGroupRequest;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The Bible store as the reading screens use it: opened from the bundled asset through BibleRepository. */
@RunWith(RobolectricTestRunner.class)
public class BibleRepositoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aChapterComesInVerseOrderInTheChosenVersion() throws Exception {
        BibleRepository repo = new BibleRepository(app, "t_asv");
        // Waiting for a non-empty list means a first delivery of an empty list does not end the
        // wait. If only empty lists come, await fails after five seconds and reports the last one.
        List<BibleText> asv = await(repo.getChapterText(new BibleTextRequest(1, 2)), l -> !l.isEmpty());
        // refs writes each verse as book:chapter:verse, so order and range are checked at once.
        // Book 1, chapter 2 holds three verses in the asset.
        assertEquals(List.of("1:2:1", "1:2:2", "1:2:3"), refs(asv));
        assertEquals("Genesis 2: 1", asv.get(0).getTitle(app));
        // A predicate that accepts anything returns the first non-null count.
        assertEquals(Integer.valueOf(3), await(repo.getChapterVerseCount(new BibleTextRequest(1, 2)), n -> true));

        // updateVersion switches the same repository to another version, and the same request then
        // returns a different text for verse 1.
        repo.updateVersion("t_kjv");
        List<BibleText> kjv = await(repo.getChapterText(new BibleTextRequest(1, 2)), l -> !l.isEmpty());
        assertNotEquals(asv.get(0).getText(), kjv.get(0).getText());
    }

    @Test
    public void aVerseRangeRunsOverTheChapterEnd() throws Exception {
        BibleRepository repo = new BibleRepository(app, "t_kjv");
        // The request runs from book 1, chapter 1, verse 4 to book 1, chapter 2, verse 2. Chapter
        // 1 ends at verse 5 in the asset, so the result crosses into chapter 2.
        List<BibleText> range = await(repo.getVerseRangeText(new BibleTextRequest(1, 1, 4, 1, 2, 2)), l -> !l.isEmpty());
        assertEquals(List.of("1:1:4", "1:1:5", "1:2:1", "1:2:2"), refs(range));
    }

    @Test
    public void aHighlightBookmarkAndANotedVerseGroupAreReadBack() throws Exception {
        BibleRepository repo = new BibleRepository(app, "t_kjv");
        int verseId = BibleReferences.verseId(1, 1, 3);
        // The extras carry colour id 2 and the bookmark flag, which the assertions read back
        // through the chapter query.
        repo.saveVerseExtras(new UserVerseExtras(verseId, 1, 1, 3, 2, true, 0));
        UserVerseExtras extras = await(repo.getChapterVerseExtras(new BibleTextRequest(1, 1)), l -> !l.isEmpty()).get(0);
        assertEquals(verseId, extras.getVerseId());
        assertEquals(2, extras.getColorId());
        assertTrue(extras.isBookmark());

        // This group starts at the same verse and covers verses 3 and 4, with a note and the
        // bookmark flag. Its title joins the book, the chapter and the verse list.
        repo.saveVerseGroup(new UserVerseGroup(verseId, 1, 1, List.of(3, 4), "Read again tonight", true, 2));
        UserVerseGroup bookmarked = await(repo.getVerseGroups(), l -> !l.isEmpty()).get(0);
        assertEquals("Genesis 1: 3,4", bookmarked.getTitle(app));
        assertEquals("Read again tonight", await(repo.getAllVerseGroups(), l -> !l.isEmpty()).get(0).getNotes());
        // Looking up by the start verse id finds only this one group.
        assertEquals(1, await(repo.getVerseGroupsByStart(new VerseGroupRequest(verseId)), l -> !l.isEmpty()).size());
    }

    @Test
    public void removingAGroupsLastNoteOrBookmarkDeletesItAndOtherwiseKeepsTheRest() throws Exception {
        // Deletes go through the view model while reads go through a separate repository on the
        // same version, so the check sees what reached the shared database instance.
        BibleVersionViewModel model = new BibleVersionViewModel(app, "t_kjv");
        BibleRepository repo = new BibleRepository(app, "t_kjv");
        repo.saveVerseGroup(new UserVerseGroup(BibleReferences.verseId(1, 1, 3), 1, 1, List.of(3), "Light", true, 0));
        repo.saveVerseGroup(new UserVerseGroup(BibleReferences.verseId(1, 1, 5), 1, 1, List.of(5), "", true, 0));
        List<UserVerseGroup> groups = await(repo.getVerseGroups(), l -> l.size() == 2);

        for (UserVerseGroup group : groups) {
            // Each group loses its bookmark before deleteVerseGroup. The first group still carries
            // its note and is expected to stay; the second has nothing left and is expected to go.
            group.setBookmark(false);
            model.deleteVerseGroup(group);
        }
        assertEquals("Light", await(repo.getAllVerseGroups(), l -> !l.isEmpty()).get(0).getNotes());
        // The predicate waits until fewer than two groups remain in chapter 1, so the deletion has
        // shown before the count is checked.
        assertEquals(1, await(repo.getVerseGroupsForChapter(new VerseGroupRequest(1, 1)), l -> l.size() < 2).size());
    }

    @Test
    public void theDailyVerseIsAnUnseenVerseWithText() throws Exception {
        BibleRepository repo = new BibleRepository(app, "t_kjv");
        // The verse's book, chapter and verse numbers are then read back as text, and exactly one
        // verse must come.
        DailyVerse daily = await(repo.getDailyVerse(), d -> true);
        assertFalse(daily.isSeen());
        List<BibleText> text = await(repo.getVerseText(new BibleTextRequest(daily.getB(), daily.getC(), daily.getV())), l -> true);
        assertEquals(1, text.size());
    }

    @Test
    public void aFileTheMigrationsLeaveUnlikeTheSchemaIsRejectedByRoom() throws Exception {
        // The file is written at the path Room uses for the name bible, with one table and user
        // version 5. It is made with plain SQLite, so Room finds a schema it did not create.
        File file = app.getDatabasePath("bible");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE bible_version_key (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `table` TEXT NOT NULL)");
        old.setVersion(5);
        old.close();

        // The blocking read BibleScheduledWorker relies on, off the main thread.
        Future<?> read = BibleDatabase.executor.submit(() -> BibleDatabase.getInstance(app).getBibleTextDao().getDailyVerse());
        // The read runs on BibleDatabase.executor because Room refuses blocking queries on the
        // main thread. Future.get wraps the failure in ExecutionException, so its cause is Room's
        // own IllegalStateException naming the mismatched table.
        Throwable error = assertThrows(ExecutionException.class, read::get).getCause();
        assertTrue(error.getMessage(), error instanceof IllegalStateException
                && error.getMessage().startsWith("Migration didn't properly handle: bible_version_key"));
    }

    /** Each test opens the database afresh from the asset (or from the file it leaves). */
    @Before
    @After
    public void forgetDatabase() throws Exception {
        // INSTANCE is reached by reflection, and null means no database is open yet. Closing
        // before clearing releases the open connection before the reference is dropped.
        Field instance = BibleDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        BibleDatabase db = (BibleDatabase) instance.get(null);
        if (db != null) db.close();
        instance.set(null, null);
    }

    private static List<String> refs(List<BibleText> texts) {
        return texts.stream().map(t -> t.getBook() + ":" + t.getChapter() + ":" + t.getVerse()).collect(Collectors.toList());
    }

    /** The first non-null value of [live] that [done] accepts; Room queries off the main thread. */
    private static <T> T await(LiveData<T> live, Predicate<T> done) throws InterruptedException {
        // The observer stores each delivered value in last, overwriting the one before, so only
        // the newest value is tested.
        AtomicReference<T> last = new AtomicReference<>();
        Observer<T> observer = last::set;
        live.observeForever(observer);
        try {
            // Every 10 ms for up to 5 s, the main looper is idled, which runs the LiveData
            // deliveries queued on it, and the newest value is then tested.
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
                ShadowLooper.idleMainLooper();
                T value = last.get();
                if (value != null && done.test(value)) return value;
            }
            throw new AssertionError("no value came, last: " + last.get());
        } finally {
            // Removing the observer in finally keeps the LiveData from staying observed after
            // either a return or a failure.
            live.removeObserver(observer);
        }
    }
}
