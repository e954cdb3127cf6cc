package ee.veltefen.uniquevpn.util;

/**
 * Optional resources for the rating view; each getter returns -1 while no custom resource is set.
 */
public class RatingTheme {
    private static int ratingBackground = -1;
    private static int clickPointColor = -1;
    private static int starEmptyColor = -1;
    private static int starHighlightColor = -1;

    public static int getRatingBackground() {
        return ratingBackground;
    }

    public static int getClickPointColor() {
        return clickPointColor;
    }

    public static int getStarEmptyColor() {
        return starEmptyColor;
    }

    public static int getStarHighlightColor() {
        return starHighlightColor;
    }
}
