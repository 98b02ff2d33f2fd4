/*
 * On every call of a, whatever scrollState it carries, asks the menu to scheduleHide.
 */
package app.menu;

import b.l.c.s;

public class MenuAdapter extends s.q {
    public final ChannelMenu menu;

    public MenuAdapter(ChannelMenu menu) {
        this.menu = menu;
    }

    @Override
    public void a(s list, int scrollState) {
        menu.scheduleHide();
    }
}
