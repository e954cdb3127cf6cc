/*
 * Declares the view fields and variables of the tunnel editor layout and the factory that inflates
 * it. Subclasses pass the located views to the constructor and implement the three abstract
 * setters for the config model, the fragment and the name, while getConfig and getName read
 * mConfig and mName back. inflate resolves tunnel_editor_fragment through
 * ViewDataBinding.inflateInternal and casts the result to this type, so the generated binding for
 * that layout must extend this class.
 */
package ee.veltefen.uniquevpn.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ee.veltefen.uniquevpn.R;
import ee.wireguard.android.fragment.TunnelEditorFragment;
import ee.wireguard.android.viewmodel.TunnelViewModel;

public abstract class TunnelEditorBinding extends ViewDataBinding {
    public final TextView addressesLabel;
    public final EditText addressesField;
    public final TextView dnsLabel;
    public final EditText dnsField;
    public final Button generateKeyPairButton;
    public final TextView listenPortLabel;
    public final EditText interfaceNameField;
    public final TextView mtuLabel;
    public final TextView publicKeyView;
    public final EditText listenPortField;
    public final CoordinatorLayout mainContainer;
    public final TextView nameLabel;
    public final EditText mtuField;
    public final TextView notesLabel;
    public final EditText privateKeyField;
    public final TextView peersLabel;
    public final TextView publicKeyField;
    public final Button excludedApplicationsButton;
    protected TunnelEditorFragment mFragment;
    protected TunnelViewModel mConfig;
    protected String mName;
    /**
     * Fields are filled by position, and several parameter names differ from the fields they fill:
     * the seventh view goes to interfaceNameField, the tenth to listenPortField, the thirteenth to
     * mtuField, the fifteenth to privateKeyField, the seventeenth to publicKeyField and the last
     * to excludedApplicationsButton. Subclasses must therefore pass views in field order.
     */
    protected TunnelEditorBinding(Object bindingComponent, View root, int localFieldCount
        , TextView addressesLabel
        , EditText addressesField
        , TextView dnsLabel
        , EditText dnsField
        , Button generateKeyButton
        , TextView listenPortLabel
        , EditText listenPortField
        , TextView mtuLabel
        , TextView publicKeyView
        , EditText mtuField
        , CoordinatorLayout coordinatorLayout
        , TextView nameLabel
        , EditText nameField
        , TextView notesLabel
        , EditText notesField
        , TextView peersLabel
        , TextView publicKeyLabel
        , Button saveButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.addressesLabel = addressesLabel;
        this.addressesField = addressesField;
        this.dnsLabel = dnsLabel;
        this.dnsField = dnsField;
        this.generateKeyPairButton = generateKeyButton;
        this.listenPortLabel = listenPortLabel;
        this.interfaceNameField = listenPortField;
        this.mtuLabel = mtuLabel;
        this.publicKeyView = publicKeyView;
        this.listenPortField = mtuField;
        this.mainContainer = coordinatorLayout;
        this.nameLabel = nameLabel;
        this.mtuField = nameField;
        this.notesLabel = notesLabel;
        this.privateKeyField = notesField;
        this.peersLabel = peersLabel;
        this.publicKeyField = publicKeyLabel;
        this.excludedApplicationsButton = saveButton;
    }
    public abstract void setConfig(TunnelViewModel Config);
    public abstract void setFragment(TunnelEditorFragment Fragment);
    public abstract void setName(String Name);
    /**
     * Returns mConfig as a subclass last assigned it, or null before any assignment.
     */
    public TunnelViewModel getConfig() {
        return mConfig;
    }
    /**
     * Returns mName as a subclass last assigned it, or null before any assignment.
     */
    public String getName() {
        return mName;
    }

    public static TunnelEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, which is null unless one has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TunnelEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root and attachToRoot work as in LayoutInflater.inflate; the cast throws
        // ClassCastException if the binding created for tunnel_editor_fragment is not a subclass
        // of this type.
        return (TunnelEditorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tunnel_editor_fragment, root, attachToRoot, bindingComponent);
    }
}
