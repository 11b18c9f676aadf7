/*
 * Checks that ResUtil resolves resources given as literal numbers.
 */
package com.samsung.smartview.util;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class ResUtilTest {

    @Before
    public void setUp() {
        ResUtil.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void idsWrittenAsNumbersKeepTheirResources() {
        // Pins the literal to the generated id, so the lookups by number that follow test the same
        // string resource.
        assertEquals(R.string.COM_SID_OK, 2131230804);
        assertEquals(ResUtil.getString(R.string.COM_SID_OK), ResUtil.getString(2131230804));
        assertEquals("OK", ResUtil.getString(2131230804));
        // A dimension lookup by this number returns 0.
        assertEquals(0, ResUtil.getDimension(2131296256));
    }
}
