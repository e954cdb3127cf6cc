package ee.veltefen.uniquevpn.helpers;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The device id sent at registration: derived from the Android id, so it stays the same for the
 * device; random where the device has none.
 */
public class DeviceIdProvider {
    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    public UUID get() {
        final String androidId = DeviceInfo.getAndroidId(context);
        if (androidId == null || androidId.isEmpty()) {
            return UUID.randomUUID();
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
    }
}
