/*
 * Holds one playable channel: its name, id, stream addresses and a list of time-slot schedules,
 * built either from a JSON object or empty. The JSON constructor splits combined address entries
 * into urls and seeds slots with seven references to one single-slot TimeSlotList.
 * getCurrentSource and getNextSource read that list at index 6, and toJson writes name, id and
 * urls back out. Each string constant is kept as a run of shorts and rebuilt at every use by
 * decrypt followed by decryptString. The static helpers that take Object each cast their arguments
 * and forward one call.
 */
package app.channel;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import b.l.c.s;

import app.menu.KeyHandler;
import app.data.NetUtils;

import com.player.activity.PlayerActivity;
import com.player.views.GVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class Channel {

	public static boolean enabled = true;
	public boolean loaded;

	// 从 cipherShorts 的 [start, end) 段解出字符串
	private static String decrypt(int start, int end, int key) {
		char[] out = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			out[i] = (char) (cipherShorts[start + i] ^ key);
		}
		return new String(out);
	}

	// 按位置轮换密钥解出字符串
	private static String decryptString(String str) {
		StringBuilder plain = new StringBuilder();
		char[] charr = str.toCharArray();
		for (int i = 0; i < charr.length; i++) {
			switch (i % 4) {
			case 0: {
				plain.append((char) (charr[i] ^ 0x26fcc));
				break;
			}
			case 1: {
				plain.append((char) (charr[i] ^ 0x56a30f1a));
				break;
			}
			case 2: {
				plain.append((char) (charr[i] ^ 0x48bc1fbf));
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

	public static int defaultValue() {
		return 0;
	}

	/**
	 * Like the other static helpers here, this takes Object and casts it, so an argument of the
	 * wrong type fails with ClassCastException at run time rather than at compile time.
	 */
	public static int getValue(Object o) {
		return ((s.z) o).c();
	}

	public static StringBuilder appendInt(Object builder, int value) {
		return ((StringBuilder) builder).append(value);
	}

	/**
	 * Same per-element XOR as decrypt, but over a caller-supplied array starting at offset; a
	 * count of 0 yields an empty string.
	 */
	public static String decodeShorts(short[] data, int offset, int count, int key) {
		char[] buf = new char[count];
		for (int i = 0; i < count; i++) {
			buf[i] = (char) (data[offset + i] ^ key);
		}
		return new String(buf);
	}

	private static short[] cipherShorts = { 27030, 28826, 4167, 235, -8028, 28823, 4170, 230, -8043, 28823, 4186,
			231, -8024, 28828, 4189, 25873, 1484, 5472, -2769, 25884, 1473, 5485, -2786, 25884, 1477, 5484, -2780,
			18539, 10422, 14362, -10155, 18534, 10427, 14359, -10140, 18557, 10412, 14359, -10168, 26076, 1302,
			12323, 23331, 16731, 26388, -5679, 30399, 5737, 1734, -6516, 30399, 28171, 3804, 7792, -449, 28160, 7526,
			24167, -27863, -30971, 3058, 18675, -31299, -28271, 13149, 28764, -17134, -22210, 32082, 7556, 25031, 282,
			4534, -3591, 25034, 279, 4539, -3640, 25034, 263, 4538, -3595, 25025, 256, 25337, 548, 4744, -3385, 25332,
			553, 4741, -3338, 25332, 557, 4740, -3380, 32192, 7453, 3505, -4610, 32205, 7440, 3516, -4657, 32214, 7431,
			3516, -4637 };

	public static void stopPlayback(Object activity) {
		((PlayerActivity) activity).stopPlayback();
	}

	public static void endRefreshing(Object activity) {
		((PlayerActivity) activity).endRefreshing();
	}

	public static boolean analyzeGesture(Object detector, Object event) {
		return ((GestureDetector) detector).onTouchEvent((MotionEvent) event);
	}

	public static int getViewTop(Object view) {
		return ((View) view).getTop();
	}

	public static View findView(Object activity, int id) {
		return ((b.b.k.h) activity).findViewById(id);
	}

	// 是否在收藏夹
	public boolean favored = false;

	// 频道名称
	public String name;
	public ArrayList<String> urls = new ArrayList<String>();
	public String id;
	public ArrayList<String> extraUrls = new ArrayList<String>();
	public String groupName;
	// 时间段名单
	public List<TimeSlotList> slots = new ArrayList<TimeSlotList>();
	public int index;

	public String referer = "";

	public String getCurrentSource() {
		// The no-arg constructor leaves a single slot list, so such channels always take this
		// fallback; JSON-built channels have seven and read index 6.
		if (slots.size() < 7) {
			return decryptString(decrypt(60, 64, 6272)).intern();
		}
		return slots.get(6).getCurrentLabel();
	}

	public String getNextSource() {
		String fallback = decryptString(decrypt(64, 68, 8239)).intern();
		if (slots.size() < 7) {
			return fallback;
		}
		TimeSlotList today = slots.get(6);
		int index = today.getCurrentIndex();
		// getCurrentIndex yields -1 only for an empty list, and an index of size()-1 has no
		// successor, so both cases fall back. Example: with three slots and current index 1, index
		// becomes 2 and the result joins that slot's start, a decoded separator and its url.
		if (index == -1 || index >= today.size() - 1) {
			return fallback;
		}
		index++;
		TimeSlot slot = today.get(index);
		return slot.start + decryptString(decrypt(68, 70, 4798)).intern() + slot.url;
	}

	public static void setIndex(Object dialog, int index) {
		((KeyHandler) dialog).setIndex(index);
	}

	public static void setVideoPath(Object view, Object url) {
		((GVideoPlayer) view).setVideoPath((String) url);
	}

	public static void setBufferingListener(Object player, Object listener) {
		((IMediaPlayer) player)
				.setOnBufferingUpdateListener(
						(IMediaPlayer.OnBufferingUpdateListener) listener);
	}

	public static void resetPlayer(Object player) {
		((IMediaPlayer) player).reset();
	}

	public Channel(JSONObject json) {
		String split = decryptString(decrypt(0, 1, 1657)).intern();
		try {
			name = json.optString(decryptString(decrypt(1, 15, 7989)).intern());
			id = json.optString(decryptString(decrypt(15, 27, 2750)).intern());
			JSONArray array = json.optJSONArray(decryptString(decrypt(27, 39, 10180)).intern());
			// optJSONArray returns null when the field is missing, so array.length() throws here;
			// the catch below then replaces name and id with fallbacks, and urls stays empty.
			for (int i = 0; i < array.length(); i++) {
				// 如果同时含有多个url
				String buf = array.optString(i).trim();
				NetUtils.isSuspicious(buf);
				// String.split treats the separator as a regular expression; blank pieces are
				// dropped and the rest trimmed, while an entry without the separator is added
				// trimmed even when it is empty.
				if (buf.contains(split)) {
					for (String uri : buf.split(split)) {
						if (!uri.trim().isEmpty()) {
							urls.add(uri.trim());
						}
					}
				} else {
					urls.add(buf.trim());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			name = decryptString(decrypt(39, 41, 2621)).intern();
			id = decryptString(decrypt(41, 46, 3570)).intern();
		}
		// Runs after both the success and the failure path, so every JSON-built channel ends with
		// seven entries that all reference one list; a change made through one index shows at all
		// seven.
		slots.clear();
		TimeSlot slot = new TimeSlot(
				decryptString(decrypt(46, 51, 6467)).intern(),
				decryptString(decrypt(51, 56, 501)).intern(),
				decryptString(decrypt(56, 60, 3604)).intern());
		TimeSlotList list = new TimeSlotList();
		list.add(slot);
		slots.add(list);
		slots.add(list);
		slots.add(list);
		slots.add(list);
		slots.add(list);
		slots.add(list);
		slots.add(list);
	}

	public Channel() {
		// slots starts empty, so this leaves exactly one empty list, and getCurrentSource and
		// getNextSource then return their fallbacks.
		slots.clear();
		TimeSlotList list = new TimeSlotList();
		slots.add(list);
	}

	/**
	 * Only name, id and urls are written; groupName, extraUrls, slots and favored are not, and
	 * null is returned if a put throws JSONException.
	 */
	public JSONObject toJson() {
		try {
			JSONObject json = new JSONObject();
			json.put(decryptString(decrypt(70, 84, 3688)).intern(), name);
			json.put(decryptString(decrypt(84, 96, 3414)).intern(), id);

			JSONArray array = new JSONArray();
			for (String url : urls) {
				array.put(url);
			}
			json.put(decryptString(decrypt(96, 108, 4719)).intern(), array);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
