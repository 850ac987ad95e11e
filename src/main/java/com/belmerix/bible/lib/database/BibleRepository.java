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

/**
 * Routes every text query to the table of the currently selected version; user extras and groups
 * are shared across versions.
 */
public class BibleRepository {

	private final LiveData<List<BibleVersionKey>> versionKeys;
	private final BibleDao bibleTextDao;
	/**
	 * Not final: updateVersion swaps it, and only LiveData fetched afterwards follows the new
	 * version.
	 */
	private String version;

	public BibleRepository(Application application, String version) {
		BibleDatabase db = BibleDatabase.getInstance(application);
		bibleTextDao = db.getBibleTextDao();
		versionKeys = bibleTextDao.getVersionKeys();
		this.version = version;
	}

	/**
	 * Returns true only when the version really changed, so callers can skip reloading; a null
	 * current version would throw here.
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

	public LiveData<BibleText> getCurrentText() {
		// Any unknown version code falls through to the KJV table, so a stale or mistyped
		// preference still gets text.
		switch (version) {
			case "t_asv":
				return bibleTextDao.getCurrentTextAsv();
			case "t_bbe":
				return bibleTextDao.getCurrentTextBbe();
			case "t_dby":
				return bibleTextDao.getCurrentTextDby();
			case "t_wbt":
				return bibleTextDao.getCurrentTextWbt();
			case "t_web":
				return bibleTextDao.getCurrentTextWeb();
			case "t_ylt":
				return bibleTextDao.getCurrentTextYlt();
			case "t_pt":
				return bibleTextDao.getCurrentTextPt();
			case "t_kjv":
			default:
				return bibleTextDao.getCurrentTextKjv();
		}
	}

	public LiveData<List<BibleText>> getVerseText(BibleTextRequest bibleTextRequest) {
		// Verses are addressed by a single id built from book, chapter and verse.
		int verseId = BibleReferences.verseId(bibleTextRequest.getBookNumber(),
				bibleTextRequest.getChapterNumber(), bibleTextRequest.getVerseNumber());
		switch (version) {
			case "t_asv":
				return bibleTextDao.getVerseTextAsv(verseId);
			case "t_bbe":
				return bibleTextDao.getVerseTextBbe(verseId);
			case "t_dby":
				return bibleTextDao.getVerseTextDby(verseId);
			case "t_wbt":
				return bibleTextDao.getVerseTextWbt(verseId);
			case "t_web":
				return bibleTextDao.getVerseTextWeb(verseId);
			case "t_ylt":
				return bibleTextDao.getVerseTextYlt(verseId);
			case "t_pt":
				return bibleTextDao.getVerseTextPt(verseId);
			case "t_kjv":
			default:
				return bibleTextDao.getVerseTextKjv(verseId);
		}
	}

	public LiveData<List<BibleText>> getVerseRangeText(BibleTextRequest bibleTextRequest) {
		int verseId = BibleReferences.verseId(bibleTextRequest.getBookNumber(),
				bibleTextRequest.getChapterNumber(), bibleTextRequest.getVerseNumber());
		// The end id comes from the request's end fields; the query range runs from verseId to
		// verseEndId.
		int verseEndId = BibleReferences.verseId(bibleTextRequest.getEndBookNumber(),
				bibleTextRequest.getEndChapterNumber(), bibleTextRequest.getEndVerseNumber());
		switch (version) {
			case "t_asv":
				return bibleTextDao.getVerseRangeTextAsv(verseId, verseEndId);
			case "t_bbe":
				return bibleTextDao.getVerseRangeTextBbe(verseId, verseEndId);
			case "t_dby":
				return bibleTextDao.getVerseRangeTextDby(verseId, verseEndId);
			case "t_wbt":
				return bibleTextDao.getVerseRangeTextWbt(verseId, verseEndId);
			case "t_web":
				return bibleTextDao.getVerseRangeTextWeb(verseId, verseEndId);
			case "t_ylt":
				return bibleTextDao.getVerseRangeTextYlt(verseId, verseEndId);
			case "t_pt":
				return bibleTextDao.getVerseRangeTextPt(verseId, verseEndId);
			case "t_kjv":
			default:
				return bibleTextDao.getVerseRangeTextKjv(verseId, verseEndId);
		}
	}

	public LiveData<List<BibleText>> getChapterText(BibleTextRequest bibleTextRequest) {
		int bookNumber = bibleTextRequest.getBookNumber();
		int chapterNumber = bibleTextRequest.getChapterNumber();
		switch (version) {
			case "t_asv":
				return bibleTextDao.getChapterTextAsv(bookNumber, chapterNumber);
			case "t_bbe":
				return bibleTextDao.getChapterTextBbe(bookNumber, chapterNumber);
			case "t_dby":
				return bibleTextDao.getChapterTextDby(bookNumber, chapterNumber);
			case "t_wbt":
				return bibleTextDao.getChapterTextWbt(bookNumber, chapterNumber);
			case "t_web":
				return bibleTextDao.getChapterTextWeb(bookNumber, chapterNumber);
			case "t_ylt":
				return bibleTextDao.getChapterTextYlt(bookNumber, chapterNumber);
			case "t_pt":
				return bibleTextDao.getChapterTextPt(bookNumber, chapterNumber);
			case "t_kjv":
			default:
				return bibleTextDao.getChapterTextKjv(bookNumber, chapterNumber);
		}
	}

	public LiveData<Integer> getChapterVerseCount(BibleTextRequest bibleTextRequest) {
		int bookNumber = bibleTextRequest.getBookNumber();
		int chapterNumber = bibleTextRequest.getChapterNumber();
		switch (version) {
			case "t_asv":
				return bibleTextDao.getChapterVerseCountAsv(bookNumber, chapterNumber);
			case "t_bbe":
				return bibleTextDao.getChapterVerseCountBbe(bookNumber, chapterNumber);
			case "t_dby":
				return bibleTextDao.getChapterVerseCountDby(bookNumber, chapterNumber);
			case "t_wbt":
				return bibleTextDao.getChapterVerseCountWbt(bookNumber, chapterNumber);
			case "t_web":
				return bibleTextDao.getChapterVerseCountWeb(bookNumber, chapterNumber);
			case "t_ylt":
				return bibleTextDao.getChapterVerseCountYlt(bookNumber, chapterNumber);
			case "t_pt":
				return bibleTextDao.getChapterVerseCountPt(bookNumber, chapterNumber);
			case "t_kjv":
			default:
				return bibleTextDao.getChapterVerseCountKjv(bookNumber, chapterNumber);
		}
	}

	public LiveData<List<Integer>> getBookChapters(BibleTextRequest bibleTextRequest) {
		int bookNumber = bibleTextRequest.getBookNumber();
		switch (version) {
			case "t_asv":
				return bibleTextDao.getBookChaptersAsv(bookNumber);
			case "t_bbe":
				return bibleTextDao.getBookChaptersBbe(bookNumber);
			case "t_dby":
				return bibleTextDao.getBookChaptersDby(bookNumber);
			case "t_wbt":
				return bibleTextDao.getBookChaptersWbt(bookNumber);
			case "t_web":
				return bibleTextDao.getBookChaptersWeb(bookNumber);
			case "t_ylt":
				return bibleTextDao.getBookChaptersYlt(bookNumber);
			case "t_pt":
				return bibleTextDao.getBookChaptersPt(bookNumber);
			case "t_kjv":
			default:
				return bibleTextDao.getBookChaptersKjv(bookNumber);
		}
	}


	public LiveData<List<UserVerseExtras>> getVerseExtras(BibleTextRequest bibleTextRequest) {
		int verseId = BibleReferences.verseId(bibleTextRequest.getBookNumber(),
				bibleTextRequest.getChapterNumber(), bibleTextRequest.getVerseNumber());
		return bibleTextDao.getVerseExtras(verseId);
	}

	public LiveData<List<UserVerseExtras>> getVerseRangeExtras(BibleTextRequest bibleTextRequest) {
		int verseId = BibleReferences.verseId(bibleTextRequest.getBookNumber(),
				bibleTextRequest.getChapterNumber(), bibleTextRequest.getVerseNumber());
		int verseEndId = BibleReferences.verseId(bibleTextRequest.getEndBookNumber(), bibleTextRequest.getEndChapterNumber(),
				bibleTextRequest.getEndVerseNumber());
		return bibleTextDao.getVerseRangeExtras(verseId, verseEndId);
	}

	/**
	 * Each item is queued as its own task, so the list is not written in one transaction and items
	 * may land in any order.
	 */
	public void saveVerseExtrasList(List<UserVerseExtras> userVerseExtras) {
		for (UserVerseExtras verseExtras : userVerseExtras) {
			BibleDatabase.executor.execute(() -> upsertVerseExtras(verseExtras));
		}
	}

	public void saveVerseExtras(UserVerseExtras userVerseExtras) {
		BibleDatabase.executor.execute(() -> insertVerseExtras(userVerseExtras));
	}

	public void saveVerseGroup(UserVerseGroup userVerseGroup) {
		BibleDatabase.executor.execute(() -> insertVerseGroup(userVerseGroup));
	}

	public void updateVerseGroup(UserVerseGroup userVerseGroup) {
		BibleDatabase.executor.execute(() -> upsertVerseGroup(userVerseGroup));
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
	 * Calls the same DAO insert as insertVerseExtras; any replace behavior depends on that DAO
	 * method.
	 */
	private void upsertVerseExtras(UserVerseExtras userVerseExtras) {
		bibleTextDao.insertVerseExtras(userVerseExtras);
	}

	private void insertVerseGroup(UserVerseGroup userVerseGroup) {
		bibleTextDao.insertVerseGroup(userVerseGroup);
	}

	private void upsertVerseGroup(UserVerseGroup userVerseGroup) {
		bibleTextDao.upsertVerseGroup(userVerseGroup);
	}

	public LiveData<List<UserVerseGroup>> getVerseGroups() {
		return bibleTextDao.getVerseGroups();
	}

	public LiveData<List<UserVerseGroup>> getAllVerseGroups() {
		return bibleTextDao.getAllVerseGroups();
	}

	public LiveData<List<UserVerseExtras>> getChapterVerseExtras(BibleTextRequest bibleTextRequest) {
		int bookNumber = bibleTextRequest.getBookNumber();
		int chapterNumber = bibleTextRequest.getChapterNumber();
		return bibleTextDao.getChapterVerseExtras(bookNumber, chapterNumber);
	}

	public LiveData<DailyVerse> getDailyVerse() {
		return bibleTextDao.getDailyVerse();
	}

	public LiveData<List<UserVerseGroup>> getVerseGroupsByStart(VerseGroupRequest request) {
		int startVerseId = request.getStartVerseId();
		return bibleTextDao.getVerseGroupsByStart(startVerseId);
	}

	public LiveData<List<UserVerseGroup>> getVerseGroupsForChapter(VerseGroupRequest request) {
		int bookNumber = request.getBookNumber();
		int chapterNumber = request.getChapterNumber();
		return bibleTextDao.getVerseGroupsForChapter(bookNumber, chapterNumber);
	}
}
