package ee.veltefen.uniquevpn.views.rating;

import android.app.Activity;

public class Rating {
    /**
     * Shows the rating dialog over the activity, which hears the result when it is a
     * RatingDialog.RatingListener. An empty title keeps the default question.
     */
    public static RatingDialog show(Activity activity, String title) {
        RatingDialog dialog = new RatingDialog(activity, title,
                activity instanceof RatingDialog.RatingListener ? (RatingDialog.RatingListener) activity : null);
        dialog.show();
        return dialog;
    }
}
