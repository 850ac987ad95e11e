/*
 * Empty holder for raw resource ids; it declares no fields.
 */
package com.belmerix.applovin.lib;

public final class R$raw {
  private R$raw() {}
}
