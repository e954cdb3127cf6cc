/* Stand-in for the OpenVPN engine (ics-openvpn), which cannot run here: it keeps profiles and state and reports them to the listeners. */
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

public class ProfileManager {
    private static ProfileManager instance;
    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUID().toString(), profile);
    }

    /**
     * Nothing is stored here, unlike ics-openvpn, which saves the profile list to shared
     * preferences, so profiles last only as long as the process.
     */
    public void saveProfileList(Context context) {
    }

    public void saveProfile(Context context, VpnProfile profile) {
        profiles.put(profile.getUUID().toString(), profile);
    }

    public VpnProfile get(String uuid) {
        return uuid == null ? null : profiles.get(uuid);
    }

    public VpnProfile getProfileByName(String name) {
        for (VpnProfile profile : profiles.values()) {
            if (name != null && name.equals(profile.mName)) {
                return profile;
            }
        }
        return null;
    }

    public void removeProfile(Context context, VpnProfile profile) {
        if (profile != null) {
            profiles.remove(profile.getUUID().toString());
        }
    }

    public static void setConnectedVpnProfile(Context context, VpnProfile profile) {
        VpnStatus.setConnectedVPN(profile.getUUID().toString());
    }

    public static void setConntectedVpnProfileDisconnected(Context context) {
    }
}
