/*
 * Binds the tunnel interface editor layout to a TunnelViewModel, a name string and a
 * TunnelEditorFragment, in both directions. Setters and observable callbacks OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and refreshes only the views whose masks match. Text watchers installed on the full pass
 * push edits back into the interface config through the inverse listeners. Clicks on the key-pair
 * button and the add button reach onItemClick through ClickCallbackImpl ids 1 and 2.
 */
package ee.veltefen.uniquevpn.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.listeners.ClickCallbackImpl;
import ee.wireguard.android.databinding.BindingAdapters;
import ee.wireguard.android.fragment.TunnelEditorFragment;
import ee.wireguard.android.util.ClipboardHelper;
import ee.wireguard.android.viewmodel.InterfaceConfig;
import ee.wireguard.android.viewmodel.PeerConfigViewModel;
import ee.wireguard.android.viewmodel.TunnelViewModel;
import ee.wireguard.android.widget.NameFilters;
import ee.wireguard.android.widget.WidgetDefaults;

/**
 * Implementing ClickCallback lets both ClickCallbackImpl instances route into the single
 * onItemClick, told apart by the id each was built with.
 */
public class TunnelPeerEditorBindingImpl extends TunnelEditorBinding implements ClickCallbackImpl.ClickCallback {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding tag, placing them at indices 12 to 19 of the
        // 20-slot bindings array; the constructor passes several of these to super.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.interface_title, 12);
        sViewsWithIds.put(R.id.interface_name_label, 13);
        sViewsWithIds.put(R.id.private_key_label, 14);
        sViewsWithIds.put(R.id.public_key_label, 15);
        sViewsWithIds.put(R.id.addresses_label, 16);
        sViewsWithIds.put(R.id.listen_port_label, 17);
        sViewsWithIds.put(R.id.dns_servers_label, 18);
        sViewsWithIds.put(R.id.mtu_label, 19);
    }
    // views
    @NonNull
    private final LinearLayout mboundView10;
    /**
     * mboundView10 is the container that bindPeers fills with peer rows. mboundView11 is the
     * button wired to callback id 2, which adds a peer.
     */
    @NonNull
    private final Button mboundView11;
    // variables
    @Nullable
    private FragmentClickListener mFragmentClickListener;
    /**
     * Created lazily on the first full pass and then reused, since it carries no per-bind value.
     */
    @Nullable
    private PeerRemoveClickListener mPeerClickListener;
    /**
     * mPeers1 and mPeersLayoutId hold the list and layout passed on the previous peer bind, and
     * they are given to bindPeers as the old values next time.
     */
    @Nullable
    private ObservableList<PeerConfigViewModel> mPeers1;
    private int mPeersLayoutId;
    // listeners
    private final View.OnClickListener mCallback76;
    /**
     * mCallback76 and mCallback77 are built once in the constructor and attached on the full pass
     * only.
     */
    private final View.OnClickListener mCallback77;
    // Inverse Binding Event Handlers
    private InverseBindingListener addressesFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of config.interfaceConfig.addresses
            //         is config.interfaceConfig.setAddresses((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(addressesField);
            // localize variables for thread safety
            // config
            TunnelViewModel config = mConfig;
            // config != null
            boolean config_1 = (config) != (null);
            // config.interfaceConfig
            InterfaceConfig config_interfaceConfig = null;
            // config.interfaceConfig != null
            boolean configInterfaceConfig1 = false;

            // Each edit is written into whatever interface config is current at that moment; when
            // either the config or its interfaceConfig is null, the typed text is dropped and the
            // field is not reverted.
            if (config_1) {
                config_interfaceConfig = config.getInterfaceConfig();

                configInterfaceConfig1 = (config_interfaceConfig) != (null);
                if (configInterfaceConfig1) {
                    config_interfaceConfig.setAddresses(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener dnsFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of config.interfaceConfig.dnsServers
            //         is config.interfaceConfig.setDnsServers((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(dnsField);
            // localize variables for thread safety
            // config
            TunnelViewModel config = mConfig;
            // config != null
            boolean config_1 = (config) != (null);
            // config.interfaceConfig
            InterfaceConfig config_interfaceConfig = null;
            // config.interfaceConfig != null
            boolean configInterfaceConfig1 = false;

            if (config_1) {
                config_interfaceConfig = config.getInterfaceConfig();

                configInterfaceConfig1 = (config_interfaceConfig) != (null);
                if (configInterfaceConfig1) {
                    config_interfaceConfig.setDnsServers(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener interfaceNameFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of name
            //         is setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(interfaceNameField);
            // localize variables for thread safety
            // name
            java.lang.String name = mName;

            // Goes through setName rather than assigning mName, so flag 0x20 is raised and a
            // rebind writes the name back into the field.
            setName(((java.lang.String) callbackArg_0));
        }
    };
    private InverseBindingListener listenPortFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of config.interfaceConfig.listenPort
            //         is config.interfaceConfig.setListenPort((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(listenPortField);
            // localize variables for thread safety
            // config
            TunnelViewModel config = mConfig;
            // config != null
            boolean config_1 = (config) != (null);
            // config.interfaceConfig
            InterfaceConfig config_interfaceConfig = null;
            // config.interfaceConfig != null
            boolean configInterfaceConfig1 = false;

            if (config_1) {
                config_interfaceConfig = config.getInterfaceConfig();

                configInterfaceConfig1 = (config_interfaceConfig) != (null);
                if (configInterfaceConfig1) {
                    config_interfaceConfig.setListenPort(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener mtuFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of config.interfaceConfig.mtu
            //         is config.interfaceConfig.setMtu((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mtuField);
            // localize variables for thread safety
            // config
            TunnelViewModel config = mConfig;
            // config != null
            boolean config_1 = (config) != (null);
            // config.interfaceConfig
            InterfaceConfig config_interfaceConfig = null;
            // config.interfaceConfig != null
            boolean configInterfaceConfig1 = false;

            if (config_1) {
                config_interfaceConfig = config.getInterfaceConfig();

                configInterfaceConfig1 = (config_interfaceConfig) != (null);
                if (configInterfaceConfig1) {
                    config_interfaceConfig.setMtu(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener privateKeyFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of config.interfaceConfig.privateKey
            //         is config.interfaceConfig.setPrivateKey((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(privateKeyField);
            // localize variables for thread safety
            // config
            TunnelViewModel config = mConfig;
            // config != null
            boolean config_1 = (config) != (null);
            // config.interfaceConfig
            InterfaceConfig config_interfaceConfig = null;
            // config.interfaceConfig != null
            boolean configInterfaceConfig1 = false;

            if (config_1) {
                config_interfaceConfig = config.getInterfaceConfig();

                configInterfaceConfig1 = (config_interfaceConfig) != (null);
                if (configInterfaceConfig1) {
                    config_interfaceConfig.setPrivateKey(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // Flag for invalidate needed.
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root into a 20-slot array: tagged views fill indices 0 to 11 and the
     * id-only views from sViewsWithIds fill 12 to 19.
     */
    public TunnelPeerEditorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private TunnelPeerEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 is the number of observed slots, matching registration ids 0 to 2 and the
        // three cases in onFieldChange. Argument positions decide which inherited field each view
        // fills.
        super(bindingComponent, root, 3
            , (TextView) bindings[16]
            , (EditText) bindings[5]
            , (TextView) bindings[18]
            , (EditText) bindings[7]
            , (Button) bindings[3]
            , (TextView) bindings[13]
            , (EditText) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[17]
            , (EditText) bindings[6]
            , (CoordinatorLayout) bindings[0]
            , (TextView) bindings[19]
            , (EditText) bindings[8]
            , (TextView) bindings[14]
            , (EditText) bindings[2]
            , (TextView) bindings[15]
            , (TextView) bindings[4]
            , (Button) bindings[9]
            );
        // Clears the binding tags that mapBindings used to locate the views, so the tags are not
        // seen again as binding markers.
        this.addressesField.setTag(null);
        this.dnsField.setTag(null);
        this.generateKeyPairButton.setTag(null);
        this.interfaceNameField.setTag(null);
        this.listenPortField.setTag(null);
        this.mainContainer.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mtuField.setTag(null);
        this.privateKeyField.setTag(null);
        this.publicKeyField.setTag(null);
        this.excludedApplicationsButton.setTag(null);
        // Marks the root with this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback77 = new ClickCallbackImpl(this, 2);
        mCallback76 = new ClickCallbackImpl(this, 1);
        // runs binding
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which discards older bits; nothing is lost because
                // every mask checked in executeBindings includes 0x1000, so a full pass refreshes
                // all views and installs all listeners.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1, so a fresh binding reports pending work even before the
            // constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The variable ids here are the same ones each setter passes to notifyPropertyChanged: 11
        // for the fragment, 6 for the config and 17 for the name.
        if (11 == variableId) {
            setFragment((TunnelEditorFragment) variable);
        }
        else if (6 == variableId) {
            setConfig((TunnelViewModel) variable);
        }
        else if (17 == variableId) {
            setName((java.lang.String) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id, so
            // nothing was stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable TunnelEditorFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x8 appears only in mask 0x1008, so a new fragment re-wires only the
            // excluded-applications button's click listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setConfig(@Nullable TunnelViewModel Config) {
        this.mConfig = Config;
        synchronized(this) {
            // Bit 0x10 is in every config-derived mask, so replacing the config re-reads and
            // re-registers the interface config, excluded apps and peers, and resets all their
            // fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            // Bit 0x20 only matches mask 0x1020, so a name change touches nothing but the
            // interface name field.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: slot 0 is the
        // excluded-apps list, slot 1 is the interface config and slot 2 is the peers list.
        switch (localFieldId) {
            case 0 :
                return onChangeConfigInterfaceConfigExcludedApps((ObservableList<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeConfigInterfaceConfig((InterfaceConfig) object, fieldId);
            case 2 :
                return onChangeConfigPeers((ObservableList<PeerConfigViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfigInterfaceConfigExcludedApps(ObservableList<java.lang.String> ConfigInterfaceConfigExcludedApps, int fieldId) {
        // A field id of 0 means the list as a whole changed; bit 0x1 re-renders the
        // excluded-applications button text from the new size.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // Maps a changed property of the interface config to its dirty flag
    private boolean onChangeConfigInterfaceConfig(InterfaceConfig ConfigInterfaceConfig, int fieldId) {
        // Traced against the masks in executeBindings: id 0 sets 0x2, which refreshes every
        // interface field. The other ids each set one bit: 20 sets 0x40 (private key), 21 sets
        // 0x80 (public key), 2 sets 0x100 (addresses), 15 sets 0x200 (listen port), 7 sets 0x400
        // (DNS) and 16 sets 0x800 (MTU).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Any other property id is ignored, and returning false requests no rebind.
        return false;
    }
    private boolean onChangeConfigPeers(ObservableList<PeerConfigViewModel> ConfigPeers, int fieldId) {
        // Bit 0x4 makes the next pass re-read config.peers, re-register slot 2 and call bindPeers
        // again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a change raised while views are
        // being bound sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String configInterfaceConfigExcludedAppsSetExcludedApplicationsAndroidStringPluralsSetExcludedApplicationsConfigInterfaceConfigExcludedAppsSize = null;
        TunnelEditorFragment fragment = mFragment;
        InterfaceConfig configInterfaceConfig = null;
        ObservableList<java.lang.String> configInterfaceConfigExcludedApps = null;
        View.OnClickListener fragmentOnClickListener = null;
        java.lang.String configInterfaceConfigPrivateKey = null;
        java.lang.String configInterfaceConfigPublicKey = null;
        java.lang.String configInterfaceConfigListenPort = null;
        java.lang.String configInterfaceConfigDnsServers = null;
        ObservableList<PeerConfigViewModel> configPeers = null;
        TunnelViewModel config = mConfig;
        java.lang.String name = mName;
        java.lang.String configInterfaceConfigAddresses = null;
        int configInterfaceConfigExcludedAppsSize = 0;
        java.lang.String configInterfaceConfigMtu = null;

        if ((dirtyFlags & 0x1008) != 0) {
            if (fragment != null) {
                // read fragment::onSave
                if (mFragmentClickListener == null) {
                    mFragmentClickListener = new FragmentClickListener();
                }
                // setValue returns null for a null fragment; the listener then stays null and is
                // cleared from the button at the end of the pass.
                fragmentOnClickListener = mFragmentClickListener.setValue(fragment);
            }
        }
        // Skipped when only the fragment or the name changed, because 0x1fd7 is the full set minus
        // 0x8 and 0x20.
        if ((dirtyFlags & 0x1fd7) != 0) {
            if ((dirtyFlags & 0x1fd3) != 0) {

                if (config != null) {
                    // read config.interfaceConfig
                    configInterfaceConfig = config.getInterfaceConfig();
                }

                // Moves slot 1 onto the current interface config, so changes from a replaced
                // object stop raising flags here; a null value leaves the slot unobserved.
                updateRegistration(1, configInterfaceConfig);

                // Mask 0x1013 covers a full pass, a list change, a config change and an
                // interface-config change, which are the cases where the list reference or its
                // size can differ.
                if ((dirtyFlags & 0x1013) != 0) {

                    if (configInterfaceConfig != null) {
                        // read config.interfaceConfig.excludedApps
                        configInterfaceConfigExcludedApps = configInterfaceConfig.getExcludedApps();
                    }

                    updateRegistration(0, configInterfaceConfigExcludedApps);

                    if (configInterfaceConfigExcludedApps != null) {
                        // read config.interfaceConfig.excludedApps.size()
                        configInterfaceConfigExcludedAppsSize = configInterfaceConfigExcludedApps.size();
                    }

                    // read SetExcludedApplications::(config.interfaceConfig.excludedApps.size())
                    configInterfaceConfigExcludedAppsSetExcludedApplicationsAndroidStringPluralsSetExcludedApplicationsConfigInterfaceConfigExcludedAppsSize = excludedApplicationsButton.getResources().getQuantityString(R.plurals.set_excluded_applications, configInterfaceConfigExcludedAppsSize, configInterfaceConfigExcludedAppsSize);
                }

                // When there is no interface config, every string below stays null, and the
                // matching fields are then set to null text.
                if (configInterfaceConfig != null) {
                    if ((dirtyFlags & 0x1812) != 0) {
                        // read config.interfaceConfig.mtu
                        configInterfaceConfigMtu = configInterfaceConfig.getMtu();
                    }
                    // Example: 0x1052 is 0x1000, 0x40, 0x10 and 0x2, so the private key is re-read
                    // on a full pass, a private-key property change, a config change or a whole
                    // interface-config change.
                    if ((dirtyFlags & 0x1052) != 0) {
                        // read config.interfaceConfig.privateKey
                        configInterfaceConfigPrivateKey = configInterfaceConfig.getPrivateKey();
                    }
                    if ((dirtyFlags & 0x1092) != 0) {
                        // read config.interfaceConfig.publicKey
                        configInterfaceConfigPublicKey = configInterfaceConfig.getPublicKey();
                    }
                    if ((dirtyFlags & 0x1412) != 0) {
                        // read config.interfaceConfig.dnsServers
                        configInterfaceConfigDnsServers = configInterfaceConfig.getDnsServers();
                    }
                    if ((dirtyFlags & 0x1212) != 0) {
                        // read config.interfaceConfig.listenPort
                        configInterfaceConfigListenPort = configInterfaceConfig.getListenPort();
                    }
                    if ((dirtyFlags & 0x1112) != 0) {
                        // read config.interfaceConfig.addresses
                        configInterfaceConfigAddresses = configInterfaceConfig.getAddresses();
                    }
                }
            }
            // Peers are read directly from the config and do not depend on interfaceConfig, so
            // their mask leaves out 0x2.
            if ((dirtyFlags & 0x1014) != 0) {

                if (config != null) {
                    // read config.peers
                    configPeers = config.getPeers();
                }

                updateRegistration(2, configPeers);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1112) != 0) {
            TextViewBindingAdapter.setText(this.addressesField, configInterfaceConfigAddresses);
        }
        // Watchers, filters and click listeners depend on no variable, so they are installed only
        // on a full pass. Each watcher calls its inverse listener on every edit, which writes the
        // text back to the model.
        if ((dirtyFlags & 0x1000) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.addressesField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressesFieldandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.dnsField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, dnsFieldandroidTextAttrChanged);
            this.generateKeyPairButton.setOnClickListener(mCallback76);
            // The input filters are set before the watchers, so text that is typed passes through
            // the filters before the inverse listener stores it.
            BindingAdapters.setFilters(this.interfaceNameField, NameFilters.getFilters());
            TextViewBindingAdapter.setTextWatcher(this.interfaceNameField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, interfaceNameFieldandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.listenPortField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, listenPortFieldandroidTextAttrChanged);
            this.mboundView11.setOnClickListener(mCallback77);
            TextViewBindingAdapter.setTextWatcher(this.mtuField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mtuFieldandroidTextAttrChanged);
            BindingAdapters.setFilters(this.privateKeyField, WidgetDefaults.getFilters());
            TextViewBindingAdapter.setTextWatcher(this.privateKeyField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, privateKeyFieldandroidTextAttrChanged);
            if (mPeerClickListener == null) {
                mPeerClickListener = new PeerRemoveClickListener();
            }
            // Tapping the public-key field copies the text of the tapped view; the field gets no
            // text watcher, so it is not written back to the model.
            this.publicKeyField.setOnClickListener(mPeerClickListener);
        }
        if ((dirtyFlags & 0x1412) != 0) {
            TextViewBindingAdapter.setText(this.dnsField, configInterfaceConfigDnsServers);
        }
        if ((dirtyFlags & 0x1020) != 0) {
            TextViewBindingAdapter.setText(this.interfaceNameField, name);
        }
        if ((dirtyFlags & 0x1212) != 0) {
            TextViewBindingAdapter.setText(this.listenPortField, configInterfaceConfigListenPort);
        }
        if ((dirtyFlags & 0x1014) != 0) {
            // The previous list and layout are passed along with the new ones, and the fields that
            // hold them are updated only after this call.
            BindingAdapters.bindPeers(this.mboundView10, mPeers1, mPeersLayoutId, configPeers, R.layout.tunnel_editor_peer);
        }
        if ((dirtyFlags & 0x1812) != 0) {
            TextViewBindingAdapter.setText(this.mtuField, configInterfaceConfigMtu);
        }
        if ((dirtyFlags & 0x1052) != 0) {
            TextViewBindingAdapter.setText(this.privateKeyField, configInterfaceConfigPrivateKey);
        }
        if ((dirtyFlags & 0x1092) != 0) {
            TextViewBindingAdapter.setText(this.publicKeyField, configInterfaceConfigPublicKey);
        }
        // Setting a null listener here removes the onSave click when no fragment is bound.
        if ((dirtyFlags & 0x1008) != 0) {
            this.excludedApplicationsButton.setOnClickListener(fragmentOnClickListener);
        }
        if ((dirtyFlags & 0x1013) != 0) {
            TextViewBindingAdapter.setText(this.excludedApplicationsButton, configInterfaceConfigExcludedAppsSetExcludedApplicationsAndroidStringPluralsSetExcludedApplicationsConfigInterfaceConfigExcludedAppsSize);
        }
        if ((dirtyFlags & 0x1014) != 0) {
            // remember the bound peers so the next rebind can diff against them
            mPeers1 = configPeers;
            mPeersLayoutId = R.layout.tunnel_editor_peer;
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onItemClick(int position, View view) {
        // Positions are the ids given to ClickCallbackImpl in the constructor; any other value
        // does nothing.
        switch(position) {
            case 1: {
                // config
                TunnelViewModel config = mConfig;

                if ((config) != (null)) {
                    // config.interfaceConfig
                    InterfaceConfig configInterfaceConfig = config.getInterfaceConfig();

                    if ((configInterfaceConfig) != (null)) {
                        // A missing config or interface config turns the key-pair click into a
                        // no-op; the new keys reach the fields through the interface config's
                        // property callbacks.
                        configInterfaceConfig.generateKeyPair();
                    }
                }
                break;
            }
            case 2: {
                // config
                TunnelViewModel config = mConfig;

                if ((config) != (null)) {
                    config.addPeer();
                }
                break;
            }
        }
    }
    // Listener Stubs
    public static class FragmentClickListener implements View.OnClickListener{
        /**
         * Holds the fragment from the latest setValue; the same listener instance is reused across
         * rebinds.
         */
        private TunnelEditorFragment value;
        @Override
        public void onClick(View arg0) {
           this.value.onSave(arg0);
        }

        /**
         * Returns this listener only when a fragment is set, so the caller can attach the result
         * directly and clear the click when the fragment is null.
         */
        public FragmentClickListener setValue(TunnelEditorFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Holds no state; the clicked key is copied, as on the detail screen.
     */
    public static class PeerRemoveClickListener implements View.OnClickListener{
        @Override
        public void onClick(View arg0) {
           // The clicked view is passed as given to ClipboardHelper, which copies its text; the
           // listener is attached to publicKeyField.
           ClipboardHelper.copyText(arg0);
        }

    }
}
