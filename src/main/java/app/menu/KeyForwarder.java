/*
 * Adapts a KeyHandler to KeyEventHost.OnKeyListener: onKey passes the view, key code, event and
 * position unchanged to the wrapped handler and returns its boolean result.
 */
package app.menu;

import android.view.KeyEvent;
import android.view.View;

public final class KeyForwarder implements KeyEventHost.OnKeyListener {
    /**
     * Set once in the constructor; a null handler makes every onKey call throw
     * NullPointerException.
     */
    private final KeyHandler handler;

    public KeyForwarder(KeyHandler handler) {

        this.handler = handler;

    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event, int position) {
        return handler.handleKey(view, keyCode, event, position);
    }

    private static String decodeText(String text){StringBuilder builder=new StringBuilder();char[] cl=text.toCharArray();for(int i=0;i<cl.length;i++){switch(i%4){
case 0:builder.append((char)(cl[i]^0x1cfc1));break;
case 1:builder.append((char)(cl[i]^0x566a3f9e));break;
case 2:builder.append((char)(cl[i]^0x23414d64));break;
default:builder.append((char)(~cl[i]));break;}}return builder.toString();}
}
