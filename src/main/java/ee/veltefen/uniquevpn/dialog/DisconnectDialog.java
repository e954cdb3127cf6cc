package ee.veltefen.uniquevpn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.c_2;
import androidx.fragment.app.i_2;
import androidx.fragment.app.n;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.d0.a;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.b_2;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.helpers.AppPreferences;

public class DisconnectDialog extends c_2 {

    public interface DisconnectListener {
        void onDismissed2();

        void onAdBound();

    }

    @BindView(R.id.disconnect_label)
    TextView disconnectLabel;

    @BindView(R.id.fl_adplaceholder)
    FrameLayout frameLayout;

    public static final String TAG = DisconnectDialog.class.getSimpleName();

    Handler handler;

    private DisconnectDialog.DisconnectListener listener;

    CountDownTimer countDownTimer = null;

    private a dismissCallback;
    private b_2 nativeAd;

    private void startCountdown() {
        countDownTimer = new CountDownTimer(2000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (dismissCallback != null) {
                    if (DisconnectDialog.this.countDownTimer != null)
                        DisconnectDialog.this.countDownTimer.cancel();
                    DisconnectDialog.this.dismissAndNotify();
                }
            }

            @Override
            public void onFinish() {
                DisconnectDialog.this.dismissAndNotify();
            }
        }.start();
    }


    private void dismissAndNotify() {
        if (this.listener != null) {
            this.listener.onDismissed2();
            I1();
        }
    }

    private void showNativeAd() {
        NativeAdView adViews = (NativeAdView) I().inflate(R.layout.ad_unified_disconnect, null);
        populateNativeAd(nativeAd, adViews);
        frameLayout.removeAllViews();
        frameLayout.addView(adViews);
    }

    private void showAdlessLayout() {
        LinearLayout layout = (LinearLayout) I().inflate(R.layout.adless_disconnect, null);

        final Button button = layout.findViewById(R.id.disconnect_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppPreferences.isNadsPlan(B().getApplicationContext())) {
                    if (AppPreferences.isAdsActive(B().getApplicationContext())) {
                        if (!AppPreferences.isDontSecondInt(B().getApplicationContext())) {
                            button.setText("Disconnecting...");
                            button.setClickable(false);
                            O1(false);
                            startCountdown();
                        } else {
                            dismissAndNotify();
                        }
                    } else {
                        dismissAndNotify();
                    }
                } else {
                    dismissAndNotify();
                }

            }
        });
        frameLayout.removeAllViews();
        frameLayout.addView(layout);
    }

    public static DisconnectDialog newInstance(b_2 nativeAd,
                                               a dismissCallback) {
        DisconnectDialog fragment = new DisconnectDialog();
        Bundle args = new Bundle();
        fragment.setNativeAd(nativeAd);
        fragment.setDismissCallback(dismissCallback);

        fragment.w1(args);

        return fragment;
    }

    private void populateNativeAd(b_2 nativeAdd,
                                  NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headliner));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.findViewById(R.id.disconnect_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAndNotify();
            }
        });
        ((TextView) adView.getHeadlineView()).setText(nativeAdd.c());
        if (nativeAdd.b() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAdd.b());
        }
        if (nativeAdd.d() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdd.d().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAdd);
        AppState.disconnectAdPending = false;
        notifyShown();
    }

    private void notifyShown() {
        listener.onAdBound();
    }

    @Override
    public void P0(View view, Bundle savedInstanceState) {
        super.P0(view, savedInstanceState);
        ButterKnife.b(this, view);
        if (!AppPreferences.isAdsActive(B().getApplicationContext()) || !AppState.disconnectAdPending || nativeAd == null) {
            showAdlessLayout();

        } else {
            showNativeAd();
        }
    }

    @Override
    public void S1(i_2 manager, String tag) {
        n transaction = manager.b();
        transaction.c(this, tag);
        transaction.g();
    }

    public void setDismissCallback(a dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setNativeAd(b_2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void n0(Context context) {
        super.n0(context);
        if (context instanceof DisconnectListener) {
            listener = (DisconnectListener) context;
        }
    }

    @Override
    public void q0(Bundle savedInstanceState) {
        super.q0(savedInstanceState);
        // 2: dialog style without frame
        Q1(2, R.style.DialogTheme);
    }

    @Override
    public View u0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View dialogView = inflater.inflate(R.layout.disconnect_dialog, container);
        handler = new Handler(this.u().getMainLooper());
        return dialogView;
    }

    @Override
    public void y0() {
        super.y0();
        listener = null;
    }

}
