/*
 * Feeds a RecyclerView with ConfigRepository regions: an entry from
 * ConfigRepository.createOptimized and a random entry come before the regions passed to
 * setRegions. Each bound row shows a lock when the region is full, a mark when it matches the
 * saved current group, a badge when it is rewardable, and an icon that is either a bundled
 * drawable or a flag image fetched by Picasso. Clicking a row saves the choice through AppUtils or
 * AppPreferences and notifies the RegionSelectionListener on the main looper, or hands a
 * rewardable region to onFastGroupSelected without saving it. The random row picks a row from
 * index 2 onward and runs it through the same checks as a direct click.
 */
package ee.veltefen.uniquevpn.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.client.model2.ConfigRepository;
import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.AppUtils;
import ee.veltefen.uniquevpn.model.Server;
import ee.veltefen.uniquevpn.util.CircleTransformation;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Recycler adapter which represents all the regions in the location list.
 */
public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.ViewHolder> {

    /**
     * Static lookup from short codes to a display name and flag drawable; "bs" and "rnd" hold the
     * Best and Random entries rather than countries.
     */
    public static HashMap<String, Server> servers = new HashMap<String, Server>() {{
        put("bs", new Server("Best", R.drawable.ic_optimized));
        put("rnd", new Server("Random", R.drawable.ic_random));
        put("no", new Server("Norway", R.drawable.ic_flags_no));
        put("de", new Server("Germany", R.drawable.ic_flags_de));
        put("fi", new Server("Finland", R.drawable.ic_flags_fi));
        put("ru", new Server("Russia", R.drawable.ic_flags_ru));
        put("hk", new Server("Hong Kong", R.drawable.ic_flags_hk));
        put("jp", new Server("Japan", R.drawable.ic_flags_jp));
        put("dk", new Server("Denmark", R.drawable.ic_flags_dk));
        put("fr", new Server("France", R.drawable.ic_flags_fr));
        put("ua", new Server("Ukraine", R.drawable.ic_flags_ua));
        put("br", new Server("Brazil", R.drawable.ic_flags_br));
        put("se", new Server("Sweden", R.drawable.ic_flags_se));
        put("sg", new Server("Singapore", R.drawable.ic_flags_sg));
        put("gb", new Server("Great Britain", R.drawable.ic_flags_gb));
        put("id", new Server("Indonesia", R.drawable.ic_flags_id));
        put("ie", new Server("Ireland", R.drawable.ic_flags_ie));
        put("us", new Server("United States", R.drawable.ic_flags_us));
        put("ca", new Server("Canada", R.drawable.ic_flags_ca));
        put("in", new Server("India", R.drawable.ic_flags_in));
        put("ch", new Server("Switzerland", R.drawable.ic_flags_ch));
        put("mx", new Server("Mexico", R.drawable.ic_flags_mx));
        put("it", new Server("Italy", R.drawable.ic_flags_it));
        put("es", new Server("Spain", R.drawable.ic_flags_es));
        put("ar", new Server("Argentina", R.drawable.ic_flags_ar));
        put("au", new Server("Australia", R.drawable.ic_flags_au));
        put("cz", new Server("Czech", R.drawable.ic_flags_cz));
        put("ro", new Server("Romania", R.drawable.ic_flags_ro));
        put("tr", new Server("Turkey", R.drawable.ic_flags_tr));
        put("nl", new Server("Netherlands", R.drawable.ic_flags_nl));
        put("za", new Server("South Africa", R.drawable.ic_flags_za));
        put("pl", new Server("Poland", R.drawable.ic_flags_pl));
        put("my", new Server("Malaysia", R.drawable.ic_flags_my));
        put("vn", new Server("Vietnam", R.drawable.ic_flags_vn));
        put("ee", new Server("Estonia", R.drawable.ic_flags_ee));
        put("lt", new Server("Lithuania", R.drawable.ic_flags_lt));
        put("lv", new Server("Latvia", R.drawable.ic_flags_lv));
        put("be", new Server("Belgium", R.drawable.ic_flags_be));
        put("at", new Server("Austria", R.drawable.ic_flags_at));
        put("hu", new Server("Hungary", R.drawable.ic_flags_hu));
        put("gr", new Server("Greece", R.drawable.ic_flags_gr));
        put("hr", new Server("Croatia", R.drawable.ic_flags_hr));
        put("is", new Server("Iceland", R.drawable.ic_flags_is));
        put("bg", new Server("Bulgaria", R.drawable.ic_flags_bg));
        put("th", new Server("Thailand", R.drawable.ic_flags_th));
        put("tn", new Server("Tunisia", R.drawable.ic_flags_tn));
        put("ma", new Server("Morocco", R.drawable.ic_flags_ma));
        put("eg", new Server("Egypt", R.drawable.ic_flags_eg));
        put("ly", new Server("Libya", R.drawable.ic_flags_ly));
        put("by", new Server("Belarus", R.drawable.ic_flags_by));
        put("pt", new Server("Portugal", R.drawable.ic_flags_pt));
        put("lu", new Server("Luxembourg", R.drawable.ic_flags_lu));
        put("mc", new Server("Monaco", R.drawable.ic_flags_mc));
        put("cu", new Server("Cuba", R.drawable.ic_flags_cu));
        put("pa", new Server("Panama", R.drawable.ic_flags_pa));
        put("ec", new Server("Ecuador", R.drawable.ic_flags_ec));
        put("co", new Server("Colombia", R.drawable.ic_flags_co));
        put("uy", new Server("Uruguay", R.drawable.ic_flags_uy));
        put("py", new Server("Paraguay", R.drawable.ic_flags_py));
        put("sv", new Server("El Salvador", R.drawable.ic_flags_sv));
        put("cl", new Server("Chile", R.drawable.ic_flags_cl));
        put("bo", new Server("Bolivia", R.drawable.ic_flags_bo));
        put("ve", new Server("Venezuela", R.drawable.ic_flags_ve));
        put("nz", new Server("New Zealand", R.drawable.ic_flags_nz));
        put("wls", new Server("Wales", R.drawable.ic_flags_wls));
        put("sct", new Server("Scotland", R.drawable.ic_flags_sct));
    }};
    /**
     * Row data in display order; after the first setRegions call, index 0 holds the optimized
     * entry and index 1 the random entry.
     */
    private List<ConfigRepository> regions = new ArrayList<>();

    private RegionSelectionListener listener;

    private Context context;

    /**
     * Bound to the context's main looper, so posted listener callbacks run on the UI thread after
     * the current click handler returns.
     */
    Handler mainHandler;

    private OkHttpClient httpClient;

    private int pendingIndex = 0;
    private String selectedRegionCode = "bs";
    boolean loading = false;

    public RegionListAdapter(Context context, RegionSelectionListener listener) {
        this.listener = listener;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.httpClient = new OkHttpClient();
        } else {
            // Make sure the extra cipher suite is enabled on older devices
            ConnectionSpec spec = ConnectionSpec.MODERN_TLS;
            // Below Lollipop, the MODERN_TLS suites are extended with
            // TLS_RSA_WITH_AES_128_GCM_SHA256; the list is copied before adding, so the shared
            // spec's own list is left unchanged.
            List<CipherSuite> suites = spec.cipherSuites();
            if (!suites.contains(CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256)) {
                suites = new ArrayList<>(suites);
                suites.add(CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256);
            }
            // Only this one spec is given, so the client offers no other connection spec.
            this.httpClient = new OkHttpClient.Builder()
                    .connectionSpecs(Collections.singletonList(
                            new ConnectionSpec.Builder(spec).cipherSuites(suites.toArray(new CipherSuite[0])).build()
                    ))
                    .build();
        }
        this.context = context;
        this.mainHandler = new Handler(this.context.getMainLooper());

    }

    /**
     * New items are appended after any already held: the optimized entry, then a random entry with
     * code "random", then the given list, followed by one full refresh.
     */
    public void setRegions(List<ConfigRepository> regions) {
        ConfigRepository defaultItems = ConfigRepository.createOptimized(context.getApplicationContext());
        this.regions.add(defaultItems);
        this.regions.add(new ConfigRepository("random", "Random", R.drawable.ic_random));
        this.regions.addAll(regions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ConfigRepository region = this.regions.get(position);
        String region_code = region.getCountry();
        String region_name = region.getCountryName();
        int region_icon = region.getDrawableRes();

        // The saved current group decides which row gets the selection mark, and it is read again
        // on every bind.
        String current_region_code = AppUtils.getCurrentGroup(context.getApplicationContext()).getCountry();
        String current_region_name = AppUtils.getCurrentGroup(context.getApplicationContext()).getCountryName();

        if( region.isFull() ) {
            holder.lockStateIv.setVisibility( View.VISIBLE );
        }
        else {
            holder.lockStateIv.setVisibility( View.GONE );
        }

        // When the current group's code is "optimized", rows match by code; otherwise they match
        // by name. Both comparisons ignore case, so a current group named "Germany" marks the row
        // named "germany".
        if( current_region_code.toLowerCase().equals("optimized") ) {
            if (current_region_code.toLowerCase().equals(region_code.toLowerCase())) {
                holder.locationSelectedIv.setVisibility( View.VISIBLE );
            }
            else {
                holder.locationSelectedIv.setVisibility( View.INVISIBLE );
            }
        }
        else {
            if (region_name.toLowerCase().equals(current_region_name.toLowerCase())) {
                holder.locationSelectedIv.setVisibility( View.VISIBLE );
            }
            else {
                holder.locationSelectedIv.setVisibility( View.INVISIBLE );
            }
        }

        holder.regionTitle.setText( region_name );

        // The tag records which region this recycled view now shows, and clearing the image stops
        // the previous row's icon from showing while the new one loads.
        holder.locationIconIv.setTag( region_code );
        holder.locationIconIv.setImageDrawable( null );

        if( region.isRewardable() ) {
            holder.fastGroupIv.setVisibility( View.VISIBLE );
        }
        else {
            holder.fastGroupIv.setVisibility( View.GONE );
        }

        // Only the two fixed entries use bundled drawables; every other code loads a remote flag.
        if( region_code.toLowerCase().equals("optimized") || region_code.toLowerCase().equals("random") ) {
            holder.locationIconIv.setImageResource( region_icon );
        }
        else {
            // The URL joins the base from AppUtils with the group image name, so an image name
            // "de" gives base + "static/flags/de.png"; Picasso scales it to 60 by 60 and applies
            // CircleTransformation.
            String icon_url = AppUtils.getDecodedAppName(context.getApplicationContext()) + "static/flags/" + region.getGroupImage() + ".png";
            Picasso.get()
            .load( icon_url )
            .transform( new CircleTransformation() )
            .resize( 60, 60 )
            .into(holder.locationIconIv, new Callback()
            {
                @Override
                public void onSuccess()
                {
                    // The load can finish after this view was rebound to the optimized or random
                    // row; the tag then shows this, and the bundled icon replaces the fetched
                    // flag.
                    if( holder.locationIconIv.getTag() != null && ((String) holder.locationIconIv.getTag()).equals("optimized" ) )
                    {
                        holder.locationIconIv.setImageResource( R.drawable.ic_optimized );
                    }
                    if( holder.locationIconIv.getTag() != null && ((String) holder.locationIconIv.getTag()).equals("random" ) )
                    {
                        holder.locationIconIv.setImageResource( R.drawable.ic_random );
                    }
                }

                @Override
                public void onError( Exception e )
                {
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // A full region is refused before any other check, and this includes the optimized
                // and random rows.
                if( region.isFull() ) {
                    Toast.makeText(context.getApplicationContext(), "Capacity is FULL", Toast.LENGTH_SHORT).show();
                    return;
                }

                if( region_code.equals("optimized") ) {
                    // Stores a newly created optimized group as JSON rather than this row's
                    // object, but the listener still receives the row itself.
                    AppPreferences.setCurrentGroup( context.getApplicationContext(), AppUtils.toJson( ConfigRepository.createOptimized( context.getApplicationContext() ) ) );

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRegionSelected(region);
                        }
                    });
                }
                else if( region_code.equals("random") ) {
                    // The first two items are "optimized" and "random", nothing else to pick from
                    if( regions.size() <= 2 ) {
                        return;
                    }

                    // Draws until an index of 2 or more comes up; with 5 rows, 3 of 5 draws
                    // succeed, and the size check above keeps the loop from spinning forever when
                    // only 2 rows exist.
                    Random rand = new Random();
                    int new_selected_idx = 0;
                    while( true ) {
                        new_selected_idx = rand.nextInt(regions.size());
                        if( new_selected_idx == 0 || new_selected_idx == 1 ) {
                            rand = new Random();
                            continue;
                        }
                        else {
                            break;
                        }
                    }

                    final ConfigRepository rnd_region = regions.get(new_selected_idx);
                    // The pick goes through the checks that a click on its row applies
                    if( rnd_region.isFull() ) {
                        Toast.makeText(context.getApplicationContext(), "Capacity is FULL", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A rewardable pick is handed over at once without being saved, as a direct
                    // click on that row would do.
                    if( rnd_region.isRewardable() ) {
                        listener.onFastGroupSelected(rnd_region);
                        return;
                    }
                    AppUtils.saveCurrentGroup( rnd_region, context.getApplicationContext() );
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRegionSelected( rnd_region );
                        }
                    });
                }
                else {
                    // A rewardable region is not saved here; onFastGroupSelected receives it as
                    // pending and is called directly rather than posted.
                    if( region.isRewardable() ) {
                        listener.onFastGroupSelected(region);
                    } else {
                        AppUtils.saveCurrentGroup( region, context.getApplicationContext() );

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRegionSelected(region);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so that the layout's params apply.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
        return new ViewHolder(rowView);
    }


    /**
     * Interface which provides method which is notified about region change selection
     */
    public interface RegionSelectionListener {
        /**
         * Called after the choice has been saved as the current group.
         */
        void onRegionSelected(ConfigRepository region);

        /**
         * Called for a rewardable region that has not been saved as the current group.
         */
        void onFastGroupSelected(ConfigRepository pendingRegion);
    }


    /**
     * Holds one row's views; the fields are package-private so that the binding class can assign
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView( R.id.location_cities_label )
        TextView cityLabel;

        @BindView( R.id.location_title )
        TextView regionTitle;

        @BindView( R.id.location_icon )
        AppCompatImageView locationIconIv;

        @BindView( R.id.location_selected_icon )
        AppCompatImageView locationSelectedIv;

        @BindView( R.id.lock_state )
        AppCompatImageView lockStateIv;

        @BindView( R.id.fast_group )
        AppCompatImageView fastGroupIv;

        public ViewHolder(View view)
        {
            super( view );

            // Fills the annotated fields through RegionListAdapter$ViewHolder_ViewBinding, which
            // throws if a view is missing.
            ButterKnife.bind( this, view );
        }
    }
}
