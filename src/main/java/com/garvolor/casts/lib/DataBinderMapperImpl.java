/*
 * Resolves layout resource ids and view tags to the generated binding classes for thirty layouts,
 * and turns small property ids into property names. A static table first maps each R.layout id to
 * a local index from 1 to 30. getDataBinder switches on that index, checks the root view's tag
 * against the one string expected for that layout, and constructs the matching binding.
 * getLayoutId goes the other way, from a tag string back to an R.layout id, through a nested
 * holder class, and convertBrIdToString reads a second holder that maps ids to names. Every table
 * is filled once in a static initializer and only read after that.
 */
package com.garvolor.casts.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.games.PodcastActivityLoadingBinding;
import app.games.PodcastDiscoverTopItemBinding;
import app.games.PodcastFragmentBibleBinding;
import app.games.PodcastFragmentBottomPlayerBinding;
import app.games.PodcastFragmentDiscoverBinding;
import app.games.PodcastFragmentDiscoverGenreShowsBinding;
import app.games.PodcastFragmentDiscoverGenresItemBinding;
import app.games.PodcastFragmentDiscoverPopularItemBinding;
import app.games.PodcastFragmentDiscoverTopImagesCarouselBinding;
import app.games.PodcastFragmentDiscoverTopOptionsBinding;
import app.games.PodcastFragmentDiscoverTrendingShowsBinding;
import app.games.PodcastFragmentDiscoverUpNextBinding;
import app.games.PodcastFragmentFollowingBinding;
import app.games.PodcastFragmentGenreBinding;
import app.games.PodcastFragmentGenreListBinding;
import app.games.PodcastFragmentNewsBinding;
import app.games.PlayerControlsBinding;
import app.games.PodcastFragmentPlayerInfoBinding;
import app.games.PodcastFragmentPlayerParentBinding;
import app.games.PodcastFragmentPopularBinding;
import app.games.PodcastFragmentSearchBinding;
import app.games.PodcastFragmentTrendingMoreBinding;
import app.games.PodcastFragmentUpNextBinding;
import app.games.PodcastGenreListItemBinding;
import app.games.PodcastGenreListItemLargeBinding;
import app.games.PodcastPopularShowItemBinding;
import app.games.PodcastShowCollapsibleInfoBinding;
import app.games.PodcastShowImageItemBinding;
import app.games.PodcastShowMediaItemBinding;
import app.games.PodcastShowNumberedItemBinding;

/**
 * Instances hold no fields of their own, since every lookup reads static tables, so any instance
 * answers the same way as any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout id to a dense index from 1 to 30 that the switch in getDataBinder uses. A
   * key that is absent reads back as 0, which getDataBinder treats as a layout this class does not
   * build.
   */
  private static final SparseIntArray layoutIndexes;

  static {
    // The initial capacity of 30 equals the number of puts below, so the array does not have to
    // grow while the table is filled.
    layoutIndexes = new SparseIntArray(30);
    // Each index must equal the case label that builds that layout's binding. Adding a layout
    // therefore takes a put here, a new case in getDataBinder and a tag entry in LayoutIdLookup.
    // For example, podcast_fragment_bible gets index 3, and case 3 builds
    // PodcastFragmentBibleBinding.
    layoutIndexes.put(R.layout.podcast_activity_loading, 1);
    layoutIndexes.put(R.layout.podcast_discover_top_item, 2);
    layoutIndexes.put(R.layout.podcast_fragment_bible, 3);
    layoutIndexes.put(R.layout.podcast_fragment_bottom_player, 4);
    layoutIndexes.put(R.layout.podcast_fragment_discover, 5);
    layoutIndexes.put(R.layout.podcast_fragment_discover_genre_shows, 6);
    layoutIndexes.put(R.layout.podcast_fragment_discover_genres_item, 7);
    layoutIndexes.put(R.layout.podcast_fragment_discover_popular_item, 8);
    layoutIndexes.put(R.layout.podcast_fragment_discover_top_images_carousel, 9);
    layoutIndexes.put(R.layout.podcast_fragment_discover_top_options, 10);
    layoutIndexes.put(R.layout.podcast_fragment_discover_trending_shows, 11);
    layoutIndexes.put(R.layout.podcast_fragment_discover_up_next, 12);
    layoutIndexes.put(R.layout.podcast_fragment_following, 13);
    layoutIndexes.put(R.layout.podcast_fragment_genre, 14);
    layoutIndexes.put(R.layout.podcast_fragment_genre_list, 15);
    layoutIndexes.put(R.layout.podcast_fragment_news, 16);
    layoutIndexes.put(R.layout.podcast_fragment_player, 17);
    layoutIndexes.put(R.layout.podcast_fragment_player_info, 18);
    layoutIndexes.put(R.layout.podcast_fragment_player_parent, 19);
    layoutIndexes.put(R.layout.podcast_fragment_popular, 20);
    layoutIndexes.put(R.layout.podcast_fragment_search, 21);
    layoutIndexes.put(R.layout.podcast_fragment_trending_more, 22);
    layoutIndexes.put(R.layout.podcast_fragment_up_next, 23);
    layoutIndexes.put(R.layout.podcast_genre_list_item, 24);
    layoutIndexes.put(R.layout.podcast_genre_list_item_large, 25);
    layoutIndexes.put(R.layout.podcast_popular_show_item, 26);
    layoutIndexes.put(R.layout.podcast_show_collapsible_info, 27);
    layoutIndexes.put(R.layout.podcast_show_image_item, 28);
    layoutIndexes.put(R.layout.podcast_show_media_item, 29);
    layoutIndexes.put(R.layout.podcast_show_numbered_item, 30);
  }

  /**
   * Builds a new list on every call that holds three mappers: the library's base-adapters mapper
   * and the mappers of two other packages. Nothing in this class reads the list itself.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 equals the number of adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper for the module under com.belmerix.applovin.lib is listed so that its bindings resolve
    // through this mapper as well.
    result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks up the local index, requires the root view to carry a tag, then accepts only the single
   * tag string written for that layout. A layout id that is not in the table gives null rather
   * than an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that is absent, so any layout id not put in the
    // static block gives 0 here and skips straight to the null return.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag test runs before the switch, so for any known layout an untagged view fails with a
      // RuntimeException whatever its index.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default case, but every index stored in layoutIndexes has a case that either
      // returns a binding or throws, so a stored index never falls through to the null return.
      switch(localizedLayoutId) {
        case  1: {
          // Matching is exact and case-sensitive, through String.equals. A tag that is not a
          // String never matches and leads to the exception below. For example, a view tagged
          // "layout/podcast_fragment_bible_0" but passed with the id of podcast_activity_loading
          // gets index 1, fails this test and throws.
          if ("layout/podcast_activity_loading_0".equals(tag)) {
            return new PodcastActivityLoadingBinding(component, view);
          }
          // The message appends the received tag by string concatenation, which uses the tag's
          // toString, so a wrong tag can be seen in the error.
          throw new IllegalArgumentException("The tag for podcast_activity_loading is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/podcast_discover_top_item_0".equals(tag)) {
            return new PodcastDiscoverTopItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_discover_top_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/podcast_fragment_bible_0".equals(tag)) {
            return new PodcastFragmentBibleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_bible is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/podcast_fragment_bottom_player_0".equals(tag)) {
            return new PodcastFragmentBottomPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_bottom_player is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/podcast_fragment_discover_0".equals(tag)) {
            return new PodcastFragmentDiscoverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_discover is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/podcast_fragment_discover_genre_shows_0".equals(tag)) {
            return new PodcastFragmentDiscoverGenreShowsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_discover_genre_shows is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/podcast_fragment_discover_genres_item_0".equals(tag)) {
            return new PodcastFragmentDiscoverGenresItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_discover_genres_item is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/podcast_fragment_discover_popular_item_0".equals(tag)) {
            return new PodcastFragmentDiscoverPopularItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_discover_popular_item is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/podcast_fragment_discover_top_images_carousel_0".equals(tag)) {
            return new PodcastFragmentDiscoverTopImagesCarouselBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_discover_top_images_carousel is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/podcast_fragment_discover_top_options_0".equals(tag)) {
            return new PodcastFragmentDiscoverTopOptionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_discover_top_options is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/podcast_fragment_discover_trending_shows_0".equals(tag)) {
            return new PodcastFragmentDiscoverTrendingShowsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_discover_trending_shows is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/podcast_fragment_discover_up_next_0".equals(tag)) {
            return new PodcastFragmentDiscoverUpNextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_discover_up_next is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/podcast_fragment_following_0".equals(tag)) {
            return new PodcastFragmentFollowingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_following is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/podcast_fragment_genre_0".equals(tag)) {
            return new PodcastFragmentGenreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_genre is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/podcast_fragment_genre_list_0".equals(tag)) {
            return new PodcastFragmentGenreListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_genre_list is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/podcast_fragment_news_0".equals(tag)) {
            return new PodcastFragmentNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_news is invalid. Received: " + tag);
        }
        case  17: {
          // Index 17, podcast_fragment_player, builds PlayerControlsBinding. Unlike the other
          // cases, this class name does not follow the layout's name, so a search by layout name
          // will not find it.
          if ("layout/podcast_fragment_player_0".equals(tag)) {
            return new PlayerControlsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_player is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/podcast_fragment_player_info_0".equals(tag)) {
            return new PodcastFragmentPlayerInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_player_info is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/podcast_fragment_player_parent_0".equals(tag)) {
            return new PodcastFragmentPlayerParentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_player_parent is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/podcast_fragment_popular_0".equals(tag)) {
            return new PodcastFragmentPopularBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_popular is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/podcast_fragment_search_0".equals(tag)) {
            return new PodcastFragmentSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_search is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/podcast_fragment_trending_more_0".equals(tag)) {
            return new PodcastFragmentTrendingMoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_trending_more is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/podcast_fragment_up_next_0".equals(tag)) {
            return new PodcastFragmentUpNextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment_up_next is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/podcast_genre_list_item_0".equals(tag)) {
            return new PodcastGenreListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_genre_list_item is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/podcast_genre_list_item_large_0".equals(tag)) {
            return new PodcastGenreListItemLargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_genre_list_item_large is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/podcast_popular_show_item_0".equals(tag)) {
            return new PodcastPopularShowItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_popular_show_item is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/podcast_show_collapsible_info_0".equals(tag)) {
            return new PodcastShowCollapsibleInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_show_collapsible_info is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/podcast_show_image_item_0".equals(tag)) {
            return new PodcastShowImageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_show_image_item is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/podcast_show_media_item_0".equals(tag)) {
            return new PodcastShowMediaItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_show_media_item is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/podcast_show_numbered_item_0".equals(tag)) {
            return new PodcastShowNumberedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_show_numbered_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIndexes has no entry for layoutId, meaning this class offers no
    // binding for that layout.
    return null;
  }

  /**
   * Reverse of the layout table, from a tag string to its R.layout id, with 0 for a null or
   * unknown tag. For example, "layout/podcast_fragment_news_0" gives
   * R.layout.podcast_fragment_news, and "layout/other_0" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once and never reaches the map lookup.
    if (tag == null) {
      return 0;
    }
    // The first call here initialises LayoutIdLookup, whose static block fills the map once. Later
    // calls only read it.
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    // Testing for null before unboxing avoids a NullPointerException when the tag is not a key in
    // the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The variant for a layout given as several root views. It returns null for a null or empty
   * array and for a layout id that is not in the table. For a known id it checks only the first
   * view's tag and throws when that tag is missing. In every other case it also returns null, so
   * this variant never builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This check comes first so that views[0] below is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view method, an id that is not in the table reads as 0 and skips the tag
    // check.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag on views[0] is read. Tags on the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown ids and for a known id whose first view has a tag.
    return null;
  }

  /**
   * Returns the property name for a property id, or null for any id outside 0 to 6, because
   * SparseArray.get returns null for a key that is absent.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initialises BrIdLookup, so its table is built on first use and not when the
    // outer class loads.
    return BrIdLookup.brIdNames.get(localId);
  }

  /**
   * A holder class whose table Java builds when the class is first used, which happens through
   * convertBrIdToString.
   */
  private static class BrIdLookup {
    /**
     * Keys are the small integer ids and values are the property names they stand for. Seven
     * entries are put, numbered 0 to 6 with no gaps.
     */
    static final SparseArray<String> brIdNames;
    static {
      // The capacity of 7 equals the number of puts below.
      brIdNames = new SparseArray<String>(7);
      // Id 0 is "_all". Ids 1 to 6 follow in alphabetical order of their names, so inserting a new
      // name in the middle would shift every id after it.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "discoverHandlers");
      brIdNames.put(2, "item");
      brIdNames.put(3, "items");
      brIdNames.put(4, "position");
      brIdNames.put(5, "status");
      brIdNames.put(6, "viewModel");
    }
  }

  /**
   * Holder for the map from tag string to layout id, read only by getLayoutId. It is built on
   * first use, in the same way as BrIdLookup.
   */
  private static class LayoutIdLookup {
    /**
     * Keys are tag strings and values are R.layout ids. There is one entry for each of the thirty
     * layouts in layoutIndexes.
     */
    static final HashMap<String, Integer> layoutIds;
    static {
      // Thirty entries are put, one per layout. Each key must equal the tag string that the
      // matching case in getDataBinder tests, or getLayoutId would return 0 for a tag that
      // getDataBinder accepts.
      layoutIds = new HashMap<String, Integer>(30);
      // Each key is "layout/", then the layout name, then "_0", the same string the matching
      // switch case in getDataBinder compares against, so the two tables stay consistent.
      layoutIds.put("layout/podcast_activity_loading_0", R.layout.podcast_activity_loading);
      layoutIds.put("layout/podcast_discover_top_item_0", R.layout.podcast_discover_top_item);
      layoutIds.put("layout/podcast_fragment_bible_0", R.layout.podcast_fragment_bible);
      layoutIds.put("layout/podcast_fragment_bottom_player_0", R.layout.podcast_fragment_bottom_player);
      layoutIds.put("layout/podcast_fragment_discover_0", R.layout.podcast_fragment_discover);
      layoutIds.put("layout/podcast_fragment_discover_genre_shows_0", R.layout.podcast_fragment_discover_genre_shows);
      layoutIds.put("layout/podcast_fragment_discover_genres_item_0", R.layout.podcast_fragment_discover_genres_item);
      layoutIds.put("layout/podcast_fragment_discover_popular_item_0", R.layout.podcast_fragment_discover_popular_item);
      layoutIds.put("layout/podcast_fragment_discover_top_images_carousel_0", R.layout.podcast_fragment_discover_top_images_carousel);
      layoutIds.put("layout/podcast_fragment_discover_top_options_0", R.layout.podcast_fragment_discover_top_options);
      layoutIds.put("layout/podcast_fragment_discover_trending_shows_0", R.layout.podcast_fragment_discover_trending_shows);
      layoutIds.put("layout/podcast_fragment_discover_up_next_0", R.layout.podcast_fragment_discover_up_next);
      layoutIds.put("layout/podcast_fragment_following_0", R.layout.podcast_fragment_following);
      layoutIds.put("layout/podcast_fragment_genre_0", R.layout.podcast_fragment_genre);
      layoutIds.put("layout/podcast_fragment_genre_list_0", R.layout.podcast_fragment_genre_list);
      layoutIds.put("layout/podcast_fragment_news_0", R.layout.podcast_fragment_news);
      layoutIds.put("layout/podcast_fragment_player_0", R.layout.podcast_fragment_player);
      layoutIds.put("layout/podcast_fragment_player_info_0", R.layout.podcast_fragment_player_info);
      layoutIds.put("layout/podcast_fragment_player_parent_0", R.layout.podcast_fragment_player_parent);
      layoutIds.put("layout/podcast_fragment_popular_0", R.layout.podcast_fragment_popular);
      layoutIds.put("layout/podcast_fragment_search_0", R.layout.podcast_fragment_search);
      layoutIds.put("layout/podcast_fragment_trending_more_0", R.layout.podcast_fragment_trending_more);
      layoutIds.put("layout/podcast_fragment_up_next_0", R.layout.podcast_fragment_up_next);
      layoutIds.put("layout/podcast_genre_list_item_0", R.layout.podcast_genre_list_item);
      layoutIds.put("layout/podcast_genre_list_item_large_0", R.layout.podcast_genre_list_item_large);
      layoutIds.put("layout/podcast_popular_show_item_0", R.layout.podcast_popular_show_item);
      layoutIds.put("layout/podcast_show_collapsible_info_0", R.layout.podcast_show_collapsible_info);
      layoutIds.put("layout/podcast_show_image_item_0", R.layout.podcast_show_image_item);
      layoutIds.put("layout/podcast_show_media_item_0", R.layout.podcast_show_media_item);
      layoutIds.put("layout/podcast_show_numbered_item_0", R.layout.podcast_show_numbered_item);
    }
  }
}
