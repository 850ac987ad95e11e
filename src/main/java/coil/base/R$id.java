/*
 * Holds one int constant, a; its private constructor prevents instantiation.
 */
package coil.base;

public final class R$id {
  public static final int a = 2131427814;
  private R$id() {
  }
}
