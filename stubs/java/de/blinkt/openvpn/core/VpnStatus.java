/* Stand-in for the OpenVPN engine (ics-openvpn), which cannot run here: it keeps profiles and state and reports them to the listeners. */
package de.blinkt.openvpn.core;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    private static final List<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();
    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static ConnectionStatus level = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String lastState = "NOPROCESS";
    private static String lastMessage = "";
    private static long totalIn;
    private static long totalOut;

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    public static boolean isVPNActive() {
        return level != ConnectionStatus.LEVEL_NOTCONNECTED && level != ConnectionStatus.LEVEL_AUTH_FAILED;
    }

    public static void addByteCountListener(ByteCountListener listener) {
        listener.updateByteCount(totalIn, totalOut, 0, 0);
        byteCountListeners.add(listener);
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        byteCountListeners.remove(listener);
    }

    /** A new listener hears the current state at once. */
    public static void addStateListener(StateListener listener) {
        listener.updateState(lastState, lastMessage, 0, level, null);
        stateListeners.add(listener);
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * This stub takes no string resource or intent, so listeners always get 0 as the resource ID
     * and a null intent, where ics-openvpn passes on what its caller gives.
     */
    public static void updateStateString(String state, String message, ConnectionStatus newLevel) {
        level = newLevel;
        lastState = state;
        lastMessage = message;
        if (!isVPNActive()) {
            totalIn = 0;
            totalOut = 0;
        }
        for (StateListener listener : stateListeners) {
            listener.updateState(state, message, 0, newLevel, null);
        }
    }

    public static void setConnectedVPN(String uuid) {
        for (StateListener listener : stateListeners) {
            listener.setConnectedVPN(uuid);
        }
    }

    public static void updateByteCount(long in, long out) {
        long diffIn = in - totalIn;
        long diffOut = out - totalOut;
        totalIn = in;
        totalOut = out;
        for (ByteCountListener listener : byteCountListeners) {
            listener.updateByteCount(in, out, diffIn, diffOut);
        }
    }
}
