/*
 * Holds two int identifier constants whose values differ by exactly one.
 */
package app.resources;

/**
 * Resource ids.
 */
public final class DimenIds {

  public static final int styleId = 2131820631;

  public static final int styleableId = 2131820632;
}
