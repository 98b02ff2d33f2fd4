// Stand-in for the obfuscated activity base class of the app's support library; the platform
// Activity supplies everything the callers use (setContentView, findViewById).
package b.b.k;

import android.app.Activity;

public class h extends Activity {
}
