/*
 * A list of TimeSlot entries that picks the entry covering the current time and returns either its
 * address or a label built from its start and address. getCurrentIndex drives both getters. When
 * no slot matches, it falls back to the last entry; an empty list yields -1, which the getters
 * turn into decoded fallback strings.
 */
package app.channel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("serial")
public class TimeSlotList extends ArrayList<TimeSlot> {
    public boolean loaded = false;

    /**
     * The first matching slot wins; with no match it returns size()-1, which is the last slot, or
     * -1 when the list is empty.
     */
    public int getCurrentIndex() {
        if (size() > 0) {
            for (int timeNum = 0; timeNum < size(); timeNum++) {
                TimeSlot slot = get(timeNum);
                String startTime = slot.start;
                String endTime = slot.end;
                // The format is decoded and the current time formatted anew for every slot. All
                // comparisons are string comparisons, so they follow time order only when the
                // formatted time and the stored start and end share one fixed-width layout.
                String dateFormat = decryptString(decrypt(0, 5, 7408)).intern();
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                String currentTime = sdf.format(new Date());
                // Both bounds are inclusive. Example with start "22:00" and end "02:00": end sorts
                // first, so the else branch runs; "23:30" is not both after end and before start,
                // so the slot matches, while "12:00" is, so it does not.
                if (endTime.compareTo(startTime) >= 0) {
                    if (currentTime.compareTo(startTime) >= 0
                            && currentTime.compareTo(endTime) <= 0) {
                        // 当前时间在给定时段
                        return timeNum;
                    }
                } else {
                    // 时段跨越午夜
                    if (!(currentTime.compareTo(endTime) > 0 && currentTime
                            .compareTo(startTime) < 0)) {
                        return timeNum;
                    }

                }
            }
        }
        // 找不到，用最后一个源
        return size() - 1;
    }

    /**
     * 获取准备播放的直播源地址
     */
    public String getCurrentUrl() {
        int i = getCurrentIndex();
        // -1 comes only from an empty list, since otherwise getCurrentIndex returns at least the
        // last index.
        if (i == -1) {
            return decryptString(decrypt(5, 9, 3190)).intern();
        }
        return get(i).url;
    }

    /**
     * 获取准备播放的直播源标签
     */
    public String getCurrentLabel() {
        int i = getCurrentIndex();
        if (i == -1) {
            return decryptString(decrypt(9, 13, 5906)).intern();
        }
        TimeSlot slot = get(i);
        // The label is start, then a decoded separator, then url, the same shape that
        // Channel.getNextSource builds for the following slot.
        return slot.start + decryptString(decrypt(13, 15, 1016)).intern() + slot.url;
    }

    private static String decrypt(int start, int end, int key) {
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (cipherShorts[start + i] ^ key);
        }
        return new String(out);
    }

    private static String decryptString(String str) {
        StringBuilder plain = new StringBuilder();
        char[] charr = str.toCharArray();
        for (int i = 0; i < charr.length; i++) {
            switch (i % 4) {
                case 0: {
                    plain.append((char) (charr[i] ^ 0x4bc65));
                    break;
                }
                case 1: {
                    plain.append((char) (charr[i] ^ 0x59d03f7d));
                    break;
                }
                case 2: {
                    plain.append((char) (charr[i] ^ 0x795f3402));
                    break;
                }
                default: {
                    plain.append((char) ~charr[i]);
                    break;
                }
            }
        }
        return plain.toString();
    }

    private static short[] cipherShorts = {-24355, 9157, 10440, -7326, -24328, -13139, 27746,
            -17674, -31385, -10295, 30470, -24174, -25085, -16451, 15525};
}
