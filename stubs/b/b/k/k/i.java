// Stand-in for the obfuscated support-library helper class: a toast for any value, the name of the
// storage folder the help text appends, and a text tidy-up.
package b.b.k.k;

import android.app.AppGlobals;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class i {
    private i() {
    }

    public static void b(Object message) {
        final Application app = AppGlobals.getInitialApplication();
        if (app == null) {
            return;
        }
        final String text = String.valueOf(message);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static String b() {
        return base.app.config.AppConfig.DebugLog.getTag();
    }

    public static String g(String text) {
        return text == null ? "" : text.trim();
    }
}
