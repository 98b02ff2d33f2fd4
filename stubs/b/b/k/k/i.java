// Stand-in for the obfuscated support-library helper class: a toast for any value, the version
// text the about screen appends, and a text tidy-up.
package b.b.k.k;

import android.app.AppGlobals;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
        Application app = AppGlobals.getInitialApplication();
        if (app != null) {
            try {
                PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                if (info.versionName != null && !info.versionName.isEmpty()) {
                    return info.versionName;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return "1.0";
    }

    public static String g(String text) {
        return text == null ? "" : text.trim();
    }
}
