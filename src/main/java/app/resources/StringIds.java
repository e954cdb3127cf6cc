/*
 * Holds a single int identifier constant with a compile-time constant initializer.
 */
package app.resources;

/**
 * Resource id.
 */
public final class StringIds {

  public static final int stringId = 2131361794;
}
