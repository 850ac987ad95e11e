/*
 * Assigns integer ids to data-binding variable names, starting with _all at 0 and then the other
 * names in alphabetical order up to viewModel at 22. The id-to-name table in DataBinderMapperImpl
 * uses its own numbering for a subset of these names; for example, "image" is 3 there but 6 here.
 */
package com.belmerix.common_library;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int controlsAdapter = 2;

  public static final int controlsLayoutManager = 3;

  public static final int devotionalContentViewModel = 4;

  public static final int discoverHandlers = 5;

  public static final int image = 6;

  public static final int item = 7;

  public static final int items = 8;

  public static final int listItemCallbacks = 9;

  public static final int listItemClickCallback = 10;

  public static final int listItemData = 11;

  public static final int listItemPosition = 12;

  public static final int optionsAdapter = 13;

  public static final int photosAdapter = 14;

  public static final int position = 15;

  public static final int previewUri = 16;

  public static final int status = 17;

  public static final int subtitleText = 18;

  public static final int textSettingsAdapter = 19;

  public static final int textSettingsLayoutManager = 20;

  public static final int titleText = 21;

  public static final int viewModel = 22;
}
