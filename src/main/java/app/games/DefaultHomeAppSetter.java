/*
 * Supplies HomeAppSetter with the collapsed and expanded button sets of the toolbar notification.
 * Each table row gives a label string name, an icon drawable name and a ToolbarActivity action.
 * buildButtons turns each row into RemoteViews through the inherited buildItemViews and gives row
 * i the id idBase + i. Both sets have five buttons: the collapsed set opens with search, and the
 * expanded set has podcast in its place.
 */
package app.games;

import android.content.Context;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar notification's buttons: the Bible screens ToolbarActivity opens for each action,
 * each with the label string and icon drawable named beside it.
 */
public class DefaultHomeAppSetter extends HomeAppSetter {

  /** Label string name, icon drawable name, ToolbarActivity action. */
  private static final String[][] COLLAPSED = {
      {"search", "ic_search_light_24dp", "search"},
      {"bottom_nav_devotional", "ic_nav_devotional", "bible_devotional"},
      {"bottom_nav_plans", "ic_home_plan", "bible_reading_plans"},
      {"bottom_nav_audio", "ic_home_audio", "bible_audio"},
      {"bottom_nav_home", "ic_toolbar_custom_content", "custom"},
  };

  /**
   * Same column order as COLLAPSED; table order sets the buttons' order and ids.
   */
  private static final String[][] EXPANDED = {
      {"bottom_nav_devotional", "ic_nav_devotional", "bible_devotional"},
      {"bottom_nav_plans", "ic_home_plan", "bible_reading_plans"},
      {"bottom_nav_audio", "ic_home_audio", "bible_audio"},
      {"toolbar_podcast", "ic_toolbar_podcast", "bible_podcast"},
      {"bottom_nav_home", "ic_toolbar_custom_content", "custom"},
  };

  @Override
  protected List<RemoteViews> getCollapsedButtons(Context context, int idBase) {
    return buildButtons(context, COLLAPSED, idBase);
  }

  @Override
  protected List<RemoteViews> getExpandedButtons(Context context, int idBase) {
    return buildButtons(context, EXPANDED, idBase);
  }

  /**
   * Ids run consecutively from idBase in table order, so with idBase 100 the third button gets
   * 102.
   */
  private List<RemoteViews> buildButtons(Context context, String[][] items, int idBase) {
    List<RemoteViews> buttons = new ArrayList<>();
    for (int i = 0; i < items.length; i++) {
      buttons.add(buildItemViews(context, items[i][0], items[i][1], items[i][2], idBase + i));
    }
    return buttons;
  }
}
