/*
 * Runs HTTP GET requests off the calling thread. get wraps its arguments in a GetTask and queues
 * it on AsyncTask's shared thread pool. The task opens the connection, reads the body line by
 * line, and passes the text or null to the callback on that pool thread. The request-method string
 * and the separator appended after each line are built at run time by decodeSlice followed by
 * decodeGetTaskString, reading the static encodedChars table that all tasks share.
 */
package com.elrevik.diypi.plugin.http;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/**
	 * 发送 GET 请求
	 * 
	 * @param tag 标识
	 * @param url url
	 * @param callback 回调
	 */
	public static void get(final Object tag, final String url, final HttpCallback callback) {
		// Returns at once, and the callback later runs on a pool thread rather than the caller's,
		// so any UI work in it has to be posted elsewhere.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new GetTask(url, tag, callback));
	}

	/**
	 * GET 任务
	 * 
	 */
	static class GetTask implements Runnable {

		private final String url;
		private final Object tag;
		private final HttpCallback callback;

		/**
		 * All three values are stored unchanged; callback is called without a null check at the
		 * end of run.
		 */
		public GetTask(String url, Object tag, HttpCallback callback) {
			this.url = url;
			this.tag = tag;
			this.callback = callback;
		}

		@Override
		public void run() {
			// Any exception, such as a non-2xx status thrown from getInputStream, leads to
			// onResponse(tag, null). The callback runs once, outside the try.
			String response = null;
			HttpURLConnection conn = null;
			try {
				StringBuilder stringBuilder = new StringBuilder();
				URL requestUrl = new URL(url);
				conn = (HttpURLConnection) requestUrl.openConnection();
				// Built from entries 0 to 2 of encodedChars, so the method string is three
				// characters long.
				conn.setRequestMethod(decodeGetTaskString(decodeSlice(0, 3, -20322)).intern());
				// 5 * 1000 = 5000 ms applies only to setting up the connection; no read timeout is
				// set here.
				conn.setConnectTimeout(5 * 1000);
				// getInputStream sends the request and waits for the response; the reader uses the
				// platform default charset.
				InputStreamReader in = new InputStreamReader(conn.getInputStream());
				BufferedReader buffreader = new BufferedReader(in);
				String line = null;
				// 行读取
				while ((line = buffreader.readLine()) != null) {
					// readLine drops line terminators, so one separator character from entry 3 is
					// appended after every line, including the last; an empty body yields "".
					stringBuilder.append(line).append(decodeGetTaskString(decodeSlice(3, 4, -20359)).intern());
				}
				// Reached only on success; on an exception the reader is not closed here, but
				// finally still disconnects.
				buffreader.close();
				response = stringBuilder.toString();

			} catch (Exception e) {
				// 错误回调: response stays null
			} finally {
				// 关闭连接
				if (conn != null) {
					conn.disconnect();
				}
			}
			callback.onResponse(tag, response);
		}

        private static short[] encodedChars = {13755, 5244, 11168, 13585};

        /**
         * XORs each entry in [from, to) with key and keeps the low 16 bits as a char, so the
         * result has to minus from characters; for example, (0, 3) gives three.
         */
        private static String decodeSlice(int from, int to, int key) {
            char[] chars = new char[to - from];
            for (int i = 0; i < to - from; i++) {
                chars[i] = (char)(encodedChars[from + i] ^ key);
            }

            return new String(chars);
        }

        /**
         * Changes each character by its position mod 4: XOR with a fixed constant for positions 0
         * to 2, of which the char cast keeps only the low 16 bits, or a bitwise complement for
         * position 3; the output is the same length as the input.
         */
        private static String decodeGetTaskString(String input) {
            StringBuilder str = new StringBuilder();
            char[] chars = input.toCharArray();
            // decrypt
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        str.append((char) (chars[i] ^ 0x38562));
                        break;
                    case 1:
                        str.append((char) (chars[i] ^ 0x5837a4a7));
                        break;
                    case 2:
                        str.append((char) (chars[i] ^ 0xd93e9b6a));
                        break;
                    default:
                        str.append((char) ~chars[i]);
                        break;
                }
            }

            return str.toString();
        }
    }
    
    private static String decodeHttpUtilsString(String input) {
        StringBuilder str = new StringBuilder();
        char[] chars = input.toCharArray();
        // decrypt
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    str.append((char) (chars[i] ^ 0x2df0f));
                    break;
                case 1:
                    str.append((char) (chars[i] ^ 0x56ccce3e));
                    break;
                case 2:
                    str.append((char) (chars[i] ^ 0xe286d074));
                    break;
                default:
                    str.append((char) ~chars[i]);
                    break;
            }
        }

        return str.toString();
    }

}
