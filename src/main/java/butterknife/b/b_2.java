package butterknife.b;

import android.view.View;

/**
 * Abstract listener to debounce click events.
 */
public abstract class b_2 implements View.OnClickListener {

    static boolean o = true;
    private static final Runnable p = () -> o = true;

    @Override
    public final void onClick(View view) {
        if (o) {
            o = false;
            view.post(p);
            a(view);
        }
    }

    public abstract void a(View view);
}
