/*
 * Robolectric tests for assorted helpers: ReportTask logging, the threads and null checks of
 * TextHelper.TypefaceCallback, ItemList and TypefaceRequest keeping the objects they are given,
 * ObjectUtils.isEqual, MethodParam result tracking, Planet storage and Bugfix_cebD_V2.files. Each
 * test builds its inputs, runs the code directly or through a Looper, and asserts on the result,
 * the log or the thread used. The temporary folder rule gives the file test a fresh directory that
 * is removed afterwards.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.compat.widget.TextHelper;
import app.core.font.TypefaceSource;
import app.drawable.FontEntry;
import app.drawable.ItemList;
import app.drawable.PlayerHelpers;
import app.drawable.TypefaceRequest;
import app.media.data.store.model.entry.Entry;
import app.media.data.store.model.entry.holder.Holder;
import app.player.ui.PlayerState;
import app.player.ui.ReportTask;

import com.elrevik.invasion.Planet;
import com.elrevik.invasion.plugin.MethodParam;
import com.player.diyp2020.hotfix.Bugfix_cebD_V2;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.ObjectUtils;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Records the delivered typeface and the thread it arrived on, then releases a one-count latch
     * so a test on another thread can wait for delivery.
     */
    private static class Recorder extends TextHelper.TypefaceCallback {
        final CountDownLatch delivered = new CountDownLatch(1);
        Typeface typeface;
        Thread thread;

        @Override
        public void onTypefaceLoaded(Typeface typeface) {
            this.typeface = typeface;
            this.thread = Thread.currentThread();
            delivered.countDown();
        }
    }

    @Test
    public void reportTaskLogsItemNameWithText() {
        Entry entry = new Entry("Channel Nine");
        new ReportTask(new PlayerState(new Holder(entry)), "stalled at 12s", 12000, 60000).run();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Only the newest log entry is checked, and the item name must appear in it before the
        // text passed to ReportTask.
        ShadowLog.LogItem last = logs.get(logs.size() - 1);
        int nameAt = last.msg.indexOf(entry.getName());
        assertTrue(last.msg, nameAt >= 0);
        assertTrue(last.msg, last.msg.indexOf("stalled at 12s") > nameAt);
    }

    @Test
    public void reportTaskWithoutItemLogsNothing() {
        // Counting entries before and after shows the run added no log line when the holder has no
        // entry.
        int before = ShadowLog.getLogs().size();
        new ReportTask(new PlayerState(new Holder(null)), "stalled", 0, 0).run();
        assertEquals(before, ShadowLog.getLogs().size());
    }

    @Test
    public void typefaceIsDeliveredOnTheHandlersThread() throws Exception {
        HandlerThread handlerThread = new HandlerThread("fonts");
        handlerThread.start();
        Recorder recorder = new Recorder();
        recorder.postTypefaceLoaded(Typeface.DEFAULT_BOLD, new Handler(handlerThread.getLooper()));
        // The await bounds the wait at five seconds, and the thread check shows delivery ran on
        // the handler's looper rather than the test thread.
        assertTrue(recorder.delivered.await(5, TimeUnit.SECONDS));
        assertSame(Typeface.DEFAULT_BOLD, recorder.typeface);
        assertSame(handlerThread, recorder.thread);
        handlerThread.quit();

        Recorder onMain = new Recorder();
        // With a null handler nothing runs at once; the callback fires only after the main looper
        // is idled, and it runs on that looper's thread.
        onMain.postTypefaceLoaded(Typeface.SERIF, null);
        assertNull(onMain.thread);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), onMain.thread);
    }

    @Test
    public void nullCheckPassesOnlyForTypefaceCallbacks() {
        // Idling after a Recorder check must finish without throwing, unlike the plain
        // PlayerHelpers below.
        new Recorder().postNullCheck(0, null);
        shadowOf(Looper.getMainLooper()).idle();

        PlayerHelpers plain = new PlayerHelpers() {
            @Override
            public void onTypefaceLoaded(Typeface typeface) {
            }
        };
        plain.postNullCheck(0, null);
        // The ClassCastException surfaces when the main looper runs the posted check, not at
        // postNullCheck.
        assertThrows(ClassCastException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    @Test
    public void fontFamilyKeepsTheCallersArray() {
        FontEntry regular = new FontEntry("regular.ttf", 400, false, "", 0, 0);
        FontEntry[] files = {regular};
        ItemList family = new ItemList(files);
        FontEntry bold = new FontEntry("bold.ttf", 700, false, "'wght' 700", 0, 0);
        // Replacing an element of the caller's array after construction is visible through
        // family.items, so ItemList keeps that array rather than a copy.
        files[0] = bold;
        assertSame(bold, family.items[0]);

        TypefaceSource source = new TypefaceSource("com.example.fonts", "com.example", "name=Sans");
        TypefaceRequest request = new TypefaceRequest(source, bold.weight, Typeface.BOLD);
        assertSame(source, request.source);
    }

    @Test
    public void isEqualHandlesNullsAndUsesEquals() {
        assertTrue(ObjectUtils.isEqual(null, null));
        assertFalse(ObjectUtils.isEqual(null, "a"));
        assertFalse(ObjectUtils.isEqual("a", null));
        assertTrue(ObjectUtils.isEqual(new String("abc"), "abc"));
        assertFalse(ObjectUtils.isEqual("abc", "abd"));
    }

    @Test
    public void methodParamKeepsTheLastOutcome() {
        MethodParam param = new MethodParam("play", new Object[]{"url"});
        assertFalse(param.isExecuted());
        param.setResult(null);
        assertTrue(param.isExecuted());

        IOException failure = new IOException("offline");
        param.setThrowable(failure);
        assertTrue(param.hasThrowable());
        // getResultOrThrowable rethrows the very exception given to setThrowable.
        assertSame(failure, assertThrows(IOException.class, param::getResultOrThrowable));

        param.setResult("done");
        // A later setResult clears the stored throwable, and getModCount counts all three sets.
        assertFalse(param.hasThrowable());
        assertEquals("done", param.getResultOrThrowable());
        assertEquals(3, param.getModCount());
    }

    @Test
    public void planetKeepsObjectsApartFromValues() {
        Planet planet = new Planet();
        planet.putInt("volume", 7);
        // A value put with putInt is not visible as an object, and reading it as a boolean gives
        // the default.
        assertNull(planet.getObject("volume"));
        assertFalse(planet.getBoolean("volume", false));
        assertEquals(7, planet.getInt("volume", 0));

        Object logo = new Object();
        planet.putObject("logo", logo);
        assertSame(logo, planet.getObject("logo"));
        // Reading an object key as an int also falls back to the default, 3 here.
        assertEquals(3, planet.getInt("logo", 3));
    }

    @Test
    public void filesListsTheDirectoryWhenNoPluginSuppliesOne() throws Exception {
        File dir = folder.newFolder("lists");
        File first = new File(dir, "one.txt");
        File second = new File(dir, "two.txt");
        assertTrue(first.createNewFile());
        assertTrue(second.createNewFile());

        File[] files = Bugfix_cebD_V2.files(dir);
        // Sorted because listing order is not fixed; the missing directory case must return null,
        // not an empty array.
        Arrays.sort(files);
        assertArrayEquals(new File[]{first, second}, files);
        assertNull(Bugfix_cebD_V2.files(new File(dir, "missing")));
    }
}
