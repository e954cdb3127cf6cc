/*
 * Binds one peer editor card to the PeerConfigViewModel held in mPeer, in both directions. Model
 * changes reach onFieldChange through the registration made by setTunnel, and each one sets a bit
 * in mDirtyFlags. requestRebind then runs executeBindings later, which takes and clears the bits
 * and rewrites only the views whose masks match. Edits in the text fields and the checkbox flow
 * back through the InverseBindingListener fields, which write into mPeer. A click on the remove
 * button reaches onClick, which calls removePeer. The text watchers, the checkbox listener and the
 * click listener are attached only on a full rebind, after invalidateAll.
 */
package ee.veltefen.uniquevpn.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ee.veltefen.uniquevpn.listeners.ClickCallbackImpl;

public class PeerItemBindingImpl extends TunnelPeerEditorBinding implements ClickCallbackImpl.ClickCallback {

    /**
     * No included layouts, so mapBindings resolves only views found in this layout itself.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives the six untagged views, found by id, slots 8 to 13 of the bindings array. Slots 0 to 7
     * come from the views' binding tags, which together make the 14 entries passed to mapBindings.
     */
    private static final android.util.SparseIntArray viewIdIndex = new android.util.SparseIntArray();
    static {
        viewIdIndex.put(ee.veltefen.uniquevpn.R.id.peer_title, 8);
        viewIdIndex.put(ee.veltefen.uniquevpn.R.id.public_key_label, 9);
        viewIdIndex.put(ee.veltefen.uniquevpn.R.id.pre_shared_key_label, 10);
        viewIdIndex.put(ee.veltefen.uniquevpn.R.id.allowed_ips_label, 11);
        viewIdIndex.put(ee.veltefen.uniquevpn.R.id.endpoint_label, 12);
        viewIdIndex.put(ee.veltefen.uniquevpn.R.id.persistent_keepalive_label, 13);
    }
    /**
     * Root card from bindings slot 0, held here because the private constructor passes the
     * superclass only slots 1 to 13.
     */
    private final androidx.cardview.widget.CardView rootCardView;
    /**
     * Click listener for removeButton, built in the constructor with source id 1. It forwards to
     * onClick, which does not look at that id.
     */
    private final View.OnClickListener mCallback6;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener nameChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of peer.name
            //         is peer.setName((java.lang.String) callbackArg_0)
            java.lang.String peerName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(name);
            // peer != null
            boolean peerJavaLangObjectNull = false;
            // peer
            ee.wireguard.android.viewmodel.PeerConfigViewModel peer = PeerItemBindingImpl.this.mPeer;

            peerJavaLangObjectNull = (peer) != (null);
            if (peerJavaLangObjectNull) {



                peer.setName(((java.lang.String) (peerName)));
            }
        }
    };
    /**
     * Writes the public key field's text through setPublicKey.
     */
    private androidx.databinding.InverseBindingListener publicKeyChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of peer.publicKey
            //         is peer.setPublicKey((java.lang.String) callbackArg_0)
            java.lang.String peerPublicKey = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(publicKey);
            // peer != null
            boolean peerJavaLangObjectNull = false;
            // peer
            ee.wireguard.android.viewmodel.PeerConfigViewModel peer = PeerItemBindingImpl.this.mPeer;

            peerJavaLangObjectNull = (peer) != (null);
            if (peerJavaLangObjectNull) {



                peer.setPublicKey(((java.lang.String) (peerPublicKey)));
            }
        }
    };
    /**
     * Unlike the text listeners, this one reads the checkbox's isChecked state and passes it to
     * setChecked.
     */
    private androidx.databinding.InverseBindingListener checkedChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of peer.checked
            //         is peer.setChecked((boolean) callbackArg_0)
            boolean peerChecked = checkBox.isChecked();
            // peer != null
            boolean peerJavaLangObjectNull = false;
            // peer
            ee.wireguard.android.viewmodel.PeerConfigViewModel peer = PeerItemBindingImpl.this.mPeer;

            peerJavaLangObjectNull = (peer) != (null);
            if (peerJavaLangObjectNull) {



                peer.setChecked(peerChecked);
            }
        }
    };
    /**
     * Writes the pre-shared key field's text through setPreSharedKey.
     */
    private androidx.databinding.InverseBindingListener preSharedKeyChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of peer.preSharedKey
            //         is peer.setPreSharedKey((java.lang.String) callbackArg_0)
            java.lang.String peerPreSharedKey = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(preSharedKey);
            // peer != null
            boolean peerJavaLangObjectNull = false;
            // peer
            ee.wireguard.android.viewmodel.PeerConfigViewModel peer = PeerItemBindingImpl.this.mPeer;

            peerJavaLangObjectNull = (peer) != (null);
            if (peerJavaLangObjectNull) {



                peer.setPreSharedKey(((java.lang.String) (peerPreSharedKey)));
            }
        }
    };
    /**
     * Writes the allowed IPs field's text through setAllowedIps.
     */
    private androidx.databinding.InverseBindingListener allowedIpsChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of peer.allowedIps
            //         is peer.setAllowedIps((java.lang.String) callbackArg_0)
            java.lang.String peerAllowedIps = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(allowedIps);
            // peer != null
            boolean peerJavaLangObjectNull = false;
            // peer
            ee.wireguard.android.viewmodel.PeerConfigViewModel peer = PeerItemBindingImpl.this.mPeer;

            peerJavaLangObjectNull = (peer) != (null);
            if (peerJavaLangObjectNull) {



                peer.setAllowedIps(((java.lang.String) (peerAllowedIps)));
            }
        }
    };
    /**
     * Writes the endpoint field's text through setEndpoint.
     */
    private androidx.databinding.InverseBindingListener endpointChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of peer.endpoint
            //         is peer.setEndpoint((java.lang.String) callbackArg_0)
            java.lang.String peerEndpoint = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(endpoint);
            // peer != null
            boolean peerJavaLangObjectNull = false;
            // peer
            ee.wireguard.android.viewmodel.PeerConfigViewModel peer = PeerItemBindingImpl.this.mPeer;

            peerJavaLangObjectNull = (peer) != (null);
            if (peerJavaLangObjectNull) {



                peer.setEndpoint(((java.lang.String) (peerEndpoint)));
            }
        }
    };


    /**
     * mapBindings walks the root and collects 14 views, by tag number or through viewIdIndex. The
     * private constructor then casts them into the superclass fields.
     */
    public PeerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewIdIndex));
    }
    private PeerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 observes the peer view model and slot 1 the peers list,
        // matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[6]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[2]
            );
        // Clears the tag that mapBindings used to locate each bound view.
        this.name.setTag(null);
        this.publicKey.setTag(null);
        this.checkBox.setTag(null);
        this.rootCardView = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCardView.setTag(null);
        this.removeButton.setTag(null);
        this.preSharedKey.setTag(null);
        this.allowedIps.setTag(null);
        this.endpoint.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new ClickCallbackImpl(this, 1);
        // Replaces the all-ones start value of mDirtyFlags with the single full-rebind bit 0x200.
        // The first executeBindings therefore reads every peer property and also attaches the
        // watchers and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings contains 0x200, for example 0x241 for the
                // name field, so this one bit refreshes every view.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including bit 0x2, which only the peers list
            // sets.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Variable id 12 goes to setTunnel and id 5 to setPeers. Any other id returns false,
        // telling the caller this layout has no such variable.
        boolean variableSet = true;
        if (12 == variableId) {
            setTunnel((ee.wireguard.android.viewmodel.PeerConfigViewModel) variable);
        }
        else if (5 == variableId) {
            setPeers((androidx.databinding.ObservableList<ee.wireguard.android.viewmodel.PeerConfigViewModel>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the list without registering for its changes or setting a dirty bit, so calling this
     * alone schedules no rebind.
     */
    public void setPeers(androidx.databinding.ObservableList<ee.wireguard.android.viewmodel.PeerConfigViewModel> Peers) {
        this.mPeers = Peers;
    }
    /**
     * Swaps the observed peer. updateRegistration moves the slot-0 listener to the new object, and
     * bit 0x1 then marks every peer-derived view stale, since 0x1 is in each per-view mask. With
     * null, the next bind writes null text, unchecks the checkbox and sets it to GONE.
     */
    public void setTunnel(ee.wireguard.android.viewmodel.PeerConfigViewModel Peer) {
        updateRegistration(0, Peer);
        this.mPeer = Peer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 12 changed, then schedules the rebind.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot, 0 for the peer and 1 for the peers list.
        // Returning true tells the caller that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangePeer((ee.wireguard.android.viewmodel.PeerConfigViewModel) object, fieldId);
            case 1 :
                return onChangePeers((androidx.databinding.ObservableList<ee.wireguard.android.viewmodel.PeerConfigViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each peer property id to its own dirty bit. fieldId 0 means all properties changed and
     * sets 0x1, which every per-view mask contains. The others map one to one: 21 to 0x4
     * (endpoint), 19 to 0x8 (allowed IPs), 10 to 0x10 (checked), 1 to 0x20 (checkbox visibility),
     * 3 to 0x40 (name), 8 to 0x80 (public key) and 18 to 0x100 (pre-shared key). For example, a
     * fieldId 3 change rewrites only the name field. Unknown ids return false and cause no rebind.
     */
    private boolean onChangePeer(ee.wireguard.android.viewmodel.PeerConfigViewModel Peer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole list, sets bit 0x2; any other id returns false.
     */
    private boolean onChangePeers(androidx.databinding.ObservableList<ee.wireguard.android.viewmodel.PeerConfigViewModel> Peers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them in one locked step. A change that lands while views are
        // being written then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String peerPulicKey = null;
        boolean peerCheckboxVisible = false;
        ee.wireguard.android.viewmodel.PeerConfigViewModel peer = mPeer;
        boolean peerChecked = false;
        java.lang.String peerEndpoint = null;
        java.lang.String peerName = null;
        java.lang.String peerAllowedIps = null;
        java.lang.String peerPreSharedKey = null;
        int viewVisibilityInteger = 0;

        // 0x3fd is every input bit except the peers-list bit 0x2, so a pass caused only by the
        // peers list reads no property.
        if ((dirtyFlags & 0x3fdL) != 0) {



                // Each getter runs only when its view's mask matches and peer is non-null;
                // otherwise the value stays null or false, and the later setter writes it as is.
                // Example: fieldId 21 gives dirtyFlags 0x4, which matches only 0x205, so only
                // getEndpoint runs and only the endpoint field is rewritten.
                if (((dirtyFlags & 0x281L) != 0) && (peer != null)) {
                    // read peer.publicKey
                    peerPulicKey = peer.getPublicKey();
                }
                if (((dirtyFlags & 0x205L) != 0) && (peer != null)) {
                    // read peer.endpoint
                    peerEndpoint = peer.getEndpoint();
                }
                if (((dirtyFlags & 0x209L) != 0) && (peer != null)) {
                    // read peer.allowedIps
                    peerAllowedIps = peer.getAllowedIps();
                }
                if (((dirtyFlags & 0x301L) != 0) && (peer != null)) {
                    // read peer.preSharedKey
                    peerPreSharedKey = peer.getPreSharedKey();
                }
            // Computed even when peer is null; visibility then falls back to false and the
            // checkbox to GONE.
            if ((dirtyFlags & 0x221L) != 0) {

                    // read peer.checkboxVisible
                    peerCheckboxVisible = (peer != null) ? peer.isCheckboxVisible() : false;
                // Bits 0x800 and 0x400 record in the local copy which branch was taken; they are
                // never written back to mDirtyFlags.
                if((dirtyFlags & 0x221L) != 0) {
                    if(peerCheckboxVisible) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read peer.checkboxVisible ? View.VISIBLE : View.GONE
                viewVisibilityInteger = peerCheckboxVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            }
                if (((dirtyFlags & 0x241L) != 0) && (peer != null)) {
                    // read peer.name
                    peerName = peer.getName();
                }
                if (((dirtyFlags & 0x211L) != 0) && (peer != null)) {
                    // read peer.checked
                    peerChecked = peer.isChecked();
                }
        }
        // Each setter below tests the same mask that gated its getter, so a view is written only
        // in a pass where its value was read.
        if ((dirtyFlags & 0x241L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, peerName);
        }
        // Runs only on a full rebind (bit 0x200). The watchers, the checkbox listener, the click
        // listener and the endpoint font are therefore set once and stay through later partial
        // passes.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameChangedListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.publicKey, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, publicKeyChangedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedChangedListener);
            this.removeButton.setOnClickListener(mCallback6);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.preSharedKey, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, preSharedKeyChangedListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.allowedIps, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, allowedIpsChangedListener);
            // The endpoint field gets the font returned by FontFactory.create().
            ee.wireguard.android.databinding.BindingAdapters.setFont(this.endpoint, ee.wireguard.android.widget.FontFactory.create());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.endpoint, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, endpointChangedListener);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publicKey, peerPulicKey);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, peerChecked);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            // Applies VISIBLE or GONE, as derived from isCheckboxVisible under mask 0x221.
            this.checkBox.setVisibility(viewVisibilityInteger);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preSharedKey, peerPreSharedKey);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.allowedIps, peerAllowedIps);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endpoint, peerEndpoint);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onClick(int sourceId, android.view.View view) {

        // Neither sourceId nor view is used. With a non-null peer each click calls removePeer;
        // with a null peer the click does nothing.
        ee.wireguard.android.viewmodel.PeerConfigViewModel peer = mPeer;
        // peer != null
        boolean peerJavaLangObjectNull = false;



        peerJavaLangObjectNull = (peer) != (null);
        if (peerJavaLangObjectNull) {




            peer.removePeer();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
