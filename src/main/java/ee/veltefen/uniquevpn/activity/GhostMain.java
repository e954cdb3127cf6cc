/*
 * The dashboard activity that connects, watches and disconnects the VPN for the chosen server
 * group, and places ads around those steps. A connect runs startConnecting, then fetchServers,
 * which starts a ConnectTimer, then fetchConnectionProfile, then startEngine. startEngine starts
 * V2Ray, WireGuard or OpenVPN according to the saved protocol. onEngineUp calls onConnected only
 * while isConnecting is set and only for the group in AppState.GHOST_GROUP, so late signals and
 * signals from an older group are ignored. Failures go through onConnectionProfileFailed,
 * onServersFailed and retryOrFail. These refresh the token after a 401, try reserve servers, retry
 * up to AppState.maxRetries, or show the error. The helper listener classes share this state
 * through package fields and static accessors, and the rest of the app through AppState.
 */
package ee.veltefen.uniquevpn.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import ee.veltefen.uniquevpn.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import com.wireguard.config.Config;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import ee.veltefen.uniquevpn.animation.PulseAnimator;
import ee.veltefen.uniquevpn.callbacks.Callback;
import ee.veltefen.uniquevpn.client.model2.ConfigRepository;
import ee.veltefen.uniquevpn.dialog.DisconnectDialog;
import ee.veltefen.uniquevpn.dialog.GeneralDialog;
import ee.veltefen.uniquevpn.dialog.RegionChooserDialog;
import ee.veltefen.uniquevpn.dialog.RewardAdDialog;
import ee.veltefen.uniquevpn.error.ServerException;
import ee.veltefen.uniquevpn.helpers.AnalyticsEvents;
import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.helpers.AppUtils;
import ee.veltefen.uniquevpn.helpers.ConsentManager;
import ee.veltefen.uniquevpn.helpers.TimeUtils;
import ee.veltefen.uniquevpn.util.CircleTransformation;
import ee.veltefen.uniquevpn.views.rating.Rating;
import ee.veltefen.uniquevpn.veer.VpnController;
import ee.veltefen.uniquevpn.views.rating.RatingDialog;
import ee.wireguard.android.Application;
import ee.wireguard.android.model.Tunnel;
import ee.wireguard.android.model.TunnelState;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class GhostMain extends AppCompatActivity
		implements 
		  RegionChooserDialog.RegionSelectedListener,
		  GeneralDialog.ButtonListener,
		  GeneralDialog.ClueListener,
		  DisconnectDialog.DisconnectListener,
		  RatingDialog.RatingListener,
		  VpnStatus.ByteCountListener,
		  VpnStatus.StateListener,
		  RewardAdDialog.Callback {

    public static final MediaType MEDIA_TYPE = null;
    private static final String LOG_TAG = null;
    private static Object sharedState;
    private static int[] stateIds;

	/**
	 * Keeps loadDashboardAd from starting a second load. It is exposed to the ad listeners through
	 * the static isAdShowing and setAdShowing accessors.
	 */
	private boolean isAdShowing;
    private TextView statusTv;
    private LinearLayout contentLayout;
    /**
     * Holds the WireGuard tunnel only while it is UP, and null otherwise. setWireGuardTunnel and
     * onTunnelStateChanged set it; stopTunnels and checkDisconnected read it.
     */
    private Tunnel activeTunnel;
    /**
     * A boxed Boolean that adsOn unboxes, so onCreate must set it before the first adsOn call.
     */
    private Boolean isPremium;
    /**
     * The tunnel named "uniquevpn" created from the last WireGuard profile.
     */
    Tunnel pendingTunnel;
    /**
     * The binder interface of OpenVPNService, set in onServiceConnected. stopTunnels checks it for
     * null because the service may not be bound.
     */
    IOpenVPNServiceInternal vpnService;

	@BindView(R.id.red_badge)
	AppCompatImageView badgeIv;
	@BindView(R.id.circle_1)
	View circleMiddle;
	@BindView(R.id.circle_2)
	View circleTop;
	@BindView(R.id.fl_adplaceholder)
	FrameLayout adFrameLayout;
	@BindView(R.id.circle_status)
	View circleStatus;
	@BindView(R.id.dashboard_layout)
	ViewGroup container;
	@BindView(R.id.connection_state_label)
	TextView connentionStateLabelTv;
	@BindView(R.id.circle_button)
	View circleButton;
	@BindView(R.id.circle_connection_state_label)
	TextView circleConnentionStateLabelTv;
	@BindView(R.id.dashboard_character)
	AppCompatImageView characterImage;
	@BindView(R.id.dashboard_location_title)
	TextView locationTitle;
	@BindView(R.id.dashboard_location_icon)
	AppCompatImageView locationIcon;
	@BindView(R.id.subscriptions_ic)
	FrameLayout subscriptionsBtn;
	@BindView(R.id.help_ic)
	FrameLayout helpBtn;

	/**
	 * True from finishDisconnect until DisconnectCheckTask runs one second later.
	 */
	boolean isDisconnecting;
	boolean setProxy;
	/**
	 * The stuck-engine ReconnectTimer from startEngine, present only when that timer is enabled.
	 * cancelTimers clears it, and so does the timer's own onFinish.
	 */
	CountDownTimer connectTimer;
	boolean isTimerFinished;
	TextView titleTv;

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    public RatingDialog ratingDialog;
	PulseAnimator leftPulse, rightPulse;

  	private NativeAd nativeAd;
	private NativeAd nativeAdBackup;
    private InterstitialAd connectInterstitialAd, interstitialAd;

	private boolean wasShown = false;
	boolean isConnecting = false;
	/**
	 * The ConnectTimer that covers the server-list and profile requests. startEngine cancels it
	 * once a profile arrives, and cancelTimers clears it.
	 */
	CountDownTimer reconnectTimer = null;
	boolean isStopped = false;

	/**
	 * Bound in onResume and unbound in onPause.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			GhostMain.this.vpnService = IOpenVPNServiceInternal.Stub.asInterface(binder);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			GhostMain.this.vpnService = null;
		}
	};

	/**
	 * Runs on the main looper. It carries the delayed V2Ray state check, the disconnect check and
	 * the retries posted by ReconnectTimer.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private Handler timeoutHandler = new Handler();
	private Handler retryHandler = new Handler();
	private Handler statusHandler = new Handler();
	private Handler adHandler = new Handler();

	/**
	 * GroupResponseHandler resets serverRetries and profileRetries whenever a profile reply
	 * arrives for the current group.
	 */
	int serverRetries = 0;
	int profileRetries = 0;
	int tokenRetries = 0;
	/**
	 * startConnecting resets this count and retryOrFail raises it.
	 */
	int connectRetries = 0;
	int reconnectCount = 0;
	int adRetries = 0;
	int pingCount = 0;
	int portIndex = 0;
	int elapsedSeconds = 0;

	final Runnable noOpRunnable = new Runnable() {
		@Override
		public void run() {}
	};

	GeneralDialog promptDialog = null;
	GeneralDialog noticeDialog = null;

	private Runnable delayedTask = this::lambda$made$0;

	/**
	 * Request code for the system VPN permission screen; onActivityResult connects when it comes
	 * back with RESULT_OK.
	 */
	static final int VPN_REQUEST = 2;
	/**
	 * Request code for StatsActivity; its result may ask for the rating prompt through
	 * STATS_EXTRA.
	 */
	static final int STATS_REQUEST = 3;
	static final String AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
	static final String STATS_SHOW_APP_OPEN_AD_EXTRA = "ee.veltefen.uniquevpn.stats_activity_show_app_open_ad_extra";
	static final String STATS_EXTRA = "ee.veltefen.uniquevpn.stats_activity_extra";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before any @BindView field is used, such as helpBtn and circleButton below.
        ButterKnife.bind(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        statusTv = findViewById(R.id.status_tv);
        contentLayout = findViewById(R.id.content_layout);
        titleTv = findViewById(R.id.title_tv);
        navigationView.setNavigationItemSelectedListener(new NavMenuListener(this));
        findViewById(R.id.location_container).setOnClickListener(new ClickListener(this));
        helpBtn.setOnClickListener(v -> startActivity(new Intent(this, HelpActivity.class)));
        subscriptionsBtn.setOnClickListener(v -> startActivity(new Intent(this, SubscriptionsActivity.class)));
        leftPulse = new PulseAnimator(circleMiddle);
        rightPulse = new PulseAnimator(circleTop);
        leftPulse.start();
        // The second pulse starts 600 ms after the first, so the two circles pulse out of step.
        rightPulse.startDelayed(600);
        circleConnentionStateLabelTv.setText(R.string.connect);
        connentionStateLabelTv.setText(R.string.state_disconnected);
        // Set here because adsOn, used just below, unboxes this field.
        isPremium = AppPreferences.isNadsPlan(this);
        // The dashboard ad is skipped when ads are off or isDontFirstNat is set.
        if (adsOn() && !AppPreferences.isDontFirstNat(this)) {
            loadDashboardAd();
        }
        circleButton.setOnClickListener(v -> onCircleClicked());
        if (adsOn()) {
            // Ad consent is requested only when ads will be shown.
            ConsentManager.getInstance(this).requestConsent(this, new ConsentListener(this));
        }
        // Both ad loaders check adsOn themselves, so they need no guard here.
        loadConnectInterstitial(this);
        loadDisconnectAds();
    }

	@Override
	protected void onResume() {
		super.onResume();
		isStopped = false;
		// The group may have changed on another screen, so the label and icon are read again.
		showGroup();
		badgeIv.setVisibility(AppPreferences.isCheckedHelpSection(this) ? View.GONE : View.VISIBLE);
		Intent service = new Intent(this, OpenVPNService.class);
		service.setAction("de.blinkt.openvpn.START_SERVICE");
		// Binding here and unbinding in onPause keeps OpenVPNService bound only while this screen
		// is resumed.
		bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
		// These listeners are added here and removed in onPause in matching pairs, so state and
		// byte counts reach the views only while the screen is resumed.
		VpnStatus.addStateListener(this);
		VpnStatus.addByteCountListener(this);
		// The tunnel list arrives asynchronously and goes to GhostMainConsumer.
		Application.getTunnelManager().getTunnels().thenAccept(new GhostMainConsumer(this));
		// the protocol or the group changed in Settings while connected
		if (AppState.isVpnConnected && (!AppPreferences.getGhostPort(this).equals(connectedPort)
				|| !AppUtils.getCurrentGroup(this).getGroupId().equals(AppState.GHOST_GROUP))) {
			// connectedPort is null after the activity is recreated. In that case equals(null) is
			// false, so a connection still flagged in AppState also reconnects.
			reconnect();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		VpnStatus.removeStateListener(this);
		VpnStatus.removeByteCountListener(this);
		// Pairs with the bindService call in onResume.
		unbindService(serviceConnection);
	}

	@Override
	protected void onStop() {
		super.onStop();
		isStopped = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If permission is denied, nothing happens; isConnecting stays false, so the circle can be
		// pressed again.
		if (requestCode == VPN_REQUEST && resultCode == RESULT_OK) {
			startConnecting();
		}
		// The stats screen reports through STATS_EXTRA whether the rating prompt should follow.
		if (requestCode == STATS_REQUEST && resultCode == RESULT_OK && data != null
				&& data.getBooleanExtra(STATS_EXTRA, false)) {
			promptRating();
		}
	}

    @OnClick(R.id.menu_ic)
    public void launchMenuActivity(View view) {
		drawerLayout.openDrawer(GravityCompat.START);
	}

	/** The current group's name and icon: a flag from the API for a server group, its own icon otherwise. */
	private void showGroup() {
		ConfigRepository group = AppUtils.getCurrentGroup(this);
		locationTitle.setText(group.getCountryName());
		// A resource id of 0 means the group has no bundled icon. Its flag is then loaded from the
		// URL prefix returned by getDecodedAppName plus "static/flags/<image>.png", cropped to a
		// circle.
		if (group.getDrawableRes() != 0) {
			locationIcon.setImageResource(group.getDrawableRes());
		} else {
			Picasso.get().load(AppUtils.getDecodedAppName(this) + "static/flags/" + group.getGroupImage() + ".png")
					.transform(new CircleTransformation()).into(locationIcon);
		}
	}

	/** Ads show unless the no-ads plan is held or the config turns them off. */
	private boolean adsOn() {
		// If isPremium were still null here, the unboxing would throw.
		return !isPremium && AppPreferences.isAdsActive(this);
	}

	private AdRequest adRequest() {
		AdRequest.Builder builder = new AdRequest.Builder();
		// Without personalised-ads consent, the "npa" = "1" extra asks AdMob for non-personalised
		// ads.
		if (!AppPreferences.isUmpPersonalizedAds(this)) {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		}
		return builder.build();
	}

	/** The dashboard native ad, shown in fl_adplaceholder by NativeAdShowListener. */
	private void loadDashboardAd() {
		if (isAdShowing) {
			return;
		}
		// Set before the load starts, so a second call during the load returns at the check above.
		isAdShowing = true;
		new AdLoader.Builder(this, AppPreferences.getFirstNat(this))
				.forNativeAd(new NativeAdShowListener(this))
				.withAdListener(new AdRefreshFailListener(this))
				.build()
				.loadAd(adRequest());
	}

	private void populateNativeAdView(NativeAd ad, NativeAdView adView) {
		// The views are registered before setNativeAd, so the ad is bound to views that are
		// already in place.
		adView.setMediaView(adView.findViewById(R.id.ad_media));
		adView.setHeadlineView(adView.findViewById(R.id.ad_headliner));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
		((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
		// An ad may come without an icon, in which case the icon view keeps its current image.
		if (ad.getIcon() != null) {
			((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
		}
		adView.setNativeAd(ad);
	}

	/** The connection report; with the app-open ad when the app comes back to the foreground. */
	private void openStats(boolean showAppOpenAd) {
		// Lets promptRating ask for a rating once the stats screen returns with STATS_EXTRA.
		AppState.showRatePrompt = true;
		Intent intent = new Intent(this, StatsActivity.class);
		intent.putExtra(STATS_SHOW_APP_OPEN_AD_EXTRA, showAppOpenAd);
		startActivityForResult(intent, STATS_REQUEST);
	}

	private void promptRating() {
		// The prompt appears only until the user has voted. Each of the three rating callbacks
		// clears ratingDialog.
		if (AppState.showRatePrompt && !AppPreferences.isVoted(this)) {
			ratingDialog = Rating.show(this, "");
		}
	}

	/** Back in the foreground while connected: the connection report, which shows the app-open ad. */
	public void onAppForeground() {
		openStats(true);
	}

	@Override
	public void onRegionSelected(ConfigRepository config) {
		showGroup();
		AnalyticsEvents.logGroupChanged(this, config.getGroupId());
		// This also runs while connecting. fetchServers then replaces GHOST_GROUP, and the group
		// checks in the listeners drop replies for the old group.
		if (AppState.isVpnConnected || isConnecting) {
			reconnect();
		}
	}

	/** The group is unlocked for 24 hours; RewardAdDialog has saved it already. */
	@Override
	public void onRewarded(ConfigRepository config) {
		AppPreferences.setRewardActive(this, true);
		// The expiry is stored as a local date-time string, 24 hours after the current UTC time.
		AppPreferences.setRewExpTime(this, TimeUtils.addHours(TimeUtils.nowUtc(), 24).toLocalDateTime().toString());
		onRegionSelected(config);
	}

	@Override
	public void onDismissed() {
	}

	@Override
	public void onRatingAccepted() {
		ratingDialog = null;
		AppState.showRatePrompt = false;
		AppPreferences.setVoted(this, true);
		Toast.makeText(this, R.string.rating_thanks, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRatingDeclined() {
		ratingDialog = null;
		AppState.showRatePrompt = false;
	}

	@Override
	public void onRatingClosed() {
		ratingDialog = null;
	}

	private RequestQueue requestQueue;
	private String connectedPort;

	private RequestQueue queue() {
		// Built once, on the application context, and shared by the server, profile and token
		// requests.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}

	/** The circle: connects when disconnected, asks before disconnecting when connected. */
	private void onCircleClicked() {
		if (AppState.isVpnConnected) {
			showDisconnectDialog();
		} else if (!isConnecting) {
			// prepare returns null when the app already holds the VPN permission, so the connect
			// starts at once.
			Intent permission = VpnService.prepare(this);
			if (permission != null) {
				startActivityForResult(permission, VPN_REQUEST);
			} else {
				startConnecting();
			}
		}
	}

	private void startConnecting() {
		// Resetting the count gives each press the full AppState.maxRetries retries.
		connectRetries = 0;
		isConnecting = true;
		showState(R.string.state_connecting, new ErrorAnimListener(this, false));
		fetchServers(AppUtils.getCurrentGroup(this).getGroupId());
	}

	/** A new group or protocol while connected or connecting: the engine stops and the current group connects. */
	void reconnect() {
		// connectedPort, not the current setting, picks the engine to stop, because the protocol
		// may have changed in Settings since this connection was made.
		if (connectedPort != null && connectedPort.equals("ghost_v2ray")) {
			disconnectV2Ray(this);
		} else {
			stopTunnels();
		}
		// Cleared before startConnecting so that showState labels the circle Connect.
		AppState.isVpnConnected = false;
		startConnecting();
	}

	/** The servers of the group; GroupFetchCallback then asks for a server's connection profile. */
	private void fetchServers(String group) {
		// Every listener and timer compares against GHOST_GROUP, so from here on only replies for
		// this group are acted on.
		AppState.GHOST_GROUP = group;
		AppState.currentGroup = group;
		cancelTimers();
		// The timeout is stored in seconds: 30 gives 30000 ms, with a tick every second.
		reconnectTimer = new ConnectTimer(this, AppPreferences.getAfterCheckTimerTimeout(this) * 1000L, 1000, group).start();
		GroupFetchCallback callback = new GroupFetchCallback(this, group);
		// The group id passes through JSONObject.quote, so quotes or backslashes in it keep the
		// body valid JSON; group abc gives {"groupId":"abc"}.
		queue().add(new JsonRequest(this, Request.Method.POST, AppUtils.getDecodedAppName(this) + "servers/getserversingroup",
				new ServersResponseListener(this, group, callback), new ServersErrorListener(this, callback),
				"{\"groupId\":" + JSONObject.quote(group) + "}"));
	}

	private void cancelTimers() {
		if (reconnectTimer != null) {
			reconnectTimer.cancel();
			// Each field is nulled so later checks see no timer, and cancelling twice does no
			// harm.
			reconnectTimer = null;
		}
		if (connectTimer != null) {
			connectTimer.cancel();
			connectTimer = null;
		}
	}

	/** Starts the engine that the protocol names with the server's connection profile. */
	private void startEngine(String response, String server, String group) {
		String profile;
		try {
			JSONObject json = new JSONObject(response);
			// A reply that is not "ok" becomes a JSONException, so it takes the same path as bad
			// JSON: code 5 and no callback. That leads to the next reserve server or the error.
			if (!json.getString("m").equalsIgnoreCase("ok")) {
				throw new JSONException("Fetching GetConnectionProfile: Response was not okay: " + json.getString("m"));
			}
			profile = json.getString("d");
		} catch (JSONException e) {
			onConnectionProfileFailed(this, group, new ServerException(e.getMessage(), 5), null);
			return;
		}
		// The fetch timer stops once a profile is in hand; from here the stuck timer, if enabled,
		// watches the engine.
		if (reconnectTimer != null) {
			reconnectTimer.cancel();
		}
		AppState.currentServer = server;
		if (AppPreferences.isStuckTimerEnabled(this)) {
			// The duration is stored in seconds: 20 gives 20000 ms.
			connectTimer = new ReconnectTimer(this, AppPreferences.getStuckTimerDuration(this) * 1000L, 1000).start();
		}
		String port = AppPreferences.getGhostPort(this);
		try {
			// "ghost_v2ray" selects V2Ray and "ghost_wire" selects WireGuard; any other value is
			// treated as an OpenVPN profile.
			if (port.equals("ghost_v2ray")) {
				VpnController.instance.connect(this, profile);
				// V2Ray reports no state here, so VpnStateChecker checks it once after
				// getAfterCheckTimeout seconds.
				mainHandler.postDelayed(new VpnStateChecker(this, group), AppPreferences.getAfterCheckTimeout(this) * 1000L);
			} else if (port.equals("ghost_wire")) {
				// The profile text is parsed as a WireGuard config into a tunnel named
				// "uniquevpn", the name that onTunnelStateChanged looks for.
				pendingTunnel = Application.getTunnelManager().create("uniquevpn",
						Config.parse(new ByteArrayInputStream(profile.getBytes(StandardCharsets.UTF_8))));
				setWireGuardTunnel(pendingTunnel, true, group);
			} else {
				// OpenVPN reports success later, through updateState with LEVEL_CONNECTED.
				importOpenVpnProfile(profile);
			}
		} catch (Exception e) {
			onConnectionProfileFailed(this, group, new ServerException("Starting the engine: " + e, 5), null);
		}
	}

	/** Imports the OpenVPN profile and launches it, as OvpnActivity does. */
	private void importOpenVpnProfile(String profile) throws IOException {
		ConfigParser parser = new ConfigParser();
		parser.parseConfig(new BufferedReader(new StringReader(profile)));
		VpnProfile vpnProfile = parser.convertProfile();
		vpnProfile.q0 = true;
		// The profile is named after the device model, which is how stopTunnels finds and removes
		// it later.
		vpnProfile.mName = Build.MODEL;
		vpnProfile.Q = "";
		vpnProfile.P = "";
		ProfileManager profiles = ProfileManager.getInstance(this);
		// LaunchVPN receives only the profile's UUID, so the profile is added to ProfileManager
		// and saved before launch.
		profiles.addProfile(vpnProfile);
		profiles.saveProfileList(this);
		profiles.saveProfile(this, vpnProfile);
		Intent launch = new Intent(getApplicationContext(), LaunchVPN.class);
		launch.putExtra("de.blinkt.openvpn.shortcutProfileUUID", vpnProfile.getUUID().toString());
		launch.setAction(Intent.ACTION_MAIN);
		startActivity(launch);
	}

	/** Sets the WireGuard tunnel up or down through the app's TunnelManager. */
	private void setWireGuardTunnel(Tunnel tunnel, boolean enabled, String group) {
		try {
			Tunnel.State state = Application.getTunnelManager().setTunnelState(tunnel, enabled ? Tunnel.State.UP : Tunnel.State.DOWN);
			// Bringing the tunnel down, or any state other than UP, clears activeTunnel.
			activeTunnel = state == Tunnel.State.UP ? tunnel : null;
			if (state == Tunnel.State.UP) {
				onEngineUp(this, group);
			}
		} catch (Exception e) {
			// A failure while bringing the tunnel down is dropped; only a failed start counts as a
			// failed profile.
			if (enabled) {
				onConnectionProfileFailed(this, group, new ServerException("WireGuard: " + e, 5), null);
			}
		}
	}

	public void onTunnelStateChanged(TunnelState state) {
		// Only the "uniquevpn" tunnel updates activeTunnel; other tunnels are left alone.
		for (Tunnel tunnel : state) {
			if (tunnel.getName().equals("uniquevpn")) {
				activeTunnel = tunnel.getState() == Tunnel.State.UP ? tunnel : null;
			}
		}
	}

	/** Stops the OpenVPN or WireGuard tunnel. */
	public void stopTunnels() {
		// The WireGuard tunnel and the OpenVPN service are each stopped whenever present,
		// whichever one is running.
		if (activeTunnel != null) {
			setWireGuardTunnel(activeTunnel, false, AppState.GHOST_GROUP);
		}
		if (vpnService != null) {
			try {
				vpnService.stopVPN(false);
			} catch (RemoteException e) {
				AnalyticsEvents.logException(this, e);
			}
		}
		OpenVPNService.o = true;
		ProfileManager.setConntectedVpnProfileDisconnected(this);
		ProfileManager profiles = ProfileManager.getInstance(this);
		// Removing the profile named by the device model means the next connect imports a fresh
		// one.
		VpnProfile profile = profiles.getProfileByName(Build.MODEL);
		if (profile != null) {
			profiles.removeProfile(this, profile);
		}
	}

	private void stopEngine() {
		// Unlike reconnect, this uses the current setting to choose the engine.
		if (AppPreferences.getGhostPort(this).equals("ghost_v2ray")) {
			disconnectV2Ray(this);
		} else {
			stopTunnels();
		}
	}

	private void onConnected() {
		// Cleared first, so later onEngineUp calls, such as further ticks or repeated
		// LEVEL_CONNECTED updates, no longer get here.
		isConnecting = false;
		cancelTimers();
		AppState.isVpnConnected = true;
		AppState.isVpnRunning = true;
		AppState.startTime = System.currentTimeMillis();
		// Saves the protocol so onResume and reconnect can tell when the setting changes while
		// connected.
		connectedPort = AppPreferences.getGhostPort(this);
		showState(R.string.state_connected, new ConnectAnimListener(this));
		AnalyticsEvents.logClientConnected(this, AppState.currentServer, AppPreferences.getGhostPort(this), AppState.GHOST_GROUP);
		if (connectInterstitialAd != null && adsOn()) {
			connectInterstitialAd.show(this);
		}
		// The stats screen opens right after every connect, behind the interstitial if one was
		// shown.
		openStats(false);
	}

	private void showError(String group) {
		// Late failures from an older group, or after a connect has succeeded, do nothing.
		if (!isConnecting || !group.equals(AppState.GHOST_GROUP)) {
			return;
		}
		isConnecting = false;
		cancelTimers();
		stopEngine();
		showState(R.string.state_failed, new ErrorAnimListener(this, true));
		AnalyticsEvents.logConnectionErrorShown(this, null, AppPreferences.getGhostPort(this));
	}

	private void showState(int state, Animation.AnimationListener listener) {
		// The circle label follows AppState.isVpnConnected, so callers set that flag before
		// calling.
		circleConnentionStateLabelTv.setText(AppState.isVpnConnected ? R.string.disconnect : R.string.connect);
		connentionStateLabelTv.setText(state);
		statusTv.setText("");
		// Fades the status circle from half to full opacity over 300 ms, then hands control to the
		// given listener.
		Animation fade = new AlphaAnimation(0.5f, 1f);
		fade.setDuration(300);
		fade.setAnimationListener(listener);
		circleStatus.startAnimation(fade);
	}

	private void refreshToken(Callback<String> callback) {
		String body;
		try {
			// If the user info cannot be built, the callback fails and no request is sent.
			body = AppUtils.buildUserInfoJson(this);
		} catch (JSONException e) {
			callback.onFailure(e);
			return;
		}
		// Sent as a PlainPostRequest, which has no Authorization header, unlike JsonPostRequest.
		queue().add(new PlainPostRequest(this, Request.Method.POST, AppUtils.getDecodedAppName(this) + "access/getaccessbydevicetoken",
				new AccessTokenListener(this, callback), new SocketErrorListener(this, callback), body));
	}

	private void showDisconnectDialog() {
		// The dialog receives the second native ad and the second interstitial, either of which
		// may be null.
		AppState.disconnectAdPending = nativeAdBackup != null && adsOn();
		DisconnectDialog.newInstance(nativeAdBackup, interstitialAd).show(getSupportFragmentManager(), DisconnectDialog.TAG);
	}

	/** The disconnect button: the interstitial first when ads are on, then the engine stops. */
	@Override
	public void onDisconnectConfirmed() {
		if (interstitialAd != null && adsOn() && !AppPreferences.isDontSecondInt(this)) {
			// In this branch, finishDisconnect runs later through continueDisconnect, so nothing
			// stops until the ad closes or fails to show.
			interstitialAd.show(this);
		} else {
			finishDisconnect();
		}
	}

	private void finishDisconnect() {
		// Stays true until DisconnectCheckTask runs one second later.
		isDisconnecting = true;
		// Pending Volley requests that match RequestFilter are cancelled, so their replies are not
		// delivered.
		queue().cancelAll(new RequestFilter(this));
		cancelTimers();
		stopEngine();
		AppState.isVpnConnected = false;
		AppState.isVpnRunning = false;
		showState(R.string.state_disconnected, new ErrorAnimListener(this, true));
		AnalyticsEvents.logClientDisconnected(this, AppState.currentServer, AppPreferences.getGhostPort(this), AppState.GHOST_GROUP);
		// One second later, checkDisconnected stops any engine that still runs.
		mainHandler.postDelayed(new DisconnectCheckTask(this, AppState.GHOST_GROUP), 1000);
		loadDisconnectAds();
	}

	/** The disconnect dialog showed the second native ad: a fresh one is loaded for next time. */
	@Override
	public void onAdBound() {
		nativeAdBackup = null;
		loadDisconnectAds();
	}

	/** The second native ad and the second interstitial, for the disconnect dialog. */
	private void loadDisconnectAds() {
		if (!adsOn()) {
			return;
		}
		// Each ad is requested only while its field is null, so ads already in hand are kept.
		if (nativeAdBackup == null) {
			new AdLoader.Builder(this, AppPreferences.getSecondNat(this))
					.forNativeAd(new NativeAdRefreshListener(this))
					.withAdListener(new AdFailListener(this))
					.build()
					.loadAd(adRequest());
		}
		if (interstitialAd == null && !AppPreferences.isDontSecondInt(this)) {
			InterstitialAd.load(this, AD_UNIT, adRequest(), new InterstitialCallback(this));
		}
	}

	@Override
	public void updateState(String state, String logMessage, int resId, ConnectionStatus level, Intent intent) {
		// VpnStatus may call from another thread; this touches views and isConnecting, so it runs
		// on the UI thread.
		runOnUiThread(() -> {
			if (level == ConnectionStatus.LEVEL_CONNECTED) {
				// Every LEVEL_CONNECTED goes to onEngineUp, which acts only while connecting, so
				// repeated reports do nothing.
				onEngineUp(this, AppState.GHOST_GROUP);
			} else if (isConnecting) {
				statusTv.setText(state);
			}
		});
	}

	/** The profile that connects is the one this screen imported. */
	@Override
	public void setConnectedVPN(String uuid) {
	}

	@Override
	public void updateByteCount(long bytesIn, long bytesOut, long diffIn, long diffOut) {
		runOnUiThread(() -> {
			if (AppState.isVpnConnected) {
				// Shows the total bytes received and sent, formatted, only while connected.
				statusTv.setText("↓ " + AppUtils.formatDataSize(bytesIn, false, getResources())
						+ "  ↑ " + AppUtils.formatDataSize(bytesOut, false, getResources()));
			}
		});
	}

	/** Token refresh failed after a 401 on the connection profile. */
	static void showConnectionError(GhostMain main, String group) {
		main.showError(group);
	}

	/** A failed connection profile: a 401 refreshes the token first; otherwise the next server, or the error. */
	static void onConnectionProfileFailed(GhostMain main, String group, ServerException error, Callback callback) {
		// Code 7 is the code ConnectionProfileErrorListener gives a 401, and only that case
		// carries a callback.
		if (error.getCode() == 7 && callback != null) {
			main.refreshToken(new TokenSaveCallback(main, callback));
			return;
		}
		String next = nextReserveServer(main);
		// For example, with reserveServers ["s2","s3"], s2 is tried, then s3, and then the error
		// is shown.
		if (!next.isEmpty() && group.equals(AppState.GHOST_GROUP)) {
			fetchConnectionProfile(main, next, group);
		} else {
			showConnectionError(main, group);
		}
	}

	/** The next server of the group to try, or "" when none is left. */
	static String nextReserveServer(GhostMain main) {
		// Takes from the front of the list, so each reserve server is tried at most once.
		return AppState.reserveServers.isEmpty() ? "" : AppState.reserveServers.remove(0);
	}

	/** A failed server list: a 401 refreshes the token first; other socket errors go on to the callback. */
	static void onServersFailed(GhostMain main, String group, ServerException error, Callback callback) {
		// Code 7 marks a 401. The refreshed token is saved by ServerSaveCallback before the
		// wrapped callback runs.
		if (error.getCode() == 7 && callback != null) {
			main.refreshToken(new ServerSaveCallback(main, callback));
		} else if (callback != null) {
			callback.onFailure(error);
		} else {
			main.showError(group);
		}
	}

	static void disconnectV2Ray(GhostMain main) {
		VpnController.instance.disconnect(main);
	}

	static Handler getMainHandler(GhostMain main) {
		return main.mainHandler;
	}

	/** The engine is up for the group being connected. */
	static void onEngineUp(GhostMain main, String group) {
		// A null group, a finished connect or another group's signal is ignored.
		if (main.isConnecting && group != null && group.equals(AppState.GHOST_GROUP)) {
			main.onConnected();
		}
	}

	static InterstitialAd getConnectInterstitialAd(GhostMain main) {
		return main.connectInterstitialAd;
	}

	static InterstitialAd setConnectInterstitialAd(GhostMain main, InterstitialAd ad) {
		return main.connectInterstitialAd = ad;
	}

	/** The interstitial shown on connecting, loaded again once shown. */
	static void loadConnectInterstitial(GhostMain main) {
		if (main.adsOn() && !AppPreferences.isDontFirstInt(main)) {
			// Loaded only when ads are on and isDontFirstInt is not set.
			InterstitialAd.load(main, AD_UNIT, main.adRequest(), new AdLoadCallback(main));
		}
	}

	/** The connection profile of that server. */
	static void fetchConnectionProfile(GhostMain main, String server, String group) {
		// The body looks like {"serverId":"s1","protocol":"ghost_wire"}, with both values quoted
		// by JSONObject.quote.
		main.queue().add(new JsonPostRequest(main, Request.Method.POST,
				AppUtils.getDecodedAppName(main) + "servers/getconnectionprofile",
				new GroupResponseHandler(main, group, server), new ConnectionProfileErrorListener(main, group),
				"{\"serverId\":" + JSONObject.quote(server) + ",\"protocol\":"
						+ JSONObject.quote(AppPreferences.getGhostPort(main)) + "}"));
	}

	static InterstitialAd getInterstitialAd(GhostMain main) {
		return main.interstitialAd;
	}

	static InterstitialAd setInterstitialAd(GhostMain main, InterstitialAd ad) {
		return main.interstitialAd = ad;
	}

	/** The disconnect interstitial closed or failed to show: the disconnect goes on. */
	static void continueDisconnect(GhostMain main) {
		// Runs once the disconnect interstitial is closed or fails to show.
		main.finishDisconnect();
	}

	static NativeAd setNativeAdBackup(GhostMain main, NativeAd ad) {
		return main.nativeAdBackup = ad;
	}

	/** After a disconnect: an engine that still runs is stopped again. */
	static void checkDisconnected(GhostMain main) {
		main.isDisconnecting = false;
		// Any sign of a running engine counts: OpenVPN active, V2Ray running, or a WireGuard
		// tunnel still held.
		if (VpnStatus.isVPNActive() || VpnController.instance.getConfig().getIsRunning() || main.activeTunnel != null) {
			main.stopEngine();
		}
	}

	/** After a timeout, a stuck engine or a failure: the group again, or the error once the retries are spent. */
	static void retryOrFail(GhostMain main, String group) {
		if (!main.isConnecting || group == null || !group.equals(AppState.GHOST_GROUP)) {
			return;
		}
		// The count is raised after the comparison. With maxRetries 2, the calls at counts 0 and 1
		// retry, and the third call shows the error.
		if (main.connectRetries++ < AppState.maxRetries) {
			// The old engine is stopped before the new fetch, so two engines do not run together.
			main.stopEngine();
			main.fetchServers(group);
		} else {
			main.showError(group);
		}
	}

	static void onConnectionProfile(GhostMain main, String response, String server, String group) {
		main.startEngine(response, server, group);
	}

	/** The token was refreshed: the group's request again. */
	static void onTokenRefreshed(GhostMain main, String group) {
		// After a token refresh, the whole server list is fetched again, not only the profile.
		// Nothing happens if the connect has ended.
		if (main.isConnecting) {
			main.fetchServers(group);
		}
	}

	static boolean isAdShowing(GhostMain main) {
		return main.isAdShowing;
	}

	static boolean setAdShowing(GhostMain main, boolean value) {
		return main.isAdShowing = value;
	}

	static NativeAd getNativeAd(GhostMain main) {
		return main.nativeAd;
	}

	static NativeAd setNativeAd(GhostMain main, NativeAd ad) {
		return main.nativeAd = ad;
	}

	static void showNativeAd(GhostMain main, NativeAd ad, NativeAdView adView) {
		main.populateNativeAdView(ad, adView);
	}

	static DrawerLayout getDrawerLayout(GhostMain main) {
		return main.drawerLayout;
	}

	static void showRegionChooser(GhostMain main) {
		RegionChooserDialog.newInstance().show(main.getSupportFragmentManager(), RegionChooserDialog.TAG);
	}

	private native void A0(boolean enabled);

	private native void A1();

	private native void A2(String value);

	private native void B0(Callback<String> callback);

	private native void B2(String value);

	private native void C0();

	private native void C1();

	private native void C2();

	private native void D0();

	private native void D2();

	private native void E0();

	private native void E1(View view);

	private native void F0();

	private native void F2();

	private native void G0(String value);

	private native void G1();

	private native void I0(String value);

	private native void I1(String value);

	private native void I2();

	private native void J0();

	private native void J2();

	private native void K1();

	private native void K2();

	private native void L0();

	
	private native void M0(String response, String region, String group);

	private native void M1();

	private native void M2();

	private native void N0(int code, Callback callback);

	private native void N2();

	private native void O0(String group, ServerException error, Callback<Object> callback);

	private native void O1(View view);

	private native void P0(String group, ServerException error, Callback<Object> callback);

	public static native void P2();

	private native void Q1(View view);

	private native void Q2(String key, String value);

	private native void R0(String value);

	private native void R2(long elapsed, long interval);

	private native void S0();

	private native void S1();

	private native void S2(String key, String value);

	private native void T0();

	public static native void T2();

	private native void U0(String value);

	private native void U1();

	private native void V2();

	private native void W0(TunnelState state);

	private native void W1(String name, boolean enabled, Tunnel.State state, Throwable error);

	private native void W2(String key, String value);

	private native void X2();

	
	private native void Y0();

	private native void Y1(FragmentManager manager);

	private native void Y2(String value);

	
	
	private native void a1();

	private native void a2();

	
	
	private native void c1(String value);

	private native void c2();

	
	
	private native void e1();

	private native void e2();

	
	
	private native void g1();

	private native void g2();

	
	
	private native void i1(String value);

	private native void i2();

	
	
	private native void k1(String value);

	private native void k2();

	
	private native void l2();

	
	private native void m1(String value);

	private native void m2();

	
	private native void n2();

	
	private native void o1(String value);

	private native void o2();

	
	private native void p2();

	
	private native void q1(String value);

	private native String q2();

	
	private native void r2(String key, String value);

	
	private native void s1(String value);

	
	
	private native void t2();

	
	private native void u1(String value);

	private native void u2(String value);

	
	private native void v2(String value);

	
	private native void w1(String value);

	
	
	private native void y1(String value);

	private native void z0();

	
	public native void lambda$made$0();

	public native void D1();

	public native void E2(int value, boolean enabled);

	public native void F1(View view);

	public native void G2(boolean enabled, boolean animate);

	
	public native void H1();

	public native void H2();

	public native void J1(String value);

	
	public native void L1();

	public native void N1();

	public native void O2(Context context, FragmentManager manager);

	public native void P1(View view);

	public native void Q0(String value);

	public native void R1(View view);

	public native void T1();

	
	public native void V0(String value);

	public native void V1();

	public native void X0(TunnelState state);

	public native void X1(String name, boolean enabled, Tunnel.State state, Throwable error);

	public native void Z0();

	public native void Z1(FragmentManager manager);

	public native void b1();

	public native void b2();

	@Override
	public native void onPrimaryPressed();

	public native void d1(String value);

	public native void d2();

	
	public native void f1();

	public native void f2();

	@Override
	public native void onSecondaryPressed();

	public native void h1();

	public native void h2();

	
	public native void j1(String value);

	public native void j2();

	@Override
	public native void onNeutralPressed();

	public native void l1(String value);

	
	
    
	
	public native void n1(String value);

	
    
	
	
	
	
	public native void p1(String value);

	
	public native void r1(String value);

	@Override
	public native void onClueSelected(String value);

	
	public native void t1(String value);

	public native void v1(String value);

	
	public native void w2(boolean enabled);

	public native void x1(String value);

	public native void x2();

	
	public native void y2(boolean enabled);

	public native void z1(String value);

	public native void z2(int value, boolean enabled);
}
