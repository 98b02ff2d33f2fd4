/*
 * Checks that WordLookup.parse turns "start,end,title" lines into a TimeSlotList and marks it
 * loaded only when at least one line is accepted.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.channel.TimeSlotList;

import org.junit.Test;

public class WordLookupTest {
    @Test
    public void emptyAnswerGivesAnUnfilledDay() {
        TimeSlotList day = WordLookup.parse("");
        assertTrue(day.isEmpty());
        assertFalse(day.loaded);
    }

    @Test
    public void malformedLinesAreSkipped() {
        assertFalse(WordLookup.parse("<html>\n7:00,8:00,x\n07:00;08:00;x\n07:00,08:00\n").loaded);
        // The title is everything after the second comma, so "Morning, news" keeps its comma. CRLF
        // line endings are accepted, and the junk line is skipped.
        TimeSlotList day = WordLookup.parse("junk\r\n07:00,08:00,Morning, news\r\n");
        assertTrue(day.loaded);
        assertEquals(1, day.size());
        assertEquals("Morning, news", day.get(0).url);
    }
}
