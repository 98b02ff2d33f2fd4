/*
 * Robolectric tests that MySettings keeps what it saves. Each test writes through one instance and
 * reads through a new MySettings(context), so only stored values can pass. They cover toggles and
 * saved values, clearing to defaults, favourites per channel, hidden categories by name, and a
 * booked appointment with its time stamp.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.channel.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a channel with one URL; a fresh Channel must already hold an empty urls list to add
     * to.
     */
    private static Channel channel(String id, String url) {
        Channel channel = new Channel();
        channel.id = id;
        channel.urls.add(url);
        return channel;
    }

    @Test
    public void toggleAndSavedValueSurviveNewInstance() {
        MySettings settings = new MySettings(context);
        // Show-time starts off, so each test begins from the defaults.
        assertFalse(settings.isShowTime());
        settings.toggleShowTime();
        settings.toggleShowback();
        settings.saveChannelUrl("http://127.0.0.1:8080/list.txt");
        settings.saveSeekPos("cctv1", 4200);
        settings.saveMediaCodec(2);

        MySettings again = new MySettings(context);
        assertTrue(again.isShowTime());
        assertTrue(again.isShowback());
        assertEquals("http://127.0.0.1:8080/list.txt", again.getChannelUrl());
        assertEquals(4200, again.getSeekPos("cctv1"));
        assertEquals(2, again.getMediaCodec());
        // Toggling on the second instance is stored as well, as the third instance reads it as
        // off.
        again.toggleShowTime();
        assertFalse(new MySettings(context).isShowTime());
    }

    @Test
    public void clearSettingsResetsToDefaults() {
        MySettings settings = new MySettings(context);
        settings.toggleUseP2p();
        settings.setEpgUrl("http://127.0.0.1:8080/epg");
        settings.saveTimeOut(3);
        settings.toggleHideCategory("News");
        // After clearSettings the defaults are false, an empty EPG address, a time-out of 0 and no
        // hidden category.
        settings.clearSettings();

        MySettings again = new MySettings(context);
        assertFalse(again.isUseP2P());
        assertEquals("", again.getEpgUrl());
        assertEquals(0, again.getTimeOut());
        assertFalse(again.isCategoryHide("News"));
    }

    @Test
    public void favouriteIsKeptPerChannel() {
        Channel favourite = channel("cctv1", "http://127.0.0.1/a.m3u8");
        MySettings settings = new MySettings(context);
        // toggleFavorChannel returns the new state: true when the channel becomes a favourite,
        // false when it is removed.
        assertTrue(settings.toggleFavorChannel(favourite));

        MySettings again = new MySettings(context);
        // A new Channel with the same id and URL still counts as a favourite, so favourites are
        // matched by value, not by object; a different id does not.
        assertTrue(again.isChannelFavored(channel("cctv1", "http://127.0.0.1/a.m3u8")));
        assertFalse(again.isChannelFavored(channel("cctv2", "http://127.0.0.1/b.m3u8")));
        assertFalse(again.toggleFavorChannel(favourite));
        assertFalse(new MySettings(context).isChannelFavored(favourite));
    }

    @Test
    public void hiddenCategoryTogglesByName() {
        MySettings settings = new MySettings(context);
        settings.toggleHideCategory("Sports");

        MySettings again = new MySettings(context);
        assertTrue(again.isCategoryHide("Sports"));
        assertFalse(again.isCategoryHide("News"));
        again.toggleHideCategory("Sports");
        assertFalse(new MySettings(context).isCategoryHide("Sports"));
    }

    @Test
    public void appointmentIsBookedAndCleared() {
        MySettings settings = new MySettings(context);
        // With nothing booked, each field reads -1 and the time stamp reads 0.
        assertEquals(-1, settings.getAppointment(1));
        assertEquals(0L, settings.getAppointTs());
        settings.setAppointment(2, 5, 6, 3, 1700000000L);

        MySettings again = new MySettings(context);
        // getAppointment counts from 1 and returns the four ints in the order given to
        // setAppointment: 2, 5, 6 and 3.
        assertEquals(2, again.getAppointment(1));
        assertEquals(5, again.getAppointment(2));
        assertEquals(6, again.getAppointment(3));
        assertEquals(3, again.getAppointment(4));
        assertEquals(1700000000L, again.getAppointTs());
        // clearAppointment brings back -1 and 0, as a new instance reads.
        again.clearAppointment();
        assertEquals(-1, new MySettings(context).getAppointment(4));
        assertEquals(0L, new MySettings(context).getAppointTs());
    }
}
