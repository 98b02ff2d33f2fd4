/*
 * Stores the player's user settings in the private SharedPreferences file named settings, behind
 * one shared instance returned by get. Strings, ints and booleans each have a getter with a fixed
 * default and a setter or toggle that commits synchronously. Favourite channels and hidden
 * categories are string sets toggled by membership. An appointment is a group of four ints plus a
 * timestamp, written and cleared together. Several public accessors share one key;
 * getSelectedOption, setSelectedOption and savePlayerSetting, for instance, all read or write
 * epg_url.
 */
package setting;

import android.content.Context;
import android.content.SharedPreferences;

import app.channel.Channel;

import com.player.activity.MyApplication;

import java.util.HashSet;
import java.util.Set;

public class MySettings {
    private static final String PREFS_NAME = "settings";
    private static final String FAVORITES = "favorite_channels";
    private static final String HIDDEN_CATEGORIES = "hidden_categories";
    /**
     * Keys for appointment fields 1 to 4 in order (category, channel, tab and slot), as
     * getAppointment numbers them.
     */
    private static final String[] APPOINTMENT = {"appointment_category", "appointment_channel", "appointment_tab", "appointment_slot"};
    private static final String APPOINTMENT_TS = "appointment_ts";

    private static MySettings instance;

    private final Context context;
    private final SharedPreferences prefs;

    public MySettings(Context context) {
        Context app = context.getApplicationContext();
        // Holding the application context rather than an activity keeps the stored context valid
        // for the singleton's lifetime; the passed context is used only when it returns no
        // application context.
        this.context = app != null ? app : context;
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MySettings get() {
        Context appContext = MyApplication.appContext;
        // A new instance is made on first use and whenever MyApplication.appContext now resolves
        // to a different application context than the one the cached instance holds.
        if (instance == null || (appContext != null && instance.context != appContext.getApplicationContext())) {
            instance = new MySettings(appContext);
        }
        return instance;
    }

    private String getString(String key) {
        // Missing keys read as the empty string, matching putString, which stores null as empty.
        return prefs.getString(key, "");
    }

    private void putString(String key, String value) {
        // commit writes to disk before returning, so a read right after sees the value.
        prefs.edit().putString(key, value == null ? "" : value).commit();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    /**
     * Flips a flag whose default is false, so the first toggle of an unset key stores and returns
     * true.
     */
    private boolean toggle(String key) {
        boolean value = !prefs.getBoolean(key, false);
        prefs.edit().putBoolean(key, value).commit();
        return value;
    }

    private boolean toggleInSet(String setKey, String item) {
        // The stored set is copied before it is changed, so the instance handed back by
        // getStringSet is left untouched and putStringSet receives a new set.
        Set<String> set = new HashSet<String>(prefs.getStringSet(setKey, new HashSet<String>()));
        // add returns false when the item is already present, which makes this a toggle: present
        // items are removed and the method returns false, while absent ones are added and it
        // returns true.
        boolean added = set.add(item);
        if (!added) {
            set.remove(item);
        }
        prefs.edit().putStringSet(setKey, set).commit();
        return added;
    }

    private static String channelKey(Channel channel) {
        // Favourites are keyed by the channel id plus its first URL, separated by a newline. A
        // channel with id 7 and urls [u1, u2] gives 7, newline, u1, and one with no urls gives 7
        // followed by a bare newline. The same id with a different first URL is therefore a
        // different favourite.
        String url = channel.urls == null || channel.urls.isEmpty() ? "" : channel.urls.get(0);
        return channel.id + "\n" + url;
    }

    public void clearSettings() {
        // Removes every key, including favourites, hidden categories and any appointment.
        prefs.edit().clear().commit();
    }

    public String getChannelUrl() {
        return getString("channel_url");
    }

    public void saveChannelUrl(String url) {
        putString("channel_url", url);
    }

    public String getEpgUrl() {
        return getString("epg_url");
    }

    public void setEpgUrl(String url) {
        putString("epg_url", url);
    }

    public String getSourceKey() {
        return getString("source_key");
    }

    public void setSourceKey(String key) {
        putString("source_key", key);
    }

    public String getEncodedKey() {
        return getString("encoded_key");
    }

    public void saveEncodedKey(String key) {
        putString("encoded_key", key);
    }

    public String getSelectedOption() {
        return getEpgUrl();
    }

    public void setSelectedOption(String option) {
        setEpgUrl(option);
    }

    public String getProvince() {
        return getString("province");
    }

    public void saveProvince(String province) {
        putString("province", province);
    }

    public String getSplashPng() {
        return getString("splash_png");
    }

    public void saveSplashPng(String url) {
        putString("splash_png", url);
    }

    public String getExitSplashPng() {
        return getString("exit_splash_png");
    }

    public void saveExitSplashPng(String url) {
        putString("exit_splash_png", url);
    }

    public void savePlayerSetting(String setting) {
        setEpgUrl(setting);
    }

    public String getUserAgent() {
        return getString("user_agent");
    }

    public void saveUserAgent(String userAgent) {
        putString("user_agent", userAgent);
    }

    public int getScreenScale() {
        return prefs.getInt("screen_scale", 0);
    }

    public void saveScreenScale(int scale) {
        putInt("screen_scale", scale);
    }

    public int getMediaCodec() {
        return prefs.getInt("media_codec", 0);
    }

    public void saveMediaCodec(int codec) {
        putInt("media_codec", codec);
    }

    public int getTimeOut() {
        return prefs.getInt("time_out", 0);
    }

    public void saveTimeOut(int timeOut) {
        putInt("time_out", timeOut);
    }

    public int getChannelListStyle() {
        return prefs.getInt("channel_list_style", 0);
    }

    public void saveChannelListStyle(int style) {
        putInt("channel_list_style", style);
    }

    public int getCategoryIndex() {
        // Unlike the other ints, the category index defaults to 1.
        return prefs.getInt("category_index", 1);
    }

    public void saveCategoryIndex(int index) {
        putInt("category_index", index);
    }

    public int getChannelIndex() {
        return prefs.getInt("channel_index", 0);
    }

    public void saveChannelIndex(int index) {
        putInt("channel_index", index);
    }

    public int getSeekPos(String channelId) {
        // Each channel id gets its own key, seek_pos_ followed by the id.
        return prefs.getInt("seek_pos_" + channelId, 0);
    }

    public void saveSeekPos(String channelId, int pos) {
        putInt("seek_pos_" + channelId, pos);
    }

    public int getUrlIndex(Channel channel) {
        // A null channel reads as index 0, and saveUrlIndex ignores it.
        return channel == null ? 0 : prefs.getInt("url_index_" + channel.id, 0);
    }

    public void saveUrlIndex(Channel channel, int index) {
        if (channel != null) {
            putInt("url_index_" + channel.id, index);
        }
    }

    public boolean isShowTime() {
        return prefs.getBoolean("show_time", false);
    }

    public void toggleShowTime() {
        toggle("show_time");
    }

    public boolean isShowNetSpeed() {
        return prefs.getBoolean("show_net_speed", false);
    }

    public void toggleShowNetSpeed() {
        toggle("show_net_speed");
    }

    public boolean isEyeProtectMode() {
        return prefs.getBoolean("eye_protect_mode", false);
    }

    public void toggleEyeProtectMode() {
        toggle("eye_protect_mode");
    }

    public boolean isChannelNumHide() {
        return prefs.getBoolean("hide_channel_num", false);
    }

    public void toggleHideChannelNum() {
        toggle("hide_channel_num");
    }

    public boolean isEpg() {
        return prefs.getBoolean("epg", false);
    }

    public void toggleEpg() {
        toggle("epg");
    }

    public boolean isShiJiListStyle() {
        return prefs.getBoolean("shiji_list_style", false);
    }

    public void toggleShiJiListStyle() {
        toggle("shiji_list_style");
    }

    public boolean isShowEpgList() {
        return prefs.getBoolean("show_epg_list", false);
    }

    public void toggleShowEpgList() {
        toggle("show_epg_list");
    }

    public boolean isShowback() {
        return prefs.getBoolean("showback", false);
    }

    public void toggleShowback() {
        toggle("showback");
    }

    public boolean isQuickExitStyle() {
        return prefs.getBoolean("quick_exit_style", false);
    }

    public void toggleExitStyle() {
        toggle("quick_exit_style");
    }

    public boolean isUseP2P() {
        return prefs.getBoolean("use_p2p", false);
    }

    public void toggleUseP2p() {
        toggle("use_p2p");
    }

    public boolean isUseWebDiy() {
        // This flag alone defaults to true.
        return prefs.getBoolean("use_web_diy", true);
    }

    public void toggleUseWebDiy() {
        // Written directly instead of through toggle, because toggle assumes a false default and
        // would turn an unset key on rather than off.
        prefs.edit().putBoolean("use_web_diy", !isUseWebDiy()).commit();
    }

    public boolean isRememberPlay() {
        return prefs.getBoolean("remember_play", false);
    }

    public void toggleRememberPlay() {
        toggle("remember_play");
    }

    public boolean isRememberURLIndex() {
        return prefs.getBoolean("remember_url_index", false);
    }

    public void toggleRememberURLIndex() {
        toggle("remember_url_index");
    }

    public boolean isSwitchChannelInAll() {
        return prefs.getBoolean("switch_channel_in_all", false);
    }

    public void toggleSwitchChannelInAll() {
        toggle("switch_channel_in_all");
    }

    public boolean isStartAtPowerOn() {
        return prefs.getBoolean("start_at_power_on", false);
    }

    public void toggleStartAtPowerOn() {
        toggle("start_at_power_on");
    }

    public boolean isReverseSwitchStyle() {
        return prefs.getBoolean("reverse_switch_style", false);
    }

    public void toggleSwitchStyle() {
        toggle("reverse_switch_style");
    }

    public boolean isShowSeekBack() {
        return prefs.getBoolean("show_seek_back", false);
    }

    public void toggleShowSeekBack() {
        toggle("show_seek_back");
    }

    public boolean isChannelFavored(Channel channel) {
        return channel != null && prefs.getStringSet(FAVORITES, new HashSet<String>()).contains(channelKey(channel));
    }

    public boolean toggleFavorChannel(Channel channel) {
        return channel != null && toggleInSet(FAVORITES, channelKey(channel));
    }

    public boolean isCategoryHide(String name) {
        return name != null && prefs.getStringSet(HIDDEN_CATEGORIES, new HashSet<String>()).contains(name);
    }

    public void toggleHideCategory(String name) {
        if (name != null) {
            toggleInSet(HIDDEN_CATEGORIES, name);
        }
    }

    public int getAppointment(int field) {
        // field is 1-based: 1 to 4 select category, channel, tab or slot, and any other value
        // gives -1, as an unset key does. Example: field 2 reads appointment_channel.
        return field >= 1 && field <= APPOINTMENT.length ? prefs.getInt(APPOINTMENT[field - 1], -1) : -1;
    }

    public long getAppointTs() {
        return prefs.getLong(APPOINTMENT_TS, 0L);
    }

    public void setAppointment(int category, int channel, int tab, int slot, long ts) {
        // All five values go in one editor and one commit, so they are stored together.
        prefs.edit().putInt(APPOINTMENT[0], category).putInt(APPOINTMENT[1], channel).putInt(APPOINTMENT[2], tab)
                .putInt(APPOINTMENT[3], slot).putLong(APPOINTMENT_TS, ts).commit();
    }

    public void clearAppointment() {
        // The timestamp and the four field keys are removed in one commit; afterwards
        // getAppointment returns -1 and getAppointTs returns 0.
        SharedPreferences.Editor editor = prefs.edit().remove(APPOINTMENT_TS);
        for (String key : APPOINTMENT) {
            editor.remove(key);
        }
        editor.commit();
    }
}
