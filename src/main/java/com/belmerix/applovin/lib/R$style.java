/*
 * Holds four style resource ids, 2132083913 through 2132083916, all as compile-time constants with
 * no static initializer.
 */
package com.belmerix.applovin.lib;

public final class R$style {
  public static final int mbridge_common_activity_style = 2132083913;

  public static final int mbridge_reward_theme = 2132083914;

  public static final int mbridge_transparent_common_activity_style = 2132083915;

  public static final int mbridge_transparent_theme = 2132083916;

  private R$style() {}
}
