/*
 * Fills a tunnel detail screen from three variables: a Tunnel, a Config and the owning
 * TunnelDetailFragment. Each setter stores its value, ORs its own dirty bit under the object's
 * lock and requests a rebind; the Tunnel is also registered as an observable, so onFieldChange can
 * mark narrower bits when it reports a change. executeBindings takes and clears the bits, computes
 * only the values whose masks match, and writes the tunnel name, the toggle state, the interface
 * addresses, the Base64 public key and the peer rows into the views. The previous peer list and
 * layout id are kept between passes for BindingAdapters.bindPeers.
 */
package ee.veltefen.uniquevpn.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wireguard.config.InetNetwork;
import com.wireguard.config.Interface;
import com.wireguard.config.Peer;
import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyPair;

import ee.veltefen.uniquevpn.R;
import ee.wireguard.android.databinding.BindingAdapters;
import ee.wireguard.android.fragment.TunnelDetailFragment;
import ee.wireguard.android.model.Tunnel;
import ee.wireguard.android.util.ClipboardHelper;
import ee.wireguard.android.widget.ToggleSwitch;

import java.util.List;
import java.util.Set;

public class TunnelDetailBinding extends TunnelDetailFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with layout ids but no bound expression go to slots 6–9; slots 0–5 are the scroll root
     * and the five views whose tags are cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.interface_title, 6);
        sViewsWithIds.put(R.id.interface_name_label, 7);
        sViewsWithIds.put(R.id.public_key_label, 8);
        sViewsWithIds.put(R.id.addresses_label, 9);
    }
    private final ScrollView mboundView0;
    /**
     * Peer list and layout id from the previous pass, null and 0 at first; bindPeers receives them
     * next to the new values, and they are replaced only after that call.
     */
    private List<Peer> oldPeers;
    private int oldPeerLayoutId;
    /**
     * Created the first time a non-null fragment is bound and reused afterwards; setValue swaps
     * the fragment it forwards to.
     */
    private FragmentToggleListener mFragmentToggleListener;
    private CopyKeyClickListener mModelCopyKeyClickListener;

    // Dirty bits: 0x1 tunnel, 0x2 fragment, 0x4 model, 0x8 and 0x10 tunnel properties, 0x20 full rebind.
    private long mDirtyFlags = -1L;

    public TunnelDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TunnelDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observable slot that setTunnel uses at local id 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (ToggleSwitch) bindings[1]
                );
        this.addressView.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.actionsLayout.setTag(null);
        this.endpointView.setTag(null);
        this.statusView.setTag(null);
        this.toggleSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int bindingId, Object variable) {
        // Recognized ids are 11, 6 and 25; each casts and forwards to its setter, and any other id
        // returns false.
        switch (bindingId) {
        case 11 :
            setFragment((TunnelDetailFragment) variable);
            return true;
        case 6 :
            setModel((com.wireguard.config.Config) variable);
            return true;
        case 25 :
            setTunnel((Tunnel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(com.wireguard.config.Config model) {
        // The model is not registered as an observable, so changes inside the same Config reach
        // the views only through another setModel or invalidateAll.
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setFragment(TunnelDetailFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setTunnel(Tunnel Tunnel) {
        // Ties change notifications from this tunnel to onFieldChange under local id 0, replacing
        // any tunnel held earlier in that slot.
        updateRegistration(0, Tunnel);
        this.mTunnel = Tunnel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x20, the bit that every block in executeBindings tests, so other pending
            // bits add nothing.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Field 23 sets 0x8, which only the state blocks (mask 0x29) test; field 17 sets 0x10, which
     * only the name blocks (mask 0x31) test. Any other id returns false, reporting the change as
     * not handled.
     */
    private boolean onTunnelChanged(Tunnel Tunnel, int fieldId) {
        // field id 0 stands for a change of the whole tunnel
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0 exists, and it holds the tunnel.
        switch (localFieldId) {
        case 0 :
            return onTunnelChanged((Tunnel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear happen in one locked step, so bits set by a setter during this pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TunnelDetailFragment fragment = mFragment;
        com.wireguard.config.Config model = mModel;
        List<Peer> modelPeers = null;
        String addressViewAddressesTunnelJBlockGo = null;
        Interface modelGetConfig = null;
        Key modelPeerEndpoint = null;
        KeyPair modelGetConfigInterface = null;
        boolean tunnelStateEquals = false;
        String endpointViewEndpointToStringModelPeerEndpointLetTheStringBeEmptyToDecideLaterAsApplic = null;
        Tunnel tunnel = mTunnel;
        Set<InetNetwork> modelGetConfigInterfaceGetKeyModelGetConfigGetInterfaceNull = null;
        Tunnel.State tunnelState = null;

        FragmentToggleListener fragmentToggleListener = null;
        // Mask 0x22 is the fragment bit or full rebind. With a null fragment the local stays null
        // and null is later passed to setOnCheckedChangeListener; otherwise the reused listener is
        // pointed at the current fragment.
        if ((dirtyFlags & 0x22L) != 0) {

                if (fragment != null) {
                    if (mFragmentToggleListener == null) {
                        mFragmentToggleListener = new FragmentToggleListener();
                    }
                    fragmentToggleListener = mFragmentToggleListener.setValue(fragment);
                }
        }
        // Mask 0x24 is the model bit or full rebind. Each step of the chain Config, Interface,
        // KeyPair, Key runs only when the step before was non-null, so a null model yields null
        // peers, null addresses and null key text.
        if ((dirtyFlags & 0x24L) != 0) {

                if (model != null) {
                    modelPeers = model.getPeers();
                    modelGetConfig = model.getInterface();
                }

                if (modelGetConfig != null) {
                    modelGetConfigInterface = modelGetConfig.getKeyPair();
                    modelGetConfigInterfaceGetKeyModelGetConfigGetInterfaceNull = modelGetConfig.getAddresses();
                }

                if (modelGetConfigInterface != null) {
                    modelPeerEndpoint = modelGetConfigInterface.getPublicKey();
                }

                if (modelPeerEndpoint != null) {
                    endpointViewEndpointToStringModelPeerEndpointLetTheStringBeEmptyToDecideLaterAsApplic = modelPeerEndpoint.toBase64();
                }
        }
        // Mask 0x31 is the tunnel bit, the field-17 bit or full rebind; only the tunnel name is
        // read here.
        if ((dirtyFlags & 0x31L) != 0) {

                if (tunnel != null) {
                    addressViewAddressesTunnelJBlockGo = tunnel.getName();
                }
        }
        // Mask 0x29 is the tunnel bit, the field-23 bit or full rebind.
        if ((dirtyFlags & 0x29L) != 0) {

                if (tunnel != null) {
                    tunnelState = tunnel.getState();
                }

                    // Reference comparison with the enum constant: a null tunnel gives a null
                    // state and so false is passed to setChecked.
                    tunnelStateEquals = (tunnelState) == (Tunnel.State.UP);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // statusView receives the interface addresses, actionsLayout the peer rows built from
            // tunnel_detail_peer, and endpointView the Base64 public key.
            BindingAdapters.setCollectionText(this.statusView, modelGetConfigInterfaceGetKeyModelGetConfigGetInterfaceNull);
            BindingAdapters.bindPeers(this.actionsLayout, this.oldPeers, this.oldPeerLayoutId, modelPeers, R.layout.tunnel_detail_peer);
            TextViewBindingAdapter.setText(this.endpointView, endpointViewEndpointToStringModelPeerEndpointLetTheStringBeEmptyToDecideLaterAsApplic);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // addressView shows the tunnel name.
            TextViewBindingAdapter.setText(this.addressView, addressViewAddressesTunnelJBlockGo);
        }
        // The copy listener is attached only on a full rebind; it depends on the clicked view
        // alone, so model changes leave it in place.
        if ((dirtyFlags & 0x20L) != 0) {

            if ((mModelCopyKeyClickListener) == (null)) {
                mModelCopyKeyClickListener = new CopyKeyClickListener();
            }
            this.endpointView.setOnClickListener(mModelCopyKeyClickListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            BindingAdapters.setChecked(this.toggleSwitch, tunnelStateEquals);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            BindingAdapters.setOnCheckedChangeListener(this.toggleSwitch, fragmentToggleListener);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // Stored after bindPeers so that its next call receives this pass's list and layout id
            // as the old values.
            this.oldPeers = modelPeers;
            this.oldPeerLayoutId = R.layout.tunnel_detail_peer;
        }
    }

    /**
     * Forwards checked-state changes to the fragment's onToggleChanged; value must be set before
     * any callback arrives, and executeBindings only calls setValue with a non-null fragment.
     */
    public static class FragmentToggleListener implements ToggleSwitch.OnCheckedChangeListener{
        private TunnelDetailFragment value;
        @Override
        public void onCheckedChanged(ToggleSwitch callbackArg_0, boolean callbackArg_1) {
            value.onToggleChanged(callbackArg_0, callbackArg_1);
        }
        public FragmentToggleListener setValue(TunnelDetailFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller pass the result on directly as
            // "no listener".
            return value == null ? null : this;
        }
    }
    public static class CopyKeyClickListener implements android.view.View.OnClickListener{
        @Override
        public void onClick(android.view.View arg0) {
            // Only the clicked view is handed to ClipboardHelper.copyText; no tunnel or model data
            // is captured.
            ClipboardHelper.copyText(arg0);
        }
    }
}
