/*
 * Binds the app-list dialog. Setting the item map registers it for change notifications and marks
 * it dirty. executeBindings then passes the map to the RecyclerView through
 * BindingAdapters.bindItems and shows the progress bar only while the map is empty. Dirty state is
 * a bit mask guarded by synchronized(this): bit 0x1 means the items changed, and 0x4 means
 * everything must be rebound. The items and item layout from the last pass are kept, so the next
 * bindItems call receives both the old and the new values.
 */
package ee.veltefen.uniquevpn.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ee.veltefen.uniquevpn.R;
import ee.wireguard.android.databinding.BindingAdapters;
import ee.wireguard.android.fragment.AppListDialogFragment;
import ee.wireguard.android.model.Config;
import ee.wireguard.android.util.ConfigMap;

public class AppListDialogFragmentBindingImpl extends AppListDialogFragmentBinding {

    /**
     * Neither included layouts nor id-only views are mapped, so mapBindings locates the three
     * views through their binding tags.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final FrameLayout root;
    // items bound in the previous pass
    private ConfigMap<String,Config> items2;
    // item layout bound in the previous pass
    private int itemLayout;

    public AppListDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of mapped views: index 0 is the root FrameLayout, 1 the progress bar
        // and 2 the recycler view, matching the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppListDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot (0), used for the items map.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[2]
            , (ProgressBar) bindings[1]
            );
        // The tags used to find views during mapping are cleared once each view is held in a
        // field.
        this.recyclerView.setTag(null);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass binds whatever items are set by then, even
        // null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit. executeBindings tests 0x5, which covers both this bit
            // and the items bit 0x1.
            mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 11 and 4 are the binding variable ids for fragment and items. Any other id returns
        // false, telling the caller this layout has no such variable.
        if (11 == variableId) {
            setFragment((AppListDialogFragment) variable);
        }
        else if (4 == variableId) {
            setItems((ConfigMap<String, Config>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(AppListDialogFragment Fragment) {
        // The fragment is only stored and sets no dirty bit, since executeBindings reads no
        // fragment value.
        this.mFragment = Fragment;
    }
    @Override
    public void setItems(ConfigMap<String,Config> Items) {
        // Moves the observer on slot 0 from the old map to the new one, so later changes to this
        // map reach onFieldChange.
        updateRegistration(0, Items);
        this.mItems = Items;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItems((ConfigMap<String, Config>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItems(ConfigMap<String,Config> itemsMap, int fieldId) {
        // Only field id 0 marks the items dirty and returns true, which asks for a rebind; other
        // ids are ignored.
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
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a change that arrives during
            // binding sets fresh bits and schedules another pass, rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConfigMap<String,Config> items = this.mItems;
        int progressBarVisibleGone = 0;

        if ((dirtyFlags & 0x5L) != 0) {
                boolean itemsIsEmpty = false;
                // A null map leaves itemsIsEmpty false, so with no items the progress bar is
                // hidden rather than shown.
                if (items != null) {
                    // read items.isEmpty()
                    itemsIsEmpty = items.isEmpty();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemsIsEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // items.isEmpty() ? View.VISIBLE : View.GONE
                progressBarVisibleGone = ((itemsIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // bindItems gets the map and layout saved on the last pass together with the new ones.
            // On the first pass the saved map is null and the saved layout is 0.
            BindingAdapters.bindItems(this.recyclerView, items2, itemLayout, null, items, R.layout.app_list_item, null);
            this.progressBar.setVisibility(progressBarVisibleGone);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Saved after binding, so the next pass sees this pass's values as the previous ones.
            items2 = items;
            itemLayout = R.layout.app_list_item;
        }
    }
    /**
     * The all-ones start value is replaced with 0x4 by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
