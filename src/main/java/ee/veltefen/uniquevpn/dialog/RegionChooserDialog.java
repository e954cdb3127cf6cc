/*
 * Fetches server groups from the "servers/getgroups" endpoint with the stored access token, keeps
 * only the free groups the user may pick, and shows them in a RecyclerView. Picking one passes it
 * to the host activity and closes the dialog. Loading starts in onViewCreated once the views are
 * bound, and results are posted to the UI thread before the adapter is touched. A 401 answer
 * triggers requestAccessToken, which saves a fresh token and calls loadRegions again, up to
 * AppState.maxRetries times; other failures log an analytics event and dismiss the dialog.
 */
package ee.veltefen.uniquevpn.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.adapter.RegionListAdapter;
import ee.veltefen.uniquevpn.callbacks.Callback;
import ee.veltefen.uniquevpn.error.ServerException;
import ee.veltefen.uniquevpn.helpers.AnalyticsEvents;
import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.helpers.AppUtils;
import ee.veltefen.uniquevpn.client.model2.ConfigRepository;
import ee.veltefen.uniquevpn.client.model.Plan;
import ee.veltefen.uniquevpn.client.model.Status;

import okhttp3.MediaType;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionChooserDialog extends DialogFragment implements RegionListAdapter.RegionSelectionListener {

    public static final String TAG = RegionChooserDialog.class.getSimpleName();
    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.get("application/json; charset=utf-8");

    @BindView(R.id.locations_list_rv)
    RecyclerView regionsRecyclerView;
    @BindView(R.id.regions_progress)
    ProgressBar regionsProgressBar;
    @BindView(R.id.no_server)
    TextView noServerTv;

    private RegionSelectedListener regionSelectedListener;
    private RegionListAdapter regionAdapter;
    Handler handler;

    /**
     * Counts 401 answers across all loadRegions calls on this instance and is never reset, so the
     * retry limit covers the dialog's whole life.
     */
    int retryCount = 0;
    int pendingOne = 0;
    int pendingTwo = 0;
    int pendingThree = 0;
    int pendingFour = 0;
    int pendingFive = 0;
    int pendingSix = 0;
    int pendingSeven = 0;

    /**
     * Starts with an empty argument bundle; the dialog takes no options.
     */
    public static RegionChooserDialog newInstance() {
        Bundle args = new Bundle();

        RegionChooserDialog fragment = new RegionChooserDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host must implement RegionSelectedListener for selections to be passed on.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Verify that the host activity implements the callback interface
        if (context instanceof RegionSelectedListener) {
            regionSelectedListener = (RegionSelectedListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(2, R.style.DialogTheme);
        // Handler bound to the application's main looper.
        handler = new Handler(getActivity().getApplicationContext().getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_list, container);
    }

    /**
     * Views are bound before loadRegions because showLoading and the later result handling use the
     * bound progress bar and list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        regionsRecyclerView.setHasFixedSize(true);
        regionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        regionAdapter = new RegionListAdapter(getContext(), this);
        regionsRecyclerView.setAdapter(regionAdapter);

        loadRegions();
    }

    /**
     * Dropping the listener keeps the dialog from holding on to the detached activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        regionSelectedListener = null;
    }

    /**
     * Shows the spinner, then sends a GET request (Volley method 0) and handles the answer
     * asynchronously; nothing is sent when the fragment has no activity. Each call builds a new
     * RequestQueue.
     */
    private void loadRegions() {
        showLoading();

        if (getActivity() != null) {
            RequestQueue queue = Volley.newRequestQueue(getContext());

            final String fullServersUrl = AppUtils.getDecodedAppName(getContext().getApplicationContext())
                    + "servers/getgroups";

            StringRequest serversStringRequest = new StringRequest(0, fullServersUrl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    AppUtils.logIfEnabled("NIMAV_API_GET_GPS_RS", response, 7, false);

                    JSONArray groupsArr = null;

                    try {
                        JSONObject responseJson = new JSONObject(response);
                        // The answer is wrapped as {"m": status, "d": data}; "m" is lowercased
                        // before the check, so "OK" passes as well.
                        String messageVal = responseJson.getString("m");

                        if (!messageVal.toLowerCase().equals("ok")) {
                            throw new ServerException("Fetching GetGroups: response was not ok " + messageVal, 2);
                        }

                        // getJSONArray throws JSONException when "d" is missing or is not an
                        // array, and that error lands in the JSON branch below.
                        groupsArr = responseJson.getJSONArray("d");

                        // An empty group array is treated as a server error with code 3.
                        if (groupsArr == null || groupsArr.length() == 0) {
                            throw new ServerException("Fetching GetGroups: content array is empty", 3);
                        }

                        // Parse groups
                        parseGroups(groupsArr);
                    } catch (Exception se) {
                        // Errors are sorted by type. Server codes 2 and 3 log endpoint errors 7004
                        // and 7006, JSON failures log 7002, and anything else, such as a
                        // NumberFormatException thrown from parseGroups, logs 7999. The dialog is
                        // closed afterwards whichever branch ran.
                        if (se instanceof ServerException) {
                            ServerException serverException = (ServerException) se;

                            switch (serverException.getCode()) {
                                case 2:
                                    // let's log this message
                                    AnalyticsEvents.logEndpointError(getContext(), 7004, serverException, "getgroups");
                                    break;
                                case 3:
                                    // let's log this message
                                    AnalyticsEvents.logEndpointError(getContext(), 7006, serverException, "getgroups");
                                    break;
                            }
                        } else if (se instanceof JSONException) {
                            ServerException jsonException = new ServerException("Fetching GetGroups: JSON Parse Error " + se.toString(), 5);

                            AnalyticsEvents.logErrorWithDetails(getContext(), 7002, JSONObject.class.getCanonicalName(), jsonException);
                        } else {
                            AnalyticsEvents.logErrorEvent(getContext(), 7999, se);
                            ServerException unknownException = new ServerException("Fetching GetGroups: Unknown Error " + se.toString(), 6);
                        }

                        // Dismiss runs on the UI thread and only while the fragment is attached; a
                        // detached fragment simply drops the answer.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                dismiss();
                            });
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (getActivity() == null) {
                        // the list was closed before the answer came: no new token is asked for
                        return;
                    }

                    // Status is 0 when Volley got no HTTP response, for example after a timeout or
                    // with no connection, so those cases fall to the default branch.
                    int socketStatusCode = (volleyError != null && volleyError.networkResponse != null)
                            ? volleyError.networkResponse.statusCode : 0;

                    ServerException unknownException = new ServerException("Fetching GetGroups: JSON Parse Error " + volleyError.toString(), 4);

                    // a 401 that still comes after maxRetries new tokens is closed as any other error
                    switch (socketStatusCode == 401 && retryCount++ >= AppState.maxRetries ? 0 : socketStatusCode) {
                        case 401:
                            // 401 device access token invalid
                            AnalyticsEvents.logHttpError(getContext(), socketStatusCode, 7007, unknownException, "getgroups");

                            // let's request a new access token then retry method
                            requestAccessToken(new Callback<String>() {
                                @Override
                                public void onSuccess(String accessToken) {
                                    // we received our device token
                                    // let's save this then retry call with this new token
                                    AppPreferences.setAccessToken(getContext(), accessToken);

                                    // let's load regions with newly obtained access token
                                    loadRegions();
                                }

                                // When the token cannot be refreshed, the dialog closes instead of
                                // retrying.
                                @Override
                                public void onFailure(Exception exception) {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(() -> {
                                            dismiss();
                                        });
                                    }
                                }
                            });
                            break;
                        default:
                            AnalyticsEvents.logHttpError(getContext(), socketStatusCode, 7003, unknownException, "getgroups");

                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    dismiss();
                                });
                            }
                            break;
                    }
                }
            }) {
                // Volley builds the headers each time it sends this request, so the Authorization
                // header carries whatever token is stored at that moment, including one just saved
                // by a retry.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Authorization", "Bearer "
                            + AppPreferences.getAccessToken(RegionChooserDialog.this.getActivity().getApplicationContext()));

                    return headers;
                }
            };

            AppUtils.logIfEnabled("NIMAV_API_GET_GPS_RQ", "Called", 7, false);
            queue.add(serversStringRequest);
        }
    }

    /**
     * Asks for a new access token by POSTing (Volley method 1) the user info JSON built by
     * AppUtils, then reports either the token or the failure through the callback.
     */
    private void requestAccessToken(final Callback<String> callbackListener) {
        // Request a string response from the provided URL.
        final String fullUrl = AppUtils.getDecodedAppName(getContext()) + "access/getaccessbydevicetoken";
        // Assigned exactly once, and the catch returns, so the variable is effectively final and
        // can be read by getBody below.
        String requestBody;

        try {
            requestBody = AppUtils.buildUserInfoJson(getContext());
        } catch (JSONException e) {
            AnalyticsEvents.logErrorWithDetails(getContext(), 7001, JSONObject.class.getCanonicalName(), e);
            // If the body cannot be built, the call ends here, before any request is sent.
            callbackListener.onFailure(e);
            return;
        }

        RequestQueue mRequestQueue = Volley.newRequestQueue(getContext());
        StringRequest strReq = new StringRequest(1, fullUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AppUtils.logIfEnabled("NIMAV_API_ACCTOK_TOKEN_RS", "Called", 7, false);
                String token;

                try {
                    JSONObject responseJson = new JSONObject(response);
                    String messageVal = responseJson.getString("m");

                    // Server errors are logged here before they are thrown, so the catch below
                    // logs only JSON errors and nothing is logged twice.
                    if (!messageVal.toLowerCase().equals("ok")) {
                        ServerException serverException = new ServerException("RegionChooserDialog ~"
                                + " Response was not ok - message: "
                                + (responseJson.getString("m") != null ? responseJson.getString("m") : "empty"),
                                2);

                        AnalyticsEvents.logEndpointError(getContext(), 7004, serverException, "getaccessbydevicetoken");
                        throw serverException;
                    }

                    JSONObject dataObj = responseJson.getJSONObject("d");
                    // getString throws when "token" is missing; the check below catches a token
                    // that is present but empty.
                    token = dataObj.getString("token");

                    if (token == null || token.equals("")) {
                        ServerException serverException = new ServerException("token doesn't exist", 3);

                        AnalyticsEvents.logEndpointError(getContext(), 7006, serverException, "getaccessbydevicetoken");
                        throw serverException;
                    }

                    callbackListener.onSuccess(token);
                } catch (Exception e) {
                    if (e instanceof JSONException) {
                        AnalyticsEvents.logErrorWithDetails(getContext(), 7002, JSONObject.class.getCanonicalName(), e);
                    }

                    // Every failure caught here, whether logged or not, is passed to onFailure, so
                    // the caller hears back.
                    callbackListener.onFailure(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 0 when there was no HTTP response; the code is also stored as the exception's
                // sub code.
                int socketStatusCode = (volleyError != null && volleyError.networkResponse != null)
                        ? volleyError.networkResponse.statusCode : 0;

                ServerException serverException = new ServerException("RegionChooserDialog ~"
                        + " SocketError Happened - message: "
                        + (volleyError != null ? volleyError.toString() : ""),
                        4);

                serverException.setSubCode(socketStatusCode);

                AnalyticsEvents.logHttpError(getContext(), socketStatusCode, 7003, serverException, "getaccessbydevicetoken");
                callbackListener.onFailure(serverException);
            }
        }) {

            @Override
            public byte[] getBody() {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    AnalyticsEvents.logException(RegionChooserDialog.this.getContext(), uee);
                    return null;
                }
            }

            // Only Content-Type is sent; this call is the one that obtains a token, so it carries
            // no Authorization header.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        AppUtils.logIfEnabled("NIMAV_API_ACCTOK_TOKEN_RQ", "Called", 7, false);
        mRequestQueue.add(strReq);
    }

    /**
     * Turns the "d" array into ConfigRepository entries, skipping groups that should not be
     * listed, then posts the list to the adapter on the UI thread. A missing field or a
     * non-numeric value throws and aborts the whole list, and onResponse then dismisses the
     * dialog.
     */
    private void parseGroups(JSONArray groupsArray) throws JSONException {

        final List<ConfigRepository> groupList = new ArrayList<ConfigRepository>();

        for (int i = 0; i < groupsArray.length(); i++) {
            JSONObject groupObj = groupsArray.getJSONObject(i);
            String groupName = groupObj.getString("groupName");
            String imageUrl = groupObj.getString("image");
            String groupId = groupObj.getString("groupId");
            // isRewardable arrives as a string; only a value that parses to 1 counts as
            // rewardable, and text such as "true" throws NumberFormatException.
            String isRewardableVal = groupObj.getString("isRewardable");
            boolean isRewardable = false;

            if (isRewardableVal != null) {
                int rewardable = Integer.parseInt(isRewardableVal);
                isRewardable = rewardable == 1;
            }

            ConfigRepository group = new ConfigRepository();
            // The display name is the text before the first comma, so "Germany, Frankfurt" gives
            // "Germany"; a name without a comma is kept whole.
            String serverFormattedName = groupName.split(",")[0];

            // Compared after trimming and lowercasing, so " Optimized " is skipped too.
            if (serverFormattedName.trim().toLowerCase().equals("optimized")
                    || serverFormattedName.trim().toLowerCase().equals("optimized premium")) {
                // let's not add our self optimized group
                continue;
            }

            int serviceAccessType = groupObj.getInt("serviceAccessType");
            String ghostPort = AppPreferences.getGhostPort(getContext().getApplicationContext());

            // The ghost port preference decides which plan counts as free: "ghost_v2ray" keeps
            // only V2RAY_FREE groups, and any other value keeps only FREE groups.
            if (ghostPort.equals("ghost_v2ray")) {
                // we need to filter free v2ray
                if (serviceAccessType != Plan.V2RAY_FREE.getValue())
                    continue;
            } else {
                // we need to filter free servers
                if (serviceAccessType != Plan.FREE.getValue())
                    continue;
            }

            // only free servers must be added below this

            group.setGroupImage(imageUrl);
            // The image URL also serves as the country value.
            group.setCountry(imageUrl);
            group.setCountryName(serverFormattedName);
            group.setGroupId(groupId);

            int groupStatus = groupObj.getInt("groupStatus");

            // Nads-plan users never get rewardable groups; other users get the server's flag only
            // when AppUtils reports the server country as blocked, and false otherwise.
            if (AppPreferences.isNadsPlan(getContext().getApplicationContext())) {
                // dont show rewarded ads if its a nads user
                group.setRewardable(false);
            } else {
                if (AppUtils.isServerCountryBlocked(getContext().getApplicationContext())) {
                    group.setRewardable(isRewardable);
                } else {
                    group.setRewardable(false);
                }
            }

            group.setGroupImage(imageUrl);

            // UNAVAILABLE groups are dropped. READY and FULL set the full flag, and any other
            // status is added with the flag left at the new object's default.
            if (groupStatus == Status.UNAVAILABLE.getValue()) {
                // we don't want this here will skip it even though api returns it
                continue;
            } else if (groupStatus == Status.READY.getValue()) {

                group.setFull(false);

            } else if (groupStatus == Status.FULL.getValue()) {
                group.setFull(true);
            }

            groupList.add(group);
        }

        Activity activity = getActivity();

        // Without an activity the parsed list is discarded and the spinner stays.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Set data in adapter
                    regionAdapter.setRegions(groupList);

                    // Show list
                    showRegions();
                }
            });
        }
    }

    /**
     * INVISIBLE keeps the list's layout space while the spinner shows.
     */
    private void showLoading() {
        regionsProgressBar.setVisibility(View.VISIBLE);
        regionsRecyclerView.setVisibility(View.INVISIBLE);
    }

    private void showRegions() {
        regionsProgressBar.setVisibility(View.GONE);
        regionsRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * commitAllowingStateLoss does not throw after the host has saved its state, but the added
     * dialog can then be lost if the activity is recreated.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();

        // Add the fragment to the activity and commit the transaction.
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tells the host first, then closes; the host listener comes from onAttach.
     */
    @Override
    public void onRegionSelected(ConfigRepository group) {
        regionSelectedListener.onRegionSelected(group);

        // Call dismiss
        dismiss();
    }

    /**
     * Closes this list and opens a RewardAdDialog that carries the picked group, with its own
     * title, description, single OK button and rocket image.
     */
    @Override
    public void onFastGroupSelected(ConfigRepository group) {
        dismiss();
        RewardAdDialog rewardAdDialog = new RewardAdDialog.Builder()
                .setCancelable(true)
                .setTitle("Fast Servers")
                .setDescription("You required to watch an ad to unlock this type of servers for 24 hours. do you want to watch an ad?")
                .setSoloTitle("OK")
                .setGroup(group)
                .setDrawableRes(R.drawable.ic_rocket)
                .build();
        // Uses the host activity's fragment manager, so the reward dialog belongs to the activity
        // rather than being a child of this fragment.
        rewardAdDialog.show(getActivity().getSupportFragmentManager(), null);
    }

    public interface RegionSelectedListener {
        /**
         * Called when the user picks a region from the list.
         *
         * @param group the chosen region group.
         */
        void onRegionSelected(ConfigRepository group);
    }
}
