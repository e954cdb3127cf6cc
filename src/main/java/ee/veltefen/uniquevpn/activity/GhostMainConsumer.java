/*
 * Wraps a GhostMain as a Consumer of Object: each accepted value is cast to TunnelState and
 * forwarded to onTunnelStateChanged.
 */
package ee.veltefen.uniquevpn.activity;

import ee.wireguard.android.model.TunnelState;

import java.util.function.Consumer;

public final class GhostMainConsumer
    implements Consumer<Object>
{

    public final GhostMain target;

    public GhostMainConsumer(GhostMain s)
    {
         target = s;
    }

    @Override
    public final void accept(Object obj)
    {
        target.onTunnelStateChanged((TunnelState)obj);
    }
}
