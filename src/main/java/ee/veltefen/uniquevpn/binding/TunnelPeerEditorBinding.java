/*
 * Declares the abstract data-binding base for a peer editor layout. It holds final public
 * references to the layout's labels, text fields, check box and remove button, so callers can
 * reach them without looking views up. It also holds the peer and peer-list variables that a
 * subclass's setters fill. The constructor hands the binding component, root and observed-field
 * count to ViewDataBinding and then stores each view it is given.
 */
package ee.veltefen.uniquevpn.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import ee.wireguard.android.viewmodel.PeerConfigViewModel;

public abstract class TunnelPeerEditorBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressesLabel;
    @NonNull
    public final EditText allowedIps;
    @NonNull
    public final TextView dnsLabel;
    @NonNull
    public final EditText endpoint;

    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageButton removeButton;
    @NonNull
    public final TextView mtuLabel;
    @NonNull
    public final TextView listenPortLabel;
    @NonNull
    public final EditText name;
    @NonNull
    public final TextView privateKeyLabel;
    @NonNull
    public final EditText preSharedKey;
    @NonNull
    public final TextView publicKeyLabel;
    @NonNull
    public final EditText publicKey;

    /**
     * Bound single-peer variable, protected so a generated subclass's setter can write it; nothing
     * in this class reads it.
     */
    protected PeerConfigViewModel mPeer;

    /**
     * Bound peer list, filled the same way as mPeer; it stays null until a subclass sets it.
     */
    protected ObservableList<PeerConfigViewModel> mPeers;

    /**
     * Views are stored by argument position, not by parameter name: the EditText given as
     * addressesEdit lands in allowedIps, dnsEdit in endpoint, listenPortEdit in name and
     * privateKeyEdit in preSharedKey. A subclass must pass its views in exactly this order.
     */
    protected TunnelPeerEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView addressesLabel,
                                      EditText addressesEdit, TextView dnsLabel, EditText dnsEdit,
                                      CheckBox enabledCheck,
                                      ImageButton removeButton, TextView mtuLabel,
                                      TextView listenPortLabel, EditText listenPortEdit, TextView privateKeyLabel, EditText privateKeyEdit,
                                      TextView publicKeyLabel, EditText publicKeyEdit) {
        // The super call must come first; _localFieldCount sizes the observable-registration slots
        // that ViewDataBinding keeps for this binding.
        super(_bindingComponent, _root, _localFieldCount);

        this.addressesLabel = addressesLabel;
        this.allowedIps = addressesEdit;
        this.dnsLabel = dnsLabel;
        this.endpoint = dnsEdit;

        this.checkBox = enabledCheck;
        this.removeButton = removeButton;
        this.mtuLabel = mtuLabel;
        this.listenPortLabel = listenPortLabel;
        this.name = listenPortEdit;
        this.privateKeyLabel = privateKeyLabel;
        this.preSharedKey = privateKeyEdit;
        this.publicKeyLabel = publicKeyLabel;
        this.publicKey = publicKeyEdit;
    }
}
