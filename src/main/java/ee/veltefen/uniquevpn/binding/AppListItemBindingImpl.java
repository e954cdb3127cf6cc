/*
 * Binds one app-list row to a Config and a name in both directions. executeBindings writes the
 * icon, label and checked state into the views. The check box's inverse listener and the row click
 * handler write the checked state back into the Config. The Config is observed on slot 0, and
 * observed changes set bits in mDirtyFlags that choose which views the next pass refreshes. The
 * bits are 0x1 for config replaced, 0x2 for configs changed, 0x4 for name, 0x8 for the fieldId 9
 * change and 0x10 for everything.
 */
package ee.veltefen.uniquevpn.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ee.veltefen.uniquevpn.listeners.ClickCallbackImpl;
import ee.wireguard.android.model.Config;
import ee.wireguard.android.util.ConfigMap;

public class AppListItemBindingImpl extends AppListItemBinding implements ClickCallbackImpl.ClickCallback {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout root;
    /**
     * Built once in the constructor and attached to the root only on a full rebind.
     */
    private final android.view.View.OnClickListener rootClickListener;
    // Writes the check box state back into the config
    private androidx.databinding.InverseBindingListener checkedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of config.isChecked()
            boolean configPropertyChecked = checkBox.isChecked();
            // config != null
            boolean configJavaLangObjectNull = false;
            Config config = mConfig;

            configJavaLangObjectNull = (config) != (null);
            if (configJavaLangObjectNull) {
                config.setChecked(((boolean) (configPropertyChecked)));
            }
        }
    };

    public AppListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 mapped views are the root LinearLayout, the icon, the label and the check box.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 for the config and 1 for the config map.
        super(bindingComponent, root, 2
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (CheckBox) bindings[3]
            );
        this.iconView.setTag(null);
        this.labelView.setTag(null);
        this.checkBox.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // The row's click listener is built with this binding as its ClickCallback and source id
        // 1.
        rootClickListener = new ClickCallbackImpl(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is part of every mask tested in executeBindings, so the first pass sets the
            // icon, label, checked state and listeners.
            mDirtyFlags = 0x10L;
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
        // 12, 5 and 13 are the variable ids for config, configs and name; any other id returns
        // false.
        if (12 == variableId) {
            setConfig((Config) variable);
        }
        else if (5 == variableId) {
            setConfigs((ConfigMap) variable);
        }
        else if (13 == variableId) {
            setName((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfig(Config Config) {
        // Registering on slot 0 is what lets onChangeConfig hear this config's property changes.
        updateRegistration(0, Config);
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setConfigs(ConfigMap Configs) {
        this.mConfigs = Configs;
    }
    public void setName(String Name) {
        this.mName = Name;
        synchronized(this) {
            // 0x4 falls only in the label mask 0x14, so a new name refreshes just the text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConfig((Config) object, fieldId);
            case 1 :
                return onChangeConfigs((ConfigMap) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfig(Config Config, int fieldId) {
        // Field id 0 marks the whole config dirty with 0x1. Field id 9 sets 0x8, which is in the
        // check-box mask 0x19 but not the icon mask 0x11, so only the checked state is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfigs(ConfigMap Configs, int fieldId) {
        // A whole-object change on the config map sets 0x2 and returns true to request a rebind.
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
            // Snapshot and clear under the lock, as in the other bindings, so changes arriving
            // mid-pass schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Config config = this.mConfig;
        boolean configChecked = false;


        String name = this.mName;
        Drawable configGetIcon = null;

        // Example: a checked-only change sets 0x8. Since 0x8 & 0x19 is nonzero, isChecked is read.
        // Since 0x8 & 0x11 and 0x8 & 0x14 are both zero, the icon and label are left alone.
        if ((dirtyFlags & 0x19L) != 0) {
                // With a null config, configChecked stays false and the icon stays null, so the
                // row shows unchecked with no image.
                if (config != null) {
                    // read config.isChecked()
                    configChecked = config.isChecked();
                }
                if ((dirtyFlags & 0x11L) != 0 && config != null) {
                    // read config.getIcon()
                    configGetIcon = config.getIcon();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, configGetIcon);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, name);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, configChecked);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full rebind, since neither listener depends on data. The inverse
            // listener goes in the attribute-change slot, and no plain change listener is set.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkedListener);
            this.root.setOnClickListener(rootClickListener);
        }
    }
    // Toggles the config's checked state when the row is clicked
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // config != null
        boolean configJavaLangObjectNull = false;
        // config.isChecked()
        boolean configChecked = false;
        // Reads mConfig at click time, so the toggle hits whatever config is bound now. sourceId
        // and the clicked view are not consulted.
        Config config = this.mConfig;

        configJavaLangObjectNull = (config) != (null);
        if (configJavaLangObjectNull) {
            configChecked = config.isChecked();

            // The check box shows this new state only after the Config's change notification
            // reaches onChangeConfig and a rebind runs.
            config.setChecked(!configChecked);
        }
    }
    /**
     * Replaced with 0x10 by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
