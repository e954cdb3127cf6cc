/*
 * Binds one tunnel list row. The name text comes from mTunnelName, the toggle switch is checked
 * when the observed Tunnel's state is UP, and toggling it calls the fragment's onToggleTunnel.
 * Setters and tunnel notifications set bits in mDirtyFlags and schedule a rebind. executeBindings
 * then takes and clears the bits and updates only the views whose masks match.
 */
package ee.veltefen.uniquevpn.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ee.wireguard.android.fragment.TunnelListFragment;
import ee.wireguard.android.model.Tunnel;
import ee.wireguard.android.widget.ToggleSwitch;

public class TunnelListItemBindingImpl extends TunnelListItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * With no includes and no id-mapped views, the three views are found by binding tags 0 to 2.
     */
    private static final android.util.SparseIntArray viewIdIndex = null;
    // listeners
    private TunnelToggleListener fragmentListener;

    public TunnelListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdIndex));
    }
    private TunnelListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 for the tunnel and slot 1 for the previous tunnel, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (ee.wireguard.android.widget.MultiselectableRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (ee.wireguard.android.widget.ToggleSwitch) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.tunnelNameView.setTag(null);
        this.toggleSwitch.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the full-rebind bit 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in each view mask (0x31, 0x24 and 0x28), so it refreshes the text, the
                // switch state and the switch listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        // Variable ids 12, 11, 5 and 13 go to the tunnel, fragment, previous tunnel and name
        // setters; any other id returns false.
        boolean variableSet = true;
        if (12 == variableId) {
            setTunnel((ee.wireguard.android.model.Tunnel) variable);
        }
        else if (11 == variableId) {
            setFragment((ee.wireguard.android.fragment.TunnelListFragment) variable);
        }
        else if (5 == variableId) {
            setPreviousTunnel((ee.wireguard.android.model.Tunnel) variable);
        }
        else if (13 == variableId) {
            setTunnelName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPreviousTunnel(ee.wireguard.android.model.Tunnel PreviousTunnel) {
        // Stored without registering for changes or setting a dirty bit, so this setter schedules
        // no rebind.
        this.mPreviousTunnel = PreviousTunnel;
    }
    @Override
    public void setFragment(ee.wireguard.android.fragment.TunnelListFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setTunnel(ee.wireguard.android.model.Tunnel Tunnel) {
        // Moves the slot-0 registration to the new tunnel so that its notifications reach
        // onChangeTunnel.
        updateRegistration(0, Tunnel);
        this.mTunnel = Tunnel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setTunnelName(java.lang.String TunnelName) {
        // The name arrives separately from the tunnel and sets only 0x8, so a rename rewrites just
        // the text view.
        this.mTunnelName = TunnelName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTunnel((ee.wireguard.android.model.Tunnel) object, fieldId);
            case 1 :
                return onChangePreviousTunnel((ee.wireguard.android.model.Tunnel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 (all properties) sets 0x1. fieldId 23 sets 0x10, which only the switch mask 0x31
     * tests, so that notification rechecks the switch without touching the name.
     */
    private boolean onChangeTunnel(ee.wireguard.android.model.Tunnel Tunnel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePreviousTunnel(ee.wireguard.android.model.Tunnel PreviousTunnel, int fieldId) {
        // A whole-object change on the previous tunnel sets 0x2, a bit no mask in executeBindings
        // includes.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ee.wireguard.android.model.Tunnel tunnel = mTunnel;
        ee.wireguard.android.fragment.TunnelListFragment fragment = mFragment;
        java.lang.String tunnelName = mTunnelName;
        boolean tunnelStateUp = false;
        TunnelToggleListener fragmentToggleListener = null;

        // Example: dirtyFlags 0x10 with the tunnel in state UP gives stateFlags 0x10, so the
        // switch is set checked. A null tunnel or any other state leaves it unchecked.
        long stateFlags = dirtyFlags & 0x31L;
        // read tunnel.state == Tunnel.State.UP
        if ((stateFlags != 0) && ((tunnel != null ? tunnel.getState() : null) == ee.wireguard.android.model.Tunnel.State.UP)) {
            tunnelStateUp = true;
        }
        // The listener is set again only when the fragment changed or on a full rebind. A null
        // fragment gives a null listener, which removes toggle handling from the switch.
        long fragmentFlags = dirtyFlags & 0x24L;
        if ((fragmentFlags != 0) && (fragment != null)) {
            TunnelToggleListener toggleListener = this.fragmentListener;
            if (toggleListener == null) {
                toggleListener = new TunnelToggleListener();
                this.fragmentListener = toggleListener;
            }
            fragmentToggleListener = toggleListener.setValue(fragment);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tunnelNameView, tunnelName);
        }
        if (stateFlags != 0) {

            ee.wireguard.android.databinding.BindingAdapters.setChecked(this.toggleSwitch, tunnelStateUp);
        }
        if (fragmentFlags != 0) {

            ee.wireguard.android.databinding.BindingAdapters.setOnCheckedChangeListener(this.toggleSwitch, fragmentToggleListener);
        }
    }
    // Listener Stub Implementations
    public static class TunnelToggleListener implements ee.wireguard.android.widget.ToggleSwitch.OnCheckedChangeListener{
        /**
         * Fragment that toggles are forwarded to. setValue returns null for a null fragment, so
         * the stub is attached only once it holds one.
         */
        private ee.wireguard.android.fragment.TunnelListFragment value;
        public TunnelToggleListener setValue(ee.wireguard.android.fragment.TunnelListFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(ToggleSwitch toggleSwitch, boolean checked) {
            this.value.onToggleTunnel(toggleSwitch, checked); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
