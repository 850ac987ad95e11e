/*
 * Empty holder for integer resource ids; it declares no fields.
 */
package com.belmerix.applovin.lib;

public final class R$integer {
  private R$integer() {}
}
