/*
 * Shows a screen with one button that toggles an OpenVPN connection through the bundled
 * de.blinkt.openvpn library. To connect, it fetches a JSON file list over HTTP with OkHttp, takes
 * the first config text, parses it into a VpnProfile, stores it with ProfileManager and starts
 * LaunchVPN with that profile's UUID. To disconnect, it asks the bound OpenVPNService to stop and
 * removes the profile stored under the device model name. The service is bound in onResume and
 * released in onPause.
 */
package ee.veltefen.uniquevpn.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import ee.veltefen.uniquevpn.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

public class OvpnActivity extends AppCompatActivity implements VpnStatus.ByteCountListener, VpnStatus.StateListener {
    /**
     * Toggle state read by the button. It is written both on the UI thread and on OkHttp's
     * callback thread, and it is reset to false when fetching, parsing or importing fails.
     */
    boolean connected = false;
    Button connectButton;
    IOpenVPNServiceInternal vpnService;
    /**
     * Fills vpnService once the bind made in onResume connects, and clears it if the service goes
     * away. disconnectVpn does nothing while vpnService is null.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(service);
        }

        public void onServiceDisconnected(ComponentName className) {
            vpnService = null;
        }
    };

    // Parses the given OpenVPN config text, stores it as a profile named after the device model and launches it.
    private void importProfile(String configText) {
        ByteArrayInputStream configBytes = null;
        BufferedReader configTextReader = null;
        try {
            // The text becomes UTF-8 bytes and is read back through a reader because parseConfig
            // is handed a reader. That reader decodes with the platform default charset, which on
            // Android is UTF-8, so the text round-trips unchanged.
            configBytes = new ByteArrayInputStream(configText.getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
        }

        try {
            configTextReader = new BufferedReader(new InputStreamReader(configBytes));
        } catch (Exception e) {
        }

        try {
            new ConfigParser();
            ConfigParser cp = new ConfigParser();
            try {
                // A config the parser rejects ends the import here with connected reset, so the
                // next tap fetches again instead of disconnecting.
                cp.parseConfig(configTextReader);
            } catch (Exception e) {
                connected = false;
                return;
            }
            VpnProfile vp = cp.convertProfile();
            vp.q0 = true;
            try {
                // The device model is used as the profile name, and disconnectVpn later looks the
                // profile up by that same name to remove it.
                vp.mName = android.os.Build.MODEL;
            } catch (Exception e) {
            }
            vp.Q = "";
            vp.P = "";
            ProfileManager vpl = ProfileManager.getInstance(this);
            // The profile is added to the list, and both the list and the profile are written
            // before LaunchVPN is started.
            vpl.addProfile(vp);
            vpl.saveProfileList(this);
            vpl.saveProfile(this, vp);
            Intent i = new Intent(getApplicationContext(), LaunchVPN.class);
            // The profile is handed to LaunchVPN by its UUID under this extra key: the one just
            // stored, not an older one of the same name.
            i.putExtra("de.blinkt.openvpn.shortcutProfileUUID", vp.getUUID().toString());
            i.setAction(Intent.ACTION_MAIN);
            this.startActivity(i);
        } catch (Exception e) {
            // Any failure while converting, storing or launching resets connected.
            connected = false;
        }
    }

    /**
     * Stops the tunnel through the bound service, marks the connected profile as disconnected and
     * deletes the profile named after the device model. Nothing happens when no service is bound,
     * yet the click handler still resets connected afterwards.
     */
    public void disconnectVpn() {
        if (vpnService != null) {
            try {
                // A RemoteException from the service process is caught, so the profile cleanup
                // below still runs.
                vpnService.stopVPN(false);
            } catch (RemoteException e) {
                Bundle params = new Bundle();
                params.putString("device_id", de.blinkt.openvpn.core.b_2.p);
                params.putString("exception", "MA18" + e.toString());
            }
            OpenVPNService.o = true;
            ProfileManager.setConntectedVpnProfileDisconnected(this);
            try {
                ProfileManager vpl = ProfileManager.getInstance(this);
                // Relies on the profile imported by importProfile still being stored under
                // Build.MODEL. Any exception from the lookup or the removal is caught.
                vpl.removeProfile(this, vpl.getProfileByName(android.os.Build.MODEL));
            } catch (Exception e) {
                Bundle params = new Bundle();
                params.putString("device_id", de.blinkt.openvpn.core.b_2.p);
                params.putString("exception", "MA17" + e.toString());
            }
        }
    }

    /**
     * The three listener callbacks are empty, so byte counts and state changes change nothing on
     * this screen.
     */
    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {

    }

    @Override
    public void setConnectedVPN(String message) {

    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent) {

    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ovpn);

        connectButton = (Button) findViewById(R.id.connect_btn_test);
        connectButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // connected is set as soon as the request is sent, not when the tunnel is
                        // up. The next tap takes the disconnect branch unless the fetch or import
                        // failed.
                        if (connected) {
                            disconnectVpn();
                            connected = false;
                        } else {
                            connected = true;
                            // A new client is built on each connect tap. enqueue runs the request
                            // off the UI thread and calls back on an OkHttp worker thread.
                            OkHttpClient client = new OkHttpClient();
                            // The URL comes from the uniquevpn.files.url system property when it
                            // is set, otherwise the built-in default is used.
                            Request request = new Request.Builder()
                                    .url(System.getProperty("uniquevpn.files.url", "https://files.example/filedetails.json"))
                                    .get()
                                    .build();
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // Expects {"ovpn_file":[{"file":"<config text>"}, ...]}. Only
                                    // the first entry is imported, and any parse error leaves
                                    // nothing imported and the screen not connected.
                                    String json = response.body().string();
                                    String ovpnfile = "";
                                    try {
                                        JSONObject file = new JSONObject(json);
                                        JSONArray file_file = file.getJSONArray("ovpn_file");
                                        // getJSONObject(0) throws on an empty array, which lands
                                        // in the catch below.
                                        JSONObject file_d = file_file.getJSONObject(0);
                                        ovpnfile = file_d.getString("file");
                                        importProfile(ovpnfile);
                                    } catch (Exception e) {
                                        connected = false;
                                    }
                                }

                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // A network failure resets connected, so the next tap starts a
                                    // new fetch.
                                    connected = false;
                                }
                            });

                        }
                    }
                }
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the bind made in onResume, so each bind is matched by one unbind across pause
        // and resume. onServiceDisconnected is not called for an unbind, so vpnService keeps its
        // last value here.
        unbindService(serviceConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        // BIND_AUTO_CREATE creates the service if it is not running, so the bind does not need a
        // VPN to be active.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

    }
}
