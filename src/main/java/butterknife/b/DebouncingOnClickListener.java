/*
 * Lets one click through until the main loop runs the posted re-enable. The flag is static, so a
 * click on any view blocks clicks on all other instances too.
 */
package butterknife.b;

import android.view.View;

/**
 * Abstract listener to debounce click events.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override
    public final void onClick(View view) {
        if (enabled) {
            enabled = false;
            view.post(ENABLE_AGAIN);
            doClick(view);
        }
    }

    public abstract void doClick(View view);
}
