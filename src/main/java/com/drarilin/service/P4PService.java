package com.drarilin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drarilin.android.ForceTV;

public class P4PService extends Service {
    
	public ForceTV forceTV;
	private static short[] encodedData = new short[]{1998, -17736, 9011};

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
            // Only the low 16 bits of each key survive the char cast (0x851A, 0x3828, 0xA1E7);
            // every fourth char is inverted.
            switch (i % 4) {
                case 0:
                    sb.append((char)(chars[i] ^ 0x5851A));
                    break;
                case 1:
                    sb.append((char)(chars[i] ^ 0x5A173828));
                    break;
                case 2:
                    sb.append((char)(chars[i] ^ 0xD23EA1E7));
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
		forceTV.start(decodeString(decodeSlice(0, 3, -32092)).intern(), 9908);
		return null;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		forceTV.stop();
		return super.onUnbind(intent);
	}

}
