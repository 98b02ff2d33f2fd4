package app.menu;

import android.view.ViewGroup;
import app.channel.ChannelCategory;

public class ChannelItem extends b.l.c.s.e {
    public ChannelCategory parent;

    @Override
    public int a() {
        throw new UnsupportedOperationException("[Guide]");
    }

    @Override
    public b.l.c.s.z a(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("[Guide]");
    }

    @Override
    public void a(b.l.c.s.z holder, int position) {
        throw new UnsupportedOperationException("[Guide]");
    }
}
