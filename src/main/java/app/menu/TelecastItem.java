package app.menu;

import android.view.View;
import android.view.ViewGroup;

import app.channel.ChannelCategory;

public class TelecastItem extends b.l.c.s.e {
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

    public static void onItemClick(int position, View view) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public boolean onItemLongClick(int position, View view) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public static class TelecastListener extends b.l.c.s.z {
        public TelecastListener(View view) {
            super(view);
        }
    }
}
