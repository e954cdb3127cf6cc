/*
 * Schedules a runnable to run later through a shared handler.
 */
package ee.veltefen.uniquevpn.util;

public class DelayedRunner {


    public static void runDelayed(Runnable runnable, long delay) {
        // The delay goes to postDelayed unchanged, with no check on its value.
        MainHandler.getMainHandler().postDelayed(runnable, delay);
    }
}
