/*
 * Concrete Diyp that routes player and menu hooks to plugins registered with Embrace. init gives
 * Embrace a MainElm in the UI process and an OtherElm in other processes. createPlayer,
 * setTelevisionInfo and updateTelecast look up a single plugin by a name decoded from
 * encodedSymbols and call it through invoke. The menu hooks go through Embrace.allPlugins instead
 * and give each SettingsPlugin a SettingOption built from the menu group's title and items.
 */
package com.player.diyp2020.impl;

import android.content.Context;

import b.l.c.s;

import app.channel.Channel;
import app.menu.ChannelAdapter;
import app.menu.ChannelMenu;
import app.menu.OptionGroup;

import com.elrevik.diypi.adapter.ViewHolder;
import com.elrevik.diypi.plugin.internal.SettingsPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.plugin.EnhancePlugin;
import com.player.diyp2020.Diyp;
import com.player.diyp2020.OkDiyp;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DiypImpl extends Diyp {

    @Override
    public IMediaPlayer createPlayer(int playerType) {
        EnhancePlugin ep = Embrace.findPlugin(unscrambleMenuKey(decodeStringSlice(0, 10, 26745)).intern());
        // This returns null when the plugin is missing or yields no IMediaPlayer, so callers must
        // handle null. playerType is passed on unchanged.
        Object player = ep == null ? null : ep.invoke(unscrambleMenuKey(decodeStringSlice(10, 22, 31919)).intern(), playerType);
        return player instanceof IMediaPlayer ? (IMediaPlayer) player : null;
    }

    @Override
    public void displayMenu(ChannelAdapter adapter, ChannelAdapter.SettingHolder holder, int groupIndex) {
        // Every SettingsPlugin receives the same SettingOption and view holder, in allPlugins
        // order.
        SettingOption settings = new SettingOption(adapter.model.title);
        settings.addItems(adapter.model.items);

        ViewHolder viewHolder = SettingViewHolder.get(holder);
        for (EnhancePlugin<?> plugin : Embrace.allPlugins()) {
            if (plugin instanceof SettingsPlugin)
                ((SettingsPlugin) plugin).displaySetting(viewHolder, settings, groupIndex);
        }
    }

    @Override
    public void onMenuChildClicked(ChannelMenu menu) {
        // The static ChannelMenu.groupIndex and optionIndex select the entry, not fields of menu,
        // so they must already point at the clicked option. An out-of-range groupIndex makes get
        // throw.
        OptionGroup group = menu.groups.get(ChannelMenu.groupIndex);
        SettingOption settings = new SettingOption(group.title);
        settings.addItems(group.items);
        for (EnhancePlugin<?> plugin : Embrace.allPlugins()) {
            if (plugin instanceof SettingsPlugin)
                ((SettingsPlugin) plugin).onSettingClicked(settings, ChannelMenu.optionIndex);
        }
    }

    @Override
    public void init(Context context) {
        // The base init runs before Embrace is set up.
        super.init(context);
        Embrace.init(context, Embrace.isUiProcess(context) ? new MainElm() : new OtherElm());
    }

    @Override
    public void onMenuCreate(ArrayList<OptionGroup> groups) {
        // 获取设置插件的数据
        ArrayList<SettingOption> options = new ArrayList<>();
        // In the first pass each SettingsPlugin may add one new group. A null from newSetting adds
        // nothing.
        List<EnhancePlugin<?>> enhances = Embrace.allPlugins();
        for (EnhancePlugin<?> plugin : enhances) {
            if (plugin instanceof SettingsPlugin) {
                SettingOption option = ((SettingsPlugin) plugin).newSetting();
                if (option != null) options.add(option);
            }
        }

        // 将获取的设置数据同步到原始分组中
        for (SettingOption option : options) {
            OptionGroup group = new OptionGroup();
            group.title = option.name;
            group.items.addAll(option.getItems());
            // New groups go after the existing ones, so the loop below also offers them to
            // updateSetting.
            groups.add(group);
        }

        SettingOption settings;
        for (OptionGroup group : groups) {
            ArrayList<String> items = group.items;

            // In a group whose title matches a decoded name, a decoded entry goes to the front,
            // but only when the group already has items. The list is changed in place, so each
            // onMenuCreate call on the same groups inserts the entry again.
            if (unscrambleMenuKey(decodeStringSlice(22, 26, 14857)).intern().equals(group.title)
                    && !items.isEmpty())
                items.add(0, unscrambleMenuKey(decodeStringSlice(26, 30, 10842)).intern());

            settings = new SettingOption(group.title);
            settings.addItems(items);

            // changed ORs together every plugin's result, so all plugins are called even after one
            // reports a change. The group's items are replaced by the settings items only when at
            // least one plugin reported a change.
            boolean changed = false;
            for (EnhancePlugin<?> plugin : enhances) {
                if (plugin instanceof SettingsPlugin)
                    changed |= ((SettingsPlugin) plugin).updateSetting(settings);
            }

            if (changed) {
                items.clear();
                items.addAll(settings.getItems());
            }
        }
    }

    @Override
    public void setTelevisionInfo(PlayerActivity activity) {
        // When the plugin is absent nothing happens, and the result of invoke is discarded.
        EnhancePlugin ep = Embrace.findPlugin(unscrambleMenuKey(decodeStringSlice(30, 41, 20171)).intern());
        if (ep != null)
            ep.invoke(OkDiyp.genSpecialMethod(unscrambleMenuKey(decodeStringSlice(41, 50, 29547)).intern(), unscrambleMenuKey(decodeStringSlice(50, 63, 31717)).intern()), activity);
    }

    @Override
    public void updateTelecast(Channel channel, s.z viewHolder, int position) {
        // Same lookup-then-invoke pattern as setTelevisionInfo. The call is skipped when the
        // plugin is missing.
        EnhancePlugin ep = Embrace.findPlugin(unscrambleMenuKey(decodeStringSlice(63, 74, -29571)).intern());
        if (ep != null)
            ep.invoke(OkDiyp.genSpecialMethod(unscrambleMenuKey(decodeStringSlice(74, 83, -32745)).intern(), unscrambleMenuKey(decodeStringSlice(83, 95, -27816)).intern()), channel, viewHolder, position);
    }

    /**
     * The last slice read ends at 95, which equals the array's length.
     */
    private static short[] encodedSymbols = {
            22405, 3447, -31098, -26712, 22406, 3443, -31088, -26625, 22451, 3437, 17251, 6587, -28094,
            -31951, 17268, 6572, -28041, -31940, 17249, 6576, -28094, -31966, -25289, -12484, -20704,
            -19984, 30692, 14776, -24092, 20586, 28983, 11205, -24524, -20198, 28983, 11229, -24538,
            -20137, 28941, 11212, -24529, 19590, 5736, -25203, -29449, 19628, 5696, -25214, -29466,
            19631, 17465, 7910, -27367, -31666, 17455, 7919, -27384, -31636, 17443, 7920, -27388,
            -31627, 17444, -19583, -5773, 25218, 29612, -19583, -5781, 25232, 29665, -19525, -5766,
            25241, -16390, -6892, 28401, 32651, -16432, -6852, 28414, 32666, -16429, -21372, -2469,
            32164, 27877, -21358, -2480, 32179, 27855, -21318, -2465, 32162, 27852,
    };

    private static String decodeStringSlice(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) arr[i] = (char) (encodedSymbols[start + i] ^ key);
        return new String(arr);
    }

    private static String unscrambleMenuKey(String text) {
        StringBuilder sb = new StringBuilder();
        char[] arr = text.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (arr[i] ^ 0x33faf));
                    break;
                case 1:
                    sb.append((char) (arr[i] ^ 0x581c6566));
                    break;
                case 2:
                    sb.append((char) (arr[i] ^ 0x1c08ee88));
                    break;
                default:
                    sb.append((char) ~arr[i]);
                    break;
            }
        }
        return sb.toString();
    }

}
