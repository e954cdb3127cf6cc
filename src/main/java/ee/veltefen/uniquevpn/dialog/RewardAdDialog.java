/*
 * Shows a dialog that offers a ConfigRepository group in exchange for watching a rewarded ad.
 * Builder packs the title, description, cancelability, logo, button label and group into
 * arguments, and onCreateView reads them back. The button locks the dialog, shows a loading
 * animation and calls loadAd, which shows the ad as soon as it loads. When the ad closes, the
 * rewarded flag decides the outcome: a check animation then saving and reporting the group, or a
 * failure animation and toast. The Callback comes from the host context in onAttach.
 */
package ee.veltefen.uniquevpn.dialog;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.client.model2.ConfigRepository;
import ee.veltefen.uniquevpn.helpers.AppUtils;
import ee.veltefen.uniquevpn.helpers.ExceptionReporter;

public class RewardAdDialog extends AppCompatDialogFragment implements OnUserEarnedRewardListener {

    private String title = null;
    private String description = null;
    /**
     * Read from "extra_group". This is the value saved through AppUtils and passed to onRewarded.
     */
    private ConfigRepository group;

    private String soloTitle = null;

    private Callback callback;

    Button soloButton;
    ImageView dismissButton;

    LottieAnimationView animationView;

    /**
     * Keeps finish from running twice, so onDismissed fires at most once even if the dismiss
     * button is clicked again.
     */
    private boolean finished = false;

    RewardedAd rewardedAd;

    private void finish() {
        // Only the dismiss button leads here. The success and error paths call dismiss() directly
        // and never call onDismissed.
        if (!finished) {
            finished = true;
            dismiss();
            callback.onDismissed();
        }
    }

    private void onDismissClicked(View v) {
        finish();
    }

    private void showLoadError() {
        // Replaces the loading animation with the failure one, played once (repeat count 0). The
        // toast and dismissal wait for the animation's end.
        animationView.setAnimation(R.raw.failed_anim);
        animationView.setRepeatCount(0);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Toast.makeText(getContext().getApplicationContext(), "Something went wrong in loading ad.", Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationView.playAnimation();
    }

    private void showNotWatchedError() {
        // Same failure animation as a load error, but the toast explains that the reward was not
        // earned. It is reached when the ad closes before onUserEarnedReward ran.
        animationView.setAnimation(R.raw.failed_anim);
        animationView.setRepeatCount(0);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Toast.makeText(getContext().getApplicationContext(), "You did not watch enough time of ad to earn the reward.", Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationView.playAnimation();
    }

    private void resetLoadingView(LottieAnimationView animationView) {
        // Locks the dialog while an ad loads or plays. The dismiss button is hidden but keeps its
        // space (INVISIBLE), and the solo button is removed from the layout (GONE).
        setDialogCancelable(false);
        dismissButton.setVisibility(View.INVISIBLE);
        soloButton.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
    }

    public void loadAd() {
        // Loading is asynchronous, and the ad is shown right after it loads, so each button click
        // leads to one load and one show.
        RewardedAd.load(getActivity(), "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        showLoadError();
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;

                        // The content callback is set before show() so the dismissal and
                        // show-failure events are caught.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // rewarded is read when the ad closes; onUserEarnedReward sets it
                                // while the ad is on screen.
                                if (!rewarded) {
                                    showNotWatchedError();
                                } else {
                                    animationView.setRepeatCount(0);
                                    animationView.setAnimation(R.raw.check_animation);
                                    animationView.addAnimatorListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // The group is saved after the check animation ends
                                            // and before the host is told through onRewarded.
                                            AppUtils.saveCurrentGroup(group, getContext().getApplicationContext());
                                            callback.onRewarded(group);
                                            dismiss();
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    });
                                    animationView.playAnimation();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                showLoadError();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });

                        // This dialog is passed as the OnUserEarnedRewardListener, so the reward
                        // lands in onUserEarnedReward.
                        rewardedAd.show(getActivity(), RewardAdDialog.this);
                    }
                });
    }

    /**
     * False for each new dialog until onUserEarnedReward sets it.
     */
    boolean rewarded;

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        rewarded = true;
    }

    /**
     * onRewarded follows a watched ad; onDismissed follows a click on the dismiss button.
     */
    public interface Callback {
        void onRewarded(ConfigRepository group);

        void onDismissed();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only logs; dismissal by itself does not notify the callback.
        AppUtils.logIfEnabled("JDOE_REWARD_ON_DIS", "Called", 7, false);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Adds the fragment through its own transaction rather than super.show. If commit throws
        // IllegalStateException, for example after the host saved its state, the error is reported
        // and no dialog appears.
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException ignored) {
            ExceptionReporter.logGenXException(getContext());
        }
    }

    private void setDialogCancelable(boolean cancelable) {
        // Covers both outside touches (the dialog) and back or cancel (the fragment).
        getDialog().setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is returned from onCreateView.
        final View view = inflater.inflate(R.layout.dialog_rewarded_group, container);

        final ImageView logoView = view.findViewById(R.id.dialog_image_logo);
        final TextView titleView = view.findViewById(R.id.dialog_text_view_title);
        final TextView descriptionView = view.findViewById(R.id.dialog_text_view_desc);
        final ViewGroup buttonGroup = view.findViewById(R.id.dialog_view_group_buttons);
        dismissButton = view.findViewById(R.id.dialog_button_dismiss);

        animationView = view.findViewById(R.id.loading_anim);

        soloButton = view.findViewById(R.id.dialog_button_solo);

        final Bundle args = getArguments();
        // Without arguments no listeners are set, so neither button does anything.
        if (args != null) {
            // A missing key means cancelable; a drawable of -1, the Builder default, hides the
            // logo.
            final boolean cancelable = args.getBoolean("extra_cancelable", true);

            final int drawable = args.getInt("extra_drawable", -1);
            if (drawable != -1) {
                logoView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), drawable));
            } else {
                logoView.setVisibility(View.GONE);
            }

            title = args.getString("extra_title", null);
            description = args.getString("extra_desc", null);
            // Null when the Builder was given no group.
            group = (ConfigRepository) args.getSerializable("extra_group");
            soloTitle = args.getString("extra_solo_title", null);

            titleView.setText(title);
            descriptionView.setText(description);

            soloButton.setText(soloTitle);
            soloButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetLoadingView(animationView);
                    loadAd();
                }
            });

            dismissButton.setOnClickListener(v -> onDismissClicked(v));

            // A non-cancelable dialog hides the dismiss button but keeps its space, the same state
            // that resetLoadingView uses.
            dismissButton.setVisibility(cancelable ? View.VISIBLE : View.INVISIBLE);

            setDialogCancelable(cancelable);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppUtils.logIfEnabled("JDOE_REWARD_ATTACH", "Called", 1, false);
        // callback is set only when the host context implements Callback; otherwise it stays null.
        if (context instanceof Callback) {
            AppUtils.logIfEnabled("JDOE_REWARD_ATTACH_IN", "Called", 1, false);
            callback = (Callback) context;
        }
    }

    public static class Builder {
        private String title = null;
        private String description = null;
        private boolean cancelable = true;
        /**
         * -1 is the "no logo" marker that onCreateView checks before loading a drawable.
         */
        private int drawableRes = -1;
        private ConfigRepository group = null;

        private String soloTitle = null;


        public Builder setTitle(final String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(final String description) {
            this.description = description;
            return this;
        }

        public Builder setCancelable(final boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDrawableRes(int drawableRes) {
            this.drawableRes = drawableRes;
            return this;
        }

        public Builder setSoloTitle(String soloTitle) {
            this.soloTitle = soloTitle;
            return this;
        }

        public Builder setGroup(ConfigRepository group) {
            this.group = group;
            return this;
        }

        public RewardAdDialog build() {
            final RewardAdDialog fragment = new RewardAdDialog();
            final Bundle args = new Bundle();
            args.putString("extra_title", this.title);
            args.putString("extra_desc", this.description);
            args.putBoolean("extra_cancelable", this.cancelable);
            args.putInt("extra_drawable", this.drawableRes);
            args.putString("extra_solo_title", this.soloTitle);
            // putSerializable takes a Serializable, so this line compiles only because
            // ConfigRepository is one.
            args.putSerializable("extra_group", this.group);

            // onCreateView reads these same keys back, so a dialog built without these arguments
            // gets no button actions.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
