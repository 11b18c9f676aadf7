/*
 * Checks DateUtil.getCompareDate against its fixed reference day, and that input it cannot compare
 * ranks after that day.
 */
package com.samsung.smartview.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void manufactureDateComparesByDayWithTheTrustZoneDate() {
        // The day before, the day itself and the day after give -1, 0 and AFTER_DATE; the last
        // case has no zero padding.
        assertEquals(-1, DateUtil.getCompareDate("2011.12.31"));
        assertEquals(0, DateUtil.getCompareDate("2012.08.10"));
        assertEquals(DateUtil.AFTER_DATE, DateUtil.getCompareDate("2012.8.11"));
    }

    @Test
    public void dateThatCannotBeComparedCountsAsAfter() {
        assertEquals(DateUtil.AFTER_DATE, DateUtil.getCompareDate(null));
        assertEquals(DateUtil.AFTER_DATE, DateUtil.getCompareDate("2012.8"));
        assertEquals(DateUtil.AFTER_DATE, DateUtil.getCompareDate("unknown date"));
    }
}
