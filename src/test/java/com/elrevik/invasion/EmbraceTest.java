package com.elrevik.invasion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.elrevik.invasion.component.BaseActivityEnhancePlugin;
import com.elrevik.invasion.component.BaseElm;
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
    static class RecordingPlugin extends BaseActivityEnhancePlugin<Activity> {
        final List<String> events = new ArrayList<>();
        final int version;

        RecordingPlugin(int version) {
            this.version = version;
            setHostClass(Activity.class);
        }

        @Override
        public String pluginName() {
            return "recorder";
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
        public void onDestroyed(Activity activity) {
            events.add("destroyed");
        }
    }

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
        RecordingPlugin old = new RecordingPlugin(101);
        RecordingPlugin current = new RecordingPlugin(Embrace.VERSION);
        RecordingPlugin sameName = new RecordingPlugin(Embrace.VERSION);
        Embrace.init(RuntimeEnvironment.getApplication(), new ListElm(old, current, sameName));

        assertEquals(1, Embrace.allPlugins().size());
        assertSame(current, Embrace.findPlugin("recorder"));

        Robolectric.buildActivity(Activity.class).create().destroy();
        assertEquals(Arrays.asList("created", "destroyed"), current.events);
        assertEquals(0, old.events.size() + sameName.events.size());
    }
}
