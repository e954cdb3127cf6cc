/*
 * Lays out dialog_rating, replaces the title only when a non-empty one is given, and listens to
 * its RatingStarView. Each outcome dismisses the dialog first and then, if a listener was given,
 * reports one callback: the close button reports closed, onRated reports declined and onFinished
 * reports accepted.
 */
package ee.veltefen.uniquevpn.views.rating;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import ee.veltefen.uniquevpn.R;

/**
 * Asks for a star rating. Three to five stars accept, one or two decline, the X closes.
 */
public class RatingDialog extends Dialog implements RatingStarView.RatingListener {

    public interface RatingListener {
        void onRatingAccepted();

        void onRatingDeclined();

        void onRatingClosed();
    }

    private final RatingListener listener;

    public RatingDialog(Context context, String title, RatingListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_rating);
        // TextUtils.isEmpty treats null and "" alike, so both keep the layout's own title.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.rating_title)).setText(title);
        }
        ((RatingStarView) findViewById(R.id.rating_stars)).setListener(this);
        findViewById(R.id.rating_close).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRatingClosed();
            }
        });
    }

    @Override
    public void onRated(int value) {
        dismiss();
        if (listener != null) {
            listener.onRatingDeclined();
        }
    }

    @Override
    public void onFinished() {
        dismiss();
        if (listener != null) {
            listener.onRatingAccepted();
        }
    }
}
