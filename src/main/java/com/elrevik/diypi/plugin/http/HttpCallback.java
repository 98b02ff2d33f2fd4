/*
 * Declares the callback through which an asynchronous request hands back its result, pairing the
 * caller's tag with the response text.
 */
package com.elrevik.diypi.plugin.http;

public interface HttpCallback {

	/**
	 * HttpUtils calls this once per request on a thread-pool thread, with resp set to null when
	 * the request failed.
	 */
	void onResponse(Object tag, String resp);

    private static String decodeHttpCallbackString(String input) {
        StringBuilder str = new StringBuilder();
        char[] chars = input.toCharArray();
        // decrypt
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    str.append((char) (chars[i] ^ 0x3e4bc));
                    break;
                case 1:
                    str.append((char) (chars[i] ^ 0x5856031d));
                    break;
                case 2:
                    str.append((char) (chars[i] ^ 0x42fd0549));
                    break;
                default:
                    str.append((char) ~chars[i]);
                    break;
            }
        }

        return str.toString();
    }

}
