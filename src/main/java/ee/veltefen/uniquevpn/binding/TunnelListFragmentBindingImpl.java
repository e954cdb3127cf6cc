/*
 * Keeps the tunnel list screen in step with a fragment, an adapter and an observable tunnel map.
 * Setters and map notifications set bits in mDirtyFlags and schedule a rebind: 0x1 for tunnels,
 * 0x2 for the fragment, 0x4 for the adapter and 0x8 for a full rebind. executeBindings then wires
 * the three floating buttons to the fragment and shows either the list or the create-menu layout,
 * depending on whether any tunnels exist. Finally it hands the list contents to
 * BindingAdapters.bindItems together with the values it passed last time.
 */
package ee.veltefen.uniquevpn.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import ee.wireguard.android.databinding.adapter.TunnelListAdapter;
import ee.wireguard.android.model.Tunnel;
import ee.wireguard.android.util.ConfigMap;

public class TunnelListFragmentBindingImpl extends TunnelListFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The logo placeholder and the create menu have no binding tags, so they are found by id into
     * slots 6 and 7. Slots 0 to 5 come from tags.
     */
    private static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(ee.veltefen.uniquevpn.R.id.logo_placeholder, 6);
        viewIdIndex.put(ee.veltefen.uniquevpn.R.id.create_menu, 7);
    }
    // values
    private ConfigMap<String, Tunnel> previousTunnels;
    /**
     * Together with previousTunnels and previousAdapter, this records what was last passed to
     * bindItems, so the next call can receive both old and new values. It is 0 before the first
     * item bind.
     */
    private int itemLayoutId;
    private TunnelListAdapter previousAdapter;
    // listeners
    private ScanQrClickListener scanClickListener;
    /**
     * Click stubs are created on first use and then reused on every later bind, with only their
     * fragment replaced.
     */
    private ImportTunnelClickListener importClickListener;
    private CreateTunnelClickListener addClickListener;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Linear layout from slot 2, not exposed by the superclass; its visibility is switched with
     * the tunnel count.
     */
    private final LinearLayout createMenuLayout;

    public TunnelListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdIndex));
    }
    private TunnelListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only the tunnel map is observed.
        super(bindingComponent, root, 1
            , (ee.wireguard.android.widget.fab.LabeledFloatingActionButton) bindings[5]
            , (ee.wireguard.android.widget.fab.LabeledFloatingActionButton) bindings[3]
            , (ee.wireguard.android.widget.fab.LabeledFloatingActionButton) bindings[4]
            , (ee.wireguard.android.widget.fab.FloatingActionsMenu) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.addButton.setTag(null);
        this.importButton.setTag(null);
        this.scanButton.setTag(null);
        this.root.setTag(null);
        this.createMenuLayout = (android.widget.LinearLayout) bindings[2];
        this.createMenuLayout.setTag(null);
        this.tunnelList.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the full-rebind bit 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings (0xa, 0xd, 0x9 and 0x8), so it
                // refreshes everything.
                mDirtyFlags = 0x8L;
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
        // Variable ids 11, 26 and 22 go to the fragment, the tunnel map and the adapter; any other
        // id returns false.
        boolean variableSet = true;
        if (11 == variableId) {
            setFragment((ee.wireguard.android.fragment.TunnelListFragment) variable);
        }
        else if (26 == variableId) {
            setPeers((ConfigMap<String, Tunnel>) variable);
        }
        else if (22 == variableId) {
            setAdapter((ee.wireguard.android.databinding.adapter.TunnelListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(ee.wireguard.android.fragment.TunnelListFragment Fragment) {
        // The fragment is not observed, so only replacing it marks bit 0x2.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setAdapter(ee.wireguard.android.databinding.adapter.TunnelListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setPeers(ConfigMap<String, Tunnel> Tunnels) {
        // Moves the slot-0 registration to the new map so that its later notifications reach
        // onChangeTunnels.
        updateRegistration(0, Tunnels);
        this.mTunnels = Tunnels;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTunnels((ConfigMap<String, Tunnel>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x1, the same bit as replacing the map. A change in the map's contents
     * therefore reruns the visibility choice and bindItems.
     */
    private boolean onChangeTunnels(ConfigMap<String, Tunnel> Tunnels, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them in one locked step, so changes made during this pass
        // schedule another.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ee.wireguard.android.fragment.TunnelListFragment fragment = mFragment;
        ConfigMap<String, Tunnel> tunnels = mTunnels;
        ee.wireguard.android.databinding.adapter.TunnelListAdapter adapter = mAdapter;
        ScanQrClickListener fragmentOnScanClick = null;
        ImportTunnelClickListener fragmentOnImportClick;
        CreateTunnelClickListener fragmentOnCreateClick;

        // 0xa means the fragment or a full rebind. The stubs are filled only for a non-null
        // fragment; otherwise all three listeners stay null, and the setOnClickListener calls
        // below remove click handling from the buttons.
        if (((dirtyFlags & 0xaL) != 0) && (fragment != null)) {
            ScanQrClickListener scanListener = this.scanClickListener;
            if (scanListener == null) {
                scanListener = new ScanQrClickListener();
                this.scanClickListener = scanListener;
            }
            fragmentOnScanClick = scanListener.setValue(fragment);
            ImportTunnelClickListener importListener = this.importClickListener;
            if (importListener == null) {
                importListener = new ImportTunnelClickListener();
                this.importClickListener = importListener;
            }
            fragmentOnImportClick = importListener.setValue(fragment);
            CreateTunnelClickListener createListener = this.addClickListener;
            if (createListener == null) {
                createListener = new CreateTunnelClickListener();
                this.addClickListener = createListener;
            }
            fragmentOnCreateClick = createListener.setValue(fragment);
        } else {
            fragmentOnCreateClick = null;
            fragmentOnImportClick = null;
        }
        int menuIntegerViewGONEViewVISIBLE = 0;
        int recyclerIntegerViewGONEViewVISIBLE;
        long sizeFlags;
        // Visibility is derived only when the map or a full rebind is dirty (0x9). An adapter-only
        // pass (0x4) skips it, and the setVisibility calls under 0x9 are skipped too.
        if (((dirtyFlags & 0xdL) != 0) && ((sizeFlags = dirtyFlags & 0x9L) != 0)) {
            int mapsTunnelsSize0;
            // A null map counts as zero tunnels.
            if (tunnels != null) {
                // read Tunnels.size
                mapsTunnelsSize0 = tunnels.size();
            } else {
                mapsTunnelsSize0 = 0;
            }
            // read Tunnels.size > 0
            boolean hasTunnels = mapsTunnelsSize0 > 0;
            // read Tunnels.size == 0
            boolean noTunnels = mapsTunnelsSize0 == 0;
            // The branch bits 0x10 to 0x80 are set only in the local copy.
            if (sizeFlags != 0) {
                if (hasTunnels) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (noTunnels) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Example: 3 tunnels make the list VISIBLE and the create-menu layout GONE. A null or
            // empty map makes the list GONE and leaves the menu layout value at 0, which is
            // View.VISIBLE.
            recyclerIntegerViewGONEViewVISIBLE = hasTunnels ? View.VISIBLE : View.GONE;
            if (!noTunnels) {
                menuIntegerViewGONEViewVISIBLE = View.GONE;
            }
        } else {
            recyclerIntegerViewGONEViewVISIBLE = 0;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.addButton.setOnClickListener(fragmentOnCreateClick);
            this.importButton.setOnClickListener(fragmentOnImportClick);
            this.scanButton.setOnClickListener(fragmentOnScanClick);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.createMenuLayout.setVisibility(menuIntegerViewGONEViewVISIBLE);
            this.tunnelList.setVisibility(recyclerIntegerViewGONEViewVISIBLE);
        }
        // On a full rebind only, sets the list's bottom padding to 1.1 times the
        // design_fab_size_normal dimension, in pixels.
        if ((dirtyFlags & 0x8L) != 0) {

                android.view.ViewGroup recyclerView = tunnelList;
                // read recyclerView.getResources().getDimension(R.dimen.design_fab_size_normal) * 1.1f
                androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(recyclerView, recyclerView.getResources().getDimension(ee.veltefen.uniquevpn.R.dimen.design_fab_size_normal) * 1.1F);
        }
        // 0xd means the map, the adapter or a full rebind.
        long itemsFlags = dirtyFlags & 0xdL;
        if (itemsFlags != 0) {

            // bindItems receives the previous map, layout id and adapter before the new ones. The
            // fields are overwritten only after this call; swapping the two steps would pass the
            // new values as the old.
            ee.wireguard.android.databinding.BindingAdapters.bindItems(this.tunnelList, previousTunnels, itemLayoutId, previousAdapter, tunnels, ee.veltefen.uniquevpn.R.layout.tunnel_list_item, adapter);
        }
        if (itemsFlags != 0) {
                this.previousTunnels = tunnels;
                this.itemLayoutId = ee.veltefen.uniquevpn.R.layout.tunnel_list_item;
                this.previousAdapter = adapter;
        }
    }
    // Listener Stub Implementations
    public static class CreateTunnelClickListener implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to. setValue returns null for a null fragment, so
         * a stub is only handed to a view after it has been given a non-null fragment.
         */
        private ee.wireguard.android.fragment.TunnelListFragment value;
        public CreateTunnelClickListener setValue(ee.wireguard.android.fragment.TunnelListFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCreateClick(view); 
        }
    }
    /**
     * Same pattern as above, forwarding clicks to onImportClick.
     */
    public static class ImportTunnelClickListener implements android.view.View.OnClickListener{
        private ee.wireguard.android.fragment.TunnelListFragment value;
        public ImportTunnelClickListener setValue(ee.wireguard.android.fragment.TunnelListFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onImportClick(view); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onScanClick.
     */
    public static class ScanQrClickListener implements android.view.View.OnClickListener{
        private ee.wireguard.android.fragment.TunnelListFragment value;
        public ScanQrClickListener setValue(ee.wireguard.android.fragment.TunnelListFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onScanClick(view); 
        }
    }
}
