/*
 * Delegates to ListItems.getDefaults and returns that list as is.
 */
package app.games;

import java.util.List;

public final class DefaultItemListProvider {

    public static List<ListItem> getDefaultItems() {
        return ListItems.getDefaults();
    }
}
