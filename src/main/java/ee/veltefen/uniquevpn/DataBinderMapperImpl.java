/*
 * Maps this module's layout ids and layout tags to their binding classes. LAYOUTS and NAMES are
 * parallel arrays: one index gives a layout's id and its name, and the switch in getDataBinder
 * builds the binding for that same index. All three must keep one order. Only single-view bindings
 * are built, and the other lookups answer null or 0.
 */
package ee.veltefen.uniquevpn;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ee.veltefen.uniquevpn.binding.AppListDialogFragmentBindingImpl;
import ee.veltefen.uniquevpn.binding.AppListItemBindingImpl;
import ee.veltefen.uniquevpn.binding.PeerItemBinding;
import ee.veltefen.uniquevpn.binding.PeerItemBindingImpl;
import ee.veltefen.uniquevpn.binding.TunnelDetailBinding;
import ee.veltefen.uniquevpn.binding.TunnelListFragmentBindingImpl;
import ee.veltefen.uniquevpn.binding.TunnelListItemBindingImpl;
import ee.veltefen.uniquevpn.binding.TunnelNameBindingImpl;
import ee.veltefen.uniquevpn.binding.TunnelPeerEditorBindingImpl;

import java.util.Collections;
import java.util.List;

/** Written by hand in the shape the data-binding compiler generates: each binding layout to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The order here must match NAMES and the switch cases, so a new layout goes into all three at
     * the same position.
     */
    private static final int[] LAYOUTS = {R.layout.app_list_dialog_fragment, R.layout.app_list_item, R.layout.tunnel_detail_fragment,
            R.layout.tunnel_detail_peer, R.layout.tunnel_editor_fragment, R.layout.tunnel_editor_peer, R.layout.tunnel_list_fragment,
            R.layout.tunnel_list_item, R.layout.tunnel_name};
    private static final String[] NAMES = {"app_list_dialog_fragment", "app_list_item", "tunnel_detail_fragment", "tunnel_detail_peer",
            "tunnel_editor_fragment", "tunnel_editor_peer", "tunnel_list_fragment", "tunnel_list_item", "tunnel_name"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] != layoutId) continue;
            Object tag = view.getTag();
            // The root view must carry the tag "layout/<name>_0". For example, at index 1 the tag
            // must be "layout/app_list_item_0"; otherwise the exception names the layout and the
            // tag it received.
            if (!("layout/" + NAMES[i] + "_0").equals(tag)) {
                throw new IllegalArgumentException("The tag for " + NAMES[i] + " is invalid. Received: " + tag);
            }
            switch (i) {
                case 0: return new AppListDialogFragmentBindingImpl(component, view);
                case 1: return new AppListItemBindingImpl(component, view);
                case 2: return new TunnelDetailBinding(component, view);
                case 3: return new PeerItemBinding(component, view);
                case 4: return new TunnelPeerEditorBindingImpl(component, view);
                case 5: return new PeerItemBindingImpl(component, view);
                case 6: return new TunnelListFragmentBindingImpl(component, view);
                case 7: return new TunnelListItemBindingImpl(component, view);
                // Index 8, tunnel_name, is the last entry and falls to default.
                default: return new TunnelNameBindingImpl(component, view);
            }
        }
        // A layout id that is not in LAYOUTS yields null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Always null, because this mapper builds bindings only from a single root view.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < NAMES.length; i++) {
            // This is the reverse of the tag check: "layout/tunnel_name_0" gives
            // R.layout.tunnel_name, while an unknown or null tag gives 0.
            if (("layout/" + NAMES[i] + "_0").equals(tag)) return LAYOUTS[i];
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // This mapper names no binding-variable ids.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call returns a one-element list holding a new base adapters mapper.
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
