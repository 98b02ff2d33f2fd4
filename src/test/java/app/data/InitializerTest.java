/*
 * Drives Initializer.load against a local file and against addresses, and checks which static
 * field it fills: jsonArray for a JSON array, channelUrl for text lines. Loading is asynchronous,
 * so each test polls and idles the main looper until the result callback fires. Failures arrive
 * through the separate error callback.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class InitializerTest {
    private final List<String> results = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    /**
     * Saves the address as the channel URL setting and starts loading. It then waits up to 200
     * rounds of 20 ms, about 4 seconds, idling the main looper each round so posted callbacks can
     * run.
     */
    private void load(String address) throws InterruptedException {
        MySettings.get().saveChannelUrl(address);
        Initializer.load(results::add, errors::add);
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Writes the text to list.txt in the app files directory and returns that path, which the test
     * then uses as the address.
     */
    private String file(String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "list.txt");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    @Test
    public void jsonArrayFillsJsonArray() throws Exception {
        load(file("[{}, {}]"));
        assertEquals(2, Initializer.jsonArray.length());
        assertEquals("", Initializer.channelUrl);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void textLinesFillChannelUrl() throws Exception {
        String path = file("One,http://127.0.0.1:9/one\n");
        load(path);
        // Text input must leave jsonArray null, and the file path must be recorded in urlList.
        assertNull(Initializer.jsonArray);
        assertEquals("One,http://127.0.0.1:9/one\n", Initializer.channelUrl);
        assertTrue(Initializer.urlList.contains(path));
    }

    @Test
    public void emptyAddressLoadsNothingAndIsNoError() throws Exception {
        // Set first so the assertion below shows that load leaves the field empty, rather than the
        // field keeping a value from an earlier test.
        Initializer.channelUrl = "";
        load("");
        assertEquals(List.of(""), results);
        assertTrue(errors.isEmpty());
        assertEquals("", Initializer.channelUrl);
    }

    @Test
    public void unreachableAddressReportsErrorAndGoesOn() throws Exception {
        // The test relies on nothing answering at this port. load must still deliver exactly one
        // empty result next to the single error.
        load("http://127.0.0.1:1/list.txt");
        assertEquals(List.of(""), results);
        assertEquals(1, errors.size());
        assertNotNull(errors.get(0));
    }
}
