/*
 * Loads channel logo bitmaps from bundled assets and from an external directory, maps lowercase
 * channel names to logo locations, and shows the matching logo on an ImageView or a coloured
 * letter tile instead. onCreated calls init, which calls initBenchMark; that reads the hidden-flag
 * mask and queues run() on the AsyncTask pool, which fills the two lookup maps while the UI thread
 * may already be calling setBenchMark. A settings dialog stores the display mode through Storage
 * when OK is pressed, and stores the hidden-flag bits as each checkbox is clicked. Every string
 * constant is built at class load from slices of encodedValues, passed through sliceKeyChars and
 * then usually unscrambleString.
 */
package com.elrevik.diypi.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.settings.Settings;
import com.elrevik.diypi.storage.Storage;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.diypi.util.Utils;
import com.elrevik.diypi.widget.TextDrawable;
import com.elrevik.invasion.Embrace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

/**
 * The instance is its own listener: Runnable for the background load,
 * DialogInterface.OnClickListener for the dialog's OK button, and View.OnClickListener for the
 * dialog's checkboxes.
 */
public abstract class SpecialBenchMark extends AbsSpecialPlugin implements Runnable,
        DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Shared pool for every string in the class; each string is the range [start, end) XORed with
     * its own key, and the ranges used run back to back from 0 to 418, so editing one value
     * changes only the string whose slice holds it.
     */
    private static short[] encodedValues = {14927, -12028, -11010, -5539, 14916, -12002, -11009, -5622, 14936, -12002,
            -11075, -5609, 14917, -12014, -11037, -5606, 14850, -12002, -11014, -5539, 14972, -12025, -11022, -5622,
            14921, -12007, -11054, -5616, 14936, -12030, -11035, -5606, 14936, -12014, 4324, -15238, 12058, 10985,
            5124, -15280, 12082, 10982, 5141, -15277, -9620, -14011, -11616, 14777, 15455, 694, -8766, 14065, 13094,
            3486, -8765, 13970, 13177, 3485, -8778, 14046, 13182, 3484, -8747, -16280, 11016, 12027, 4118, -16318,
            11040, 12020, 4103, -16319, -3077, 6299, 7528, 9093, -3119, 6323, 7527, 9108, -3118, -13339, 8440, 9484,
            7136, -14378, 28186, -31366, -32631, -16796, 28208, -31406, -32634, -16779, 28211, 30750, -27778, -26995,
            -22432, 30772, -27818, -27006, -22415, 30775, -27851, -26985, -22405, 30760, 26969, 30890, -27725, -27051,
            -22340, 30591, -25524, -26213, -22749, 30590, -25553, -26172, -22752, 30475, -25501, -26173, -22751, 30568,
            17039, -22033, -21476, -27919, 17061, -22073, -21485, -27936, 17062, 20161, 1859, -5114, -5655, -10476, 1876,
            -5120, -5694, -10480, 1869, -5119, -5640, -11994, 14944, 16277, 373, -11989, 14951, 16302, 370, -11994, 14952,
            16287, 383, -11989, 14949, 16302, 376, -11974, 14956, 16284, 24800, -29763, -29068, -20301, 24807, -29779,
            -29090, -20325, 24808, -29764, -29091, -20329, 24810, -29766, -29089, -20320, 24812, -28190, 31400, 32600,
            16821, -28183, 31398, 32538, 16822, -28184, 31362, 32597, 16816, -28187, 31402, -16584, 21618, 20866, 28527,
            -16589, 21628, 20928, 28524, -16590, 21592, 20879, 28522, -16577, 21616, 20928, -17610, 20604, 21900, 27489,
            -17603, 20594, 21966, 27490, -17604, 20566, 21889, 27492, -17615, 20606, 21966, -18589, 23609, 22978, 26428,
            -28266, 31440, 32549, 16837, -28261, 31447, 32542, 16834, -28266, 31448, 32559, 16847, -28261, 31445, 32542,
            16840, -28278, 31452, 32556, 28893, -24467, 17964, -29668, 25774, -22566, -17114, -22260, 17060, 17123, -32417,
            -25693, -32373, 27439, -19311, -30050, 28236, -26097, -31603, -16604, 23426, -29902, -19302, 19586, 18187,
            -29381, -17830, 16962, -27016, -31387, -25767, 25409, -7373, -8762, 3470, -24921, 26303, -18403, 18560,
            23495, -29833, -17625, 20571, 21948, 27397, -17625, 20547, 21934, 27464, -17635, 20562, 21927, -23403, -17174,
            22410, 21113, 27796, -17216, 22434, 21110, 27781, -17213, -28607, 31521, 32466, 16447, -28565, 31497, 32477,
            16430, -28568, 19513, -22660, -23917, -25490, 19502, -22662, -23880, -25494, 19511, -22661, -23934, -11345,
            799, -6818, 12142, 23646, 23673, 23666, 23679, 23668, 23633, 23677, 23662, 23671, 27508, 27502, 27487, 27512,
            27507, 27518, 27509, 27472, 27516, 27503, 27510, 27484, 27518, 27497, 27508, 27499, 27512, 22556, 22538, 22555,
            22573, 22538, 22529, 22540, 22535, 22562, 22542, 22557, 22532, 22451, 22460, 22449, 22435, 22435, -9224, -9249,
            -9260, -9255, -9262, -9225, -9253, -9272, -9263, -4191, -4189, -4172, -4183, -4170, -4187, -4193, -4179, -4177,
            -4188, -4187, 32010, 32011, 32006, 32006, 32007, 32012, 32061, 32001, 32010, 32003, 32012, 32012, 32007, 32014,
            32061, 32011, 32022, 32007, 32015};

    /**
     * Static fields initialise in textual order, so encodedValues must stay declared above these
     * lines or sliceKeyChars would read a null array.
     */
    private static String CONF_NAME = sliceKeyChars(336, 345, 23580);
    public static String METHOD_IS_ACTIVE = sliceKeyChars(345, 362, 27421);
    public static String METHOD_SET_BM = sliceKeyChars(362, 374, 22639);
    public static String PLUGIN_IMPL_CLASS = sliceKeyChars(374, 379, 22480);
    public static String PLUGIN_NAME = sliceKeyChars(379, 388, -9286);
    private static String STORAGE_ACTIVE_MODE = sliceKeyChars(388, 399, -4160);
    private static String STORAGE_ITEM_SET = sliceKeyChars(399, 418, 32098);

    /**
     * Copies the slice encodedValues[start, end) into a char array, XORing each short with key;
     * the (char) cast keeps only the low 16 bits. The range 336 to 345 gives a 9-char string; end
     * below start throws NegativeArraySizeException, and end past the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String sliceKeyChars(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++)
            chars[i] = (char) (encodedValues[start + i] ^ key);
        return new String(chars);
    }

    private static final boolean DEBUG_LOG = false;
    private static final boolean LOAD_BITMAP = false;

    /**
     * Empty body, so each call costs only the building of its argument string.
     */
    private void debugLog(String msg) {
    }

    /**
     * PARENT_ID is the RadioGroup id looked up again in onClick(DialogInterface). Radio buttons
     * get ID_OFFSET plus a mode (4132 to 4134) and checkboxes get ID_OFFSET minus a flag (4131,
     * 4130, 4128), so the two ranges never overlap and a subtraction recovers the mode or flag.
     */
    protected static final int PARENT_ID = 2066;
    protected static final int ID_OFFSET = 4132;

    /**
     * Display modes as stored in Storage; a radio button's id minus ID_OFFSET equals its mode.
     */
    protected static final int MODE_NONE = 0;
    protected static final int MODE_MATCH = 1;
    protected static final int MODE_RANDOM = 2;

    /**
     * Separate bits, so several hidden options can be set at once in hiddenChannel.
     */
    protected static final int HIDDEN_NONE = 0;
    protected static final int HIDDEN_CHANNEL_NAME = 1;
    protected static final int HIDDEN_CHANNEL_EPG = 1 << 1;
    protected static final int HIDDEN_PLAYER_BENCH_MARK = 1 << 2;

    private final Map<String, Bitmap> benchMarks = new ArrayMap<>();
    /**
     * Synchronized because run() writes these maps on a pool thread while setBenchMark reads them
     * on the UI thread. Keys are lowercase channel names; values are asset file names or absolute
     * file paths.
     */
    private final Map<String, String> benchMarksAssets = Collections.synchronizedMap(new ArrayMap<>());
    private final Map<String, String> benchMarksExternal = Collections.synchronizedMap(new ArrayMap<>());
    /**
     * Maps a string of the same length, char by char: positions 0, 1 and 2 modulo 4 are XORed with
     * three different keys, truncated to 16 bits by the (char) cast, and every fourth char is
     * bitwise inverted.
     */
    private static String unscrambleString(String scrambled) {
        StringBuilder builder = new StringBuilder();
        char[] chars = scrambled.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            switch (i % 4) { // modulus ensures we rotate if we have more character than keys
                case 0:
                    builder.append((char) (chars[i] ^ 0x42fa0));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x5871c4e7));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x85a5c11f));
                    break;
                default:
                    builder.append((char) ~(chars[i]));
                    break;
            }
        }
        return builder.toString();
    }
    /**
     * Bit mask of HIDDEN_* flags, read in initBenchMark, changed by checkbox clicks and written
     * back to Storage on each change.
     */
    protected int hiddenChannel;
    /**
     * Palette of 128 opaque random colours for letter tiles; it is refilled on every initBenchMark
     * call, so a channel keeps its colour only until the next refill.
     */
    private final int[] colors = new int[128];
    /**
     * Corner radius in pixels for letter tiles; initBenchMark replaces the default 15 with
     * dp2px(8).
     */
    protected int radius = 15;
    public SpecialBenchMark() {
        super();
        Class<?> hostClass;
        try {
            // The host class is looked up by name at runtime; when it is not present,
            // PlayerActivity is used, so setHostClass always gets a class.
            hostClass = Class.forName(unscrambleString(sliceKeyChars(0, 34, 5516)).intern()
            );
        } catch (ClassNotFoundException e) {
            hostClass = PlayerActivity.class;
        }
        setHostClass((Class<PlayerActivity>) hostClass);
    }

    /**
     * Used when the external folder has no config file: every entry is keyed by its name without
     * the last extension, so "News.png" becomes "news". With index > 0 as the test, a name
     * starting with the separator, such as ".x", keeps its full name.
     */
    private void mapFilesByName(File rootDir) {
        File[] subFiles = rootDir.listFiles();
        if (subFiles == null || subFiles.length == 0) {
            return;
        }
        String dotChar = unscrambleString(sliceKeyChars(34, 35, 16234)).intern();
        for (int i = 0; i < subFiles.length; ++i) {
            File subFile = subFiles[i];
            String name = subFile.getName();
            int index = name.lastIndexOf(dotChar);
            if (index > 0) {
                name = name.substring(0, index);
            }
            // The decoded bitmap is not kept; the path is put in the map whatever the decode
            // returns.
            loadBitmapExternal(subFile);
            benchMarksExternal.put(name.toLowerCase(), subFile.getAbsolutePath());
        }
    }

    /**
     * Renders a drawable at its intrinsic size, using RGB_565 only for opaque drawables and
     * ARGB_8888 otherwise. createBitmap throws when either intrinsic dimension is zero or
     * negative, as it is for drawables that have no intrinsic size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        final Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Parses the asset config file line by line. A line must split into exactly two parts, an icon
     * base name and a list of channels. The icon gets a fixed suffix and is decoded only to check
     * that it loads, and then each non-empty channel is mapped to it. Returns true once the whole
     * file is read, even when no line matched, and false on any exception, including a missing
     * file.
     */
    private boolean loadAssetsConfig(String path) {
        Application app = Embrace.app();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(
                            app.getAssets().open(
                                    unscrambleString(sliceKeyChars(35, 44, -5224)).intern()
                                            + unscrambleString(sliceKeyChars(44, 45, -2589)).intern()
                                            + path
                            )
                    )
            );
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                // String.split takes a regular expression and drops trailing empty parts, so a
                // line with nothing after the separator yields one part and is skipped.
                String[] kv = line.split(unscrambleString(sliceKeyChars(45, 46, -6458)).intern() );
                if (kv.length != 2) {
                    continue;
                }
                String icon = kv[0]
                        + unscrambleString(sliceKeyChars(46, 50, -722)).intern();
                String[] channels = kv[1].split(unscrambleString(sliceKeyChars(50, 63, -3510)).intern());
                // This is reached when the value is made only of separators, because split then
                // returns an empty array.
                if (channels.length == 0) {
                    continue;
                }
                Bitmap bitmap = loadBitmapAssets(icon);
                if (bitmap == null) {
                    continue;
                }
                for (String channel : channels) {
                    // Empty entries come from a leading or doubled separator and are skipped.
                    if (!channel.isEmpty()) {
                        benchMarksAssets.put(channel.toLowerCase(), icon);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            if (Embrace.planet().isLoggable()) {
                e.printStackTrace();
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * If the config file is listed and parses, it alone defines the asset mapping and the method
     * returns. Otherwise each other file in the asset folder is keyed by its base name, so
     * "abc.png" becomes "abc" with the full file name as the value.
     */
    private void loadBenchMarkFromAssets() {
        Application app = Embrace.app();
        try {
            String[] files = app.getAssets().list(unscrambleString(sliceKeyChars(63, 72, -4214)).intern());
            if (files == null) {
                return;
            }
            String benchMarkFile = unscrambleString(sliceKeyChars(72, 81, -9191)).intern()
                    + unscrambleString(sliceKeyChars(81, 85, -7061)).intern();
            for (String file : files) {
                if (benchMarkFile.equals(file)) {
                    if (loadAssetsConfig(file)) {
                        return;
                    }
                }
            }
            // Also runs when the config exists but loadAssetsConfig failed, so a broken config
            // falls back to name matching.
            for (String file : files) {
                if (benchMarkFile.equals(file)) {
                    continue;
                }
                String channel = file;
                int index = file.lastIndexOf(unscrambleString(sliceKeyChars(85, 86, -6056)).intern());
                if (index > 0) {
                    channel = file.substring(0, index);
                }
                benchMarksAssets.put(channel.toLowerCase(), file);
            }
        } catch (IOException e) {
            if (Embrace.planet().isLoggable()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads logos from a subfolder of the configured external directory. Nothing happens when the
     * directory setting is empty or the subfolder is missing or is a plain file. The config file
     * uses the same line format as the asset config, but icons resolve inside the subfolder and
     * absolute paths are stored. Without a config, every file is mapped by name.
     */
    private void loadBenchMarkFromExternal(String directory) {
        if (TextUtils.isEmpty(directory)) {
            return;
        }
        File root = new File(directory, unscrambleString(sliceKeyChars(86, 95, 16888)).intern());
        if (!root.exists() || root.isFile()) {
            return;
        }
        File config = new File(root, unscrambleString(sliceKeyChars(95, 108, 22524)).intern());
        if (!config.exists()) {
            mapFilesByName(root);
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(config));
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                String[] kv = line.split(unscrambleString(sliceKeyChars(108, 109, 18138)).intern());
                if (kv.length != 2) {
                    continue;
                }
                String icon = kv[0]
                        + unscrambleString(sliceKeyChars(109, 113, 22308)).intern();
                String[] channels = kv[1].split(unscrambleString(sliceKeyChars(113, 126, 22775)).intern()
                );
                if (channels.length == 0) {
                    continue;
                }
                File file = new File(root, icon);
                Bitmap bitmap = loadBitmapExternal(file);
                if (bitmap == null) {
                    continue;
                }
                for (String channel : channels) {
                    if (!channel.isEmpty()) {
                        benchMarksExternal.put(channel.toLowerCase(), file.getAbsolutePath());
                    }
                }
            }
        } catch (IOException e) {
            if (Embrace.planet().isLoggable()) {
                e.printStackTrace();
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Opens the icon under the fixed asset folder prefix; it returns null on any exception, and
     * also when BitmapFactory cannot decode the data. try-with-resources closes the stream on both
     * paths.
     */
    private Bitmap loadBitmapAssets(String icon) {
        Bitmap bitmap = null;
        try (InputStream is = context.getAssets().open(
                unscrambleString(sliceKeyChars(126, 135, 28013)).intern()
                        + unscrambleString(sliceKeyChars(135, 136, 24910)).intern()
                        + icon
        )) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            if (Embrace.planet().isLoggable()) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Same as loadBitmapAssets but for a file on disk; a missing or unreadable file gives null.
     */
    private Bitmap loadBitmapExternal(File file) {
        Bitmap bitmap = null;
        try (InputStream is = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            if (Embrace.planet().isLoggable()) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns the persisted mode, or MODE_NONE when nothing was ever stored.
     */
    int getBenchMarkMode() {
        return Storage.getInt(
                storageKey(unscrambleString(sliceKeyChars(136, 147, 10370)).intern())
                , MODE_NONE);
    }

    @Override
    public void init(PlayerActivity activity) {
        super.init(activity);
        initBenchMark(colors);
    }

    /**
     * Queues run() and returns at once, so until the load finishes the maps may be empty and
     * setBenchMark falls back to tiles or hides the view. Calling this again queues another load;
     * put overwrites existing keys, so repeated loads do not duplicate entries.
     */
    protected void initBenchMark(int[] colors) {
        hiddenChannel = Storage.getInt(
                storageKey(unscrambleString(sliceKeyChars(147, 166, -274)).intern()), HIDDEN_NONE);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(this);

        final Random random = new Random();
        for (int i = 0; i < colors.length; ++i) {
            colors[i] = Color.argb(
                    0xff,
                    random.nextInt(256),
                    random.nextInt(256),
                    random.nextInt(256)
            );
        }
        radius = Utils.dp2px(8);
    }

    @Override
    public Object invoke(String methodName, Object... args) {
        // Answers one method name, resolved through method(), with whether a mode other than
        // MODE_NONE is stored; every other name goes to the base class.
        if (method(unscrambleString(sliceKeyChars(166, 183, 20265)).intern()).equals(methodName)) {
            return new Boolean(isBenchMarkActive());
        } else {
            return super.invoke(methodName, args);
        }
    }

    boolean isBenchMarkActive() {
        return getBenchMarkMode() != MODE_NONE;
    }

    /**
     * Runs when OK is pressed. The RadioGroup is found by PARENT_ID and the checked id is turned
     * back into a mode, so 4134 minus 4132 gives 2, which is MODE_RANDOM. Cancel has no listener,
     * so the mode changes only on OK.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        debugLog(unscrambleString(sliceKeyChars(183, 197, -16858)).intern());
        if (dialogInterface instanceof Dialog) {
            Dialog dialog = (Dialog) dialogInterface;
            View view = dialog.findViewById(PARENT_ID);
            debugLog(unscrambleString(sliceKeyChars(197, 212, -28420)).intern()
                    + view
            );
            if (view instanceof RadioGroup) {
                RadioGroup group = (RadioGroup) view;
                int id = group.getCheckedRadioButtonId();
                debugLog(unscrambleString(sliceKeyChars(212, 227, -27406)).intern()
                        + id + unscrambleString(sliceKeyChars(227, 231, -26397)).intern()
                        + (id - ID_OFFSET)
                );
                setBenchMarkMode(id - ID_OFFSET);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only ids 4128 to 4131 get past this check; mask = ID_OFFSET - id maps 4131 to 1, 4130 to
        // 2 and 4128 to 4. Any other view id returns early.
        if (id > ID_OFFSET - HIDDEN_CHANNEL_NAME || id < ID_OFFSET - HIDDEN_PLAYER_BENCH_MARK) {
            return;
        }
        CheckBox view = (CheckBox) v;
        int mask = ID_OFFSET - id;
        if (view.isChecked()) {
            hiddenChannel |= mask;
        } else {
            // XOR clears a bit that is already set; the new mask is saved right away, unlike the
            // mode, which waits for OK.
            hiddenChannel ^= mask;
        }
        Storage.putInt(storageKey(unscrambleString(sliceKeyChars(231, 250, -16802)).intern()), hiddenChannel);
    }

    @Override
    public void onCreated(PlayerActivity activity, Bundle savedInstanceState) {
        super.onCreated(activity, savedInstanceState);
        init(activity);
    }

    /**
     * Builds the whole dialog in code and returns false when the host is gone or finishing. The
     * dialog is shown first and filled afterwards; this works because parentView is already its
     * content view. The same GradientDrawable is the background of both the radio group and the
     * checkbox panel.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public boolean onSettingClicked(SettingOption option, int position) {
        Activity activity = (PlayerActivity) getHost();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        int padding = Utils.dp2px(5);
        int widePadding = Utils.dp2px(15);
        int borderWidth = Utils.dp2px(1);
        ScrollView parentView = new ScrollView(activity);
        parentView.setVerticalScrollBarEnabled(false);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(unscrambleString(sliceKeyChars(250, 254, 3213)).intern())
                .setView(parentView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, this)
                .create();
        dialog.show();

        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(borderWidth, Color.LTGRAY);
        bg.setCornerRadius(widePadding);

        LinearLayout rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setPadding(widePadding, widePadding, widePadding, widePadding);
        parentView.addView(rootView);

        RadioGroup radioGroup = new RadioGroup(activity);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setGravity(Gravity.CENTER);
        radioGroup.setBackground(bg);
        radioGroup.setId(PARENT_ID);
        radioGroup.setPadding(padding, padding, padding, padding);
        rootView.addView(radioGroup);

        // Focused buttons and checkboxes draw blue text, all others black.
        int[] textColors = new int[]{Color.BLUE, Color.BLACK};
        int[][] states = new int[][]{new int[]{android.R.attr.state_focused}, new int[]{-android.R.attr.state_focused}};
        ColorStateList colorStateList = new ColorStateList(states, textColors);

        // Parallel arrays: options[i] labels the button for modes[i], whose id is ID_OFFSET +
        // modes[i].
        int[] modes = {MODE_NONE, MODE_MATCH, MODE_RANDOM};
        String[] options = {unscrambleString(sliceKeyChars(254, 259, 1283)).intern(),
                unscrambleString(sliceKeyChars(259, 266, 9094)).intern(),
                unscrambleString(sliceKeyChars(266, 272, 10194)).intern(),};
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        params.setMargins(padding, padding, padding, padding);
        for (int i = 0; i < modes.length; ++i) {
            int mode = modes[i];
            RadioButton radioButton = new RadioButton(activity);
            radioButton.setId(ID_OFFSET + mode);
            radioButton.setTextColor(colorStateList);
            radioButton.setText(options[i]);
            radioGroup.addView(radioButton, params);
        }

        // An empty TextView leaves a gap between the radio group and the checkbox panel.
        rootView.addView(new TextView(activity));

        LinearLayout childView = new LinearLayout(activity);
        childView.setBackground(bg);
        childView.setOrientation(LinearLayout.VERTICAL);
        childView.setPadding(widePadding, widePadding, widePadding, widePadding);

        TextView textView = new TextView(activity);
        textView.setText(unscrambleString(sliceKeyChars(272, 276, 3498)).intern());
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        childView.addView(textView, params);

        rootView.addView(childView);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(padding, padding, padding, padding);

        childView.addView(linearLayout);

        CheckBox channelName = new CheckBox(activity);
        channelName.setText(unscrambleString(sliceKeyChars(276, 280, 874)).intern() );
        channelName.setTextColor(colorStateList);
        channelName.setOnClickListener(this);
        channelName.setId(ID_OFFSET - HIDDEN_CHANNEL_NAME);

        CheckBox channelEpg = new CheckBox(activity);
        channelEpg.setText(unscrambleString(sliceKeyChars(280, 285, 8809)).intern());
        channelEpg.setTextColor(colorStateList);
        channelEpg.setOnClickListener(this);
        channelEpg.setId(ID_OFFSET - HIDDEN_CHANNEL_EPG);

        linearLayout.addView(channelName, params);
        linearLayout.addView(channelEpg, params);

        final View view = activity.findViewById(android.R.id.icon);
        if (view != null) {// only when the host shows an icon view
            // This checkbox is set up in full here because it only exists in this branch; the
            // other two get their state at the end.
            CheckBox playerBenchmark = new CheckBox(activity);
            playerBenchmark.setText(unscrambleString(sliceKeyChars(285, 291, 10135)).intern());
            playerBenchmark.setTextColor(colorStateList);
            playerBenchmark.setOnClickListener(this);
            playerBenchmark.setId(ID_OFFSET - HIDDEN_PLAYER_BENCH_MARK);
            playerBenchmark.setChecked((hiddenChannel & HIDDEN_PLAYER_BENCH_MARK) != HIDDEN_NONE);
            linearLayout.addView(playerBenchmark, params);
        }

        // Selects the button for the stored mode; a stored value outside 0 to 2 matches no button,
        // so none is selected.
        radioGroup.check(getBenchMarkMode() + ID_OFFSET);
        channelName.setChecked((hiddenChannel & HIDDEN_CHANNEL_NAME) != HIDDEN_NONE);
        channelEpg.setChecked((hiddenChannel & HIDDEN_CHANNEL_EPG) != HIDDEN_NONE);
        return true;
    }

    @Override
    public String pluginName() {
        return unscrambleString(sliceKeyChars(291, 302, -27436)).intern()
                + unscrambleString(sliceKeyChars(302, 303, -29930)).intern()
                + unscrambleString(sliceKeyChars(303, 312, -27896)).intern();
    }

    @Override
    protected String prefixMethod() {
        return unscrambleString(sliceKeyChars(312, 321, -16477)).intern();
    }

    /**
     * Loads assets first and then the external folder, on a pool thread; both maps can end up
     * filled, and setBenchMark checks the external one first.
     */
    @Override
    public void run() {
        loadBenchMarkFromAssets();
        loadBenchMarkFromExternal(Settings.get().getExternalDir());
    }

    /**
     * Returns the mode actually applied: MODE_NONE when the view is hidden, MODE_MATCH when a logo
     * bitmap is shown, MODE_RANDOM when a letter tile is shown. A source of -1 forces tiles even
     * when the stored mode is none. The key is the lowercase channel, so "BBC One" looks up "bbc
     * one". The bitmap is decoded from disk or assets on every call.
     */
    protected int setBenchMark(ImageView imageView, String channel, int source) {
        int bmActive = getBenchMarkMode();
        if (source == -1 && MODE_NONE == bmActive) {
            bmActive = MODE_RANDOM;
        }
        if (bmActive == MODE_NONE) {
            imageView.setVisibility(View.GONE);
            return MODE_NONE;
        }
        Bitmap bitmap = null;
        String key = channel.toLowerCase();
        String file = benchMarksExternal.get(key);
        if (file != null) {
            bitmap = loadBitmapExternal(new File(file));
            // An external entry that no longer decodes falls back to the asset entry for the same
            // key.
            if (bitmap == null) {
                file = benchMarksAssets.get(key);
                bitmap = loadBitmapAssets(file);
            }
        } else {
            file = benchMarksAssets.get(key);
            bitmap = loadBitmapAssets(file);
        }
        if (bitmap == null) {
            // In match mode a channel with no logo hides the view instead of showing a tile.
            if (bmActive == MODE_MATCH) {
                imageView.setVisibility(View.GONE);
                return MODE_NONE;
            } else {
                int value = channel.hashCode();
                // The channel must be non-empty here, since charAt(0) needs a first character. The
                // colour index is the hash modulo 128, so a given name picks the same palette slot
                // each time.
                String text = String.valueOf(channel.charAt(0)).toUpperCase();

                int color = colors[Math.abs(value) % colors.length];
                TextDrawable.Builder builder = TextDrawable.builder();
                setRandomDrawableSize(builder);
                TextDrawable drawable = builder.buildRoundRect(text, color, radius);
                imageView.setImageDrawable(drawable);
                imageView.setVisibility(View.VISIBLE);
                return MODE_RANDOM;
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
            return MODE_MATCH;
        }
    }

    /**
     * Stores the mode right away; when a mode is enabled while both maps are empty, initBenchMark
     * runs again, which queues a new load and also refills the palette and rereads the hidden
     * flags.
     */
    void setBenchMarkMode(int mode) {
        Storage.putInt(storageKey(unscrambleString(sliceKeyChars(321, 332, 25592)).intern()), mode);
        if (mode > MODE_NONE && benchMarksExternal.isEmpty() && benchMarksAssets.isEmpty()) {
            initBenchMark(colors);
        }
    }

    /**
     * Hook for subclasses to size the tile; the default leaves the builder unchanged.
     */
    protected void setRandomDrawableSize(TextDrawable.Builder builder) {
    }

    @Override
    public boolean updateSetting(SettingOption option) {
        // Adds one item to the option and reports that the setting was handled.
        option.addItem(unscrambleString(sliceKeyChars(332, 336, -20481)).intern() );
        return true;
    }


}
