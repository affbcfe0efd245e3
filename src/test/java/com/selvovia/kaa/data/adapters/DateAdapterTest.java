/*
 * Checks DateAdapter in both directions. A timestamp with an offset is read as an exact instant,
 * and a bare date is read as midnight in the default zone. Serialising writes the date back in
 * short form, and text that is no date throws.
 */
package com.selvovia.kaa.data.adapters;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.jakewharton.threetenabp.AndroidThreeTen;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateAdapterTest {
    /**
     * One adapter is shared across the test methods, because a fresh instance of the test class is
     * made for each test.
     */
    private final DateAdapter adapter = new DateAdapter();

    @Before
    public void setUp() {
        // ThreeTenABP must be initialised with a context before any time-zone lookups, so this
        // runs before each test.
        AndroidThreeTen.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void readsOffsetDateTimeAndPlainDateAndWritesShortDate() {
        // The trailing Z fixes the offset at UTC, so the expected millisecond value does not
        // depend on the machine's zone.
        Date instant = adapter.deserialize(new JsonPrimitive("2024-03-05T10:15:30Z"), Date.class, null);
        assertEquals(1709633730000L, instant.getTime());

        Date day = adapter.deserialize(new JsonPrimitive("2024-03-05"), Date.class, null);
        // A bare date has no time or zone, so it is checked field by field in the default zone,
        // with the hour at 0.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(day);
        assertEquals(2024, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, calendar.get(Calendar.MONTH));
        assertEquals(5, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY));

        // Writing the date read just above gives the same yyyy-MM-dd text, so a plain date
        // survives the round trip.
        assertEquals("2024-03-05", adapter.serialize(day, Date.class, null).getAsString());
    }

    /**
     * Any RuntimeException passes, so the test fixes no specific exception type.
     */
    @Test(expected = RuntimeException.class)
    public void rejectsTextThatIsNoDate() {
        adapter.deserialize(new JsonPrimitive("yesterday"), Date.class, null);
    }
}
