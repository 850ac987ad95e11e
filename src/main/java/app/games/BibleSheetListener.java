package app.games;

/**
 * A screen with a bottom sheet for the selected verses: hidden, or titled with the selection.
 */
public interface BibleSheetListener {

    /**
     * Both methods do nothing by default, so a screen overrides only what it uses.
     */
    default void hideSheet() {
    }

    default void setSheetTitle(String versesSelected) {
    }
}
