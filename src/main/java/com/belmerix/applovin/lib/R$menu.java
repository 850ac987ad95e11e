/*
 * Empty holder for menu resource ids; it declares no fields.
 */
package com.belmerix.applovin.lib;

public final class R$menu {
  private R$menu() {}
}
