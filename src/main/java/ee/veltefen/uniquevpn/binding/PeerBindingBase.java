/*
 * Holds the nine text views of a peer layout and the current Peer for data-binding subclasses: a
 * subclass constructor hands in the views it located, and a subclass setter fills mPeer, which
 * getPeer reads back.
 */
package ee.veltefen.uniquevpn.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.wireguard.config.Peer;

public abstract class PeerBindingBase extends ViewDataBinding {
    public final TextView allowedIpsLabel;
    public final TextView allowedIpsView;
    public final TextView endpointLabel;
    public final TextView nameLabel;
    public final TextView peerTitleView;
    public final TextView publicKeyView;
    public final TextView titleView;
    public final TextView transferLabel;
    public final TextView transferView;
    protected Peer mPeer;
    /**
     * localFieldCount goes straight to ViewDataBinding; the views are stored in argument order, so
     * callers must pass them in exactly this sequence.
     */
    protected PeerBindingBase(Object bindingComponent, View root, int localFieldCount
        , TextView allowedIpsLabel
        , TextView allowedIpsView
        , TextView endpointLabel
        , TextView nameLabel
        , TextView peerTitleView
        , TextView publicKeyView
        , TextView titleView
        , TextView transferLabel
        , TextView transferView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.allowedIpsLabel = allowedIpsLabel;
        this.allowedIpsView = allowedIpsView;
        this.endpointLabel = endpointLabel;
        this.nameLabel = nameLabel;
        this.peerTitleView = peerTitleView;
        this.publicKeyView = publicKeyView;
        this.titleView = titleView;
        this.transferLabel = transferLabel;
        this.transferView = transferView;
    }
    /**
     * Returns whatever a subclass last stored, or null before any assignment.
     */
    public Peer getPeer() {
        return mPeer;
    }
}
