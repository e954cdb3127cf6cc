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
import de.blinkt.openvpn.core.c0;
import de.blinkt.openvpn.core.d_2;
import de.blinkt.openvpn.core.g_2;
import de.blinkt.openvpn.core.j_2;
import de.blinkt.openvpn.core.x;

import ee.veltefen.uniquevpn.R;

import i.a0;
import i.e_2;
import i.f_2;
import i.y;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen has one button that toggles between fetching and importing a config, and
 * disconnecting.
 */
public class OvpnActivity extends AppCompatActivity implements c0.b_2, c0.e_2 {
    boolean connected = false;
    Button connectButton;
    j_2 vpnService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // vpnService is null until the bind completes and again after the service disconnects.
            // disconnectVpn does nothing while it is null.
            vpnService = j_2.a.B(service);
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
            configBytes = new ByteArrayInputStream(configText.getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
        }

        try {
            configTextReader = new BufferedReader(new InputStreamReader(configBytes));
        } catch (Exception e) {
        }

        try {
            new d_2();
            d_2 cp = new d_2();
            try {
                cp.l(configTextReader);
            } catch (Exception e) {
            }
            de.blinkt.openvpn.a vp = cp.d();
            vp.q0 = true;
            try {
                vp.s = android.os.Build.MODEL;
            } catch (Exception e) {
            }
            vp.Q = "";
            vp.P = "";
            x vpl = x.g(this);
            vpl.a(vp);
            vpl.q(this);
            vpl.o(this, vp);
            // The launch uses the UUID of whatever profile this lookup returns for the device
            // model name. That is the name this import set on the profile.
            de.blinkt.openvpn.a vp1 = vpl.j(android.os.Build.MODEL);
            Intent i = new Intent(getApplicationContext(), LaunchVPN.class);
            // The profile is handed to LaunchVPN by its UUID under this extra key.
            i.putExtra("de.blinkt.openvpn.shortcutProfileUUID", vp1.E().toString());
            i.setAction(Intent.ACTION_MAIN);
            this.startActivity(i);
        } catch (Exception e) {
        }
    }

    public void disconnectVpn() {
        if (vpnService != null) {
            try {
                vpnService.f0(false);
            } catch (RemoteException e) {
                Bundle params = new Bundle();
                params.putString("device_id", de.blinkt.openvpn.core.b_2.p);
                params.putString("exception", "MA18" + e.toString());
            }
            OpenVPNService.o = true;
            x.s(this);
            try {
                x vpl = x.g(this);
                // The profile is found by the device model name, the same name importProfile gives
                // it.
                vpl.n(this, vpl.j(android.os.Build.MODEL));
            } catch (Exception e) {
                Bundle params = new Bundle();
                params.putString("device_id", de.blinkt.openvpn.core.b_2.p);
                params.putString("exception", "MA17" + e.toString());
            }
        }
    }

    @Override
    public void H0(long in, long out, long diffIn, long diffOut) {

    }

    @Override
    public void K0(String message) {

    }

    @Override
    public void B(String state, String logmessage, int localizedResId, g_2 level, Intent intent) {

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
                        // up. The next tap always takes the disconnect branch.
                        if (connected) {
                            disconnectVpn();
                            connected = false;
                        } else {
                            connected = true;
                            y client = new y();
                            a0 request = new a0.a()
                                    .h("https://files.example/filedetails.json")
                                    .c()
                                    .a();
                            client.a(request).A(new f_2() {
                                @Override
                                public void a(e_2 call, i.c0 response) {
                                    // Expects {"ovpn_file":[{"file":"<config text>"}, ...]}. Only
                                    // the first entry is imported, and any parse error leaves
                                    // nothing imported.
                                    String json = response.c().y();
                                    String ovpnfile = "";
                                    try {
                                        JSONObject file = new JSONObject(json);
                                        JSONArray file_file = file.getJSONArray("ovpn_file");
                                        JSONObject file_d = file_file.getJSONObject(0);
                                        ovpnfile = file_d.getString("file");
                                        importProfile(ovpnfile);
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void b(e_2 call, IOException e) {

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
        // Unbinding here pairs with the bind in onResume. Each pause must match exactly one
        // earlier resume.
        unbindService(serviceConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        // BIND_AUTO_CREATE creates the service if it isn't running, so the binder arrives even
        // when no tunnel is up.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

    }
}
