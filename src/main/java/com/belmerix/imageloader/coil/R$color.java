/*
 * Declares no members; its private constructor blocks creating instances.
 */
package com.belmerix.imageloader.coil;

public final class R$color {
  private R$color() {
  }
}
