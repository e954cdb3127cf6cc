/*
 * Holds three fixed int style ids as public static constants.
 */
package app.resid;

public final class ThemeIds {
  public static final int styleFirst = 2131886084;

  public static final int styleSecond = 2131886493;

  public static final int styleThird = 2131886505;
}
