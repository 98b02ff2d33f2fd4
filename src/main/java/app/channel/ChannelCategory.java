/*
 * Builds a named group of channels from a JSON object, creating a Channel for each element of its
 * array and tagging it with the group name. Channels that share an id are merged into the first
 * one seen. Only that first one is checked against MySettings to fill favoriteChannels and set its
 * favored flag.
 */
package app.channel;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import setting.MySettings;

public class ChannelCategory {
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
				plain.append((char) (charr[i] ^ 0x1cd78));
				break;
			}
			case 1: {
				plain.append((char) (charr[i] ^ 0x566a293c));
				break;
			}
			case 2: {
				plain.append((char) (charr[i] ^ 0x220d24b0));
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

	private static short[] cipherShorts = { -15905, 9625, 10240, -3234, -15909, 9623, 10246, -3262, -15901, 9622,
			10261, -3242, -15911, -8590, 14901, 14269, -15246, 8253, 11704, -2312, -15233, 8240, 11701, -2331 };

	public ChannelCategory() {
	}

	public ChannelCategory(Context context, JSONObject json) {
		MySettings mySettings = new MySettings(context);
		categoryName = json.optString(decryptString(decrypt(0, 13, 3268)).intern());
		categoryId = json.optString(decryptString(decrypt(13, 16, 4986)).intern());
		JSONArray array = json.optJSONArray(decryptString(decrypt(16, 24, 2409)).intern());
		for (int i = 0; i < array.length(); i++) {
			JSONObject channelJson = array.optJSONObject(i);
			Channel channel = new Channel(channelJson);
			channel.groupName = this.categoryName;
			//去重
			int index = -1;
			for (int j = 0; j < channels.size(); j++) {
				if (channels.get(j).id.equals(channel.id)) {
					index = j;
					break;
				}
			}
			if (index == -1) {
				channels.add(channel);
				if (mySettings.isChannelFavored(channel)) {
					favoriteChannels.add(channel);
					channel.favored = true;
				}
			} else {
				channels.get(index).urls.addAll(channel.urls);
			}

		}

	}

	/** 频道分组名 */
	public String categoryName;
	/** 频道分组ID */
	public String categoryId = "";
	/** 分组包含的频道 */
	public ArrayList<Channel> channels = new ArrayList<Channel>();
	/**
	 * Holds the same Channel objects as channels, in first-seen order, not copies.
	 */
	public ArrayList<Channel> favoriteChannels = new ArrayList<Channel>();

}
