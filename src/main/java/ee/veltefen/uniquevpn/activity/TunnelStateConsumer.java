package ee.veltefen.uniquevpn.activity;

import ee.wireguard.android.model.TunnelState;

import f.a.p0.e_2;
import f.a.p0.f_2;

public final class TunnelStateConsumer
    implements f_2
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

    @Override
    public f_2 o(f_2 after)
    {
        return e_2.a(this, after);
    }
}
