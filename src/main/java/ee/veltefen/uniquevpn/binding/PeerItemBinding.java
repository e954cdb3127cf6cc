/*
 * Binds one WireGuard Peer onto a card layout. setPeer stores the peer, marks it dirty and
 * requests a rebind, and executeBindings later copies the peer's allowed IPs, optional endpoint
 * and Base64 public key into three text views. A bit mask of pending changes, guarded by the
 * object's own lock, is shared between the setters and executeBindings, so several changes can be
 * folded into one pass. The key view also gets a click listener that passes the clicked view to
 * ClipboardHelper.
 */
package ee.veltefen.uniquevpn.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wireguard.config.InetEndpoint;
import com.wireguard.config.InetNetwork;
import com.wireguard.config.Peer;
import com.wireguard.crypto.Key;

import ee.veltefen.uniquevpn.R;
import ee.wireguard.android.databinding.BindingAdapters;
import ee.wireguard.android.util.ClipboardHelper;

import java.util.Optional;
import java.util.Set;

public class PeerItemBinding extends PeerBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views with no bound expression to slots 4–9 of the array that mapBindings
     * fills; slots 0–3 are the root card and the three views whose tags are cleared in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.peer_title, 4);
        sViewsWithIds.put(R.id.public_key_label, 5);
        sViewsWithIds.put(R.id.allowed_ips_label, 6);
        sViewsWithIds.put(R.id.endpoint_label, 7);
        sViewsWithIds.put(R.id.transfer_label, 8);
        sViewsWithIds.put(R.id.transfer_text, 9);
    }
    private final CardView mboundView0;
    /**
     * Created on the first full rebind and then reused, so repeated rebinds keep the same listener
     * instance.
     */
    private CopyKeyClickListener mPeerCopyKeyClickListener;

    // Dirty bits: 0x1 peer, 0x2 full rebind.
    private long mDirtyFlags = -1L;

    public PeerItemBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the card root, three bound text views and the six views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PeerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow PeerBindingBase's order, e.g. slot 6 becomes allowedIpsLabel and slot 1
        // becomes titleView; localFieldCount is 0 because nothing is observed, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                );
        // The bound views were found through their tags during mapBindings; the tags are cleared
        // once the views are held in fields.
        this.allowedIpsView.setTag(null);
        this.nameLabel.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views are written even if setPeer is never called;
        // without a peer all three values stay null.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int bindingId, Object variable) {
        switch (bindingId) {
        // Only id 12 is recognized and routed to setPeer; any other id returns false, and a
        // non-null object that is not a Peer throws ClassCastException at the cast.
        case 12 :
            setPeer((Peer) variable);
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: the full-rebind bit alone already selects every block in
            // executeBindings, so dropping the peer bit loses nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setPeer(Peer Peer) {
        this.mPeer = Peer;
        synchronized(this) {
            // ORs so that a pending full-rebind bit is kept alongside the peer bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a setter that runs during this
            // pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Peer peer = mPeer;
        String endpointLabelEndpointToStringPeerEndpointLetTheStringBeEmptyToDecideLaterAsApplic = null;
        Key peerEndpoint = null;
        Set<InetNetwork> peerGetKeyPeerEndpointNullPeerEndpointToStringNull = null;
        Optional<InetEndpoint> peerAllowedIpsPeerAllowedIpsToStringResourcesGetStringRIdWgQuickNoIps = null;

        // Mask 0x3 is the peer bit or the full-rebind bit. Getters run only on a non-null peer and
        // toBase64 only on a non-null key, so a null peer leaves all three values null;
        // peerEndpoint receives the public key.
        if ((dirtyFlags & 0x3L) != 0) {

                if (peer != null) {
                    peerAllowedIpsPeerAllowedIpsToStringResourcesGetStringRIdWgQuickNoIps = peer.getEndpoint();
                    peerGetKeyPeerEndpointNullPeerEndpointToStringNull = peer.getAllowedIps();
                    peerEndpoint = peer.getPublicKey();
                }

                if (peerEndpoint != null) {
                    endpointLabelEndpointToStringPeerEndpointLetTheStringBeEmptyToDecideLaterAsApplic = peerEndpoint.toBase64();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // allowedIpsView shows the allowed-IP set, nameLabel the optional endpoint and
            // titleView the Base64 public key.
            BindingAdapters.setCollectionText(this.allowedIpsView, peerGetKeyPeerEndpointNullPeerEndpointToStringNull);
            BindingAdapters.setOptionalText(this.nameLabel, peerAllowedIpsPeerAllowedIpsToStringResourcesGetStringRIdWgQuickNoIps);
            TextViewBindingAdapter.setText(this.titleView, endpointLabelEndpointToStringPeerEndpointLetTheStringBeEmptyToDecideLaterAsApplic);
        }
        // The listener is attached only on a full rebind; a later setPeer leaves it in place,
        // since it reads nothing from the peer.
        if ((dirtyFlags & 0x2L) != 0) {

            if ((mPeerCopyKeyClickListener) == null) {
                    mPeerCopyKeyClickListener = new CopyKeyClickListener();
            }
            this.titleView.setOnClickListener(mPeerCopyKeyClickListener);
        }
    }

    public static class CopyKeyClickListener implements android.view.View.OnClickListener{
        @Override
        public void onClick(android.view.View arg0) {
            // Only the clicked view is handed over; no peer data is captured, so one instance
            // serves every rebind.
            ClipboardHelper.copyText(arg0);
        }
    }
}
