package ee.wireguard.android.model;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;

import ee.wireguard.android.util.ConfigMap;

/**
 * An installed app in the app picker: its label, icon and package, and whether it is picked.
 */
public class Config extends BaseObservable implements ConfigMap.Keyed<String> {
    /** The bindings' property id of checked. */
    private static final int CHECKED = 9;

    private final String packageName;
    private final String name;
    private final Drawable icon;
    private boolean checked;

    public Config(String packageName, String name, Drawable icon, boolean checked) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.checked = checked;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        notifyPropertyChanged(CHECKED);
    }
}
