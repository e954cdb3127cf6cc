/*
 * Holds one int identifier constant, which the compiler inlines into any code that reads it.
 */
package app.resources;

/**
 * Resource id.
 */
public final class LayoutIds {

  public static final int layoutId = 2131230999;
}
