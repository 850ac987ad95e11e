/*
 * Empty holder for interpolator resource ids; it declares no fields.
 */
package com.belmerix.applovin.lib;

public final class R$interpolator {
  private R$interpolator() {}
}
