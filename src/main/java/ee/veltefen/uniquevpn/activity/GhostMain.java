package ee.veltefen.uniquevpn.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

import ee.veltefen.uniquevpn.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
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
import ee.veltefen.uniquevpn.helpers.TimeUtils;
import ee.veltefen.uniquevpn.util.CircleTransformation;
import ee.veltefen.uniquevpn.views.rating.Rating;
import ee.veltefen.uniquevpn.views.rating.RatingDialog;
import ee.wireguard.android.model.Tunnel;
import ee.wireguard.android.model.TunnelState;

import okhttp3.MediaType;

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

	private boolean isAdShowing;
    private TextView statusTv;
    private LinearLayout contentLayout;
    private Tunnel activeTunnel;
    private Boolean isPremium;
    Tunnel pendingTunnel;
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

	boolean isDisconnecting;
	boolean setProxy;
	CountDownTimer connectTimer;
	boolean isTimerFinished;
	TextView titleTv;

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    public RatingDialog ratingDialog;
	PulseAnimator leftPulse, rightPulse;

  	private NativeAd nativeAd;
	private NativeAd nativeAdBackup;
    private InterstitialAd rewardedAd, interstitialAd;

	private boolean wasShown = false;
	boolean isConnecting = false;
	CountDownTimer reconnectTimer = null;
	boolean isStopped = false;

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

	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private Handler timeoutHandler = new Handler();
	private Handler retryHandler = new Handler();
	private Handler statusHandler = new Handler();
	private Handler adHandler = new Handler();

	int serverRetries = 0;
	int profileRetries = 0;
	int tokenRetries = 0;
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

	static final int STATS_REQUEST = 3;
	static final String STATS_SHOW_APP_OPEN_AD_EXTRA = "ee.veltefen.uniquevpn.stats_activity_show_app_open_ad_extra";
	static final String STATS_EXTRA = "ee.veltefen.uniquevpn.stats_activity_extra";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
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
        rightPulse.startDelayed(600);
        circleConnentionStateLabelTv.setText(R.string.connect);
        connentionStateLabelTv.setText(R.string.state_disconnected);
        isPremium = AppPreferences.isNadsPlan(this);
        if (!isPremium && AppPreferences.isAdsActive(this) && !AppPreferences.isDontFirstNat(this)) {
            loadDashboardAd();
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		isStopped = false;
		showGroup();
		badgeIv.setVisibility(AppPreferences.isCheckedHelpSection(this) ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isStopped = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
		if (group.getDrawableRes() != 0) {
			locationIcon.setImageResource(group.getDrawableRes());
		} else {
			Picasso.get().load(AppUtils.getDecodedAppName(this) + "static/flags/" + group.getGroupImage() + ".png")
					.transform(new CircleTransformation()).into(locationIcon);
		}
	}

	private AdRequest adRequest() {
		AdRequest.Builder builder = new AdRequest.Builder();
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
		isAdShowing = true;
		new AdLoader.Builder(this, AppPreferences.getFirstNat(this))
				.forNativeAd(new NativeAdShowListener(this))
				.withAdListener(new AdRefreshFailListener(this))
				.build()
				.loadAd(adRequest());
	}

	private void s2(NativeAd ad, NativeAdView adView) {
		adView.setMediaView(adView.findViewById(R.id.ad_media));
		adView.setHeadlineView(adView.findViewById(R.id.ad_headliner));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
		((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
		if (ad.getIcon() != null) {
			((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
		}
		adView.setNativeAd(ad);
	}

	/** The connection report; with the app-open ad when the app comes back to the foreground. */
	private void openStats(boolean showAppOpenAd) {
		AppState.showRatePrompt = true;
		Intent intent = new Intent(this, StatsActivity.class);
		intent.putExtra(STATS_SHOW_APP_OPEN_AD_EXTRA, showAppOpenAd);
		startActivityForResult(intent, STATS_REQUEST);
	}

	private void promptRating() {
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
	}

	/** The group is unlocked for 24 hours; RewardAdDialog has saved it already. */
	@Override
	public void onRewarded(ConfigRepository config) {
		AppPreferences.setRewardActive(this, true);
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

	static boolean access$1700(GhostMain main) {
		return main.isAdShowing;
	}

	static boolean access$1800(GhostMain main, boolean value) {
		return main.isAdShowing = value;
	}

	static NativeAd access$1900(GhostMain main) {
		return main.nativeAd;
	}

	static NativeAd access$2000(GhostMain main, NativeAd ad) {
		return main.nativeAd = ad;
	}

	static void access$2100(GhostMain main, NativeAd ad, NativeAdView adView) {
		main.s2(ad, adView);
	}

	static DrawerLayout access$2200(GhostMain main) {
		return main.drawerLayout;
	}

	static void access$2500(GhostMain main) {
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

	private native void L2(Tunnel tunnel, boolean enabled, String name);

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

	static native void access$300(GhostMain main, String group);

	private native void Y0();

	private native void Y1(FragmentManager manager);

	private native void Y2(String value);

	static native void access$400(GhostMain main, String group, ServerException error, Callback callback);

	static native String access$500(GhostMain main);

	private native void a1();

	private native void a2();

	static native void access$600(GhostMain main, String group, ServerException error, Callback callback);

	static native void access$700(GhostMain main);

	private native void c1(String value);

	private native void c2();

	static native Handler access$800(GhostMain main);

	static native void access$900(GhostMain main, String group);

	private native void e1();

	private native void e2();

	static native InterstitialAd access$1000(GhostMain main);

	static native InterstitialAd access$1100(GhostMain main, InterstitialAd ad);

	private native void g1();

	private native void g2();

	static native void access$1200(GhostMain main);

	static native void access$1300(GhostMain main, String key, String value);

	private native void i1(String value);

	private native void i2();

	static native InterstitialAd access$1400(GhostMain main);

	static native InterstitialAd access$1500(GhostMain main, InterstitialAd ad);

	private native void k1(String value);

	private native void k2();

	static native void access$1600(GhostMain main);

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

	static native NativeAd access$2300(GhostMain main);

	private native void s1(String value);

	
	static native NativeAd access$2400(GhostMain main, NativeAd ad);

	private native void t2();

	
	private native void u1(String value);

	private native void u2(String value);

	static native void access$2600(GhostMain main);

	private native void v2(String value);

	static native void access$2700(GhostMain main, String group);

	private native void w1(String value);

	static native void access$2800(GhostMain main, String response, String region, String group);

	static native void access$2900(GhostMain main, String group);

	private native void y1(String value);

	private native void z0();

	@Override
	public native void updateState(String state, String logMessage, int resId, ConnectionStatus level, Intent intent);

	public native void lambda$made$0();

	public native void D1();

	public native void E2(int value, boolean enabled);

	public native void F1(View view);

	public native void G2(boolean enabled, boolean animate);

	@Override
	public native void updateByteCount(long bytesIn, long bytesOut, long diffIn, long diffOut);

	public native void H1();

	public native void H2();

	public native void J1(String value);

	@Override
	public native void setConnectedVPN(String uuid);

	public native void L1();

	public native void N1();

	public native void O2(Context context, FragmentManager manager);

	public native void P1(View view);

	public native void Q0(String value);

	public native void R1(View view);

	public native void T1();

	public native void U2();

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

	
	public native void onTunnelStateChanged(TunnelState state);

    
	@Override
	public native void onDismissed2();

	public native void n1(String value);

	
    
	
	
	
	@Override
	public native void onAdBound();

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
