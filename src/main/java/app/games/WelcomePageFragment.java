package app.games;

/**
 * A page of the welcome pager. The host calls {@link #notifyDelegate()} when the user moves on;
 * the navigation flags say whether the host's back handling may move to the previous page.
 */
public interface WelcomePageFragment {

    void notifyDelegate();

    /**
     * By default, navigation only toggles the next flag.
     */
    default void setNavigationEnabled(boolean enabled) {
        setNextEnabled(enabled);
    }

    default boolean isNextEnabled() {
        // Next is off and back is on unless a page overrides them.
        return false;
    }

    default void setNextEnabled(boolean enabled) {
    }

    default boolean isBackEnabled() {
        return true;
    }
}
