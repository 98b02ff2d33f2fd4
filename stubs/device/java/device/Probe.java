package device;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.net.URL;

public class Probe extends Activity {
    TextView log;
    GestureDetector gd;
    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        LinearLayout l = new LinearLayout(this); l.setOrientation(LinearLayout.VERTICAL);
        log = new TextView(this); log.setText("hello " + getIntent().getIntExtra("n", 0) + " touch=" + l.isInTouchMode()); l.addView(log); log.post(() -> log.append(" touch=" + log.isInTouchMode()));
        EditText e = new EditText(this); l.addView(e);
        btn(l, "Dialog", () -> { EditText de = new EditText(this); new AlertDialog.Builder(this).setTitle("Q").setView(de).setPositiveButton("Yes", (d, w) -> log.setText("yes " + de.getText())).setNegativeButton("No", (d, w) -> log.setText("no")).show(); });
        btn(l, "Popup", () -> { LinearLayout pl = new LinearLayout(this); pl.setBackgroundColor(0xff3366cc); btn(pl, "PopBtn", () -> log.setText("popbtn")); PopupWindow p = new PopupWindow(pl, 300, 150, true); p.showAtLocation(l, 0, 500, 300); });
        btn(l, "Next", () -> startActivity(new android.content.Intent(this, Probe.class).putExtra("n", getIntent().getIntExtra("n", 0) + 1)));
        btn(l, "Finish", this::finish);
        btn(l, "Net", () -> new Thread(() -> { String r; try { r = new String(new URL("http://127.0.0.1:" + System.getProperty("probe.port") + "/").openStream().readAllBytes()); } catch (Exception ex) { r = ex.toString(); }
            String r2; try { r2 = new String(new URL("http://example.com/").openStream().readAllBytes()).substring(0, 20); } catch (Exception ex) { r2 = ex.toString(); }
            String fin = r.strip() + " | " + r2; new Handler(Looper.getMainLooper()).post(() -> { log.setText(fin); Toast.makeText(this, "net done", 0).show(); }); }).start());
        btn(l, "Files", () -> log.setText(String.join(",", new File(android.os.Environment.getExternalStorageDirectory(), "sub").list()) + " " + java.util.Arrays.toString(((String[]) call())) ));
        btn(l, "Crash", () -> { throw new IllegalStateException("boom"); });
        gd = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) { return true; }
            @Override public boolean onSingleTapConfirmed(MotionEvent e) { log.setText("tap " + (int) e.getX() + "," + (int) e.getY()); return true; }
            @Override public void onLongPress(MotionEvent e) { log.setText("long"); }
            @Override public boolean onFling(MotionEvent a, MotionEvent z, float vx, float vy) { log.setText("fling " + (int) vx + "," + (int) vy); return true; }
        });
        setContentView(l);
    }
    Object call() { try { return android.os.storage.StorageManager.class.getMethod("getVolumePaths").invoke(getSystemService(android.os.storage.StorageManager.class)); } catch (Exception e) { return new String[]{e.toString()}; } }
    @Override public boolean onTouchEvent(MotionEvent e) { return gd.onTouchEvent(e); }
    @Override public boolean onKeyDown(int c, KeyEvent e) { if (c == KeyEvent.KEYCODE_MENU || c == KeyEvent.KEYCODE_5) { log.setText("key " + KeyEvent.keyCodeToString(c) + " r" + e.getRepeatCount() + (e.isLongPress() ? " long" : "")); return true; } return super.onKeyDown(c, e); }
    void btn(LinearLayout l, String t, Runnable r) { Button b = new Button(this); b.setText(t); b.setOnClickListener(v -> r.run()); l.addView(b); }
}
