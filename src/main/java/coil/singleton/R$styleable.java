/*
 * Static int arrays a through k, value for value identical to those in coil.base.R$styleable; the
 * private constructor keeps the class from being instantiated.
 */
package coil.singleton;

public final class R$styleable {
  /**
   * final fixes only the array reference, so an element written anywhere would be seen by every
   * reader of this shared array.
   */
  public static final int[] a = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
  public static final int[] b = { 16842960, 16843161 };
  public static final int[] c = { 16843161, 16843849, 16843850, 16843851 };
  public static final int[] d = { 2130969912, 2130970034 };
  public static final int[] e = { 16843173, 16843551, 16844359, 2130968677, 2130969519 };
  public static final int[] f = { 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384 };
  public static final int[] g = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969375, 2130969386, 2130969387, 2130969388, 2130970303 };
  public static final int[] h = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
  public static final int[] i = { 16843173, 16844052 };
  /**
   * Same six values, in the same order, as a.
   */
  public static final int[] j = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
  public static final int[] k = { 16843161 };
  private R$styleable() {
  }
}
