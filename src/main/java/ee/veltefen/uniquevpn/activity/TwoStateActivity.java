/*
 * Shows a choice screen with subscribe, free and dismiss buttons, and starts loading an AdMob
 * interstitial as soon as it is created. A click records whether the subscription path is pending,
 * then shows the interstitial at once if one has loaded; otherwise it dims the screen, disables
 * the buttons and polls for the ad every 200 ms for up to 3 seconds. The ad's dismiss or
 * show-failure callback, or the end of the wait with no ad, opens SubscriptionsActivity when the
 * subscription path is pending and GhostMain otherwise, then finishes this activity. A null
 * interstitialAd field means no ad is ready.
 */
package ee.veltefen.uniquevpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.helpers.AppPreferences;

public class TwoStateActivity extends AppCompatActivity
{
    private LinearLayout mainScreen;
    private RelativeLayout dimLayer;

    private Button subscribeButton;
    private Button freeButton;

    private AppCompatImageView dismissButton;

    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private CountDownTimer adTimer;

    /**
     * When true, the exit paths open SubscriptionsActivity; when false, they open GhostMain. The
     * free and dismiss buttons leave it false.
     */
    private boolean subscriptionPending;
    private boolean freePending;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_two_state );

        bindViews();
        bindClickListeners();

        // Loading starts right after the views exist, so the ad may be ready by the time a button
        // is pressed.
        loadAd();
    }

    private void requestSubscription()
    {
        subscriptionPending = true;
        freePending = false;

        // A loaded ad already carries the navigation callback attached in onAdLoaded, so showing
        // it is enough; the destination is chosen when it closes.
        if( hasAdLoaded() )
        {
            interstitialAd.show(this );
            return;
        }

        prepareAdWait();
    }

    private void requestFree()
    {
        freePending = true;
        subscriptionPending = false;

        if( hasAdLoaded() )
        {
            interstitialAd.show(this );
            return;
        }

        prepareAdWait();
    }

    /**
     * Blocks further clicks while waiting, so a second press cannot start another timer; the dim
     * layer and darker status bar signal the wait.
     */
    private void prepareAdWait()
    {
        setButtonsClickable( false );
        setStatusColor( getResources().getColor( R.color.dimmed_blue ) );
        setDimVisibility( View.VISIBLE );
        startAdTimer();
    }

    private boolean hasAdLoaded()
    {
        return interstitialAd != null;
    }

    //region Binders
    private void bindViews()
    {
        mainScreen = findViewById( R.id.main_screen );
        dimLayer = findViewById( R.id.dim_layer );

        subscribeButton = findViewById( R.id.subscribtion_button );
        freeButton = findViewById( R.id.free_button );

        dismissButton = findViewById( R.id.dismiss_button );
    }

    private void bindClickListeners()
    {
        subscribeButton.setOnClickListener(view -> onSubscribeClick( view ));
        freeButton.setOnClickListener(view -> onFreeClick( view ));
        dismissButton.setOnClickListener(view -> onDismissClick( view ));
    }
    //endregion

    private void startAdTimer()
    {
        // 3000 ms in total with a 200 ms interval gives about fifteen chances to catch an ad that
        // finishes loading during the wait.
        adTimer = new CountDownTimer( 3000, 200 )
        {
            @Override
            public void onTick( long l )
            {
                if( isAdLoaded() )
                {
                    // Cancelling first stops onFinish from also running, which would show the ad
                    // again or navigate away underneath it.
                    cancelTimer();
                    interstitialAd.show(TwoStateActivity.this );
                }
            }

            @Override
            public void onFinish()
            {
                if( isAdLoaded() )
                {
                    interstitialAd.show(TwoStateActivity.this );
                    return;
                }

                // No ad arrived within 3 seconds, so the user goes straight to the chosen
                // destination without seeing one.
                if( subscriptionPending )
                {
                    openSubscriptions();
                }
                else
                {
                    openMainScreen();
                }
            }
        }.start();
    }

    private void cancelTimer()
    {
        if( adTimer != null )
        {
            adTimer.cancel();
        }
    }

    private boolean isAdLoaded()
    {
        return interstitialAd != null;
    }

    /* Button Click Events Actions */
    private void onSubscribeClick( View v )
    {
        requestSubscription();
    }

    private void onFreeClick( View v )
    {
        requestFree();
    }

    private void onDismissClick( View v )
    {
        requestFree();
    }
    
    private void openMainScreen()
    {
        Intent intent = new Intent( this, GhostMain.class );
        startActivity( intent );
        finish();
    }

    private void openSubscriptions()
    {
        Intent intent = new Intent( TwoStateActivity.this, SubscriptionsActivity.class );
        intent.putExtra( "from_twostate_activity", true );
        startActivity( intent );
        finish();
    }

    private void loadAd()
    {
        if( interstitialAd != null )
        {
            return;
        }

        /* AdMob Ad Request */
        AdRequest.Builder adBuilder;

        // Without personalized-ads consent, the AdMob "npa" extra set to "1" requests
        // non-personalized ads.
        if( AppPreferences.isUmpPersonalizedAds( getApplicationContext() ) )
        {
            adBuilder = new AdRequest.Builder();
        }
        else
        {
            Bundle extras = new Bundle();
            extras.putString( "npa", "1" );
            adBuilder = new AdRequest.Builder().addNetworkExtrasBundle( AdMobAdapter.class, extras );
        }

        com.google.android.gms.ads.interstitial.InterstitialAd.load(
            this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adBuilder.build(),
            new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback()
            {
                @Override
                public void onAdFailedToLoad( LoadAdError error )
                {
                    // Leaving the field null means a later click takes the timed wait, which ends
                    // by navigating without an ad.
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded( com.google.android.gms.ads.interstitial.InterstitialAd ad )
                {
                    interstitialAd = ad;
                    // Attaches the navigation callback before any show call can happen; it does
                    // not display the ad.
                    showAd();
                }
            }
        );
    }

    private void setButtonsClickable( boolean isClickable )
    {
        subscribeButton.setClickable( isClickable );
        freeButton.setClickable( isClickable );
        dismissButton.setClickable( isClickable );
    }

    private void setStatusColor( int color )
    {
        Window window = getWindow();
        // Android applies setStatusBarColor only when the window draws its own system bar
        // backgrounds, hence this flag.
        window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
        window.setStatusBarColor( color );
    }

    /**
     * Installs the callback that routes the user onward once the ad closes or fails to show; the
     * null check covers a call before any ad has loaded.
     */
    private void showAd()
    {
        // Attach the navigation callback only once
        if( interstitialAd == null || interstitialAd.getFullScreenContentCallback() != null )
        {
            return;
        }

        interstitialAd.setFullScreenContentCallback( new FullScreenContentCallback()
        {
            @Override
            public void onAdDismissedFullScreenContent()
            {
                if( subscriptionPending )
                {
                    openSubscriptions();
                }
                else
                {
                    openMainScreen();
                }

                // Clearing the field after use means a consumed interstitial is not shown again
                // from this activity.
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent( com.google.android.gms.ads.AdError error )
            {
                // A failure to show routes the user the same way as a dismissal, so the user still
                // moves on.
                if( subscriptionPending )
                {
                    openSubscriptions();
                }
                else
                {
                    openMainScreen();
                }

                interstitialAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent()
            {
            }
        } );
    }

    private void setDimVisibility( int n )
    {
        dimLayer.setVisibility( n );
    }
}
