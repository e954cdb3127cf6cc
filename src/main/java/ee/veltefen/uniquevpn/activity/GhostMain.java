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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import ee.veltefen.uniquevpn.R;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;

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

	static native boolean access$1700(GhostMain main);

	private native void m1(String value);

	private native void m2();

	static native boolean access$1800(GhostMain main, boolean value);

	private native void n2();

	static native NativeAd access$1900(GhostMain main);

	private native void o1(String value);

	private native void o2();

	static native NativeAd access$2000(GhostMain main, NativeAd ad);

	private native void p2();

	static native void access$2100(GhostMain main, NativeAd ad, NativeAdView adView);

	private native void q1(String value);

	private native String q2();

	static native DrawerLayout access$2200(GhostMain main);

	private native void r2(String key, String value);

	static native NativeAd access$2300(GhostMain main);

	private native void s1(String value);

	private native void s2(NativeAd ad, NativeAdView adView);

	static native NativeAd access$2400(GhostMain main, NativeAd ad);

	private native void t2();

	static native void access$2500(GhostMain main);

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

	@Override
	public native void onRegionSelected(ConfigRepository config);

	public native void f1();

	public native void f2();

	@Override
	public native void onSecondaryPressed();

	public native void h1();

	public native void h2();

	@Override
	public native void onRewarded(ConfigRepository config);

	public native void j1(String value);

	public native void j2();

	@Override
	public native void onNeutralPressed();

	public native void l1(String value);

	public native void onAppForeground();

	public native void onTunnelStateChanged(TunnelState state);

    @OnClick(R.id.menu_ic)
    public native void launchMenuActivity(View view);

	@Override
	public native void onDismissed2();

	public native void n1(String value);

	@Override
	public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

	@Override
	protected native void onPause();

	@Override
	protected native void onResume();

	@Override
	protected native void onStop();

	@Override
	public native void onAdBound();

	public native void p1(String value);

	@Override
	public native void onDismissed();

	public native void r1(String value);

	@Override
	public native void onClueSelected(String value);

	@Override
	public native void onRatingAccepted();

	public native void t1(String value);

	public native void v1(String value);

	@Override
	public native void onRatingDeclined();

	public native void w2(boolean enabled);

	public native void x1(String value);

	public native void x2();

	@Override
	public native void onRatingClosed();

	public native void y2(boolean enabled);

	public native void z1(String value);

	public native void z2(int value, boolean enabled);
}
