/*
 * Runs the full player activity against a local HTTP server and reaches plugins through the
 * channel menu: downloading a list from a dialog, choosing a logo mode, picking a level, and
 * adding a codec row. Every server response is a one-line channel list. The News storage file
 * gives the player two channels to start on. The menu is cached in MenuList.instance, so it is
 * cleared before each test and before any relaunch. Plugins are looked up in Embrace by class, so
 * the tests act on the instances the running app uses.
 */
package com.elrevik.diypi.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.channel.ChannelList;
import app.menu.ChannelMenu;
import app.menu.MenuList;
import app.menu.OptionGroup;

import b.l.c.s;

import com.elrevik.diypi.plugin.internal.SettingsPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.widget.TextDrawable;
import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.component.BaseElm;
import com.elrevik.invasion.plugin.EnhancePlugin;
import com.player.activity.PlayerActivity;
import com.player.activity.StartTest;
import com.player.diyp2020.OkDiyp;
import com.player.diyp2020.hotfix.Bugfix_cebD_V2;
import com.sun.net.httpserver.HttpServer;
import com.tvhub.live.R;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    private HttpServer server;
    private String base;
    private PlayerActivity player;

    /**
     * Elm that offers a single MediaPlayerPlugin. The plugin is kept in a field so the test can
     * query the same instance it handed to Embrace.
     */
    static class MediaElm extends BaseElm {
        final MediaPlayerPlugin plugin = new MediaPlayerPlugin();

        @Override
        public List<EnhancePlugin<?>> plugins(Application application) {
            return Collections.singletonList(plugin);
        }
    }

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, and base is read back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same body. It is built from base when the request arrives, so its
        // address points back at this server.
        server.createContext("/", exchange -> {
            byte[] body = ("Film One," + base + "/f1\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        StartTest.addStorageFile("News.txt", "Morning," + base + "/m\nEvening," + base + "/e\n");
        // Cleared so the activity launched by the test builds a fresh menu instead of reusing a
        // cached one.
        MenuList.instance = null;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void launch() {
        // Builds the ui-package subclass but keeps it as the base PlayerActivity type. It waits
        // until playback has started, so later steps find a channel playing.
        player = Robolectric.buildActivity(com.elrevik.diypi.ui.PlayerActivity.class).setup().get();
        waitFor(() -> player.playerView.isPlaying());
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 seconds, idling the main looper each round
     * so work posted from background threads can run. The test fails if the condition still does
     * not hold.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the first registered plugin that is an instance of cls, and fails the test if none
     * is.
     */
    private static <T extends EnhancePlugin<?>> T loaded(Class<T> cls) {
        for (EnhancePlugin<?> plugin : Embrace.allPlugins()) {
            if (cls.isInstance(plugin)) return cls.cast(plugin);
        }
        throw new AssertionError(cls + " not loaded");
    }

    /**
     * Opens the channel menu, makes the group with the matching title current, selects the given
     * row and runs posted work. It returns the group so the caller can inspect its items.
     */
    private OptionGroup click(String title, int row) {
        ChannelMenu menu = player.channelMenu;
        menu.show();
        for (OptionGroup group : menu.groups) {
            if (group.title.equals(title)) {
                ChannelMenu.groupIndex = menu.groups.indexOf(group);
                menu.rebuildAdapter();
                menu.selectOption(row);
                shadowOf(Looper.getMainLooper()).idle();
                return group;
            }
        }
        throw new AssertionError("no menu group " + title);
    }

    /**
     * Depth-first walk that collects root and every descendant of type cls in layout order. The
     * list indexes used below depend on that order.
     */
    private static <V extends View> List<V> all(View root, Class<V> cls, List<V> found) {
        if (cls.isInstance(root)) found.add(cls.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all(((ViewGroup) root).getChildAt(i), cls, found);
        }
        return found;
    }

    /**
     * A plugin's menu group title is the name of the setting that the plugin creates.
     */
    private static String groupTitle(SettingsPlugin plugin) {
        return plugin.newSetting().name;
    }

    @Test
    public void guideDownloadFromMenuAddsItsListAsCategory() throws Exception {
        launch();
        click(groupTitle(loaded(SpecialPlugin.class)), 0);
        // The dialog takes a list address whose file name, Films, becomes the category name
        // checked below.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(base + "/Films.txt");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Makes an empty cache directory, then waits until Bugfix_cebD_V2.files reports at least
        // one entry for it before the lists are read.
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none");
        empty.mkdirs();
        waitFor(() -> Bugfix_cebD_V2.files(empty) != null && Bugfix_cebD_V2.files(empty).length > 0);
        // Building a new ChannelList refreshes the static categoryNames, which must now hold Films
        // next to the stored News.
        new ChannelList(player);
        assertTrue(ChannelList.categoryNames.contains("Films"));
        assertTrue(ChannelList.categoryNames.contains("News"));
    }

    @Test
    public void logoModeDialogDrawsLetteredLogosOnRowsAndPlayerUntilHidden() {
        launch();
        ImageView playerIcon = player.findViewById(android.R.id.icon);
        assertEquals(View.VISIBLE, playerIcon.getVisibility());
        assertTrue(playerIcon.getDrawable() instanceof TextDrawable);

        // A bare row holding an icon and a view with id013d is passed to updateTelecast. Before
        // any logo mode is chosen, that row's icon is hidden.
        LinearLayout row = new LinearLayout(player);
        ImageView rowIcon = new ImageView(player);
        rowIcon.setId(android.R.id.icon);
        row.addView(rowIcon);
        TextView time = new TextView(player);
        time.setId(R.id.id013d);
        row.addView(time);
        OkDiyp.getDiyp().updateTelecast(PlayerActivity.channels.getCurrentChannel(), new s.z(row), 0);
        assertEquals(View.GONE, rowIcon.getVisibility());

        click(groupTitle(loaded(SpecialPlugin.class)), 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View content = dialog.getWindow().getDecorView();
        // Checks the third radio button and toggles the third checkbox. These indexes follow the
        // order in which all() collects the views.
        all(content, RadioButton.class, new ArrayList<>()).get(2).setChecked(true);
        all(content, CheckBox.class, new ArrayList<>()).get(2).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        OkDiyp.getDiyp().updateTelecast(PlayerActivity.channels.getCurrentChannel(), new s.z(row), 0);
        assertEquals(View.VISIBLE, rowIcon.getVisibility());
        assertTrue(rowIcon.getDrawable() instanceof TextDrawable);
        // A down key on the player hides the player's own logo icon.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(View.GONE, playerIcon.getVisibility());
    }

    @Test
    public void chosenLevelReplaysAfterItsCountOfSlowTicks() {
        launch();
        NetStatusPlugin plugin = loaded(NetStatusPlugin.class);
        OptionGroup levels = click(groupTitle(plugin), 1);
        // The group's items must equal the setting's items, so the menu rows come straight from
        // the plugin.
        assertEquals(plugin.newSetting().getItems(), levels.items);

        // Keeps the current media player so a replay, which creates a new one, can be detected.
        // The replay must not happen within 5.9 seconds of looper time but must have happened by
        // 6.1 seconds.
        Object playing = player.playerView.mediaPlayer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertSame(playing, player.playerView.mediaPlayer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotSame(playing, player.playerView.mediaPlayer);
    }

    @Test
    public void codecRowAddedByMediaPlayerPluginPlaysThroughExo() {
        // Embrace.init registers the plugin. The first launch only finds which menu group the
        // plugin claims, by offering every title to updateSetting.
        MediaElm elm = new MediaElm();
        Embrace.init(RuntimeEnvironment.getApplication(), elm);
        launch();
        String codecTitle = null;
        for (OptionGroup group : player.channelMenu.groups) {
            if (elm.plugin.updateSetting(new SettingOption(group.title))) codecTitle = group.title;
        }
        // The menu is cached in MenuList.instance, so it is cleared and the activity launched
        // again to show the plugin's row.
        MenuList.instance = null;
        launch();

        // Falls back to the first group if no title matched. The last row of the codec group is
        // the one clicked below.
        OptionGroup codecs = player.channelMenu.groups.get(0);
        for (OptionGroup group : player.channelMenu.groups) {
            if (group.title.equals(codecTitle)) codecs = group;
        }
        click(codecTitle, codecs.items.size() - 1);
        assertTrue(player.playerView.mediaPlayer instanceof IjkExoMediaPlayer);
        waitFor(() -> player.playerView.isPlaying());
    }
}
