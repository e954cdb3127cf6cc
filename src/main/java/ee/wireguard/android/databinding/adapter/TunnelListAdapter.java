/*
 * A RecyclerView adapter over a ConfigMap that it observes as an ObservableList. setItems moves
 * the change callback from the old map to the new one, and any change refreshes the whole list.
 * Every row uses the single layout id given with the items. Each bound row gets its item, the
 * fragment and the item's name, and is then bound at once.
 */
package ee.wireguard.android.databinding.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ee.wireguard.android.fragment.TunnelListFragment;
import ee.wireguard.android.util.ConfigMap;

import java.util.Collections;
import java.util.List;

/**
 * Rows of a list of named items: each row's binding gets the item (12), the fragment (11) and the item's name (13).
 */
public class TunnelListAdapter extends RecyclerView.Adapter<TunnelListAdapter.RowHolder> {
    private final TunnelListFragment fragment;
    /**
     * Every kind of change, even a single insert, ends in notifyDataSetChanged, so all visible
     * rows are rebound.
     */
    private final ObservableList.OnListChangedCallback<ObservableList<Object>> changes =
            new ObservableList.OnListChangedCallback<ObservableList<Object>>() {
                @Override
                public void onChanged(ObservableList<Object> sender) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(ObservableList<Object> sender, int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(ObservableList<Object> sender, int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(ObservableList<Object> sender, int from, int to, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(ObservableList<Object> sender, int start, int count) {
                    notifyDataSetChanged();
                }
            };
    private ConfigMap<String, ?> items;
    private int layoutId;

    public TunnelListAdapter(TunnelListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setItems(ConfigMap<String, ?> items, int layoutId) {
        // Detaching first stops a replaced map from still refreshing this adapter. The raw cast
        // requires the map to be an ObservableList at runtime, or it throws ClassCastException.
        if (this.items != null) ((ObservableList) this.items).removeOnListChangedCallback(changes);
        this.items = items;
        this.layoutId = layoutId;
        if (items != null) ((ObservableList) items).addOnListChangedCallback(changes);
        // Refreshes even when the same map is set again, for example together with a new layout
        // id.
        notifyDataSetChanged();
    }

    private List<? extends ConfigMap.Keyed<String>> items() {
        // A null map counts as empty, so getItemCount gives 0 before setItems is called.
        return items == null ? Collections.emptyList() : items;
    }

    @Override
    public int getItemCount() {
        return items().size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so after a layout id change, existing holders keep the old
        // layout and only newly created ones use the new one.
        return new RowHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ConfigMap.Keyed<String> item = items().get(position);
        holder.binding.setVariable(12, item);
        // fragment is null when BindingAdapters created this adapter.
        holder.binding.setVariable(11, fragment);
        holder.binding.setVariable(13, item.getName());
        holder.binding.executePendingBindings();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        RowHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
