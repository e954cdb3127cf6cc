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

    public interface ClickCallback {
        void onItemClick(int position, View view);
    }
}
