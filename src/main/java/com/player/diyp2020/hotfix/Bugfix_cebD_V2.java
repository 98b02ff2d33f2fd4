/*
 * Returns a combined listing of a given directory and of a second directory that a looked-up
 * plugin may supply. files finds the plugin by a name decoded from encodedSymbols, then asks it
 * for a File using a method key built by OkDiyp.genSpecialMethod, and puts that directory's
 * entries after those of dir. Each name string is rebuilt at call time by decodeStringSlice
 * followed by unscrambleLookupText, then interned.
 */
package com.player.diyp2020.hotfix;

import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.plugin.EnhancePlugin;
import com.player.diyp2020.OkDiyp;

import java.io.File;

/**
 * Lists the entries of a directory together with those of the directory supplied by a plugin, if any.
 */
public class Bugfix_cebD_V2 {

    /**
     * Holds the encoded characters of every lookup string. files reads the slices [0,11), [11,27)
     * and [27,35), so all 35 entries are needed.
     */
    private static short[] encodedSymbols = {
            -21421, 18342, -11581, 18467, -21421, 18366, -11567, 18542, -21399, 18351, -11560, -32190, 27069,
            -818, 26238, -32139, 27065, -815, 26223, -32174, 27063, -811, 26229, -32134, 27063, -829, 26239,
            -18083, 21122, -14351, 23873, -18102, 21126, -14354, 23888,
    };

    public static File[] files(File dir) {
        // No plugin of that name leaves result null, and files then returns just the plain listing
        // of dir.
        EnhancePlugin plugin = Embrace.findPlugin(unscrambleLookupText(decodeStringSlice(0, 11, -18446)).intern());
        Object result = plugin == null ? null : plugin.invoke(OkDiyp.genSpecialMethod(unscrambleLookupText(decodeStringSlice(11, 27, -26140)).intern(), unscrambleLookupText(decodeStringSlice(27, 35, -23845)).intern()));
        // Any result that is not a File, null included, counts as having no external directory.
        File externalDir = result instanceof File ? (File) result : null;
        File[] appFiles = dir.listFiles();
        if (externalDir == null) return appFiles;

        File[] extFiles = externalDir.listFiles();
        // listFiles gives null for a path that is not a readable directory. Each null or empty
        // side falls back to the other, so the method still returns null when appFiles is empty
        // and extFiles is null.
        if (appFiles == null || appFiles.length == 0) return extFiles;
        if (extFiles == null || extFiles.length == 0) return appFiles;

        // Both arrays are non-empty here. App entries come first and external entries follow, with
        // no removal of duplicates.
        File[] files = new File[appFiles.length + extFiles.length];
        System.arraycopy(appFiles, 0, files, 0, appFiles.length);
        System.arraycopy(extFiles, 0, files, appFiles.length, extFiles.length);
        return files;
    }

    private static String decodeStringSlice(int start, int end, int key) {
        char[] arr = new char[end - start];
        // Each short is XORed with key and cast to a char. start must be at least 0 and end at
        // most the array length, or the read throws an index exception.
        for (int i = 0; i < end - start; i++) arr[i] = (char) (encodedSymbols[start + i] ^ key);
        return new String(arr);
    }

    private static String unscrambleLookupText(String text) {
        StringBuilder sb = new StringBuilder();
        char[] arr = text.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            // Characters change by position modulo 4. Positions 0 to 2 are XORed with a constant
            // whose bits above the low 16 are dropped by the char cast, and position 3 takes the
            // bitwise complement.
            switch (i % 4) {
                case 0:
                    sb.append((char) (arr[i] ^ 0x41bf2));
                    break;
                case 1:
                    sb.append((char) (arr[i] ^ 0x5865f03c));
                    break;
                case 2:
                    sb.append((char) (arr[i] ^ 0x781d6546));
                    break;
                default:
                    sb.append((char) ~arr[i]);
                    break;
            }
        }
        return sb.toString();
    }

}
