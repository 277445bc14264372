/*
 * Checks the text form of a map from weekday to notification id. Entries are written as key:value
 * pairs in key order, each followed by a comma, and decoding gives the same map back.
 */
package com.zallerel.tinycalendar.ui.notification;

import static org.junit.Assert.assertEquals;

import android.util.SparseIntArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationIdsCodecTest {

    @Test
    public void weekIdsComeBackAndOnlyKeysOneToSevenAreWritten() {
        SparseIntArray ids = new SparseIntArray();
        ids.put(5, 11);
        ids.put(2, 10);
        ids.put(7, 12);
        ids.put(8, 99);
        String encoded = NotificationIdsCodec.encode(ids);
        // SparseIntArray keeps its keys sorted, so the order is 2, 5, 7 whatever the put order;
        // key 8 lies outside 1 to 7 and is dropped.
        assertEquals("2:10,5:11,7:12,", encoded);

        SparseIntArray decoded = NotificationIdsCodec.decode(encoded);
        assertEquals(3, decoded.size());
        assertEquals(10, decoded.get(2));
        assertEquals(11, decoded.get(5));
        assertEquals(12, decoded.get(7));

        // An empty map survives the round trip as an empty map.
        assertEquals(0, NotificationIdsCodec.decode(NotificationIdsCodec.encode(new SparseIntArray())).size());
    }
}
