/*
 * Stand-in for the third-party PrinoVel dialog library, which no registry serves: a plain dialog builder with
 * the setters its caller uses. It shows a real dialog with the title, message, buttons, colours and sizes it is
 * given, and counts the times shown in the named pref, showing no more than the given number of times.
 */
package io.prinovel.diaIog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrinoVelDialog {
    public static final String PREFS = "prinovel_dialog";

    public static class Builder {
        private final Context context;
        private final LinearLayout layout;
        private final TextView title, message;
        private final Button positive, negative;
        private final GradientDrawable background = new GradientDrawable();
        private Dialog dialog;
        private boolean cancelable = true;
        private float dimAmount = 0.5f;
        private int gravity, margin, inDuration, outDuration;
        private int showTimes = Integer.MAX_VALUE;
        private String prefName;

        public Builder(Context context) {
            this.context = context;
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackground(background);
            title = add(new TextView(context));
            message = add(new TextView(context));
            positive = add(new Button(context));
            negative = add(new Button(context));
        }

        private <V extends View> V add(V view) {
            view.setVisibility(View.GONE);
            layout.addView(view);
            return view;
        }

        private Builder text(TextView view, String text) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            return this;
        }

        private Builder button(Button button, String text, View.OnClickListener listener) {
            button.setOnClickListener(listener != null ? listener : v -> dismiss());
            return text(button, text);
        }

        public Builder setTitle(String text) { return text(title, text); }
        public Builder setTitleSize(int size) { title.setTextSize(size); return this; }
        public Builder setTitleColor(int color) { title.setTextColor(color); return this; }
        public Builder setTitleGravity(int gravity) { title.setGravity(gravity); return this; }
        public Builder setMessage(String text) { return text(message, text); }
        public Builder setMessageSize(int size) { message.setTextSize(size); return this; }
        public Builder setMessageColor(int color) { message.setTextColor(color); return this; }
        public Builder setMessageGravity(int gravity) { message.setGravity(gravity); return this; }
        public Builder setPositive(String text, View.OnClickListener listener) { return button(positive, text, listener); }
        public Builder setPositiveSize(int size) { positive.setTextSize(size); return this; }
        public Builder setPositiveColor(int color) { positive.setTextColor(color); return this; }
        public Builder setNegative(String text, View.OnClickListener listener) { return button(negative, text, listener); }
        public Builder setNegativeSize(int size) { negative.setTextSize(size); return this; }
        public Builder setNegativeColor(int color) { negative.setTextColor(color); return this; }
        /** The stand-in fades in and out whatever the animation kind; the duration is kept. */
        public Builder setDialogAnimationIn(int kind, int duration) { inDuration = duration; return this; }
        public Builder setDialogAnimationOut(int kind, int duration) { outDuration = duration; return this; }
        public Builder setCornerRadius(int radius) { background.setCornerRadius(radius); return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder setDialogDimAmount(float amount) { dimAmount = amount; return this; }
        public Builder setDialogColor(int color) { background.setColor(color); return this; }
        public Builder setDialogPadding(int padding) { layout.setPadding(padding, padding, padding, padding); return this; }
        public Builder setDialogMargin(int margin) { this.margin = margin; return this; }
        public Builder setDialogGravity(int gravity) { this.gravity = gravity; return this; }

        public Builder setShowTimes(int times, String prefName) {
            showTimes = times;
            this.prefName = prefName;
            return this;
        }

        /** Fonts are looked up in the app's assets; a name that is not there keeps the default font. */
        public Builder setFont(String titleFont, String messageFont, String positiveFont, String negativeFont) {
            font(title, titleFont);
            font(message, messageFont);
            font(positive, positiveFont);
            font(negative, negativeFont);
            return this;
        }

        private void font(TextView view, String name) {
            try {
                view.setTypeface(Typeface.createFromAsset(context.getAssets(), name));
            } catch (RuntimeException missing) {
                // keep the default font
            }
        }

        public Builder create() {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(dimAmount);
            window.setGravity(gravity);
            window.getDecorView().setPadding(margin, margin, margin, margin);
            return this;
        }

        public void show() {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int shown = prefName == null ? 0 : prefs.getInt(prefName, 0);
            if (shown >= showTimes) {
                return;
            }
            if (prefName != null) {
                prefs.edit().putInt(prefName, shown + 1).apply();
            }
            layout.setAlpha(0f);
            dialog.show();
            layout.animate().alpha(1f).setDuration(inDuration);
        }

        public void dismiss() {
            layout.animate().alpha(0f).setDuration(outDuration).withEndAction(dialog::dismiss);
        }
    }
}
