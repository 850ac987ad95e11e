/*
 * Gives the UI Bible text, verse extras, verse groups, a daily verse and a random verse as
 * LiveData, all read through one BibleRepository bound to a text table. Every stream is a
 * switchMap over a MutableLiveData request. A caller posts a request through a setter, and the
 * matching repository query then replaces the previous source. The text request drives three
 * streams at once: the text, the chapter verse count and the book's chapter counts. The navigation
 * methods read the current text request, build a chapter request for a neighbouring chapter or
 * book, and post it. refresh posts the text request and the random and daily triggers again.
 */
package com.belmerix.bible.lib.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.games.BibleBookNames;

import com.belmerix.bible.lib.database.BibleRepository;

import java.util.List;

public class BibleVersionViewModel extends AndroidViewModel {

    private BibleRepository mRepository;
    private LiveData<List<BibleVersionKey>> mAllBibleVersionKeys;
    private MutableLiveData<BibleTextRequest> mBibleTextRequestLiveData = new MutableLiveData<>();
    private MutableLiveData<BibleTextRequest> mVerseExtrasRequestLiveData = new MutableLiveData<>();
    private MutableLiveData<BibleTextRequest> mDailyVerseRequestLiveData = new MutableLiveData<>();
    private MutableLiveData<VerseGroupRequest> mVerseGroupsRequestLiveData = new MutableLiveData<>();
    /**
     * These Integer triggers carry no data; they alternate between 1 and 0, so each new value
     * simply re-runs switchMap and queries again.
     */
    private MutableLiveData<Integer> mRandomVerseRequestLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> mDailyVerseIdRequestLiveData = new MutableLiveData<>();
    private LiveData<DailyVerse> mDailyVerse;
    private LiveData<BibleText> mRandomBibleVerseText;
    private LiveData<List<BibleText>> mDailyVerseText;
    private LiveData<List<BibleText>> mBibleText;
    private LiveData<Integer> mVerseCount;
    private LiveData<List<Integer>> mVerseCounts;
    private LiveData<List<UserVerseExtras>> mVerseExtras;
    private LiveData<List<UserVerseGroup>> mVerseGroups;


    public BibleVersionViewModel(Application application) {
        // The default table matches the one BibleTextKJV maps to.
        this(application,"t_kjv");
    }

    public BibleVersionViewModel(Application application, String table) {
        super(application);
        // Each view model builds its own repository for the table it is given.
        mRepository = new BibleRepository(application, table);

        mAllBibleVersionKeys = mRepository.getVersionKeys();

        mRandomBibleVerseText = Transformations.switchMap(mRandomVerseRequestLiveData, (verse) -> {
            // Returning null from switchMap detaches the previous source, so the result keeps its
            // last value and stops updating until a non-null request arrives.
            if (verse == null) return null;
            return mRepository.getCurrentText();
        });

        mDailyVerse = Transformations.switchMap(mDailyVerseIdRequestLiveData, (verse) -> {
            if (verse == null) return null;
            return mRepository.getDailyVerse();
        });

        mDailyVerseText = Transformations.switchMap(mDailyVerseRequestLiveData, (verseRequest) -> {
            if (verseRequest == null) return null;
            return mRepository.getVerseText(verseRequest);
        });

        // The mode picks the query; new BibleTextRequest(43, 3) carries CHAPTER (3) and goes to
        // getChapterText. Any unknown mode falls back to the single-verse query.
        mBibleText = Transformations.switchMap(mBibleTextRequestLiveData, (verseRequest) -> {
            if (verseRequest == null) return null;
            if (BibleTextRequest.SINGLE_VERSE == verseRequest.getMode()) {
                return mRepository.getVerseText(verseRequest);
            } else if (BibleTextRequest.RANGE_VERSES == verseRequest.getMode()) {
                return mRepository.getVerseRangeText(verseRequest);
            } else if (BibleTextRequest.CHAPTER == verseRequest.getMode()) {
                return mRepository.getChapterText(verseRequest);
            } else {
                return mRepository.getVerseText(verseRequest);
            }
        });

        mVerseExtras = Transformations.switchMap(mVerseExtrasRequestLiveData, (verseRequest) -> {
            if (verseRequest == null) return null;
            if (BibleTextRequest.SINGLE_VERSE == verseRequest.getMode()) {
                return mRepository.getVerseExtras(verseRequest);
            } else if (BibleTextRequest.RANGE_VERSES == verseRequest.getMode()) {
                return mRepository.getVerseRangeExtras(verseRequest);
            } else if (BibleTextRequest.CHAPTER == verseRequest.getMode()) {
                return mRepository.getChapterVerseExtras(verseRequest);
            } else {
                return mRepository.getVerseExtras(verseRequest);
            }
        });

        // A VerseGroupRequest's mode is compared with the BibleTextRequest codes plus a literal 4,
        // which loads every group. Range mode and any unmatched value both query by chapter.
        mVerseGroups = Transformations.switchMap(mVerseGroupsRequestLiveData, (request) -> {
            if (request == null) return null;
            if (BibleTextRequest.RANGE_VERSES == request.getMode()) {
                return mRepository.getVerseGroupsForChapter(request);
            } else if (BibleTextRequest.SINGLE_VERSE == request.getMode()) {
                return mRepository.getVerseGroupsByStart(request);
            } else if (BibleTextRequest.CHAPTER == request.getMode()) {
                return mRepository.getVerseGroups();
            } else if (4 == request.getMode()) {
                return mRepository.getAllVerseGroups();
            } else {
                return mRepository.getVerseGroupsForChapter(request);
            }
        });

        // Both counts hang off the text request, so every chapter change queries them again
        // together with the text.
        mVerseCount = Transformations.switchMap(mBibleTextRequestLiveData, (request) -> {
            if (request == null) return null;
            return mRepository.getChapterVerseCount(request);
        });

        mVerseCounts = Transformations.switchMap(mBibleTextRequestLiveData, (request) -> {
            if (request == null) return null;
            return mRepository.getBookChapters(request);
        });
    }

    /**
     * Posts nothing and returns false until a request exists and the text has loaded. Below book
     * 66 it moves to chapter 1 of the next book. At book 66 it posts that book's last chapter,
     * found through 0-based index 65.
     */
    public boolean getNextBookChapter() {
        BibleTextRequest curRequest = mBibleTextRequestLiveData.getValue();
        if(curRequest == null || mBibleText.getValue() == null) return false;
        if (curRequest.getBookNumber() < 66) {
            setBibleTextRequest(new BibleTextRequest(curRequest.getBookNumber()+1, 1));
            return true;
        } else if (curRequest.getBookNumber() == 66) {
            setBibleTextRequest(new BibleTextRequest(66, BibleBookNames.getChapterCount(65)));
            return true;
        }
        return false;
    }

    public boolean getNextChapter() {
        BibleTextRequest curRequest = mBibleTextRequestLiveData.getValue();
        if(curRequest == null || mBibleText.getValue() == null) return false;
        // getChapterCount takes a 0-based index, hence book-1. If book 1 had a count of 50,
        // chapter 50 would not be below it, so the request moves to book 2, chapter 1. At the last
        // chapter of book 66 neither branch matches, and the method returns false.
        if (curRequest.getChapterNumber() < BibleBookNames.getChapterCount(curRequest.getBookNumber()-1)) {
            setBibleTextRequest(new BibleTextRequest(curRequest.getBookNumber(), curRequest.getChapterNumber()+1));
            return true;
        } else if (curRequest.getBookNumber() < 66) {
            setBibleTextRequest(new BibleTextRequest(curRequest.getBookNumber()+1, 1));
            return true;
        }
        return false;
    }

    public boolean getPrevBookChapter() {
        BibleTextRequest curRequest = mBibleTextRequestLiveData.getValue();
        if(curRequest == null || mBibleText.getValue() == null) return false;
        if (curRequest.getBookNumber() > 1) {
            // From a chapter past 1 it goes to chapter 1 of the same book; from chapter 1 it goes
            // to chapter 1 of the previous book. Inside book 1 the next branch always posts book
            // 1, chapter 1.
            setBibleTextRequest(new BibleTextRequest(curRequest.getChapterNumber() > 1 ? curRequest.getBookNumber() : curRequest.getBookNumber()-1, 1));
            return true;
        } else if (curRequest.getBookNumber() == 1) {
            setBibleTextRequest(new BibleTextRequest(1, 1));
            return true;
        }
        return false;
    }

    public boolean getPrevChapter() {
        BibleTextRequest curRequest = mBibleTextRequestLiveData.getValue();
        if(curRequest == null || mBibleText.getValue() == null) return false;
        if (curRequest.getChapterNumber() > 1) {
            setBibleTextRequest(new BibleTextRequest(curRequest.getBookNumber(), curRequest.getChapterNumber()-1));
            return true;
        } else if (curRequest.getBookNumber() > 1) {
            // Stepping back from chapter 1 lands on the previous book's last chapter, whose
            // 0-based index is book-2; from book 5 it reads index 3, the count for book 4.
            setBibleTextRequest(new BibleTextRequest(curRequest.getBookNumber()-1, BibleBookNames.getChapterCount(curRequest.getBookNumber()-2)));
            return true;
        }
        return false;
    }

    /**
     * Does nothing before the first text request has been posted.
     */
    public void getVerseGroupsAtCurChapter() {
        BibleTextRequest request = mBibleTextRequestLiveData.getValue();
        if (request != null) {
            setVerseGroupRequest(new VerseGroupRequest(request.getBookNumber(), request.getChapterNumber()));
        }
    }

    public void insert(BibleVersionKey subject) {
        mRepository.saveVersionKey(subject);
    }

    public void insertVerseExtras(UserVerseExtras extras) {
        mRepository.saveVerseExtras(extras);
    }

    public void insertVerseExtras(List<UserVerseExtras> extras) {
        mRepository.saveVerseExtrasList(extras);
    }

    /**
     * A group left with neither notes nor a bookmark is deleted; one that keeps either is saved
     * without the part removed.
     */
    public void deleteVerseGroup(UserVerseGroup verseGroup) {
        if (verseGroup == null) return;
        // The decision uses the group's current state: notes that are null or empty together with
        // no bookmark mean delete, and anything else means update.
        if (hasNeitherNotesNorBookmark(verseGroup)) mRepository.deleteVerseGroup(verseGroup);
        else mRepository.updateVerseGroup(verseGroup);
    }

    public void insertVerseGroup(UserVerseGroup verseGroup) {
        // Nothing is stored for null, a group with no verses, or a group with neither notes nor
        // bookmark; deleteVerseGroup would remove that last kind anyway.
        if (verseGroup == null || verseGroup.getVerses() == null || verseGroup.getVerses().getVerses().isEmpty() ||
                hasNeitherNotesNorBookmark(verseGroup)) return;
        mRepository.saveVerseGroup(verseGroup);
    }

    private static boolean hasNeitherNotesNorBookmark(UserVerseGroup verseGroup) {
        // Null notes and empty notes count the same.
        return (verseGroup.getNotes() == null || verseGroup.getNotes().isEmpty()) && !verseGroup.isBookmark();
    }

    public void refresh() {
        if (mBibleTextRequestLiveData.getValue() != null) {
            // The same object is toggled and set again. LiveData still delivers it to observers,
            // so the text, verse count and chapter count streams all query again. Extras and group
            // requests are not posted again.
            setBibleTextRequest(mBibleTextRequestLiveData.getValue().toggle());
        }
        if (mRandomVerseRequestLiveData.getValue() != null) {
            setRandomVerseRequest();
        }
        if (mDailyVerseRequestLiveData.getValue() != null) {
            setDailyVerseRequestGetter();
        }
    }

    public LiveData<List<BibleVersionKey>> getAllBibleVersionKeys() { return mAllBibleVersionKeys; }
    public LiveData<List<BibleText>> getBibleText() { return mBibleText; }
    public BibleTextRequest getBibleTextRequestValue() { return mBibleTextRequestLiveData.getValue();}
    public LiveData<DailyVerse> getDailyVerseRequest() {return mDailyVerse; }
    public LiveData<List<BibleText>> getDailyVerseText() { return mDailyVerseText; }
    public LiveData<BibleText> getRandomBibleVerseText() { return mRandomBibleVerseText; }
    public LiveData<Integer> getVerseCountForRequest() { return mVerseCount; }
    public LiveData<List<Integer>> getVerseCountsForRequest() { return mVerseCounts; }


    public LiveData<List<UserVerseExtras>> getVerseExtras() {
        return mVerseExtras;
    }
    public void getVerseExtrasCurRequest() {
        // The extras follow the current text request's mode and range. Before any text request
        // exists this posts null, which detaches the extras source.
        setVerseExtrasRequest(mBibleTextRequestLiveData.getValue());
    }
    public LiveData<List<UserVerseGroup>> getVerseGroups() { return mVerseGroups; }

    public void setBibleTextRequest(BibleTextRequest bibleTextRequest) {
        mBibleTextRequestLiveData.setValue(bibleTextRequest);
    }

    public void setDailyVerseRequest(DailyVerse dailyVerse) {
        // The daily verse becomes a single-verse request for its b, c and v.
        mDailyVerseRequestLiveData.setValue(new BibleTextRequest(dailyVerse.getB(), dailyVerse.getC(), dailyVerse.getV()));
    }

    public void setDailyVerseRequestGetter() {
        if (mDailyVerseIdRequestLiveData.getValue() != null) {
            // Alternates 1 and 0, starting at 1, so every call posts a new value and getDailyVerse
            // runs again.
            mDailyVerseIdRequestLiveData.setValue(1 ^ mDailyVerseIdRequestLiveData.getValue());
        } else {
            mDailyVerseIdRequestLiveData.setValue(1);
        }
    }

    public void setRandomVerseRequest() {
        if (mRandomVerseRequestLiveData.getValue() != null) {
            // Same alternating trigger as the daily one, re-running getCurrentText on each call.
            mRandomVerseRequestLiveData.setValue(1 ^ mRandomVerseRequestLiveData.getValue());
        } else {
            mRandomVerseRequestLiveData.setValue(1);
        }
    }

    public void setVerseExtrasRequest(BibleTextRequest verseRequest) { mVerseExtrasRequestLiveData.setValue(verseRequest); }

    public void setVerseGroupRequest(VerseGroupRequest request) { mVerseGroupsRequestLiveData.setValue(request); }

    public void updateBibleVersion(String key) {
        // refresh runs only when updateVersion returns true.
        if (mRepository.updateVersion(key)) {
            refresh();
        }
    }
}
