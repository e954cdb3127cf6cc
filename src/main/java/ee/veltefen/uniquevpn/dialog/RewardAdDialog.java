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

import androidx.appcompat.app.h_2;
import androidx.fragment.app.i_2;
import androidx.fragment.app.n;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.h0.b_2;
import com.google.android.gms.ads.l_2;
import com.google.android.gms.ads.q;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.data.model.Group;
import ee.veltefen.uniquevpn.helpers.AppUtils;
import ee.veltefen.uniquevpn.helpers.ExceptionReporter;

public class RewardAdDialog extends h_2 implements q {

    private String title = null;
    private String description = null;
    private Group group;

    private String soloTitle = null;

    private Callback callback;

    Button soloButton;
    ImageView dismissButton;

    LottieAnimationView animationView;

    private boolean finished = false;

    com.google.android.gms.ads.h0.a rewardedAd;

    private void finish() {
        if (!finished) {
            finished = true;
            I1();
            callback.onDismissed();
        }
    }

    private void onDismissClicked(View v) {
        finish();
    }

    private void showLoadError() {
        animationView.setAnimation(R.raw.failed_anim);
        animationView.setRepeatCount(0);
        animationView.g(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Toast.makeText(B().getApplicationContext(), "Something went wrong in loading ad.", Toast.LENGTH_SHORT).show();
                I1();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationView.s();
    }

    private void showNotWatchedError() {
        animationView.setAnimation(R.raw.failed_anim);
        animationView.setRepeatCount(0);
        animationView.g(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Toast.makeText(B().getApplicationContext(), "You did not watch enough time of ad to earn the reward.", Toast.LENGTH_SHORT).show();
                I1();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationView.s();
    }

    private void resetLoadingView(LottieAnimationView animationView) {
        setCancelable(false);
        dismissButton.setVisibility(View.INVISIBLE);
        soloButton.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
    }

    public void loadAd() {
        com.google.android.gms.ads.h0.a.a(u(), "ca-app-pub-0000000000000000/0000000000",
                new com.google.android.gms.ads.f_2.a().c(), new b_2() {
                    @Override
                    public void a(l_2 loadAdError) {
                        showLoadError();
                    }

                    @Override
                    public void b(com.google.android.gms.ads.h0.a ad) {
                        rewardedAd = ad;

                        rewardedAd.b(new com.google.android.gms.ads.k_2() {
                            @Override
                            public void b() {
                                if (!rewarded) {
                                    showNotWatchedError();
                                } else {
                                    animationView.setRepeatCount(0);
                                    animationView.setAnimation(R.raw.check_animation);
                                    animationView.g(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            AppUtils.saveCurrentGroup(group, B().getApplicationContext());
                                            callback.onRewarded(group);
                                            I1();
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    });
                                    animationView.s();
                                }
                            }

                            @Override
                            public void c(com.google.android.gms.ads.a adError) {
                                showLoadError();
                            }

                            @Override
                            public void e() {

                            }
                        });

                        rewardedAd.c(u(), RewardAdDialog.this);
                    }
                });
    }

    boolean rewarded;

    @Override
    public void j(com.google.android.gms.ads.g0.a p0) {
        rewarded = true;
    }

    public interface Callback {
        void onRewarded(Group group);

        void onDismissed();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        AppUtils.logIfEnabled("JDOE_REWARD_ON_DIS", "Called", 7, false);
    }

    @Override
    public void S1(i_2 fragmentManager, String tag) {
        try {
            n ft = fragmentManager.b();
            ft.c(this, tag);
            ft.f();
        } catch (IllegalStateException ignored) {
            ExceptionReporter.logGenXException(B());
        }
    }

    private void setCancelable(boolean cancelable) {
        L1().setCanceledOnTouchOutside(cancelable);
        O1(cancelable);
    }

    @Override
    public void q0(Bundle savedInstanceState) {
        super.q0(savedInstanceState);
        Q1(2, R.style.DialogTheme);
    }

    @Override
    public View u0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_rewarded_group, container);

        final ImageView logoView = view.findViewById(R.id.dialog_image_logo);
        final TextView titleView = view.findViewById(R.id.dialog_text_view_title);
        final TextView descriptionView = view.findViewById(R.id.dialog_text_view_desc);
        final ViewGroup buttonGroup = view.findViewById(R.id.dialog_view_group_buttons);
        dismissButton = view.findViewById(R.id.dialog_button_dismiss);

        animationView = view.findViewById(R.id.loading_anim);

        soloButton = view.findViewById(R.id.dialog_button_solo);

        final Bundle args = z();
        if (args != null) {
            final boolean cancelable = args.getBoolean("extra_cancelable", true);

            final int drawable = args.getInt("extra_drawable", -1);
            if (drawable != -1) {
                logoView.setImageDrawable(c.a.k.a.a.d(p1(), drawable));
            } else {
                logoView.setVisibility(View.GONE);
            }

            title = args.getString("extra_title", null);
            description = args.getString("extra_desc", null);
            group = (Group) args.getSerializable("extra_group");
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

            dismissButton.setVisibility(cancelable ? View.VISIBLE : View.INVISIBLE);

            setCancelable(cancelable);
        }

        return view;
    }

    @Override
    public void n0(Context context) {
        super.n0(context);
        AppUtils.logIfEnabled("JDOE_REWARD_ATTACH", "Called", 1, false);
        if (context instanceof Callback) {
            AppUtils.logIfEnabled("JDOE_REWARD_ATTACH_IN", "Called", 1, false);
            callback = (Callback) context;
        }
    }

    public static class Builder {
        private String title = null;
        private String description = null;
        private boolean cancelable = true;
        private int drawableRes = -1;
        private Group group = null;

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

        public Builder setGroup(Group group) {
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
            args.putSerializable("extra_group", this.group);

            fragment.w1(args);
            return fragment;
        }
    }
}
