/*
 * A Runnable that, when run, calls hideControls on the PlayerControls it was given;
 * PlayerControls.scheduleAutoHide posts one shared instance ten seconds after each interaction, so
 * the controls hide after that delay.
 */
package app.menu;

public final class AutoHideTask implements Runnable {
    private final PlayerControls owner;

    public AutoHideTask(PlayerControls owner) {
        this.owner = owner;
    }

    private static String decodeXor(String s) {
        StringBuilder o=new StringBuilder(); char[] c=s.toCharArray();
        for(int i=0;i<c.length;i++) switch(i%4) { case 0: o.append((char)(c[i]^0x00037749)); break; case 1: o.append((char)(c[i]^0x582CA51B)); break; case 2: o.append((char)(c[i]^0x52777210)); break; default: o.append((char)~c[i]); break; }
        return o.toString();
    }

    @Override
    public final void run() {
        this.owner.hideControls();
    }
}
