/*
 * Empty holder for xml resource ids; it declares no fields.
 */
package com.belmerix.applovin.lib;

public final class R$xml {
  private R$xml() {}
}
