/*
 * Fetches programme listings for every channel from the EPG address in settings, all on one
 * background thread. For each channel it requests nine days, from six days before today to two
 * days after, and parses each response into a TimeSlotList. On the main thread it then assigns
 * that day list to the channel and notifies the listener. Nothing happens when the EPG list is
 * disabled or the address is empty.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.channel.Channel;
import app.channel.ChannelList;
import app.channel.TimeSlot;
import app.channel.TimeSlotList;
import setting.MySettings;

public class WordLookup {
    public static void load(ChannelList channels, LookupListener listener) {
        String address = MySettings.get().getEpgUrl().trim();
        if (!MySettings.get().isShowEpgList() || address.isEmpty()) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Category 0 is skipped; loading starts from index 1.
            for (int i = 1; i < channels.size(); i++) {
                for (Channel channel : channels.get(i).channels) {
                    List<TimeSlotList> days = new ArrayList<>();
                    // Index 6 in days is today, since fetch offsets by day - 6. PlaybackControls
                    // relies on tab 6 being the current day.
                    for (int day = 0; day < 9; day++) {
                        days.add(fetch(address, channel.id, day));
                    }
                    // days is a fresh list per channel, so each posted task carries its own
                    // result.
                    main.post(() -> {
                        channel.slots = days;
                        listener.onResultsReady();
                    });
                }
            }
        }).start();
    }

    static TimeSlotList fetch(String address, String id, int day) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, day - 6);
        // Appends with & when the address already has a query, otherwise with ?. For example, id
        // "news 1" on day 6 yields ?ch=news+1&date= followed by today's date.
        String query = (address.contains("?") ? "&ch=" : "?ch=") + URLEncoder.encode(id, StandardCharsets.UTF_8)
                + "&date=" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
        try {
            return parse(Initializer.read(address + query));
        } catch (IOException e) {
            return new TimeSlotList();
        }
    }

    public static TimeSlotList parse(String text) {
        TimeSlotList slots = new TimeSlotList();
        for (String line : text.split("\n")) {
            // Each line is start,end,title with HH:MM times, and lines of any other shape are
            // ignored. The limit of 3 keeps commas inside the title, so "20:00,21:00,News,
            // Weather" gives the title "News, Weather".
            String[] parts = line.trim().split(",", 3);
            if (parts.length == 3 && parts[0].matches("\\d\\d:\\d\\d") && parts[1].matches("\\d\\d:\\d\\d")) {
                slots.add(new TimeSlot(parts[0], parts[1], parts[2].trim()));
            }
        }
        // loaded records whether at least one slot parsed.
        slots.loaded = !slots.isEmpty();
        return slots;
    }

    public interface LookupListener {
        void onResultsReady();
    }
}
