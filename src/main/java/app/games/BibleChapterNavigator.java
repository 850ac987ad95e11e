package app.games;

/**
 * A host that steps the shown Bible text to the neighbouring chapter (the reading screen), or
 * tells a reading fragment whether to keep the compare pane in step.
 */
public interface BibleChapterNavigator {

    /** Moves to the previous chapter; false when there is none (or nothing loaded yet). */
    default boolean hasPrevChapter() {
        return false;
    }

    /** Moves to the next chapter; false when there is none (or nothing loaded yet). */
    default boolean hasNextChapter() {
        return false;
    }

    /**
     * Every default is false, so a host overrides only what it supports.
     */
    default boolean shouldSyncCompare() {
        return false;
    }

    default boolean shouldSyncCompareOnResume() {
        return false;
    }
}
