package ee.veltefen.uniquevpn.dialog;

import androidx.fragment.app.DialogFragment;

public class SubscriptionDialog extends DialogFragment {
}
