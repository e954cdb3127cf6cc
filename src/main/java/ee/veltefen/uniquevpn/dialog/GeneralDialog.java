/*
 * Shows a configurable dialog whose title, text, image, buttons and cancel behaviour are set
 * through Builder, which packs them into the fragment's argument bundle under "extra_" keys that
 * onCreateView reads back. Because the values travel in the arguments rather than in fields, they
 * are still there when the fragment is recreated. Button presses go to the host activity, which
 * onAttach picks up as ButtonListener or ClueListener. The single button reports the clue string
 * to ClueListener, and the primary, secondary and neutral buttons report to ButtonListener. The
 * dialog is added through its own show method, which reports a failed commit instead of throwing.
 */
package ee.veltefen.uniquevpn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.helpers.ExceptionReporter;

public class GeneralDialog extends AppCompatDialogFragment {

    /**
     * Collects display options without checking them; build() writes every option, null strings
     * included, into a new bundle, so each build call gives an independent dialog.
     */
    public static class Builder {
        private String title = null;
        private String description = null;
        private boolean cancelable = true;
        /**
         * -1 means no image: onCreateView hides the logo view when it reads this value back.
         */
        private int drawable = -1;
        private String clue;
        private String primaryTitle = null;
        private String secondaryTitle = null;
        private String neutralTitle = null;
        private String singleTitle = null;
        /**
         * Layout selector read by onCreateView: 0 shows the single button, 1 shows primary and
         * secondary, and any other value hides the whole button row; left unset it stays 0.
         */
        private int type;

        public Builder setClue(String clue) {
            this.clue = clue;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setNeutralTitle(String neutralTitle) {
            this.neutralTitle = neutralTitle;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDrawable(int drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setPrimaryTitle(String primaryTitle) {
            this.primaryTitle = primaryTitle;
            return this;
        }

        public Builder setSecondaryTitle(String secondaryTitle) {
            this.secondaryTitle = secondaryTitle;
            return this;
        }

        public Builder setSingleTitle(String singleTitle) {
            this.singleTitle = singleTitle;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * The keys written here must match the ones read in onCreateView; a key renamed on one
         * side only would quietly fall back to the read-side defaults.
         */
        public GeneralDialog build() {
            GeneralDialog generalDialog = new GeneralDialog();
            Bundle args = new Bundle();
            args.putString("extra_title", title);
            args.putString("extra_desc", description);
            args.putBoolean("extra_cancelable", cancelable);
            args.putInt("extra_drawable", drawable);
            args.putInt("extra_type", type);
            args.putString("extra_primary_title", primaryTitle);
            args.putString("extra_secondary_title", secondaryTitle);
            args.putString("extra_neutral_title", neutralTitle);
            args.putString("extra_single_title", singleTitle);
            args.putString("extra_clue", clue);

            generalDialog.setArguments(args);

            return generalDialog;
        }
    }

    private String title = null;
    private String description = null;
    private ButtonListener buttonListener;
    private ClueListener clueListener;
    private String clue;
    /**
     * Set on the first dismiss request, so repeated taps on the dismiss button call dismiss() only
     * once.
     */
    private boolean dismissRequested = false;
    private void dismissOnce() {
        if (!dismissRequested) {
            dismissRequested = true;
            dismiss();
        }
    }

    /**
     * The clue is the value read from the arguments in onCreateView; clueListener is set only when
     * the host implements ClueListener.
     */
    private void onClueClick(View view){
        clueListener.onClueSelected(clue);
    }

    private void onPrimaryClick(View view) {
        buttonListener.onPrimaryPressed();
    }

    private void onSecondaryClick(View view) {
        buttonListener.onSecondaryPressed();
    }

    private void onNeutralClick(View view) {
        buttonListener.onNeutralPressed();
    }

    /**
     * Only the dismiss button goes through dismissOnce; the other buttons leave closing the dialog
     * to their listeners.
     */
    private void onDismissClick(View view) {
        dismissOnce();
    }

    /**
     * Adds the fragment with a plain commit, which throws IllegalStateException once the host has
     * saved its state; the exception is caught and reported, so showing too late does not crash
     * the caller.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            // Add the fragment to the activity and commit the transaction.
            transaction.add(this, tag);
            transaction.commit();
        } catch (IllegalStateException e) {
            ExceptionReporter.logGenXException(getContext());
        }
    }

    /**
     * Each listener is taken from the host context only when it implements the matching interface;
     * otherwise that field stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Verify that the host activity implements the callback interface
        if (context instanceof ButtonListener)
            buttonListener = (ButtonListener) context;
        if (context instanceof ClueListener)
            clueListener = (ClueListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, so the themed layout supplies the whole look
        // of the dialog.
        setStyle(2, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_general, container);
        ImageView logoImageView = view.findViewById(R.id.dialog_image_logo);
        TextView titleTextView = view.findViewById(R.id.dialog_text_view_title);
        TextView descTextView = view.findViewById(R.id.dialog_text_view_desc);
        ViewGroup buttonsViewGroup = view.findViewById(R.id.dialog_view_group_buttons);
        ImageView dismissButton = view.findViewById(R.id.dialog_button_dismiss);
        Button onlyButton = view.findViewById(R.id.dialog_button_solo);
        Button primaryButton = view.findViewById(R.id.dialog_button_primary);
        Button secondaryButton = view.findViewById(R.id.dialog_button_secondary);
        Button neutralButton = view.findViewById(R.id.dialog_button_neutral);

        // Without arguments, as for a dialog not made through Builder, the layout stays as
        // inflated: no texts, listeners or cancel setting are applied.
        Bundle args = getArguments();

        if (args != null) {
            clue = args.getString("extra_clue",null);
            boolean isCancelable = args.getBoolean("extra_cancelable", true);
            int drawableRes = args.getInt("extra_drawable", -1);

            if (drawableRes != -1) {
                logoImageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), drawableRes));
            } else {
                logoImageView.setVisibility(View.GONE);
            }

            title = args.getString("extra_title", null);
            description = args.getString("extra_desc", null);

            titleTextView.setText(title);
            descTextView.setText(description);

            int type = args.getInt("extra_type");

            // The single button's text set here is overwritten below, so only the primary button
            // keeps this value.
            onlyButton.setText(args.getString("extra_primary_title", null));
            primaryButton.setText(args.getString("extra_primary_title", null));
            secondaryButton.setText(args.getString("extra_secondary_title"), null);
            // The single title wins over the primary title. Builder stores null when no single
            // title was set, and getString then returns its fallback, so a primary title of "OK"
            // gives an "OK" button.
            onlyButton.setText(args.getString("extra_single_title", args.getString("extra_primary_title")), null);

            // The neutral button appears only when a title was given; type 0 hides it again, while
            // type 1 leaves it as set here.
            String neutralText = args.getString("extra_neutral_title");
            if (neutralText != null) {
                neutralButton.setText(neutralText);
                neutralButton.setVisibility(View.VISIBLE);
            }

            // 0: single button, 1: primary and secondary buttons, other: no buttons
            switch (type) {
                case 0:
                    buttonsViewGroup.setVisibility(View.VISIBLE);
                    onlyButton.setVisibility(View.VISIBLE);
                    primaryButton.setVisibility(View.GONE);
                    secondaryButton.setVisibility(View.GONE);
                    neutralButton.setVisibility(View.GONE);
                    break;
                case 1:
                    buttonsViewGroup.setVisibility(View.VISIBLE);
                    onlyButton.setVisibility(View.GONE);
                    primaryButton.setVisibility(View.VISIBLE);
                    secondaryButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    buttonsViewGroup.setVisibility(View.GONE);
                    break;
            }

            // The single button reports through ClueListener, not ButtonListener, passing the clue
            // read above.
            onlyButton.setOnClickListener(this::onClueClick);
            primaryButton.setOnClickListener(this::onPrimaryClick);
            secondaryButton.setOnClickListener(this::onSecondaryClick);
            neutralButton.setOnClickListener(this::onNeutralClick);
            dismissButton.setOnClickListener(this::onDismissClick);

            // INVISIBLE rather than GONE keeps the dismiss button's space in the layout when the
            // dialog cannot be cancelled.
            dismissButton.setVisibility(isCancelable ? View.VISIBLE : View.INVISIBLE);

            // Set together with setCancelable so that touching outside and pressing back both
            // follow the same flag.
            getDialog().setCanceledOnTouchOutside(isCancelable);
            setCancelable(isCancelable);
        }

        return view;
    }

    public interface ButtonListener {
        /**
         * Called when the primary button is pressed.
         */
        void onPrimaryPressed();

        /**
         * Called when the secondary button is pressed; the dialog stays open unless the listener
         * closes it.
         */
        void onSecondaryPressed();

        /**
         * Called when the neutral button is pressed; like the others, it does not close the
         * dialog.
         */
        void onNeutralPressed();

    }

    public interface ClueListener{
        /**
         * Called when the single button is pressed, with the dialog's clue.
         */
        void onClueSelected(String clue);

    }
}
