/*
 * Binds the tunnel name layout, which has no variables and observes nothing. Its only work is
 * installing name filters on the input on the first pass after construction, or after
 * invalidateAll. The single dirty bit 0x1 stands for that full rebind.
 */
package ee.veltefen.uniquevpn.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ee.veltefen.uniquevpn.R;
import ee.wireguard.android.databinding.BindingAdapters;
import ee.wireguard.android.widget.NameFilters;

public class TunnelNameBindingImpl extends TunnelNameBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The text layout carries no binding expression, so it is registered by its id at index 2
        // for mapBindings to find.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tunnel_name_text_layout, 2);
    }

    private final FrameLayout root;

    public TunnelNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 mapped views are the root FrameLayout, the input at index 1 and the text layout at
        // index 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TunnelNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (TextInputLayout) bindings[2]
            );
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.nameInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // Returns true for every id without storing anything, since no view here depends on a
        // variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        if ((dirtyFlags & 0x1L) != 0) {
            // Each full rebind passes a new NameFilters instance to the input through
            // BindingAdapters.setFilters.
            BindingAdapters.setFilters(this.nameInput, NameFilters.newInstance());
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
