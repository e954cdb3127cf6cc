/*
 * Lets the user choose the VPN protocol from four radio buttons bound by ButterKnife: automatic,
 * OpenVPN over UDP, OpenVPN over TCP, and the ghost_v2ray option. onCreate first checks the button
 * that matches the stored preference, then installs a listener on each button. A checked button
 * stores the choice in AppPreferences and unchecks the others. It also stops a running tunnel when
 * the new choice uses a different engine, rebuilds the current group with
 * ConfigRepository.createOptimized and logs the change to analytics.
 */
package ee.veltefen.uniquevpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.blinkt.openvpn.core.OpenVPNService;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.client.model2.ConfigRepository;
import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.helpers.AppUtils;
import ee.veltefen.uniquevpn.helpers.AnalyticsEvents;
import ee.veltefen.uniquevpn.veer.VpnController;
import ee.wireguard.android.Application;

public class SettingsActivity extends AppCompatActivity
{
    @BindView(R.id.auto_radiobtn)
    RadioButton autoRadioBtn;
    @BindView(R.id.oudp_radiobtn)
    RadioButton oudpRadioBtn;
    @BindView(R.id.otcp_radiobtn)
    RadioButton otcpRadioBtn;
    @BindView(R.id.veer_radiobtn)
    RadioButton veerRadioBtn;
    @BindView(R.id.button_dismiss)
    ImageView backBtn;

    /**
     * Takes a View so it can serve as the back button's click listener through a method reference;
     * the view itself is not used.
     */
    private void  closeWithTransition(final View v) {
        finish();
        // overridePendingTransition is called right after finish so that the enter and exit
        // animations apply to this close.
        overridePendingTransition (R.anim.enter, R.anim.exit);
    }

    private void showDisconnectWarning() {
        Toast.makeText(getApplicationContext(), "Your current VPN Connection will be disconnected.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same animation pair as closeWithTransition, so the system back key and the
        // dismiss button close the screen the same way.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        // In automatic mode the stored port is not consulted here, and only the automatic button
        // is shown checked.
        if (AppPreferences.isProtocolAutomatic(getApplicationContext())) {
            autoRadioBtn.setChecked(true);
            oudpRadioBtn.setChecked(false);
            otcpRadioBtn.setChecked(false);
            veerRadioBtn.setChecked(false);
        } else {
            // A stored value other than the four compared below leaves the buttons in their
            // layout-defined states.
            String port = AppPreferences.getGhostPort(getApplicationContext());
            if (port.equals("ghost_oudp")) {
                autoRadioBtn.setChecked(false);
                oudpRadioBtn.setChecked(true);
                otcpRadioBtn.setChecked(false);
                veerRadioBtn.setChecked(false);
            }
            if (port.equals("ghost_otcp")) {
                autoRadioBtn.setChecked(false);
                oudpRadioBtn.setChecked(false);
                otcpRadioBtn.setChecked(true);
                veerRadioBtn.setChecked(false);
            }
            // ghost_wire has no radio button of its own, so all four are cleared.
            if (port.equals("ghost_wire")) {
                autoRadioBtn.setChecked(false);
                oudpRadioBtn.setChecked(false);
                otcpRadioBtn.setChecked(false);
                veerRadioBtn.setChecked(false);
            }
            if (port.equals("ghost_v2ray")) {
                autoRadioBtn.setChecked(false);
                oudpRadioBtn.setChecked(false);
                otcpRadioBtn.setChecked(false);
                veerRadioBtn.setChecked(true);
            }
        }

        // Listeners are installed only after the initial state is restored, so those setChecked
        // calls do not save preferences, stop tunnels or log events.
        backBtn.setOnClickListener(this::closeWithTransition);
        autoRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    AppPreferences.setProtocolAutomatic(getApplicationContext(), true);
                    // Each listener unchecks the other three by hand. Those calls re-enter the
                    // other listeners with isChecked false, which they ignore, and
                    // setChecked(true) on a button already checked fires no change.
                    autoRadioBtn.setChecked(true);
                    oudpRadioBtn.setChecked(false);
                    otcpRadioBtn.setChecked(false);
                    veerRadioBtn.setChecked(false);
                    // The automatic port is read first so it can be compared with the port still
                    // stored from the previous choice.
                    final String portAuto = AppPreferences.getGhostPortAuto(getApplicationContext());
                        if (AppState.isVpnConnected) {
                        // Stop the running tunnel when the automatic choice switches to the other protocol family (V2Ray or OpenVPN).
                        if (AppPreferences.getGhostPort(getApplicationContext()).equals("ghost_v2ray")) {
                            // Example: connected on ghost_v2ray while automatic resolves to
                            // ghost_otcp, so VpnController disconnects. If automatic resolves to
                            // ghost_v2ray again, the tunnel keeps running.
                            if (portAuto.equals("ghost_oudp") || portAuto.equals("ghost_otcp") ) {
                                VpnController.instance.disconnect(getApplicationContext());
                            }
                        }

                        if (!AppPreferences.getGhostPort(getApplicationContext()).equals("ghost_v2ray")) {
                            // Example: connected on ghost_oudp while automatic resolves to
                            // ghost_v2ray, so OpenVPNService is stopped and a toast warns the
                            // user. A switch between ghost_oudp and ghost_otcp made through
                            // automatic stops nothing.
                            if (portAuto.equals("ghost_v2ray")) {
                                Intent intent = new Intent(Application.get().getApplicationContext(), OpenVPNService.class);
                                Application.get().stopService(intent);
                                showDisconnectWarning();
                            }
                        }
                    }
                    // The port is stored only after the disconnect checks, because those checks
                    // compare against the previous value.
                    AppPreferences.setGhostPort(getApplicationContext(), portAuto);
                    // The current group is rebuilt after the new port is saved and is stored as
                    // JSON.
                    AppPreferences.setCurrentGroup(getApplicationContext(), AppUtils.toJson(ConfigRepository.createOptimized(getApplicationContext())));
                    AnalyticsEvents.logProtocolChanged(getApplicationContext(), "Automatic");
                }
            }
        });


        oudpRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    // Any manual choice turns automatic mode off before the port is saved.
                    AppPreferences.setProtocolAutomatic(getApplicationContext(), false);
                    autoRadioBtn.setChecked(false);
                    oudpRadioBtn.setChecked(true);
                    otcpRadioBtn.setChecked(false);
                    veerRadioBtn.setChecked(false);
                        if (AppState.isVpnConnected) {
                        // Leaving V2Ray goes through VpnController without a toast, while leaving
                        // OpenVPN TCP stops OpenVPNService and shows the warning.
                        if (AppPreferences.getGhostPort(getApplicationContext()).equals("ghost_v2ray")) {
                            VpnController.instance.disconnect(getApplicationContext());
                        }
                        // Example: connected on ghost_otcp, tapping UDP stops OpenVPNService. When
                        // already on ghost_oudp, nothing is stopped.
                        if (AppPreferences.getGhostPort(getApplicationContext()).equals("ghost_otcp")) {
                            Intent intent = new Intent(Application.get().getApplicationContext(), OpenVPNService.class);
                            Application.get().stopService(intent);
                            showDisconnectWarning();
                        }
                    }
                    AppPreferences.setGhostPort(getApplicationContext(), "ghost_oudp");
                    AppPreferences.setCurrentGroup(getApplicationContext(), AppUtils.toJson(ConfigRepository.createOptimized(getApplicationContext())));
                    AnalyticsEvents.logProtocolChanged(getApplicationContext(), "OpenVPN_UDP");
                }
            }
        });

        otcpRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    AppPreferences.setProtocolAutomatic(getApplicationContext(), false);
                    autoRadioBtn.setChecked(false);
                    oudpRadioBtn.setChecked(false);
                    otcpRadioBtn.setChecked(true);
                    veerRadioBtn.setChecked(false);
                        if (AppState.isVpnConnected) {
                        // Mirrors the UDP listener with the two OpenVPN ports swapped: only a
                        // connection on ghost_oudp stops OpenVPNService here.
                        if (AppPreferences.getGhostPort(getApplicationContext()).equals("ghost_v2ray")) {
                            VpnController.instance.disconnect(getApplicationContext());
                        }
                        if (AppPreferences.getGhostPort(getApplicationContext()).equals("ghost_oudp")) {
                            Intent intent = new Intent(Application.get().getApplicationContext(), OpenVPNService.class);
                            Application.get().stopService(intent);
                            showDisconnectWarning();
                        }
                    }
                    AppPreferences.setGhostPort(getApplicationContext(), "ghost_otcp");
                    AppPreferences.setCurrentGroup(getApplicationContext(), AppUtils.toJson(ConfigRepository.createOptimized(getApplicationContext())));
                    AnalyticsEvents.logProtocolChanged(getApplicationContext(), "OpenVPN_TCP");
                }
            }
        });

        veerRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    AppPreferences.setProtocolAutomatic(getApplicationContext(), false);
                    autoRadioBtn.setChecked(false);
                    oudpRadioBtn.setChecked(false);
                    otcpRadioBtn.setChecked(false);
                    veerRadioBtn.setChecked(true);
                        if (AppState.isVpnConnected) {
                        // Either OpenVPN transport stops OpenVPNService. A connection already on
                        // ghost_v2ray is left running, and no VpnController call is made.
                        if (AppPreferences.getGhostPort(getApplicationContext()).equals("ghost_oudp") || AppPreferences.getGhostPort(getApplicationContext()).equals("ghost_otcp")) {
                            Intent intent = new Intent(Application.get().getApplicationContext(), OpenVPNService.class);
                            Application.get().stopService(intent);
                            showDisconnectWarning();
                        }
                    }
                    AppPreferences.setGhostPort(getApplicationContext(), "ghost_v2ray");
                    AppPreferences.setCurrentGroup(getApplicationContext(), AppUtils.toJson(ConfigRepository.createOptimized(getApplicationContext())));
                    // The analytics label differs from the stored value: V2R is logged while
                    // ghost_v2ray is stored.
                    AnalyticsEvents.logProtocolChanged(getApplicationContext(), "V2R");
                }
            }
        });
    }
}
