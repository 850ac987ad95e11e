/*
 * Empty holder for plurals resource ids; it declares no fields.
 */
package com.belmerix.applovin.lib;

public final class R$plurals {
  private R$plurals() {}
}
