/*
 * Adds a settings entry that lets the user enter a source URL, fetches it over HTTP, and splits
 * the response into separate text files inside a private download directory. Clicking the entry
 * builds a dialog. Its positive button starts the fetch, and its neutral button clears the stored
 * URL and deletes the directory's files. onResponse parses the lines into files and records the
 * URL on success, and onAppInit repeats the fetch at startup with the stored URL when two stored
 * flags allow it. The activity field is set by onCreated and cleared by onDestroyed, so the dialog
 * opens only while a live activity is attached. Every literal string is rebuilt at runtime from
 * encodedData by sliceKeyChars, which the instance code usually follows with decodeString.
 */
package com.elrevik.diypi.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elrevik.diypi.plugin.http.HttpCallback;
import com.elrevik.diypi.plugin.http.HttpUtils;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.settings.Settings;
import com.elrevik.diypi.storage.Storage;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.diypi.util.Utils;
import com.elrevik.invasion.Embrace;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The one instance serves as the dialog button listener, the HTTP callback for its own requests
 * and the click listener for both checkboxes, telling callers apart by button constant, request
 * tag or view id.
 */
public class SpecialTelecastDownload extends AbsSpecialPlugin implements DialogInterface.OnClickListener, HttpCallback, View.OnClickListener {

    // must be initialized before the static fields below, which decode from it
    private static short[] encodedData = new short[]{
            4235,
            9109,
            21958,
            -9749,
            4242,
            9119,
            21975,
            16374,
            3323,
            31419,
            -2428,
            16353,
            3327,
            31396,
            -2411,
            24884,
            21049,
            9337,
            -22458,
            24867,
            21053,
            9318,
            -22441,
            20653,
            25523,
            5613,
            -26170,
            20666,
            25525,
            24766,
            21430,
            9726,
            -22061,
            24704,
            21415,
            9701,
            -22069,
            24753,
            21423,
            9701,
            -22051,
            24763,
            20326,
            31864,
            2598,
            -31219,
            20337,
            31870,
            25542,
            20701,
            9866,
            30073,
            18041,
            12336,
            -17406,
            -13024,
            2640,
            17660,
            2492,
            -20197,
            -32229,
            -2990,
            30816,
            -3012,
            1622,
            -22446,
            9236,
            12078,
            708,
            9141,
            -6971,
            -21911,
            -6359,
            -20752,
            -25109,
            -5188,
            -6884,
            -2755,
            -20581,
            -6167,
            -2331,
            1167,
            -29889,
            5130,
            -2536,
            -8322,
            -32022,
            9933,
            -28915,
            -17403,
            -13747,
            18016,
            -28877,
            -17388,
            -13738,
            18040,
            -28926,
            -17380,
            -13738,
            18030,
            -28920,
            -20675,
            -25565,
            -5507,
            26198,
            -20694,
            -25563,
            -25730,
            23566,
            4770,
            24546,
            21926,
            -22580,
            -9094,
            -23520,
            18874,
            -24359,
            1993,
            24555,
            6592,
            4092,
            21773,
            20394,
            13485,
            -19334,
            31442,
            -25126,
            -26182,
            24951,
            19235,
            30490,
            4174,
            -17421,
            17568,
            -31057,
            5707,
            9592,
            21353,
            2459,
            4598,
            8878,
            21733,
            -10024,
            4519,
            8876,
            21667,
            9030,
            4096,
            26181,
            -5505,
            1735,
            13767,
            17294,
            -12356,
            8626,
            4777,
            -26557,
            24371,
            3459,
            23498,
            21706,
            -22880,
            1048,
            -20046,
            -6707,
            26582,
            13493,
            -30835,
            18537,
            23746,
            15068,
            9236,
            5903,
            24920,
            -30967,
            16505,
            4809,
            17536,
            -29592,
            20743,
            6639,
            16845,
            -16681,
            31143,
            14091,
            31307,
            -19787,
            30149,
            10101,
            28988,
            23380,
            21507,
            15209,
            30249,
            32282,
            -985,
            -363,
            -31911,
            25657,
            773,
            30028,
            -1670,
            9267,
            5928,
            24959,
            -20619,
            26629,
            16274,
            -19500,
            -11521,
            25018,
            5758,
            7069,
            16009,
            3457,
            31689,
            -2076,
            16055,
            3472,
            31698,
            -2052,
            16006,
            3480,
            31698,
            -2070,
            16012,
            25814,
            20813,
            4186,
            30832,
            25169,
            25873,
            4124,
            11473,
            8143,
            27025,
            -6726,
            11462,
            8137,
            30483,
            17032,
            927,
            -18177,
            -21439,
            -27998,
            4231,
            27094,
            -25668,
            -8182,
            -26544,
            30189,
            29677,
            13752,
            30178,
            -30840,
            19478,
            -30869,
            26478,
            -30146,
            -19490,
            4390,
            -23045,
            -26916,
            -8054,
            27877,
            -23045,
            -26940,
            -8040,
            27816,
            -23103,
            -26923,
            -8047,
            27880,
            -23044,
            -26927,
            -8047,
            27822,
            -23093,
            -26923,
            -8050,
            27839,
            -23060,
            -26917,
            -8054,
            27813,
            -23100,
            -26917,
            -8036,
            27823,
            -21353,
            -24646,
            -5638,
            26053,
            -21344,
            -24642,
            -5659,
            26068,
            -21369,
            -24656,
            -5663,
            26062,
            -21329,
            -24656,
            -5641,
            26052,
            7558,
            -9482,
            -27558,
            -9958,
            11978,
            11981,
            11987,
            -25680,
            -25695,
            -25688,
            -25695,
            -25689,
            -25691,
            -25673,
            -25680,
            -14510,
            -14493,
            -14486,
            -14493,
            -14491,
            -14489,
            -14475,
            -14478,
            -14526,
            -14487,
            -14479,
            -14488,
            -14486,
            -14487,
            -14489,
            -14494
    };

    /**
     * These three are produced by sliceKeyChars alone, without the decodeString pass that the
     * instance code applies to its slices.
     */
    public static   String      CONFIG_KEY_SOURCE = sliceKeyChars(309, 312, 11967);
    public static   String      METHOD_CUSTOM_TELECAST = sliceKeyChars(312, 320, -25660);
    public static   String      PLUGIN_NAME = sliceKeyChars(320, 336, -14586);

    /**
     * The host activity is used as the dialog context; a null or finishing activity makes
     * onSettingClicked decline the click.
     */
    private Activity        activity;
    /**
     * Set to true just before each HttpUtils.get. onResponse clears it on every path that handles
     * the matching tag, and while it is true the setting click only shows a toast.
     */
    private boolean         downloading;
    /**
     * The URL of the current or last fetch; onResponse takes the default file's basename from it
     * and stores it once parsing finishes.
     */
    private String          sourceUrl;

    /**
     * Compares the current external storage state with a decoded constant; on a match it uses a
     * subdirectory of the external files dir, otherwise the same-named subdirectory of internal
     * storage.
     */
    private File getDownloadDir() {
        String state = Environment.getExternalStorageState();
        boolean useExternal = decodeString(sliceKeyChars(0, 7, 9850)).intern().equals(state);
        String subDir = decodeString(sliceKeyChars(7, 15, 2334)).intern();
        return useExternal ? context.getExternalFilesDir(subDir) : new File(context.getFilesDir(), subDir);
    }


    /**
     * Answers one named query with the download directory, or with null when a stored flag
     * (default true) is off; any other name is passed to the superclass.
     */
    @Override
    public Object invoke(String name, Object... args) {

        if (method(decodeString(sliceKeyChars(15, 23, 22492)).intern()).equals(name)) {
            boolean enabled = Storage.getBoolean(storageKey(decodeString(sliceKeyChars(23, 29, 26192)).intern()), true);
            return enabled ? getDownloadDir() : null;
        }

        return super.invoke(name, args);
    }

    /**
     * Automatic download needs a stored flag that defaults to false and a second one that defaults
     * to true; either one being off ends startup work here.
     */
    @Override
    public void onAppInit(Application app) {
        super.onAppInit(app);

        boolean autoDownload = Storage.getBoolean(storageKey(decodeString(sliceKeyChars(29, 42, 22083)).intern()), false) &&
                Storage.getBoolean(storageKey(decodeString(sliceKeyChars(42, 48, 31131)).intern()), true);

        if (!autoDownload) {
            return;
        }

        // The null check guards what Storage returns, and a URL lacking the decoded prefix is
        // never fetched.
        sourceUrl = Storage.getString(storageKey(decodeString(sliceKeyChars(48, 51, 21807)).intern()), "");

        String prefix = decodeString(sliceKeyChars(51, 55, 17293)).intern();
        if(sourceUrl == null || !sourceUrl.startsWith(prefix)){
            return;
        }

        downloading = true;

        // The first argument is the request tag, which onResponse checks before doing anything.
        HttpUtils.get(decodeString(sliceKeyChars(55, 59, 31038)).intern(), sourceUrl, this);

    }

    /**
     * Handles the positive and neutral buttons of the dialog built in onSettingClicked; the cancel
     * button has no listener and just dismisses.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if(which == AlertDialog.BUTTON_POSITIVE){
            Dialog      dialog   = (Dialog) dialogInterface;
            // The EditText is found through the android.R.id.edit id given to it in
            // onSettingClicked.
            EditText    editText = dialog.findViewById(android.R.id.edit);
            String      url      = editText.getText().toString().trim();
            String prefix = decodeString(sliceKeyChars(59, 63, -30737)).intern();
            // trim never returns null, so only the prefix test can reject here. A rejected URL
            // gets a toast and the same dialog is shown again so the user can correct it.
            if(url == null || !url.startsWith(prefix)){
                toast(decodeString(sliceKeyChars(63, 69, -29525)).intern());
                dialog.show();
            }else {
                downloading = true;
                // The decoded form is kept for naming files, while the raw text is what gets
                // fetched.
                sourceUrl = Uri.decode(url);
                HttpUtils.get(decodeString(sliceKeyChars(69, 73, -26709)).intern(), url, this);
            }
        }
        //清除
        else if(which == AlertDialog.BUTTON_NEUTRAL){
            // Clears the stored URL and then deletes the directory's entries one by one. The loop
            // stops at the first failed delete, leaving later entries in place; listFiles gives
            // null when the directory is missing, which skips the loop.
            Storage.putString(storageKey(decodeString(sliceKeyChars(73, 76, -26599)).intern()), "");
            File dir = getDownloadDir();
            File[] files = dir.listFiles();
            if (files != null) {
                for (File item: files) {
                    if(!item.delete()){
                        break;
                    }
                }
            }
            toast(decodeString(sliceKeyChars(76, 88, -29070)).intern());
        }
    }

    /**
     * Ignores responses carrying any other tag and leaves downloading unchanged for them.
     */
    @Override
    public void onResponse(Object tag, String response) {

        if(!decodeString(sliceKeyChars(107, 111, 12128)).intern().equals(tag)){
            return;
        }

        // An empty or null body ends the download with a toast and writes no files.
        if(TextUtils.isEmpty(response)){
            toast(decodeString(sliceKeyChars(111, 119, 11569)).intern());
            downloading = false;
            return;
        }

        response = response.trim();
        // When logging is enabled, every parsed line goes to stderr and IO errors print their
        // stack trace.
        boolean debug = Embrace.planet().isLoggable();

        //解析

        BufferedWriter writer = null;
        try {

            Settings settings = Settings.get();
            String nameStartMark = decodeString(sliceKeyChars(119, 120, 12147)).intern();
            // Both markers are single characters, located by their last occurrence in sourceUrl.
            int nameStart = sourceUrl.lastIndexOf(nameStartMark);
            String nameEndMark = decodeString(sliceKeyChars(120, 121, 14670)).intern();
            int nameEnd = sourceUrl.lastIndexOf(nameEndMark);
            // The basename runs from just after the last first-marker to the last second-marker,
            // or to the end when the second marker is not later. With markers X and Y, "aXbYc"
            // gives nameStart 1 and nameEnd 3, so the basename is "b". "aXb" gives "b" running to
            // the end.
            int endIndex = nameEnd >= nameStart ? nameEnd : sourceUrl.length();
            // A missing first marker gives nameStart -1, so the basename then starts at index 0.
            String basename = sourceUrl.substring(nameStart + 1, endIndex);
            File dir = getDownloadDir();
            // A directory that neither exists nor can be created aborts the parse before any file
            // is opened.
            if(!dir.exists() && !dir.mkdirs()){
                toast(decodeString(sliceKeyChars(121, 135, 5503)).intern());
                downloading = false;
                return;
            }

            // The file, writer and skip state carry across lines. A header line starts a new file,
            // and body lines go to the current one, or to a default file named after the basename
            // when no header has appeared yet.
            File file = null;
            boolean skip = false;
            // String.split treats the decoded separator as a regular expression, and the separator
            // text is not kept in the lines.
            String[] lines = response.split(decodeString(sliceKeyChars(135, 138, 8331)).intern());
            String fieldSeparator = decodeString(sliceKeyChars(138, 139, 16171)).intern();
            String headerMark = decodeString(sliceKeyChars(139, 146, 10057)).intern();
            String fileSuffix = decodeString(sliceKeyChars(146, 150, 5620)).intern();
            String epgPrefix = decodeString(sliceKeyChars(150, 154, 12339)).intern();
            String lineEnd = decodeString(sliceKeyChars(154, 156, 5923)).intern();
            for (String line: lines) {
                if(debug){
                    System.err.println(line);
                }

                String[] segments = line.split(fieldSeparator);
                // Any line with fewer than two fields is dropped, body lines included. Because
                // split discards trailing empty strings, a line ending in its only separator also
                // counts as one field.
                if(segments.length < 2){
                    continue;
                }

                String key = segments[1];
                // A line is a header when its second field equals the decoded mark, and the first
                // field then names the output file.
                boolean header = headerMark.equals(key);
                if(header){
                    // The previous file is closed before the next one is opened, so at most one
                    // writer is open at a time.
                    if(writer != null){
                        writer.close();
                    }

                    // An optional third field that starts with the decoded prefix is registered
                    // with Settings as an EPG URL.
                    if(segments.length > 2){
                        String url = segments[2];
                        if(url.startsWith(epgPrefix)){
                            settings.addEpgUrl(url);
                        }
                    }

                    String filePath = segments[0];
                    file = new File(dir, filePath + fileSuffix);
                    writer = null;
                    // A name whose canonical path leaves the download directory sets skip. Every
                    // body line is then dropped until the next header, and writer stays null.
                    skip = !isInDirectory(dir, file);
                    if(skip){
                        continue;
                    }
                    // Any existing file is deleted and recreated, so each fetch replaces earlier
                    // content instead of appending to it.
                    if(file.exists()){
                        file.delete();
                    }
                    file.createNewFile();
                    writer = new BufferedWriter(new FileWriter(file));
                }else {
                    if(skip){
                        continue;
                    }
                    // Body lines before any header open the basename file once. Later body lines
                    // reuse it because file is no longer null.
                    if(file == null){
                        file = new File(dir, basename + fileSuffix);
                        skip = !isInDirectory(dir, file);
                        if(skip){
                            continue;
                        }
                        writer = new BufferedWriter(new FileWriter(file));
                    }
                    // The line ending is written back because split removed it.
                    writer.write(line);
                    writer.write(lineEnd);
                }

            }

            // Closes the last file, which no following header closed.
            if(writer != null){
                writer.close();
            }

            // Only a parse with no IO error reaches this point, so the stored URL is updated only
            // after a complete pass.
            toast(decodeString(sliceKeyChars(156, 171, 11357)).intern());
            Storage.putString(storageKey(decodeString(sliceKeyChars(171, 174, 4861)).intern()), sourceUrl);

        } catch (IOException e) {
            if(debug){
                e.printStackTrace();
            }
            if(writer != null){
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
            toast(decodeString(sliceKeyChars(174, 182, 13079)).intern());
        }

        downloading = false;
    }

    /**
     * Opens the source dialog only for the decoded child name of a special option; everything else
     * goes to the superclass.
     */
    @Override
    public boolean onSettingClicked(SettingOption option, int position) {
        if(!isNotSpecial(option)){
            String name = option.getChildName(position);
            String targetName = decodeString(sliceKeyChars(182, 186, 2761)).intern();
            if(targetName.equals(name)){
                if(activity == null || activity.isFinishing()){
                    return false;
                }

                // Returning true while a fetch is pending consumes the click without opening a
                // second dialog.
                if(downloading){
                    toast(decodeString(sliceKeyChars(186, 202, 1707)).intern());
                    return true;
                }

                Context context   = this.activity;
                int margin = Utils.dp2px(5);
                int padding = Utils.dp2px(15);

                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(padding, padding, padding, padding);

                EditText editText = new EditText(context);
                layout.addView(editText, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                editText.setId(android.R.id.edit);

                // The stored URL takes priority. When it is empty, a config value under the raw
                // key overwrites the sourceUrl field, and the field is shown either way, so a URL
                // from an earlier fetch can reappear.
                String key = decodeString(sliceKeyChars(202, 205, 4826)).intern();
                String value = Storage.getString(storageKey(key), "");
                if(value.isEmpty()) {
                    Object configValue = getConfigs().get(key);
                    if (configValue != null) {
                        this.sourceUrl = String.valueOf(configValue);
                    }
                    editText.setText(sourceUrl);
                }else {
                    editText.setText(value);
                }
                editText.setHint(decodeString(sliceKeyChars(205, 213, 7019)).intern());

                // Checkbox text turns blue while focused and black otherwise.
                ColorStateList colors  = new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_focused},
                        new int[]{-android.R.attr.state_focused}
                }, new int[]{
                        Color.BLUE,
                        Color.BLACK
                });

                // The android.R.id.checkbox and android.R.id.custom ids are how onClick(View)
                // tells the two boxes apart.
                CheckBox checkBox = new CheckBox(context);
                checkBox.setOnClickListener(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp.gravity = Gravity.END;
                lp.setMargins(margin ,margin, margin,margin);
                checkBox.setId(android.R.id.checkbox);
                checkBox.setChecked(Storage.getBoolean(storageKey(decodeString(sliceKeyChars(213, 226, 2164)).intern()), false));
                checkBox.setText(decodeString(sliceKeyChars(226, 233, 1637)).intern());

                CheckBox customBox = new CheckBox(context);
                customBox.setOnClickListener(this);
                customBox.setId(android.R.id.custom);
                // This box defaults to checked, matching the true default of the flag it mirrors.
                customBox.setChecked(Storage.getBoolean(storageKey(decodeString(sliceKeyChars(233, 239, 6700)).intern()), true));
                customBox.setText(decodeString(sliceKeyChars(239, 246, 5536)).intern());

                checkBox.setTextColor(colors);
                customBox.setTextColor(colors);
                // customBox is added above checkBox, and both use the same end-aligned layout
                // params.
                layout.addView(customBox, lp);
                layout.addView(checkBox, lp);

                // Positive and neutral clicks both route to onClick(DialogInterface, int).
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(decodeString(sliceKeyChars(246, 253, 4417)).intern())
                        .setView(layout)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(decodeString(sliceKeyChars(253, 255, 3445)).intern(), this)
                        .setNeutralButton(decodeString(sliceKeyChars(255, 261, 5263)).intern(), this)
                        .create();
                // Stops a stray outside touch from discarding a typed URL.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // The buttons are looked up after show, because AlertDialog creates them only when
                // it is shown.
                Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                neutralButton.setTextColor(Color.RED);
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(Color.DKGRAY);
                return true;
            }
        }

        return super.onSettingClicked(option, position);
    }

    /**
     * Returns the decoded display name.
     */
    @Override
    public String pluginName() {
        return decodeString(sliceKeyChars(261, 289, -27852)).intern();
    }

    @Override
    public int pluginVersion() {
        // A fixed version number reported to the host.
        return 102;
    }

    /**
     * Returns the decoded prefix that the base class uses for method names.
     */
    @Override
    protected String prefixMethod() {
        return decodeString(sliceKeyChars(289, 305, -26017)).intern();
    }

    /**
     * Adds one decoded item to the option and reports that the option changed.
     */
    @Override
    public boolean updateSetting(SettingOption option) {
        option.addItem(decodeString(sliceKeyChars(305, 309, -22120)).intern());
        return true;
    }

    @Override
    public void onCreated(PlayerActivity activity, Bundle savedInstanceState) {
        super.onCreated(activity, savedInstanceState);
        this.activity = activity;
    }

    @Override
    public void onDestroyed(PlayerActivity activity) {
        super.onDestroyed(activity);
        this.activity = null;
    }

    /**
     * Each click persists the box state at once, so the change holds even if the dialog is then
     * cancelled.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == android.R.id.checkbox){
            CheckBox checkBox = (CheckBox)v;
            Storage.putBoolean(storageKey(decodeString(sliceKeyChars(88, 101, -17936)).intern()), checkBox.isChecked());
        }else if(id == android.R.id.custom){
            CheckBox checkBox = (CheckBox)v;
            Storage.putBoolean(storageKey(decodeString(sliceKeyChars(101, 107, -26176)).intern()), checkBox.isChecked());
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Appending the separator
     * stops sibling names from matching: for directory /a/b, the file /a/bc/x fails because
     * "/a/bc/x" does not start with "/a/b/". The directory itself also fails, and an IOException
     * here reaches the catch in onResponse.
     */
    private static boolean isInDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * XORs each short in the half-open range [start, end) with the key and keeps the low 16 bits
     * as a char. The result has end - start characters, so equal bounds give an empty string.
     */
    private static String sliceKeyChars(int start, int end, int xor) {
        char[] keyChars = new char[end - start];
        for (int idx = 0; idx < end - start; idx++) {
            keyChars[idx] = (char)(xor ^ encodedData[start + idx]);
        }
        return new String(keyChars);
    }

    /**
     * Cycles through four transforms by index modulo 4. The char cast keeps only the low 16 bits
     * of each XOR constant, and case 3 is a bitwise complement. Since XOR and complement each undo
     * themselves, running this method twice returns the input.
     */
    private static String decodeString(String encodedStr) {
        StringBuilder decodedStr = new StringBuilder();
        char[] encodedChars = encodedStr.toCharArray();
        for (int i = 0; i < encodedChars.length; ++i) {
            switch (i % 4) {
                case 0:
                    decodedStr.append((char) (encodedChars[i] ^ 0x5369c));
                    break;
                case 1:
                    decodedStr.append((char) (encodedChars[i] ^ ((int) 0x59fb0580)));
                    break;
                case 2:
                    decodedStr.append((char) (encodedChars[i] ^ ((int) 0x14b373c9)));
                    break;
                default:
                    decodedStr.append((char) (~encodedChars[i]));
            }
        }
        return decodedStr.toString();
    }
}
