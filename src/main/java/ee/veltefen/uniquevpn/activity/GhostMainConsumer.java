package ee.veltefen.uniquevpn.activity;

import ee.wireguard.android.model.TunnelState;

import f.a.p0.e_2;
import f.a.p0.f_2;

public final class GhostMainConsumer
    implements f_2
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

    @Override
    public f_2 o(f_2 after)
    {
        return e_2.a(this, after);
    }
}
