/*
 * Holds settings passed to plugins: typed primitive and CharSequence values in a Bundle, arbitrary
 * objects in a separate map, and flags for debugging and logging. DEFAULT is the fallback that
 * Embrace.planet returns, and EnhanceStore reads its loggable flag to decide whether to print
 * errors. Each typed getter takes a default to return when the key is absent.
 */
package com.elrevik.invasion;

import android.os.Bundle;
import android.util.ArrayMap;

import java.util.Map;

public class Planet {

    /**
     * Uses the positional scheme with this class's keys: XOR for index mod 4 of 0 to 2, and
     * complement for 3.
     */
    static private String decodeText(String text) {
        StringBuilder decrypted = new StringBuilder();
        char[] encrypted = text.toCharArray();
        for(int i=0; i<encrypted.length; i++) {
            switch(i%4) {
                case 0: decrypted.append((char) (encrypted[i] ^ 0x4646c)); break;
                case 1: decrypted.append((char) (encrypted[i] ^ 0x58814c84)); break;
                case 2: decrypted.append((char) (encrypted[i] ^ 0xba9daed8)); break;
                default: decrypted.append((char) ~encrypted[i]);
            }
        }
        return decrypted.toString();
    }

    /**
     * Shared fallback instance. Its flags start false, so stack traces stay unprinted unless
     * setLoggable(true) is called on it.
     */
    public static final Planet DEFAULT = new Planet();

    /**
     * Kept apart from the Bundle: getObject sees only putObject values, and the typed getters
     * never see them.
     */
    private final Map<String, Object> objects = new ArrayMap<>();
    /**
     * A Bundle getter returns the default when the key is missing or holds a value of another
     * type.
     */
    private final Bundle              bundle  = new Bundle();

    /**
     * Both flags start false until a setter changes them.
     */
    private boolean debuggable = false;
    private boolean loggable   = false;

    public boolean getBoolean(String key, boolean defaultValue) { return bundle.getBoolean(key, defaultValue); }

    public byte getByte(String key, byte defaultValue) { return bundle.getByte(key, defaultValue); }

    public char getChar(String key, char defaultValue) { return bundle.getChar(key, defaultValue); }

    public CharSequence getCharSequence(String key, CharSequence defaultValue) { return bundle.getCharSequence(key, defaultValue); }

    public double getDouble(String key, double defaultValue) { return bundle.getDouble(key, defaultValue); }

    public float getFloat(String key, float defaultValue) { return bundle.getFloat(key, defaultValue); }

    public int getInt(String key, int defaultValue) { return bundle.getInt(key, defaultValue); }

    public long getLong(String key, long defaultValue) { return bundle.getLong(key, defaultValue); }

    /**
     * Returns null for a missing key; there is no default overload.
     */
    public Object getObject(String key) { return objects.get(key); }

    public short getShort(String key, short defaultValue) { return bundle.getShort(key, defaultValue); }

    public boolean isDebuggable() { return debuggable; }

    public boolean isLoggable() { return loggable; }

    public void putBoolean(String key, boolean value) { bundle.putBoolean(key, value); }

    public void putByte(String key, byte value) { bundle.putByte(key, value); }

    public void putChar(String key, char value) { bundle.putChar(key, value); }

    public void putCharSequence(String key, CharSequence value) { bundle.putCharSequence(key, value); }

    public void putDouble(String key, double value) { bundle.putDouble(key, value); }

    public void putFloat(String key, float value) { bundle.putFloat(key, value); }

    public void putInt(String key, int value) { bundle.putInt(key, value); }

    public void putLong(String key, long value) { bundle.putLong(key, value); }

    /**
     * A repeated key replaces the old value, and a null value is stored as a mapping.
     */
    public void putObject(String key, Object value) { objects.put(key, value); }

    public void putShort(String key, short value) { bundle.putShort(key, value); }

    public void setDebuggable(boolean debuggable) { this.debuggable = debuggable; }

    public void setLoggable(boolean loggable) { this.loggable = loggable; }

}
