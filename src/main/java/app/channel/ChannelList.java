/*
 * Builds the categories the player navigates, as an ArrayList whose slot 0 starts as a favorites
 * category. It fills in order from Initializer's JSON array, then the Initializer.channelUrl text,
 * then text files under each storage volume, and finally drops categories MySettings marks hidden.
 * Channels built from text or files are named with sequential numbers from nextChannelId, which
 * findChannelPosition maps back to a category and offset. Static fields hold the shared playback
 * position that getCurrentCategory, getCurrentChannel and getCurrentInfo read and clamp, while
 * writeFile, deleteCacheFile and exportToJson manage text files in cacheDir.
 */
package app.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Base64;

import base.app.config.AppConfig;

import app.data.ByteCodec;
import app.data.Initializer;

import com.player.activity.MyApplication;
import com.player.diyp2020.hotfix.Bugfix_cebD_V2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import setting.MySettings;


public class ChannelList extends ArrayList<ChannelCategory> {
    public static String sourceName;

    /**
     * Character table that decodeString reads in slices; each call names a start, an end and an
     * XOR key, so slices may be shared by several calls.
     */
    private static short[] encodedChars = {-24095, -11553, 3950, -11945, 25620, 8662, -11968, -7553, -30527, -9387, -340, -5587,
            31847, -19235, -25817, -21940, -18985, -23436, -23165, -21529, -21680, -26061, -25276, -5131, -21742,
            -26014, -25274, -5197, -23678, -27918, -27199, -7306, -23655, -27972, -27238, -7383, -21640, -26104, -25285,
            -5236, -21718, -26029, -25248, -22190, -26567, -24815, -5697, -22208, -26582, -24805, -24621, -20803,
            -22113, -8434, -24613, -20812, -22114, -8395, -24623, -20856, -22134, -8404, -24612, -20821, -26130, -21025,
            -25367, -25642, -4759, -24859, -25617, -21817, -21002, -9394, -25666, -21819, -21072, -16954, -19207,
            -31340, -32075, -2995, -19276, -25958, -26155, -22301, -20516, -9885, -19741, -31858, -31569, -3465, -19826,
            -17463, -30040, -29301, -1218, -17448, -30031, -29290, -1248, -17447, -30044, -22304, -26239, -24926, -6121,
            -22287, -26216, -24897, -6135, -22288, -26227, -19921, -31930, -31648, -3386, -17809, -29863, -29594, -1319,
            -22061, -25087, -20640, -25983, -21534, -21283, -9626, -20888, -21760, -26005, -24993, -20680, -22526,
            -8514, -25006, -20683, -22513, -8551, -25006, -20684, -22522, -8536, -21251, -25197, -25931, -5097, -21255,
            -25187, -25933, -5109, -21457, -12935, 7031, -6104, -29435, -13321, -21272, -25210, -25952, -5118, -21268,
            -25208, -25946, -5090, -21292, -25207, -25931, -5110, -21266, -22503, -26242, -25020, -5896, -22508, -26253,
            -25015, -5915};

    /**
     * Second decoding pass: each char is XORed with one of four masks chosen by position modulo 4.
     * Only the low 16 bits of a mask matter after the char cast, so 0x5bf13 acts as 0xbf13 and -1
     * flips all 16 bits.
     */
    private static String unscrambleString(String str) {
        char[] charArray = str.toCharArray();
        StringBuilder charBuilder = new StringBuilder();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    charBuilder.append((char) (charArray[i] ^ 0x5bf13));
                    break;
                case 1:
                    charBuilder.append((char) (charArray[i] ^ 0x5a278e7f));
                    break;
                case 2:
                    charBuilder.append((char) (charArray[i] ^ 0x8af894c));
                    break;
                default:
                    charBuilder.append((char) (charArray[i] ^ -1));
                    break;
            }
        }
        return charBuilder.toString();
    }


    /**
     * First decoding pass: copies encodedChars[i] up to but excluding encodedChars[i2], XORing
     * each with i3; the cast to char keeps the low 16 bits. A slice with i equal to i2 yields an
     * empty string.
     */
    private static String decodeChars(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    // Decodes the slice [start, end) of the encoded table and unscrambles it.
    private static String decodeString(int start, int end, int key) {
        // intern() makes repeated decodes of the same slice return one shared String instance.
        return unscrambleString(decodeChars(start, end, key)).intern();
    }

    /**
     * Root for writeFile, deleteCacheFile and exportToJson; it is set once in the static block
     * from the external storage path.
     */
    public static String cacheDir;
    public static ArrayList<String> categoryNames;
    public static boolean isLoaded;
    /**
     * Shared with channelIndex by all instances; getCurrentCategory and getCurrentChannel move
     * both back into range when categoryIndex passes the end of the list.
     */
    public static int categoryIndex;
    public static int channelIndex;
    public static int lastIndex;
    public static long startTime;
    public static long endTime;
    public static long lastTime;
    public static boolean isPlaying;
    public static boolean isPaused;
    public static boolean isSwitching;
    public static String currentUrl;
    public static String currentTitle;
    public static String defaultText;
    public static boolean isDownloading;
    public static boolean isRefreshing;
    public static boolean isParsing;
    public static long elapsedTime;
    public static long lastTimestamp;
    public static String playlistText = "";
    public static String playlistName = "";
    public static String playlistUrl = "";
    public static String urlPrefix = "";
    public static int urlIndex;
    public static int sourceIndex;
    /**
     * Next number to hand out as a channel name. It starts at 1 and rises by one per channel, so
     * it stays at 1 only if no channel was counted.
     */
    public int nextChannelId = 1;


    static {
        // cacheDir is the external storage root, then a decoded path piece, then the
        // AppConfig.DebugLog tag.
        File sdcards = Environment.getExternalStorageDirectory();
        String path = sdcards.getPath();
        cacheDir = path + decodeString(0, 1, 7901) + AppConfig.DebugLog.getTag();

        Environment.getExternalStorageDirectory().getPath();
        AppConfig.DebugLog.getTag();
        categoryNames = new ArrayList<>();
        isLoaded = false;
        categoryIndex = 0;
        channelIndex = 0;
        lastIndex = 0;
        startTime = 0L;
        endTime = 0L;
        lastTime = 0L;
        isPlaying = false;
        isPaused = false;
        isSwitching = false;
        currentUrl = "";
        currentTitle = "";
        defaultText = decodeString(1, 9, 3781);
    }

    /**
     * Builds the list from several sources in a fixed order, so channel numbers keep rising across
     * the JSON, text and file sources. Errors in the JSON, volume and file steps are logged rather
     * than thrown, and a failed source adds only what it built before failing.
     */
    public ChannelList(Context appContext) {
        JSONArray jsonArray = Initializer.jsonArray;
        String channelUrl = Initializer.channelUrl;
        // Each new instance replaces the shared static name list, so categoryNames follows the
        // latest list built, in add order, without the favorites category.
        categoryNames = new ArrayList<>();


        // Added first, at index 0, so favored channels from every later source can be appended to
        // get(0).
        ChannelCategory favoritesCategory = new ChannelCategory();
        favoritesCategory.categoryName = decodeString(9, 13, 1623);
        add(favoritesCategory);

        // Any exception stops the remaining JSON categories, but the ones already added stay in
        // the list.
        if (!Initializer.initialized && jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject categoryJson = jsonArray.optJSONObject(i);

                    ChannelCategory channelCategory = new ChannelCategory(MyApplication.instance, categoryJson);
                    // JSON channels do not get names from this counter; it only advances past them
                    // so later channels continue the numbering.
                    nextChannelId += channelCategory.channels.size();
                    add(channelCategory);
                    categoryNames.add(channelCategory.categoryName);

                    get(0).channels.addAll(channelCategory.favoriteChannels);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The text is normalized to one line separator, then split on it, so each element is one
        // header or channel line.
        String[] split = channelUrl.replace(decodeString(14, 16, 9273), decodeString(13, 14, 3012)).split(decodeString(13, 14, 3012));
        for (int i2 = 0; i2 < split.length; i2++) {
            String trim = split[i2].trim();
            // A line carrying this marker opens a new category; later channel lines join it
            // because they always go to the last category in the list.
            if (trim.contains(decodeString(20, 28, 5231))) {
                // The source key is saved only while none is stored yet, so the first matching
                // header wins; it takes the third field of the line split on the channel
                // separator.
                if (TextUtils.isEmpty(MySettings.get().getSourceKey()) && (trim.contains(decodeString(28, 36, 7417)) || trim.contains(decodeString(36, 43, 5123)))) {
                    MySettings.get().setSourceKey(trim.split(decodeString(19, 20, 5336))[2]);
                }
                ChannelCategory headerCategory = new ChannelCategory();
                // The part before the first separator is either "name", giving an empty id, or
                // "name", inner separator, "id".
                String nameAndId = trim.split(decodeString(19, 20, 5336))[0];
                if (nameAndId.contains(decodeString(18, 19, 6863))) {
                    headerCategory.categoryName = nameAndId.split(decodeString(18, 19, 6863))[0];
                    headerCategory.categoryId = nameAndId.split(decodeString(18, 19, 6863))[1];
                } else {
                    headerCategory.categoryName = nameAndId;
                    headerCategory.categoryId = "";
                }
                add(headerCategory);
                categoryNames.add(headerCategory.categoryName);
            } else if (trim.contains(decodeString(19, 20, 5336))) {
                String channelId = trim.split(decodeString(19, 20, 5336))[0].trim();
                int separatorIndex = trim.indexOf(decodeString(19, 20, 5336));
                // Linear search for a channel with the same id in the last category; existing ends
                // as its index, or -1.
                ChannelCategory lastCategory = get(size() - 1);
                int existing;
                int j = 0;
                while (true) {
                    if (j < lastCategory.channels.size()) {
                        if (lastCategory.channels.get(j).id.equals(channelId)) {
                            existing = j;
                            break;
                        }
                        j++;
                    } else {
                        existing = -1;
                        break;
                    }
                }
                // A repeated id adds its sources to the earlier channel instead of creating
                // another, so one channel can gather URLs from several lines.
                if (existing > -1) {
                    Channel channel = get(size() - 1).channels.get(existing);
                    // Sources split on one separator; each source may hold a second part after
                    // another separator. Every source adds one entry to urls and one to extraUrls,
                    // with "" when there is no second part, so the two lists stay the same length.
                    String sources = trim.substring(separatorIndex + 1);
                    if (sources.contains(decodeString(17, 18, 6980))) {
                        for (String source : sources.split(decodeString(17, 18, 6980))) {
                            if (source.contains(decodeString(16, 17, 2784))) {
                                channel.extraUrls.add(source.substring(source.indexOf(decodeString(16, 17, 2784)) + 1));
                                channel.urls.add(source.substring(0, source.indexOf(decodeString(16, 17, 2784))));
                            } else {
                                channel.extraUrls.add("");
                                channel.urls.add(source);
                            }
                        }
                    } else if (sources.contains(decodeString(16, 17, 2784))) {
                        channel.extraUrls.add(sources.substring(sources.indexOf(decodeString(16, 17, 2784)) + 1));
                        channel.urls.add(sources.substring(0, sources.indexOf(decodeString(16, 17, 2784))));
                    } else {
                        channel.extraUrls.add("");
                        channel.urls.add(sources);
                    }
                } else {
                    // New channel: named with the next number, kept in the last category, and also
                    // copied into the favorites category if MySettings favors it.
                    Channel newChannel = new Channel();
                    newChannel.name = nextChannelId + "";
                    newChannel.id = channelId;
                    String sources = trim.substring(separatorIndex + 1);
                    if (sources.contains(decodeString(17, 18, 6980))) {
                        for (String source : sources.split(decodeString(17, 18, 6980))) {
                            if (source.contains(decodeString(16, 17, 2784))) {
                                newChannel.extraUrls.add(source.substring(source.indexOf(decodeString(16, 17, 2784)) + 1));
                                newChannel.urls.add(source.substring(0, source.indexOf(decodeString(16, 17, 2784))));
                            } else {
                                newChannel.extraUrls.add("");
                                newChannel.urls.add(source);
                            }
                        }
                    } else if (sources.contains(decodeString(16, 17, 2784))) {
                        newChannel.extraUrls.add(sources.substring(sources.indexOf(decodeString(16, 17, 2784)) + 1));
                        newChannel.urls.add(sources.substring(0, sources.indexOf(decodeString(16, 17, 2784))));
                    } else {
                        newChannel.extraUrls.add("");
                        newChannel.urls.add(sources);
                    }
                    newChannel.groupName = get(size() - 1).categoryName;
                    get(size() - 1).channels.add(newChannel);
                    if (MySettings.get().isChannelFavored(newChannel)) {
                        get(size() - 1).favoriteChannels.add(newChannel);
                        newChannel.favored = true;
                        get(0).channels.add(newChannel);
                    }
                    nextChannelId++;
                }
            }
        }

        // One folder per storage volume: each text file in it becomes a category of its own.
        String[] volumePaths = null;
        try {
            // Volume paths come from a StorageManager method called by reflection. Any failure
            // leaves volumePaths null and skips the file source entirely.
            StorageManager storageManager = (StorageManager) MyApplication.instance.getSystemService(decodeString(43, 50, 5682));
            volumePaths = (String[]) StorageManager.class.getMethod(decodeString(50, 64, 8359), new Class[0]).invoke(storageManager, new Object[0]);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (volumePaths != null) {
            for (String volumePath : volumePaths) {
                // The folder on each volume is the volume path, a decoded separator and the
                // DebugLog tag; it is created when missing.
                String volumeDir = new StringBuilder(volumePath).append(decodeString(64, 65, 9938)).append(AppConfig.DebugLog.getTag()).toString();
                try {
                    File file = new File(volumeDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File[] files = Bugfix_cebD_V2.files(file);
                    if (files != null) {
                        ArrayList txtFiles = new ArrayList();
                        for (File candidate : files) {
                            // Only regular files whose names end with the decoded suffix count;
                            // FileOrderComparator then fixes the order their categories are added
                            // in.
                            if (candidate.isFile() && candidate.getName().endsWith(decodeString(65, 69, 4834))) {
                                txtFiles.add(candidate);
                            }
                        }
                        Collections.sort(txtFiles, new FileOrderComparator(this));
                        Iterator it = txtFiles.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                File txtFile = (File) it.next();
                                ChannelCategory fileCategory = new ChannelCategory();
                                String name = txtFile.getName();
                                if (name.endsWith(decodeString(65, 69, 4834))) {
                                    // A name holding this separator keeps only the text between
                                    // its first and second occurrence.
                                    if (name.contains(decodeString(17, 18, 6980))) {
                                        name = name.split(decodeString(17, 18, 6980))[1];
                                    }
                                    boolean contains = name.contains(decodeString(18, 19, 6863));
                                    // The name-id separator is used only when it sits strictly
                                    // inside the name, neither first nor last; otherwise the
                                    // category name is the file name up to its last dot-like
                                    // separator and the id is empty.
                                    if (!contains || name.indexOf(decodeString(18, 19, 6863)) <= 0 || name.indexOf(decodeString(18, 19, 6863)) >= name.length() - 1) {
                                        fileCategory.categoryName = name.substring(0, name.lastIndexOf(decodeString(69, 70, 8664)));
                                        fileCategory.categoryId = "";
                                    } else {
                                        fileCategory.categoryName = name.split(decodeString(18, 19, 6863))[0];
                                        fileCategory.categoryId = name.substring(0, name.lastIndexOf(decodeString(69, 70, 8664))).split(decodeString(18, 19, 6863))[1];
                                    }
                                    // Parses every line first and builds channels afterwards, so
                                    // ids keep their first-seen order and a repeated id merges its
                                    // sources into the first entry. Lines with the excluding
                                    // marker are skipped.
                                    try {
                                        FileReader fileReader = new FileReader(txtFile);
                                        BufferedReader bufferedReader = new BufferedReader(fileReader);
                                        ArrayList ids = new ArrayList();
                                        ArrayList urlLists = new ArrayList();
                                        ArrayList extraLists = new ArrayList();
                                        while (true) {
                                            String readLine = bufferedReader.readLine();
                                            if (readLine == null) {
                                                break;
                                            } else if (readLine.contains(decodeString(19, 20, 5336)) && !readLine.contains(decodeString(70, 77, 9439))) {
                                                String id = readLine.substring(0, readLine.indexOf(decodeString(19, 20, 5336))).trim();
                                                String sources = readLine.substring(readLine.indexOf(decodeString(19, 20, 5336)) + 1);
                                                ArrayList urls = new ArrayList();
                                                ArrayList extras = new ArrayList();
                                                if (sources.contains(decodeString(17, 18, 6980))) {
                                                    String[] parts = sources.split(decodeString(17, 18, 6980));
                                                    int length = parts.length;
                                                    int i4 = 0;
                                                    while (i4 < length) {
                                                        String source = parts[i4];
                                                        if (source.contains(decodeString(16, 17, 2784))) {
                                                            extras.add(source.substring(source.indexOf(decodeString(16, 17, 2784)) + 1));
                                                            urls.add(source.substring(0, source.indexOf(decodeString(16, 17, 2784))));
                                                        } else {
                                                            extras.add("");
                                                            urls.add(source);
                                                        }
                                                        i4++;
                                                    }
                                                } else {
                                                    if (sources.contains(decodeString(16, 17, 2784))) {
                                                        extras.add(sources.substring(sources.indexOf(decodeString(16, 17, 2784)) + 1));
                                                        urls.add(sources.substring(0, sources.indexOf(decodeString(16, 17, 2784))));
                                                    } else {
                                                        extras.add("");
                                                        urls.add(sources);
                                                    }
                                                }
                                                // ids, urlLists and extraLists are parallel: index k
                                                // in each belongs to the same channel id.
                                                if (!ids.contains(id)) {
                                                    ids.add(id);
                                                    urlLists.add(urls);
                                                    extraLists.add(extras);
                                                } else {
                                                    int existing = ids.indexOf(id);
                                                    ((ArrayList) urlLists.get(existing)).addAll(urls);
                                                    ((ArrayList) extraLists.get(existing)).addAll(extras);
                                                }
                                            }
                                        }
                                        // Channels get numbers in first-seen id order; favored
                                        // ones go to this category's favorites and, once the file
                                        // is fully read, into get(0).
                                        for (int i5 = 0; i5 < ids.size(); i5++) {
                                            Channel channel = new Channel();
                                            channel.groupName = fileCategory.categoryName;
                                            channel.name = nextChannelId + "";
                                            channel.id = (String) ids.get(i5);
                                            channel.urls = (ArrayList) urlLists.get(i5);
                                            channel.extraUrls = (ArrayList) extraLists.get(i5);
                                            if (MySettings.get().isChannelFavored(channel)) {
                                                fileCategory.favoriteChannels.add(channel);
                                                channel.favored = true;
                                            }
                                            fileCategory.channels.add(channel);
                                            nextChannelId++;
                                        }
                                        bufferedReader.close();
                                        fileReader.close();
                                        add(fileCategory);
                                        categoryNames.add(fileCategory.categoryName);
                                        get(0).channels.addAll(fileCategory.favoriteChannels);
                                    } catch (IOException e5) {
                                        e5.printStackTrace();
                                    }
                                }
                            } else if (nextChannelId <= 1) {
                                // No channels loaded: add a placeholder channel to the first category
                                Channel placeholder = new Channel();
                                placeholder.id = AppConfig.DebugLog.getTag();
                                placeholder.name = decodeString(77, 78, 740);
                                new String(ByteCodec.decode(Base64.decode(MySettings.get().getEncodedKey().getBytes(), 0)), decodeString(78, 83, 2975));
                                placeholder.urls.add("");
                                placeholder.groupName = AppConfig.DebugLog.getTag();
                                get(0).channels.add(placeholder);
                                // Reached when the file iterator is exhausted and no channel was
                                // counted from any source, so the only channel is this placeholder
                                // in get(0). The break ends the loop for this volume.
                                categoryIndex = 0;
                                channelIndex = 0;
                                break;
                            } else {
                                // Otherwise the saved position is restored from MySettings; this
                                // runs once per volume, and each run reads the same settings.
                                categoryIndex = MySettings.get().getCategoryIndex();
                                channelIndex = MySettings.get().getChannelIndex();
                                break;
                            }
                        }
                    }
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
            }
        }
        // Walks backwards so removing an entry does not shift the indexes still to be visited. The
        // favorites category at 0 can be removed too if its name is hidden.
        for (int i6 = size() - 1; i6 >= 0; i6--) {
            ChannelCategory category = get(i6);
            if (MySettings.get().isCategoryHide(category.categoryName)) {
                remove(i6);
            }
        }
    }

    /**
     * Writes text into cacheDir under a name built from name. The directory is not created here.
     * The broadcast is sent only after a successful write; a failure is only logged.
     */
    public static void writeFile(String name, String text) {
        try {
            // The path is cacheDir, a separator, name and a suffix; FileOutputStream truncates any
            // existing file with that name.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(cacheDir + decodeString(83, 84, 9638) + name + decodeString(84, 88, 9960)));
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, decodeString(88, 93, 3493));
            outputStreamWriter.write(text);
            outputStreamWriter.close();
            fileOutputStream.close();
            MyApplication.instance.sendBroadcast(new Intent(decodeString(93, 103, 1182)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * number is a 1-based position in listFiles order that counts every file, matching the ids
     * exportToJson hands out. A position of 0 or one out of range deletes nothing but still
     * broadcasts.
     */
    public static void deleteCacheFile(int number) {
        try {
            File[] files = new File(cacheDir).listFiles();
            if (files == null) {
                return;
            }
            int i2 = 0;
            // i2 counts the files already passed, so the file at position i2 + 1 is the one
            // compared with number; for example number 3 deletes the third listed entry.
            for (File file : files) {
                int i3 = i2 + 1;
                if (i2 + 1 == number) {
                    file.delete();
                }
                i2 = i3;
            }
            MyApplication.instance.sendBroadcast(new Intent(decodeString(103, 113, 6071)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists text files in cacheDir as JSON entries with an id, the name without extension and the
     * marked lines. Returns null if the directory cannot be listed and, on any other exception,
     * the result as built so far, which may lack the array.
     */
    public static JSONObject exportToJson() {
        JSONObject result = new JSONObject();
        try {
            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File[] files = dir.listFiles();
            if (files == null) {
                return null;
            }
            JSONArray entries = new JSONArray();
            int length = files.length;
            int i = 0;
            // i2 counts every file, including the ones the suffix test skips, so ids can have
            // gaps: with files a, b and c where only b fails the test, a gets id 1 and c gets id
            // 3.
            int i2 = 0;
            while (i < length) {
                File file = files[i];
                int id = i2 + 1;
                String name = file.getName();
                if (name.endsWith(decodeString(117, 121, 1362))) {
                    String substring = name.substring(0, name.lastIndexOf(decodeString(121, 122, 5870)));
                    JSONObject entry = new JSONObject();
                    entry.put(decodeString(122, 124, 8571), id + "");
                    entry.put(decodeString(124, 128, 9724), substring);
                    String lines = "";
                    try {
                        FileReader fileReader = new FileReader(file);
                        BufferedReader bufferedReader = new BufferedReader(fileReader);
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            } else if (readLine.contains(decodeString(128, 129, 4439))) {
                                lines = lines + readLine + decodeString(129, 131, 5150);
                            }
                        }
                        bufferedReader.close();
                        fileReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    entry.put(decodeString(113, 117, 3416), lines);
                    entries.put(entry);
                }
                i++;
                i2 = id;
            }
            // The same decoded key names the content field of each entry and the outer array.
            result.put(decodeString(113, 117, 3416), entries);
            return result;
        } catch (Exception e2) {
            e2.printStackTrace();
            return result;
        }
    }

    /**
     * When categoryIndex has run past the end it falls back to 1 if there is more than one
     * category, skipping favorites at 0, else to 0, and channelIndex restarts at 0.
     */
    public ChannelCategory getCurrentCategory() {
        if (categoryIndex >= size()) {
            if (size() > 1) {
                categoryIndex = 1;
            } else {
                categoryIndex = 0;
            }
            channelIndex = 0;
        }
        return get(categoryIndex);
    }

    /**
     * Maps a channel number back to a category index and an offset inside it, using the sequential
     * numeric names given by the constructor. For example, if category 2 holds channels named 5 to
     * 9, channelId 7 gives category 2 and offset 2.
     */
    public Map<String, Integer> findChannelPosition(int channelId) {
        Map<String, Integer> position = new HashMap<>();
        String categoryKey = decodeString(143, 151, 5005);
        String offsetKey = decodeString(131, 143, 8495);
        // The scan starts at 1 because favorites hold copies whose numbers belong to other
        // categories.
        int i = 1;
        int offset = 0;
        while (true) {
            // No category's range contains the number, so the result falls back to category 1,
            // offset 0.
            if (i >= size()) {
                position.put(categoryKey, 1);
                offset = 0;
                break;
            } else if (get(i).channels.size() > 0 && channelId >= Integer.parseInt(get(i).channels.get(0).name) && channelId <= Integer.parseInt(get(i).channels.get(get(i).channels.size() - 1).name)) {
                position.put(categoryKey, i);
                offset = channelId - Integer.parseInt(get(i).channels.get(0).name);
                break;
            } else {
                i++;
            }
        }
        position.put(offsetKey, offset);
        return position;
    }

    /**
     * Returns the channel at the shared position, after clamping categoryIndex the same way
     * getCurrentCategory does.
     */
    public Channel getCurrentChannel() {
        if (categoryIndex >= size()) {
            if (size() > 1) {
                categoryIndex = 1;
            } else {
                categoryIndex = 0;
            }
            channelIndex = 0;
        }
        if (get(categoryIndex).channels.size() > 0 && channelIndex < get(categoryIndex).channels.size()) {
            return get(categoryIndex).channels.get(channelIndex);
        }

        // Fallback channel with one empty URL, returned when there is nothing valid to play.
        Channel channel = new Channel();
        channel.urls.add("");
        channel.name = decodeString(151, 152, 4876);
        channel.id = decodeString(152, 157, 6026);
        // An empty list or a category with no channels cannot be fixed by moving on, so the
        // fallback is returned.
        if (size() == 0 || get(categoryIndex).channels.size() == 0) {
            return channel;
        }
        // Current index is out of range: move on to the next category and retry
        if (categoryIndex < size()) {
            categoryIndex++;
            channelIndex = 0;
        } else {
            channelIndex = 0;
            categoryIndex = 0;
        }
        // The retry may pass the end; the clamp at the top then sends categoryIndex back to 1. For
        // example, with 4 categories, categoryIndex 3 and channelIndex 10 past the end, the next
        // call moves to 4 and clamps it to 1 with channel 0.
        return getCurrentChannel();
    }

    public TimeSlotList getCurrentInfo() {
        try {
            // Slot 6 is returned only when the current channel exists and has more than six slots;
            // any other case, including an exception, yields a new empty TimeSlotList.
            if (categoryIndex < size() && get(categoryIndex).channels.size() > 0 && channelIndex < get(categoryIndex).channels.size() && get(categoryIndex).channels.get(channelIndex).slots.size() > 6) {
                return get(categoryIndex).channels.get(channelIndex).slots.get(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new TimeSlotList();
    }

    /**
     * Serializes each category as its name plus the JSON of each of its channels, in list order.
     */
    public JSONArray toJson() {
        JSONArray jSONArray = new JSONArray();
        Iterator it = iterator();
        while (it.hasNext()) {
            JSONObject category = null;
            try {
                ChannelCategory next = (ChannelCategory) it.next();
                if (next == null) {
                    throw null;
                }
                JSONObject categoryJson = new JSONObject();
                categoryJson.put(decodeString(157, 170, 5016), next.categoryName);
                JSONArray jsonArray = new JSONArray();
                Iterator it2 = next.channels.iterator();
                while (it2.hasNext()) {
                    Channel channel = (Channel) it2.next();
                    jsonArray.put(channel.toJson());
                }
                categoryJson.put(decodeString(170, 178, 5993), jsonArray);
                category = categoryJson;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSONException leaves category null, so a null is still added and array positions
            // keep matching the list's indexes.
            jSONArray.put(category);
        }
        return jSONArray;
    }
}
