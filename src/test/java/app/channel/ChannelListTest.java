/*
 * Checks how ChannelList builds its categories from three inputs: files put in storage through
 * StartTest.addStorageFile, the raw text in Initializer.channelUrl, and the JSON in
 * Initializer.jsonArray. Each test resets those static Initializer fields before it constructs a
 * list, because the constructor reads them and their values outlive a single test.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.data.Initializer;

import com.player.activity.StartTest;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storageFileAndTextLinesBecomeChannels() throws Exception {
        // The first line holds two addresses joined by '#', and the second carries a "$HD" suffix.
        // The assertions below expect that suffix in extraUrls, with an empty string for the
        // address that has none.
        StartTest.addStorageFile("Sports.txt", "Match,http://127.0.0.1:9/a#http://127.0.0.1:9/b$HD\nRace,http://127.0.0.1:9/c\n");
        Initializer.jsonArray = null;
        Initializer.channelUrl = "Loose,http://127.0.0.1:9/d\n";
        ChannelList list = new ChannelList(context);

        // categoryNames lists only the file-backed categories, named after the file without
        // ".txt". The loose text lines fill the category at index 0, so the Sports category sits
        // at index 1.
        assertEquals(Arrays.asList("Sports"), ChannelList.categoryNames);
        ChannelCategory sports = list.get(1);
        assertEquals(2, sports.channels.size());
        Channel match = sports.channels.get(0);
        assertEquals(Arrays.asList("http://127.0.0.1:9/a", "http://127.0.0.1:9/b"), match.urls);
        assertEquals(Arrays.asList("", "HD"), match.extraUrls);
        assertEquals("Loose", list.get(0).channels.get(0).id);
        assertEquals(Arrays.asList("http://127.0.0.1:9/d"), list.get(0).channels.get(0).urls);
    }

    @Test
    public void fileOrdersTreatNamesWithoutTheirMarkerAsEqual() {
        File news = new File("News.txt");
        File sports = new File("Sports.txt");
        // Both comparators are built with a null argument, and both must rank any two of these
        // names as equal, including a name compared with itself.
        for (Comparator order : new Comparator[]{new FileOrderComparator(null), new FileNameComparator(null)}) {
            assertEquals(0, order.compare(news, news));
            assertEquals(0, order.compare(news, sports));
            assertEquals(0, order.compare(sports, news));
        }
    }

    @Test
    public void jsonCategoriesLoadAndHiddenOnesAreDropped() throws Exception {
        StartTest.addStorageFile("Movies.txt", "Film,http://127.0.0.1:9/f\n");
        Initializer.jsonArray = null;
        Initializer.channelUrl = "";
        // This first list is built only to be serialised. Removing element 0 drops the first
        // serialised category before the JSON is fed back.
        JSONArray json = new ChannelList(context).toJson();
        json.remove(0);
        // Emptying the file means Film can only come from the JSON and not from storage.
        StartTest.addStorageFile("Movies.txt", "");
        Initializer.jsonArray = json;

        ChannelList fromJson = new ChannelList(context);
        assertTrue(ChannelList.categoryNames.contains("Movies"));
        assertEquals("Film", fromJson.get(1).channels.get(0).id);

        // Once Movies is hidden, a fresh ChannelList must leave it out, so the loop checks every
        // category name.
        MySettings.get().toggleHideCategory("Movies");
        ChannelList hidden = new ChannelList(context);
        for (ChannelCategory category : hidden) {
            assertFalse("Movies".equals(category.categoryName));
        }
    }
}
