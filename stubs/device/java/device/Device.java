// Stands in for an Android device: boots the app under Robolectric, starts its launcher activity
// and drives it with commands read from standard input (see stubs/device/run).
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class Device {
    private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    private final List<ActivityController<?>> stack = new ArrayList<>();
    private Application app;
    private Win target;

    public static void main(String[] args) {
        System.setOut(System.err);
        if (System.getProperty("device.log") != null) System.setProperty("robolectric.logging", "stderr");
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws IOException {
        ProxySelector.setDefault(new LocalOnly());
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        String storage = System.getProperty("device.storage");
        touchMode(false);
        if (storage != null) copy(Path.of(storage), root.toPath());
        Path data = Path.of(System.getProperty("device.data"));
        Files.createDirectories(data);
        // App data starts each run from device.data and is copied back only after the command loop
        // ends, so an abnormal exit loses what the app wrote.
        copy(data, app.getDataDir().toPath());
        try {
            app.getBaseContext().getClass().getMethod("reloadSharedPreferences").invoke(app.getBaseContext());
        } catch (ReflectiveOperationException e) {
            report(e);
        }
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary", root,
                "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            out.println("no launcher activity in the manifest");
            return;
        }
        start(launch);
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            try {
                command(line.split("\\s+"), line);
            } catch (Refusal r) {
                out.println("error: " + r.getMessage());
            } catch (Throwable t) {
                report(t);
            }
            settle();
        }
        if (stack.isEmpty()) out.println("no activity left");
        copy(app.getDataDir().toPath(), data);
    }

    private void command(String[] a, String line) throws Exception {
        int need = switch (a[0]) {
            case "key", "type", "button", "wait", "shot" -> 2;
            case "tap", "longpress" -> 3;
            case "swipe" -> 5;
            default -> 1;
        };
        if (a.length < need) {
            out.println("error: " + a[0] + " needs " + (need - 1) + " argument(s)");
            return;
        }
        String rest = line.substring(a[0].length()).strip();
        switch (a[0]) {
            case "key" -> key(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 0);
            case "tap" -> touch(num(a[1]), num(a[2]), num(a[1]), num(a[2]), 50, 0);
            case "longpress" -> touch(num(a[1]), num(a[2]), num(a[1]), num(a[2]), ViewConfiguration.getLongPressTimeout() + 500, 0);
            case "swipe" -> touch(num(a[1]), num(a[2]), num(a[3]), num(a[4]), a.length > 5 ? Integer.parseInt(a[5]) : 300, 10);
            case "type" -> type(rest);
            case "button" -> button(rest);
            case "wait" -> pass(Long.parseLong(a[1]));
            case "shot" -> shot(new File(a[1]).getAbsoluteFile());
            case "texts" -> texts();
            case "activity" -> out.println(stack.isEmpty() ? "none" : top().getClass().getName());
            default -> out.println("error: unknown command " + a[0] + " (key tap longpress swipe type button wait shot texts activity)");
        }
    }

    private void key(String name, int repeats) throws Exception {
        int code;
        try {
            code = KeyEvent.class.getField("KEYCODE_" + name.toUpperCase()).getInt(null);
        } catch (NoSuchFieldException e) {
            throw new Refusal("unknown key " + name);
        }
        long down = SystemClock.uptimeMillis();
        sendKey(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, code, 0));
        for (int i = 1; i <= repeats; i++) {
            advance(i == 1 ? ViewConfiguration.getKeyRepeatTimeout() : ViewConfiguration.getKeyRepeatDelay());
            sendKey(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, code, i, 0,
                    KeyCharacterMap.VIRTUAL_KEYBOARD, 0, i == 1 ? KeyEvent.FLAG_LONG_PRESS : 0, InputDevice.SOURCE_KEYBOARD));
        }
        sendKey(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
    }

    private void touchMode(boolean on) {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(on);
        for (Win w : windows()) {
            if (w.view.getViewRootImpl() != null)
                ReflectionHelpers.callInstanceMethod(w.view.getViewRootImpl(), "ensureTouchMode", ClassParameter.from(boolean.class, on));
        }
    }

    private View keyWindow() {
        return windows().stream().filter(w -> (w.lp.flags & LayoutParams.FLAG_NOT_FOCUSABLE) == 0).map(Win::view).findFirst()
                .orElseThrow(() -> new Refusal("no window takes keys"));
    }

    private void sendKey(KeyEvent e) {
        touchMode(false);
        View root = keyWindow();
        int arrow = e.getKeyCode() - KeyEvent.KEYCODE_DPAD_UP;
        // On a device the view root moves focus for an arrow key that no view used; keys here go
        // straight to the root view, so that search is redone by hand.
        if (!root.dispatchKeyEvent(e) && e.getAction() == KeyEvent.ACTION_DOWN && arrow >= 0 && arrow < 4) {
            int dir = new int[] {View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT}[arrow];
            View focused = root.findFocus();
            View next = focused == null ? root.focusSearch(View.FOCUS_DOWN) : focused.focusSearch(dir);
            if (next != null) next.requestFocus(dir);
        }
        idle();
    }

    private void touch(float x1, float y1, float x2, float y2, long ms, int moves) {
        // A device switches to touch mode when its input pipeline sees a touch; these events skip
        // that pipeline, so the mode is set by hand.
        touchMode(true);
        long down = SystemClock.uptimeMillis();
        sendTouch(down, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= moves; i++) {
            advance(ms / moves);
            sendTouch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / moves, y1 + (y2 - y1) * i / moves);
        }
        if (moves == 0) advance(ms);
        sendTouch(down, MotionEvent.ACTION_UP, x2, y2);
        advance(ViewConfiguration.getDoubleTapTimeout() + 50);
    }

    private void sendTouch(long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        List<Win> ws = windows();
        if (action == MotionEvent.ACTION_DOWN) {
            target = null;
            for (Win w : ws) {
                if ((w.lp.flags & LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
                boolean modal = (w.lp.flags & (LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
                if (modal || w.frame.contains((int) x, (int) y) || w == ws.get(ws.size() - 1)) {
                    target = w;
                    break;
                }
                if ((w.lp.flags & LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                    MotionEvent o = MotionEvent.obtain(down, down, MotionEvent.ACTION_OUTSIDE, x - w.frame.left, y - w.frame.top, 0);
                    w.view.dispatchTouchEvent(o);
                    o.recycle();
                }
            }
        }
        if (target != null) {
            e.offsetLocation(-target.frame.left, -target.frame.top);
            target.view.dispatchTouchEvent(e);
        }
        e.recycle();
        idle();
    }

    private void type(String text) {
        View root = keyWindow();
        View focus = root.findFocus();
        EditText edit = focus instanceof EditText f ? f
                : (EditText) views(root).filter(v -> v instanceof EditText && shown(v)).findFirst().orElse(null);
        if (edit == null) throw new Refusal("no text field in the top window");
        edit.requestFocus();
        // Text is appended with no key events or input method, so key listeners never see it as
        // they would on a device.
        edit.append(text);
    }

    private void button(String label) {
        int id = switch (label) {
            case "positive" -> android.R.id.button1;
            case "negative" -> android.R.id.button2;
            case "neutral" -> android.R.id.button3;
            default -> 0;
        };
        for (Win w : windows()) {
            View b = views(w.view).filter(v -> shown(v) && (id != 0 ? v.getId() == id
                    : v instanceof TextView t && (v instanceof Button || v.isClickable()) && label.equals(String.valueOf(t.getText()))))
                    .findFirst().orElse(null);
            if (b != null) {
                b.performClick();
                return;
            }
        }
        throw new Refusal("no button " + label);
    }

    private void pass(long ms) throws InterruptedException {
        for (long left = ms; left > 0 && !stack.isEmpty(); left -= 100) {
            // The main looper's clock does not move on its own, so it is advanced by the time
            // background threads get from the real sleep.
            Thread.sleep(Math.min(100, left));
            advance(Math.min(100, left));
            follow();
        }
    }

    private void shot(File file) throws IOException {
        Point size = new Point();
        app.getSystemService(WindowManager.class).getDefaultDisplay().getRealSize(size);
        Bitmap screen = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        List<Win> ws = windows();
        // Only this app's windows are drawn, with no system bars, and a dimming window is a flat
        // black layer over everything drawn before it.
        for (int i = ws.size() - 1; i >= 0; i--) {
            Win w = ws.get(i);
            if ((w.lp.flags & LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (w.lp.dimAmount * 255), 0, 0, 0));
            canvas.save();
            canvas.translate(w.frame.left, w.frame.top);
            w.view.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println(file);
    }

    private void texts() {
        List<Win> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            out.println("[" + ws.get(i).name + "]");
            views(ws.get(i).view).filter(v -> v instanceof TextView t && (t.length() > 0 || v instanceof EditText) && shown(v))
                    .forEach(v -> out.println("  " + (v.isFocused() ? "* " : "")
                            + (v instanceof EditText ? "[field] " : v instanceof Button ? "[button] " : "") + text((TextView) v)));
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.println("toast: " + toast);
    }

    private static String text(TextView v) {
        CharSequence t = v.length() == 0 && v.getHint() != null ? "(" + v.getHint() + ")" : v.getText();
        return t.toString().replace("\n", " / ");
    }

    private record Win(View view, LayoutParams lp, String name, int index, Rect frame) {}

    private List<Win> windows() {
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        List<View> views = ReflectionHelpers.getField(g, "mViews");
        List<LayoutParams> params = ReflectionHelpers.getField(g, "mParams");
        Activity top = stack.isEmpty() ? null : top();
        Point size = new Point();
        app.getSystemService(WindowManager.class).getDefaultDisplay().getRealSize(size);
        Rect screen = new Rect(0, 0, size.x, size.y);
        List<Win> ws = new ArrayList<>();
        Set<IBinder> owners = new HashSet<>();
        if (top != null && top.getWindow().peekDecorView() != null)
            owners.addAll(Arrays.asList(top.getWindow().getAttributes().token, top.getWindow().peekDecorView().getWindowToken()));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            LayoutParams lp = params.get(i);
            // Only the top activity's window is kept, so a translucent activity never shows the
            // one beneath it or passes touches to it, as it would on a device.
            if (lp.type == LayoutParams.TYPE_BASE_APPLICATION ? top == null || top.getWindow().peekDecorView() != v
                    : v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || lp.token != null && !owners.contains(lp.token)) continue;
            owners.add(v.getWindowToken());
            Object owner = ReflectionHelpers.hasField(v.getClass(), "mWindow")
                    ? ReflectionHelpers.<Window>getField(v, "mWindow").getCallback() : null;
            String name = lp.type == LayoutParams.TYPE_BASE_APPLICATION ? top.getClass().getName()
                    : v.getClass().getName().contains("Popup") ? "popup"
                    : owner != null ? "dialog " + owner.getClass().getName() : "window " + lp.type;
            Rect frame = new Rect();
            int gravity = lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity;
            Gravity.apply(gravity, v.getWidth(), v.getHeight(), screen, lp.x, lp.y, frame);
            ws.add(new Win(v, lp, name, i, frame));
        }
        ws.sort(Comparator.comparingInt(Win::index).reversed());
        return ws;
    }

    private static Stream<View> views(View v) {
        return v instanceof ViewGroup g ? Stream.concat(Stream.of(v),
                Stream.iterate(0, i -> i < g.getChildCount(), i -> i + 1).map(g::getChildAt).flatMap(Device::views)) : Stream.of(v);
    }

    private static boolean shown(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) {
        ResolveInfo ri = intent.getComponent() == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        String name = ri != null && ri.activityInfo != null ? ri.activityInfo.name
                : intent.getComponent() != null ? intent.getComponent().getClassName() : "";
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ReflectiveOperationException | ClassCastException e) {
            out.println("not started (no such activity here): " + intent);
            return;
        }
        ActivityController<?> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) guard(below::pause);
        // Every start pushes a new instance; launch modes and intent flags that would reuse or
        // clear activities on a device are ignored.
        ActivityController<?> ac = Robolectric.buildActivity(cls, intent);
        stack.add(ac);
        out.println("start " + cls.getName());
        guard(ac::setup);
        // The activity below is stopped even when the new one is translucent, where a device would
        // leave it only paused.
        if (below != null) guard(below::stop);
    }

    private void follow() {
        for (Intent bound; (bound = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                // Started services are created and bound but never get onStartCommand, and each
                // intent makes a new instance, where a device would reuse the running one.
                guard(Robolectric.buildService(Class.forName(bound.getComponent().getClassName()).asSubclass(Service.class), bound).create()::bind);
                out.println("bind " + bound.getComponent().getClassName());
            } catch (ReflectiveOperationException | ClassCastException e) {
                out.println("not bound (no such service here): " + bound);
            }
        }
        for (boolean again = true; again; ) {
            Intent next = shadowOf(app).getNextStartedActivity();
            again = next != null;
            if (again) {
                start(next);
                continue;
            }
            for (int i = stack.size() - 1; i >= 0 && !again; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    ActivityController<?> ac = stack.remove(i);
                    out.println("finish " + ac.get().getClass().getName());
                    if (wasTop) {
                        guard(ac::pause);
                        guard(ac::stop);
                    }
                    guard(ac::destroy);
                    // The activity back on top is restarted and resumed but never gets
                    // onActivityResult, so results set by the finished one are lost.
                    if (wasTop && !stack.isEmpty()) guard(() -> stack.get(stack.size() - 1).restart().resume().visible());
                    again = true;
                }
            }
        }
    }

    private void settle() {
        idle();
        follow();
        advance(ShadowChoreographer.getFrameDelay().toMillis());
    }

    private void idle() {
        // A task that throws on the main thread would crash the app on a device; here it is
        // printed and the queue is drained again, up to 20 times.
        for (int i = 0; i < 20; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } catch (Throwable t) {
                report(t);
            }
        }
    }

    private void advance(long ms) {
        try {
            long frame = ShadowChoreographer.getFrameDelay().toMillis();
            for (long left = ms; left > 0; left -= frame) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(frame, left)));
            }
        } catch (Throwable t) {
            report(t);
            idle();
        }
    }

    private void guard(Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            report(t);
        }
    }

    private void report(Throwable t) {
        for (String head = "error: "; t != null; t = t.getCause() == t ? null : t.getCause(), head = "caused by: ") {
            out.println(head + t);
            Arrays.stream(t.getStackTrace()).limit(head.startsWith("e") ? 6 : 3).forEach(s -> out.println("    at " + s));
        }
    }

    private static float num(String s) {
        return Float.parseFloat(s);
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path dest = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(dest);
                else Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private static final class LocalOnly extends ProxySelector {
        @Override
        public List<Proxy> select(URI uri) {
            String h = uri.getHost();
            // Unlike a device, only loopback hosts are reached directly; all other connections go
            // to a SOCKS proxy on the local address.
            boolean local = h == null || h.equals("localhost") || h.startsWith("127.") || h.equals("::1") || h.equals("[::1]");
            return List.of(local ? Proxy.NO_PROXY : new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", 9)));
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException e) {}
    }
}
