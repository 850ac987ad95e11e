package app.games;

/**
 * A screen that shows one book and chapter and is told when the user picks another one (from the
 * book/chapter drawer). The reading screen uses the getBookNumber/onBookChapterSelected names, the
 * audio screen the currentBook/onChapterSelected names: each pair is one method.
 */
public interface BibleNavigationListener {

    /**
     * Override the second name of each pair (currentBook, currentChapter, onChapterSelected). The
     * first name forwards to the second, never the reverse.
     */
    default int getBookNumber() {
        return currentBook();
    }

    default int getChapterNumber() {
        return currentChapter();
    }

    /**
     * With nothing overridden, the shown position reads as book 1, chapter 1.
     */
    default int currentBook() {
        return 1;
    }

    default int currentChapter() {
        return 1;
    }

    default void onBookChapterSelected(int book, int chapter) {
        onChapterSelected(book, chapter);
    }

    default void onChapterSelected(int book, int chapter) {
    }

    default void onVerseSelected(int verseNumber) {
    }

    /** The text for another chapter is on its way. */
    default void showLoading(int book, int chapter) {
    }
}
