/*
 * Shows a frameless dialog that confirms a disconnect, filling its placeholder frame with either a
 * native ad view or a plain layout holding a disconnect button. The host is taken as the
 * DisconnectListener in onAttach and dropped in onDetach. Every disconnect path ends in
 * dismissAndNotify, which tells the listener and closes the dialog. onViewCreated picks the layout
 * from the ads-active preference, the shared AppState.disconnectAdPending flag and whether a
 * NativeAd was supplied through newInstance.
 */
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.helpers.AppPreferences;

public class DisconnectDialog extends DialogFragment {

    /**
     * Implemented by the host; onDisconnectConfirmed is called when the disconnect should go
     * ahead, and onAdBound is called once the native ad has been bound into its view.
     */
    public interface DisconnectListener {
        void onDisconnectConfirmed();

        void onAdBound();

    }

    @BindView(R.id.disconnect_label)
    TextView disconnectLabel;

    @BindView(R.id.fl_adplaceholder)
    FrameLayout frameLayout;

    public static final String TAG = DisconnectDialog.class.getSimpleName();

    Handler handler;

    /**
     * Set only when the attaching context implements DisconnectListener, and cleared in onDetach;
     * while it is null, dismissAndNotify does nothing.
     */
    private DisconnectDialog.DisconnectListener listener;

    /**
     * Created by startCountdown and kept so that onTick can cancel it early.
     */
    CountDownTimer countDownTimer = null;

    /**
     * In startCountdown only whether this is non-null matters: when it is set, the countdown ends
     * at its first tick.
     */
    private InterstitialAd dismissCallback;
    private NativeAd nativeAd;

    /**
     * Waits up to 2 seconds, checking every 100 ms; it finishes on the first tick when
     * dismissCallback is set and otherwise disconnects in onFinish.
     */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(2000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (dismissCallback != null) {
                    // Cancelling stops further ticks and keeps onFinish from calling
                    // dismissAndNotify a second time.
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
        // Both the notification and the dismiss depend on a listener; with none attached the
        // dialog stays open.
        if (this.listener != null) {
            this.listener.onDisconnectConfirmed();
            dismiss();
        }
    }

    /**
     * Inflates the ad layout without a parent, binds the ad into it, then makes it the only child
     * of the placeholder.
     */
    private void showNativeAd() {
        NativeAdView adViews = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_disconnect, null);
        populateNativeAd(nativeAd, adViews);
        frameLayout.removeAllViews();
        frameLayout.addView(adViews);
    }

    private void showAdlessLayout() {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.adless_disconnect, null);

        final Button button = layout.findViewById(R.id.disconnect_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown runs only when isNadsPlan is false, isAdsActive is true and
                // isDontSecondInt is false; any other combination calls dismissAndNotify at once.
                if (!AppPreferences.isNadsPlan(getContext().getApplicationContext())) {
                    if (AppPreferences.isAdsActive(getContext().getApplicationContext())) {
                        if (!AppPreferences.isDontSecondInt(getContext().getApplicationContext())) {
                            button.setText("Disconnecting...");
                            // Disabling the button and the cancel gesture keeps the user from
                            // starting a second countdown or closing the dialog while one runs.
                            button.setClickable(false);
                            setCancelable(false);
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

    /**
     * The ads travel only through the setters; the Bundle passed to setArguments stays empty.
     */
    public static DisconnectDialog newInstance(NativeAd nativeAd,
                                               InterstitialAd dismissCallback) {
        DisconnectDialog fragment = new DisconnectDialog();
        Bundle args = new Bundle();
        fragment.setNativeAd(nativeAd);
        fragment.setDismissCallback(dismissCallback);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Registers the asset views with the NativeAdView before filling them, wires the in-ad
     * disconnect button, and hides the call-to-action (keeping its space) or the icon (removing
     * its space) when the ad lacks them.
     */
    private void populateNativeAd(NativeAd nativeAdd,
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
        ((TextView) adView.getHeadlineView()).setText(nativeAdd.getHeadline());
        if (nativeAdd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAdd.getCallToAction());
        }
        if (nativeAdd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAdd);
        // Clears the shared pending flag, so a later dialog shows the adless layout unless
        // something sets the flag again.
        AppState.disconnectAdPending = false;
        notifyShown();
    }

    private void notifyShown() {
        listener.onAdBound();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The ad layout needs all three: ads active, a pending disconnect ad and a supplied
        // NativeAd; in any other case the button-only layout is shown.
        if (!AppPreferences.isAdsActive(getContext().getApplicationContext()) || !AppState.disconnectAdPending || nativeAd == null) {
            showAdlessLayout();

        } else {
            showNativeAd();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public void setDismissCallback(InterstitialAd dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DisconnectListener) {
            listener = (DisconnectListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 2: dialog style without frame
        setStyle(2, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View dialogView = inflater.inflate(R.layout.disconnect_dialog, container);
        handler = new Handler(this.getActivity().getMainLooper());
        return dialogView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
