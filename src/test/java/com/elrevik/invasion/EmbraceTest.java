/*
 * Exercises Embrace, which takes plugins from an Elm at init, keeps one per name for the current
 * version, forwards activity lifecycle events to plugins whose host class matches, and hands out
 * separate plugin copies for other hosts. The registry may already hold plugins when a test
 * starts, so the first test counts entries instead of assuming an empty registry.
 */
package com.elrevik.invasion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;

import com.elrevik.invasion.component.BaseActivityEnhancePlugin;
import com.elrevik.invasion.component.BaseElm;
import com.elrevik.invasion.component.BaseEnhancePlugin;
import com.elrevik.invasion.plugin.EnhancePlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmbraceTest {
    /**
     * Records each lifecycle callback it receives as a string, so a test can compare the exact
     * sequence delivered.
     */
    static class RecordingPlugin extends BaseActivityEnhancePlugin<Activity> {
        final List<String> events = new ArrayList<>();
        final String name;
        final int version;

        RecordingPlugin(String name, int version, Class<? extends Activity> hostClass) {
            this.name = name;
            this.version = version;
            // Unchecked cast that lets a test plugin be bound to any Activity subclass.
            setHostClass((Class<Activity>) hostClass);
        }

        /**
         * Plugin named "recorder" and bound to plain Activity; only the version differs between
         * instances.
         */
        RecordingPlugin(int version) {
            this("recorder", version, Activity.class);
        }

        @Override
        public String pluginName() {
            return name;
        }

        @Override
        public int pluginVersion() {
            return version;
        }

        @Override
        public void onCreated(Activity activity, android.os.Bundle savedInstanceState) {
            events.add("created");
        }

        @Override
        public void onResumed(Activity activity) {
            events.add("resumed");
        }

        @Override
        public void onPaused(Activity activity) {
            events.add("paused");
        }

        @Override
        public void onStopped(Activity activity) {
            events.add("stopped");
        }

        @Override
        public void onDestroyed(Activity activity) {
            events.add("destroyed");
        }
    }

    /**
     * Reports Embrace.VERSION as its version so that it is accepted. Its host type is String.
     */
    public static class HostedPlugin extends BaseEnhancePlugin<String> {
        @Override
        public String pluginName() {
            return "hosted";
        }

        @Override
        public int pluginVersion() {
            return Embrace.VERSION;
        }
    }

    /**
     * Elm that hands Embrace a fixed list of plugins.
     */
    static class ListElm extends BaseElm {
        final List<EnhancePlugin<?>> plugins;

        ListElm(EnhancePlugin<?>... plugins) {
            this.plugins = Arrays.asList(plugins);
        }

        @Override
        public List<EnhancePlugin<?>> plugins(Application application) {
            return plugins;
        }
    }

    @Test
    public void registersCompatiblePluginOnceAndDispatchesLifecycle() {
        // Three plugins share one name, one with an old version and two with the current one. Only
        // current may be registered, so the count grows by exactly one and the duplicate is
        // ignored.
        RecordingPlugin old = new RecordingPlugin(101);
        RecordingPlugin current = new RecordingPlugin(Embrace.VERSION);
        RecordingPlugin sameName = new RecordingPlugin(Embrace.VERSION);
        int before = Embrace.allPlugins().size();
        Embrace.init(RuntimeEnvironment.getApplication(), new ListElm(old, current, sameName));

        assertEquals(before + 1, Embrace.allPlugins().size());
        assertSame(current, Embrace.findPlugin("recorder"));

        // Create followed by destroy sends only those two callbacks to the registered plugin, and
        // the rejected plugins receive nothing.
        Robolectric.buildActivity(Activity.class).create().destroy();
        assertEquals(Arrays.asList("created", "destroyed"), current.events);
        assertEquals(0, old.events.size() + sameName.events.size());
    }

    @Test
    public void lifecycleReachesOnlyPluginsWhoseHostClassMatches() {
        RecordingPlugin any = new RecordingPlugin("any", Embrace.VERSION, Activity.class);
        // A plain Activity is not a ListActivity, so the plugin bound to ListActivity gets no
        // events while the one bound to Activity sees the full sequence.
        RecordingPlugin lists = new RecordingPlugin("lists", Embrace.VERSION, ListActivity.class);
        Embrace.init(RuntimeEnvironment.getApplication(), new ListElm(any, lists));

        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertEquals(Arrays.asList("created", "resumed", "paused", "stopped", "destroyed"), any.events);
        assertEquals(0, lists.events.size());
    }

    @Test
    public void otherHostsGetTheirOwnCopyUntilReleased() {
        HostedPlugin registered = new HostedPlugin();
        // Binds the registered instance to host "main" before init.
        registered.init("main");
        Embrace.init(RuntimeEnvironment.getApplication(), new ListElm(registered));

        // Looking up "main" returns the registered instance. Looking up "other" without the create
        // flag gives null, while with the flag a new copy is made and then returned by later
        // lookups until releasePlugin drops it. An unknown name gives null even with the flag set.
        assertSame(registered, Embrace.findPlugin("hosted", "main", true));
        assertNull(Embrace.findPlugin("hosted", "other", false));
        EnhancePlugin<String> copy = Embrace.findPlugin("hosted", "other", true);
        assertNotSame(registered, copy);
        assertSame(copy, Embrace.findPlugin("hosted", "other", false));

        Embrace.releasePlugin("hosted", "other");
        assertNull(Embrace.findPlugin("hosted", "other", false));
        assertNull(Embrace.findPlugin("unknown", "other", true));
    }
}
