/*
 * Wraps a SplashActivity.TunnelStateHandler as a Consumer of Object, casting each accepted value
 * to TunnelState and forwarding it to handleTunnelState.
 */
package ee.veltefen.uniquevpn.activity;

import ee.wireguard.android.model.TunnelState;

import java.util.function.Consumer;

public final class TunnelStateConsumer
    implements Consumer<Object>
{

    public final SplashActivity.TunnelStateHandler target;

    public TunnelStateConsumer(SplashActivity.TunnelStateHandler s)
    {
         target = s;
    }

    @Override
    public final void accept(Object obj)
    {
        target.handleTunnelState((TunnelState)obj);
    }
}
