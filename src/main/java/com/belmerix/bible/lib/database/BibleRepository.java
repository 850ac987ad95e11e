/*
 * Routes verse, chapter and note queries to the Bible DAO, picking the query that matches the
 * translation held in the version field. Read methods return LiveData straight from the DAO, so
 * results arrive asynchronously and update when rows change. Write methods queue the DAO call on
 * the shared database executor and return at once. Each book, chapter and verse position is turned
 * into a single id by BibleReferences.verseId before it is queried. LiveData already handed out
 * keeps following the translation that was active when it was requested, so callers must request
 * again after updateVersion reports a change.
 */
package com.belmerix.bible.lib.database;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.belmerix.bible.lib.model.BibleText;
import com.belmerix.bible.lib.model.BibleTextRequest;
import com.belmerix.bible.lib.model.BibleVersionKey;
import com.belmerix.bible.lib.model.DailyVerse;
import com.belmerix.bible.lib.model.UserVerseExtras;
import com.belmerix.bible.lib.model.UserVerseGroup;
import com.belmerix.bible.lib.model.VerseGroupRequest;

import java.util.List;

import app.games.BibleDao;
import app.games.BibleReferences;

public class BibleRepository {

	/**
	 * Observed once in the constructor, and the same LiveData object is returned by every
	 * getVersionKeys call.
	 */
	private final LiveData<List<BibleVersionKey>> versionKeys;
	private final BibleDao bibleTextDao;
	/**
	 * Table name of the active translation, such as t_kjv. Any value that no switch case matches
	 * falls to the KJV queries. It must not be null, because updateVersion calls equals on it and
	 * a switch on a null string throws NullPointerException.
	 */
	private String version;

	public BibleRepository(Application application, String version) {
		BibleDatabase db = BibleDatabase.getInstance(application);
		bibleTextDao = db.getBibleTextDao();
		versionKeys = bibleTextDao.observeVersionKeys();
		this.version = version;
	}

	/**
	 * Returns true only when the stored version actually changes, which signals the caller to
	 * request its texts again. The comparison is by string content, so an equal but distinct
	 * string counts as no change and returns false.
	 */
	public boolean updateVersion(String version) {
		if (!this.version.equals(version)) {
			this.version = version;
			return true;
		}
		return false;
	}

	public LiveData<List<BibleVersionKey>> getVersionKeys() {
		return versionKeys;
	}

	/**
	 * Returns whatever single text row the matching DAO query yields for the active translation;
	 * t_kjv and any unknown value share the default branch.
	 */
	public LiveData<BibleText> getCurrentText() {
		switch (version) {
			case "t_asv":
				return bibleTextDao.observeRandomAsvText();
			case "t_bbe":
				return bibleTextDao.observeRandomBbeText();
			case "t_dby":
				return bibleTextDao.observeRandomDbyText();
			case "t_wbt":
				return bibleTextDao.observeRandomWbtText();
			case "t_web":
				return bibleTextDao.observeRandomWebText();
			case "t_ylt":
				return bibleTextDao.observeRandomYltText();
			case "t_pt":
				return bibleTextDao.observeRandomPtText();
			case "t_kjv":
			default:
				return bibleTextDao.observeRandomKjvText();
		}
	}

	/**
	 * Turns the request's start book, chapter and verse into one id and asks the active
	 * translation's queries for texts with that id; the request's end fields are not read here.
	 */
	public LiveData<List<BibleText>> getVerseText(BibleTextRequest bibleTextRequest) {
		int verseId = BibleReferences.verseId(bibleTextRequest.getBookNumber(),
				bibleTextRequest.getChapterNumber(), bibleTextRequest.getVerseNumber());
		switch (version) {
			case "t_asv":
				return bibleTextDao.observeAsvTextsById(verseId);
			case "t_bbe":
				return bibleTextDao.observeBbeTextsById(verseId);
			case "t_dby":
				return bibleTextDao.observeDbyTextsById(verseId);
			case "t_wbt":
				return bibleTextDao.observeWbtTextsById(verseId);
			case "t_web":
				return bibleTextDao.observeWebTextsById(verseId);
			case "t_ylt":
				return bibleTextDao.observeYltTextsById(verseId);
			case "t_pt":
				return bibleTextDao.observePtTextsById(verseId);
			case "t_kjv":
			default:
				return bibleTextDao.observeKjvTextsById(verseId);
		}
	}

	/**
	 * Builds a start id and an end id from the request's start and end fields, and passes them in
	 * that order to the active translation's range query, without checking or swapping them.
	 */
	public LiveData<List<BibleText>> getVerseRangeText(BibleTextRequest bibleTextRequest) {
		int verseId = BibleReferences.verseId(bibleTextRequest.getBookNumber(),
				bibleTextRequest.getChapterNumber(), bibleTextRequest.getVerseNumber());
		int verseEndId = BibleReferences.verseId(bibleTextRequest.getEndBookNumber(),
				bibleTextRequest.getEndChapterNumber(), bibleTextRequest.getEndVerseNumber());
		switch (version) {
			case "t_asv":
				return bibleTextDao.observeAsvTextsInRange(verseId, verseEndId);
			case "t_bbe":
				return bibleTextDao.observeBbeTextsInRange(verseId, verseEndId);
			case "t_dby":
				return bibleTextDao.observeDbyTextsInRange(verseId, verseEndId);
			case "t_wbt":
				return bibleTextDao.observeWbtTextsInRange(verseId, verseEndId);
			case "t_web":
				return bibleTextDao.observeWebTextsInRange(verseId, verseEndId);
			case "t_ylt":
				return bibleTextDao.observeYltTextsInRange(verseId, verseEndId);
			case "t_pt":
				return bibleTextDao.observePtTextsInRange(verseId, verseEndId);
			case "t_kjv":
			default:
				return bibleTextDao.observeKjvTextsInRange(verseId, verseEndId);
		}
	}

	/**
	 * Queries by the raw book and chapter numbers rather than a verse id, so the request's verse
	 * and end fields are ignored.
	 */
	public LiveData<List<BibleText>> getChapterText(BibleTextRequest bibleTextRequest) {
		int bookNumber = bibleTextRequest.getBookNumber();
		int chapterNumber = bibleTextRequest.getChapterNumber();
		switch (version) {
			case "t_asv":
				return bibleTextDao.observeAsvTextsByChapter(bookNumber, chapterNumber);
			case "t_bbe":
				return bibleTextDao.observeBbeTextsByChapter(bookNumber, chapterNumber);
			case "t_dby":
				return bibleTextDao.observeDbyTextsByChapter(bookNumber, chapterNumber);
			case "t_wbt":
				return bibleTextDao.observeWbtTextsByChapter(bookNumber, chapterNumber);
			case "t_web":
				return bibleTextDao.observeWebTextsByChapter(bookNumber, chapterNumber);
			case "t_ylt":
				return bibleTextDao.observeYltTextsByChapter(bookNumber, chapterNumber);
			case "t_pt":
				return bibleTextDao.observePtTextsByChapter(bookNumber, chapterNumber);
			case "t_kjv":
			default:
				return bibleTextDao.observeKjvTextsByChapter(bookNumber, chapterNumber);
		}
	}

	/**
	 * Uses the same branch layout as getChapterText, and the Integer LiveData carries whatever
	 * count the DAO query reports for that book and chapter.
	 */
	public LiveData<Integer> getChapterVerseCount(BibleTextRequest bibleTextRequest) {
		int bookNumber = bibleTextRequest.getBookNumber();
		int chapterNumber = bibleTextRequest.getChapterNumber();
		switch (version) {
			case "t_asv":
				return bibleTextDao.observeAsvVerseCount(bookNumber, chapterNumber);
			case "t_bbe":
				return bibleTextDao.observeBbeVerseCount(bookNumber, chapterNumber);
			case "t_dby":
				return bibleTextDao.observeDbyVerseCount(bookNumber, chapterNumber);
			case "t_wbt":
				return bibleTextDao.observeWbtVerseCount(bookNumber, chapterNumber);
			case "t_web":
				return bibleTextDao.observeWebVerseCount(bookNumber, chapterNumber);
			case "t_ylt":
				return bibleTextDao.observeYltVerseCount(bookNumber, chapterNumber);
			case "t_pt":
				return bibleTextDao.observePtVerseCount(bookNumber, chapterNumber);
			case "t_kjv":
			default:
				return bibleTextDao.observeKjvVerseCount(bookNumber, chapterNumber);
		}
	}

	/**
	 * Returns the list produced by the active translation's MaxVerseNumbers query for the book;
	 * only the request's book number is read.
	 */
	public LiveData<List<Integer>> getBookChapters(BibleTextRequest bibleTextRequest) {
		int bookNumber = bibleTextRequest.getBookNumber();
		switch (version) {
			case "t_asv":
				return bibleTextDao.observeAsvMaxVerseNumbers(bookNumber);
			case "t_bbe":
				return bibleTextDao.observeBbeMaxVerseNumbers(bookNumber);
			case "t_dby":
				return bibleTextDao.observeDbyMaxVerseNumbers(bookNumber);
			case "t_wbt":
				return bibleTextDao.observeWbtMaxVerseNumbers(bookNumber);
			case "t_web":
				return bibleTextDao.observeWebMaxVerseNumbers(bookNumber);
			case "t_ylt":
				return bibleTextDao.observeYltMaxVerseNumbers(bookNumber);
			case "t_pt":
				return bibleTextDao.observePtMaxVerseNumbers(bookNumber);
			case "t_kjv":
			default:
				return bibleTextDao.observeKjvMaxVerseNumbers(bookNumber);
		}
	}


	/**
	 * Verse notes are not split by translation, so there is no switch here. The same verse id
	 * derivation as getVerseText selects them.
	 */
	public LiveData<List<UserVerseExtras>> getVerseExtras(BibleTextRequest bibleTextRequest) {
		int verseId = BibleReferences.verseId(bibleTextRequest.getBookNumber(),
				bibleTextRequest.getChapterNumber(), bibleTextRequest.getVerseNumber());
		return bibleTextDao.observeVerseExtrasById(verseId);
	}

	/**
	 * Derives the start and end ids the same way as getVerseRangeText, but queries the notes table
	 * shared by all translations.
	 */
	public LiveData<List<UserVerseExtras>> getVerseRangeExtras(BibleTextRequest bibleTextRequest) {
		int verseId = BibleReferences.verseId(bibleTextRequest.getBookNumber(),
				bibleTextRequest.getChapterNumber(), bibleTextRequest.getVerseNumber());
		int verseEndId = BibleReferences.verseId(bibleTextRequest.getEndBookNumber(), bibleTextRequest.getEndChapterNumber(),
				bibleTextRequest.getEndVerseNumber());
		return bibleTextDao.observeVerseExtrasInRange(verseId, verseEndId);
	}

	/**
	 * Queues one executor task for each item, so with the two-thread pool the items may be written
	 * in parallel and in any order, and an empty list queues nothing. Each task reaches the same
	 * DAO insert that saveVerseExtras uses.
	 */
	public void saveVerseExtrasList(List<UserVerseExtras> userVerseExtras) {
		for (UserVerseExtras verseExtras : userVerseExtras) {
			BibleDatabase.executor.execute(() -> upsertVerseExtras(verseExtras));
		}
	}

	/**
	 * Returns before the row is written; observers of the notes LiveData see the change once the
	 * background insert finishes.
	 */
	public void saveVerseExtras(UserVerseExtras userVerseExtras) {
		BibleDatabase.executor.execute(() -> insertVerseExtras(userVerseExtras));
	}

	public void saveVerseGroup(UserVerseGroup userVerseGroup) {
		BibleDatabase.executor.execute(() -> insertVerseGroup(userVerseGroup));
	}

	/**
	 * Runs the same DAO insert as saveVerseGroup, so whether an existing group is replaced depends
	 * on that DAO method.
	 */
	public void updateVerseGroup(UserVerseGroup userVerseGroup) {
		BibleDatabase.executor.execute(() -> upsertVerseGroup(userVerseGroup));
	}

	/**
	 * Deletion also runs on the shared pool, so it may finish before an earlier save that is still
	 * running on the other thread.
	 */
	public void deleteVerseGroup(UserVerseGroup userVerseGroup) {
		BibleDatabase.executor.execute(() -> bibleTextDao.deleteVerseGroup(userVerseGroup));
	}

	public void saveVersionKey(BibleVersionKey versionKey) {
		BibleDatabase.executor.execute(() -> insertVersionKey(versionKey));
	}

	private void insertVersionKey(BibleVersionKey versionKey) {
		bibleTextDao.insertVersionKey(versionKey);
	}

	private void insertVerseExtras(UserVerseExtras userVerseExtras) {
		bibleTextDao.insertVerseExtras(userVerseExtras);
	}

	/**
	 * Calls the same insertVerseExtras as insertVerseExtras above; any difference between insert
	 * and upsert is left to the DAO method.
	 */
	private void upsertVerseExtras(UserVerseExtras userVerseExtras) {
		bibleTextDao.insertVerseExtras(userVerseExtras);
	}

	private void insertVerseGroup(UserVerseGroup userVerseGroup) {
		bibleTextDao.insertVerseGroup(userVerseGroup);
	}

	/**
	 * Calls the same insertVerseGroup as insertVerseGroup above.
	 */
	private void upsertVerseGroup(UserVerseGroup userVerseGroup) {
		bibleTextDao.insertVerseGroup(userVerseGroup);
	}

	/**
	 * getVerseGroups and getAllVerseGroups read from two different DAO queries, bookmarked groups
	 * and noted groups respectively.
	 */
	public LiveData<List<UserVerseGroup>> getVerseGroups() {
		return bibleTextDao.observeBookmarkedGroups();
	}

	public LiveData<List<UserVerseGroup>> getAllVerseGroups() {
		return bibleTextDao.observeNotedGroups();
	}

	/**
	 * Matches notes by book and chapter numbers across all translations.
	 */
	public LiveData<List<UserVerseExtras>> getChapterVerseExtras(BibleTextRequest bibleTextRequest) {
		int bookNumber = bibleTextRequest.getBookNumber();
		int chapterNumber = bibleTextRequest.getChapterNumber();
		return bibleTextDao.observeVerseExtrasByChapter(bookNumber, chapterNumber);
	}

	public LiveData<DailyVerse> getDailyVerse() {
		return bibleTextDao.observeDailyVerse();
	}

	/**
	 * Takes a start verse id the request has already computed instead of deriving one with
	 * BibleReferences.
	 */
	public LiveData<List<UserVerseGroup>> getVerseGroupsByStart(VerseGroupRequest request) {
		int startVerseId = request.getStartVerseId();
		return bibleTextDao.observeGroupsByStartVerse(startVerseId);
	}

	/**
	 * Selects groups by the request's book and chapter numbers rather than by a verse id.
	 */
	public LiveData<List<UserVerseGroup>> getVerseGroupsForChapter(VerseGroupRequest request) {
		int bookNumber = request.getBookNumber();
		int chapterNumber = request.getChapterNumber();
		return bibleTextDao.observeGroupsByChapter(bookNumber, chapterNumber);
	}
}
