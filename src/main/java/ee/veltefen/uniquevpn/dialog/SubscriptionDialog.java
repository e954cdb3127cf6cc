/*
 * Dialog fragment with only a label field, which its view binding fills from the layout.
 */
package ee.veltefen.uniquevpn.dialog;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class SubscriptionDialog extends DialogFragment {
    TextView premiumWaitingLabel;
}
