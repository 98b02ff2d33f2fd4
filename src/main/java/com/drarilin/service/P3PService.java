package com.drarilin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drarilin.android.ForceTV;

public class P3PService extends Service {
    
	public ForceTV forceTV;
	private static short[] encodedData = new short[]{-17936, 7578, -15364};

    // XORs the slice [start, length) of encodedData with seed
    private static String decodeSlice(int start, int length, int seed) {
        // "length" is an exclusive end index, so (0, 3) yields 3 chars; a start above it throws
        // NegativeArraySizeException.
        char[] result = new char[length - start];
        for (int i = 0; i < length - start; i++) {
            result[i] = (char)(encodedData[start + i] ^ seed);
        }
        return new String(result);
    }

    // Decodes each char with a key chosen by its position modulo 4
    private static String decodeString(String encoded) {
        StringBuilder sb = new StringBuilder();
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            // Only the low 16 bits of each key survive the char cast (0x2BC1, 0x8FE8, 0x51CD);
            // every fourth char is inverted.
            switch (i % 4) {
                case 0:
                    sb.append((char)(chars[i] ^ 0x32BC1));
                    break;
                case 1:
                    sb.append((char)(chars[i] ^ 0x58108FE8));
                    break;
                case 2:
                    sb.append((char)(chars[i] ^ 0xEAB451CD));
                    break;
                default:
                    sb.append((char)~chars[i]);
                    break;
            }
        }
        return sb.toString();
    }

	
	/**
	 * Each bind makes and starts a new ForceTV in the field; the null return gives clients no
	 * IBinder.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		forceTV = new ForceTV();
		forceTV.start(decodeString(decodeSlice(0, 3, -28095)).intern(), 9907);
		return null;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		forceTV.stop();
		return super.onUnbind(intent);
	}

}
