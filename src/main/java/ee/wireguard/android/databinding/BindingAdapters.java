/*
 * Static helpers that the tunnel screens' bindings call to push values into views. They cover
 * RecyclerView and LinearLayout lists, text from collections and Optionals, the ToggleSwitch state
 * and listener, and EditText fonts and filters. The two text helpers show "" for a null value.
 */
package ee.wireguard.android.databinding;

import android.graphics.Typeface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ee.wireguard.android.databinding.adapter.TunnelListAdapter;
import ee.wireguard.android.util.ConfigMap;
import ee.wireguard.android.viewmodel.InterfaceConfig;
import ee.wireguard.android.widget.ToggleSwitch;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * What the tunnel screens' bindings do to their views beyond the standard adapters.
 */
public final class BindingAdapters {
    /**
     * No instances are made; every member is static.
     */
    private BindingAdapters() {
    }

    /** The list shows the items in rows of the layout, through the adapter given or one of its own. */
    public static <E extends ConfigMap.Keyed<String>> void bindItems(RecyclerView view, ConfigMap<String, E> oldItems, int oldLayoutId,
            TunnelListAdapter oldAdapter, ConfigMap<String, E> newItems, int newLayoutId, TunnelListAdapter newAdapter) {
        // An adapter passed in is used first. Otherwise the list's current TunnelListAdapter is
        // reused, and only when there is none is a new one made, with a null fragment.
        TunnelListAdapter adapter = newAdapter;
        if (adapter == null) {
            adapter = view.getAdapter() instanceof TunnelListAdapter ? (TunnelListAdapter) view.getAdapter() : new TunnelListAdapter(null);
        }
        adapter.setItems(newItems, newLayoutId);
        // Skipped when this adapter is already set, because setAdapter would recycle every row
        // again.
        if (view.getAdapter() != adapter) view.setAdapter(adapter);
    }

    /** The layout holds one bound row of the row layout for each item (row variable 12, the list 5). */
    public static <E> void bindPeers(LinearLayout view, List<E> oldItems, int oldLayoutId, List<E> newItems, int newLayoutId) {
        // Rows are rebuilt from scratch on each call, and a null list leaves the layout empty.
        view.removeAllViews();
        if (newItems == null) return;
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        for (E item : newItems) {
            // attachToParent is true, so each row is appended to the layout as it is inflated, in
            // list order.
            ViewDataBinding row = DataBindingUtil.inflate(inflater, newLayoutId, view, true);
            row.setVariable(12, item);
            row.setVariable(5, newItems);
            // Binds at once, so each row shows its values before the next layout pass.
            row.executePendingBindings();
        }
    }

    public static void setCollectionText(TextView view, Collection<?> items) {
        view.setText(items == null ? "" : InterfaceConfig.join(items));
    }

    public static void setOptionalText(TextView view, Optional<?> value) {
        // A null Optional and an empty Optional both give "", while Optional.of(51820) gives
        // "51820".
        view.setText(value == null ? "" : value.map(String::valueOf).orElse(""));
    }

    public static void setChecked(ToggleSwitch view, boolean checked) {
        view.setCheckedQuietly(checked);
    }

    public static void setOnCheckedChangeListener(ToggleSwitch view, ToggleSwitch.OnCheckedChangeListener listener) {
        view.setOnCheckedChangeListener(listener);
    }

    public static void setFont(EditText view, Typeface typeface) {
        view.setTypeface(typeface);
    }

    public static void setFilters(EditText view, InputFilter... filters) {
        view.setFilters(filters);
    }
}
