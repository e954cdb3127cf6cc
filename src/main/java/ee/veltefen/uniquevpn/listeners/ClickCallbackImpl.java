/*
 * Adapts View.OnClickListener to a ClickCallback bound to a fixed position: each click calls
 * onItemClick with that position and the clicked view.
 */
package ee.veltefen.uniquevpn.listeners;

import android.view.View;

public final class ClickCallbackImpl implements View.OnClickListener {

    final ClickCallback listener;
    final int position;

    public ClickCallbackImpl(ClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(position, view);
    }

    /** The bindings' callbacks implement one of these three names; each hands on to the next. */
    public interface ClickCallback {
        /**
         * Overriding this stops the chain, so handleClick and onClick are skipped unless called
         * explicitly.
         */
        default void onItemClick(int position, View view) {
            handleClick(position, view);
        }

        default void handleClick(int position, View view) {
            onClick(position, view);
        }

        /**
         * End of the chain; it does nothing when no level is overridden.
         */
        default void onClick(int position, View view) {
        }
    }
}
