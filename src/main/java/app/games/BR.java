package app.games;

/** Binding variable ids of the podcast layouts (0..6 as the casts mapper names them). */
public class BR {
    /**
     * _all (0) refreshes every variable. setVariable matches by number, so each id must stay
     * unique and new ones take the next free number.
     */
    public static final int _all = 0;
    public static final int discoverHandlers = 1;
    public static final int item = 2;
    public static final int items = 3;
    public static final int position = 4;
    public static final int status = 5;
    public static final int viewModel = 6;
    public static final int mediaItems = 7;
    public static final int mediaItem = 8;
    public static final int searchViewModel = 9;
    public static final int podcast = 10;
    public static final int header = 11;
}
