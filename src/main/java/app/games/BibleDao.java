/*
 * Declares the reads and writes of the Bible database. Each translation has its own lookups of
 * verse text, and shared methods cover the daily verse, reading-plan times and the user's verse
 * groups, verse extras and version keys. Blocking calls must run off the main thread, while
 * LiveData results are observed and arrive later.
 */
package app.games;

import androidx.lifecycle.LiveData;

import com.belmerix.bible.lib.model.BibleText;
import com.belmerix.bible.lib.model.BibleVersionKey;
import com.belmerix.bible.lib.model.DailyVerse;
import com.belmerix.bible.lib.model.UserVerseExtras;
import com.belmerix.bible.lib.model.UserVerseGroup;

import java.util.List;

/**
 * Queries of the Bible database (BibleDatabase.getBibleTextDao()); BibleRoomDao implements them.
 * Each text table t_kjv, t_asv, t_bbe, t_dby, t_wbt, t_web, t_ylt and t_pt has the same seven
 * queries; verse ids are BibleReferences.verseId(book, chapter, verse). The observe methods return
 * LiveData, the others block.
 */
public interface BibleDao {
    /**
     * A lookup by one verse id still returns a list, so callers handle zero, one or more matching
     * rows.
     */
    List<BibleText> getKjvTextsById(int id);
    LiveData<List<Integer>> observeKjvMaxVerseNumbers(int b);
    /**
     * Gives every row of one chapter of this translation as a single observed list.
     */
    LiveData<List<BibleText>> observeKjvTextsByChapter(int b, int c);
    LiveData<List<BibleText>> observeKjvTextsById(int id);
    /**
     * Takes two verse ids, so a range can be passed without splitting it into book and chapter.
     */
    LiveData<List<BibleText>> observeKjvTextsInRange(int startId, int endId);
    /**
     * A count rather than the rows, for callers that only need how many verses a chapter has.
     */
    LiveData<Integer> observeKjvVerseCount(int b, int c);
    /**
     * A single text rather than a list, chosen by the query and not by the caller.
     */
    LiveData<BibleText> observeRandomKjvText();

    /**
     * The same seven queries as the KJV group, against the ASV table.
     */
    List<BibleText> getAsvTextsById(int id);
    LiveData<List<Integer>> observeAsvMaxVerseNumbers(int b);
    LiveData<List<BibleText>> observeAsvTextsByChapter(int b, int c);
    LiveData<List<BibleText>> observeAsvTextsById(int id);
    LiveData<List<BibleText>> observeAsvTextsInRange(int startId, int endId);
    LiveData<Integer> observeAsvVerseCount(int b, int c);
    LiveData<BibleText> observeRandomAsvText();

    /**
     * The same seven queries, against the BBE table.
     */
    List<BibleText> getBbeTextsById(int id);
    LiveData<List<Integer>> observeBbeMaxVerseNumbers(int b);
    LiveData<List<BibleText>> observeBbeTextsByChapter(int b, int c);
    LiveData<List<BibleText>> observeBbeTextsById(int id);
    LiveData<List<BibleText>> observeBbeTextsInRange(int startId, int endId);
    LiveData<Integer> observeBbeVerseCount(int b, int c);
    LiveData<BibleText> observeRandomBbeText();

    /**
     * The same seven queries, against the DBY table.
     */
    List<BibleText> getDbyTextsById(int id);
    LiveData<List<Integer>> observeDbyMaxVerseNumbers(int b);
    LiveData<List<BibleText>> observeDbyTextsByChapter(int b, int c);
    LiveData<List<BibleText>> observeDbyTextsById(int id);
    LiveData<List<BibleText>> observeDbyTextsInRange(int startId, int endId);
    LiveData<Integer> observeDbyVerseCount(int b, int c);
    LiveData<BibleText> observeRandomDbyText();

    /**
     * The WBT, WEB and YLT groups declare the random query second; the order of declarations does
     * not change the interface.
     */
    List<BibleText> getWbtTextsById(int id);
    LiveData<BibleText> observeRandomWbtText();
    LiveData<List<Integer>> observeWbtMaxVerseNumbers(int b);
    LiveData<List<BibleText>> observeWbtTextsByChapter(int b, int c);
    LiveData<List<BibleText>> observeWbtTextsById(int id);
    LiveData<List<BibleText>> observeWbtTextsInRange(int startId, int endId);
    LiveData<Integer> observeWbtVerseCount(int b, int c);

    List<BibleText> getWebTextsById(int id);
    LiveData<BibleText> observeRandomWebText();
    LiveData<List<Integer>> observeWebMaxVerseNumbers(int b);
    LiveData<List<BibleText>> observeWebTextsByChapter(int b, int c);
    LiveData<List<BibleText>> observeWebTextsById(int id);
    LiveData<List<BibleText>> observeWebTextsInRange(int startId, int endId);
    LiveData<Integer> observeWebVerseCount(int b, int c);

    List<BibleText> getYltTextsById(int id);
    LiveData<BibleText> observeRandomYltText();
    LiveData<List<Integer>> observeYltMaxVerseNumbers(int b);
    LiveData<List<BibleText>> observeYltTextsByChapter(int b, int c);
    LiveData<List<BibleText>> observeYltTextsById(int id);
    LiveData<List<BibleText>> observeYltTextsInRange(int startId, int endId);
    LiveData<Integer> observeYltVerseCount(int b, int c);

    /**
     * The same seven queries, against the PT table.
     */
    List<BibleText> getPtTextsById(int id);
    LiveData<List<Integer>> observePtMaxVerseNumbers(int b);
    LiveData<List<BibleText>> observePtTextsByChapter(int b, int c);
    LiveData<List<BibleText>> observePtTextsById(int id);
    LiveData<List<BibleText>> observePtTextsInRange(int startId, int endId);
    LiveData<Integer> observePtVerseCount(int b, int c);
    LiveData<BibleText> observeRandomPtText();

    /**
     * None of the methods from here on reads or writes the translation text tables; they touch
     * only stored user data and settings.
     */
    void deleteVerseGroup(UserVerseGroup userVerseGroup);
    /**
     * A blocking read; observeDailyVerse below is its observed form.
     */
    DailyVerse getDailyVerse();
    /**
     * A blocking read of one plan entry's time as a long, by id.
     */
    long getReadingPlanTime(int id);
    /**
     * No insert here returns a row id or reports a conflict to the caller.
     */
    void insertVerseExtras(UserVerseExtras userVerseExtras);
    void insertVerseGroup(UserVerseGroup userVerseGroup);
    void insertVersionKey(BibleVersionKey bibleVersionKey);
    /**
     * Only bookmarked groups, as a separate observed list from the noted groups below.
     */
    LiveData<List<UserVerseGroup>> observeBookmarkedGroups();
    LiveData<DailyVerse> observeDailyVerse();
    LiveData<List<UserVerseGroup>> observeGroupsByChapter(int b, int c);
    /**
     * Matches groups by the verse id their selection starts at, not by every verse they cover.
     */
    LiveData<List<UserVerseGroup>> observeGroupsByStartVerse(int startVerseId);
    LiveData<List<UserVerseGroup>> observeNotedGroups();
    LiveData<List<UserVerseExtras>> observeVerseExtrasByChapter(int b, int c);
    LiveData<List<UserVerseExtras>> observeVerseExtrasById(int id);
    /**
     * The extras for a span of verse ids, in contrast to the single-id and whole-chapter forms
     * above.
     */
    LiveData<List<UserVerseExtras>> observeVerseExtrasInRange(int startVerse, int endVerse);
    LiveData<List<BibleVersionKey>> observeVersionKeys();
}
