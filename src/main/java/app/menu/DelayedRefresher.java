/*
 * Calls PlayerControls.refreshProgress once each time it runs; it schedules nothing itself, so any
 * repeat depends on refreshProgress or the caller posting it again.
 */
package app.menu;

public final class DelayedRefresher implements Runnable {
    private final PlayerControls owner;

    public DelayedRefresher(PlayerControls playerControls) {
        this.owner = playerControls;
    }

    private static String decodeRefresherName(String s) { StringBuilder r = new StringBuilder(); char[] c = s.toCharArray(); for (int i = 0; i < c.length; i++) { switch (i % 4) { case 0: r.append((char) (c[i] ^ 0x25d72)); break; case 1: r.append((char) (c[i] ^ 0x56a0d484)); break; case 2: r.append((char) (c[i] ^ 0x45a43de9)); break; default: r.append((char) (~c[i])); break; } } return r.toString(); }    @Override
    public final void run() {
        this.owner.refreshProgress();
    }
}
