/*
 * Checks how MWUtil turns a channel category into a vector of IvyProperty filters, and how it
 * finds the current category in a list. The category helper builds a ChannelListType from a
 * support type and an id. filter renders the vector as text, so a whole filter compares as one
 * string.
 */
package com.samsung.smartview.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sec.android.jni.met.ivy.ChannelListType;
import com.sec.android.jni.met.ivy.ICChannel.ChannelFormat;
import com.sec.android.jni.met.ivy.ICChannel.ChannelListSupportType;
import com.sec.android.jni.met.ivy.ICChannel.ChannelType;
import com.sec.android.jni.met.ivy.ICChannel.Property;
import com.sec.android.jni.met.ivy.IvyProperty;

@RunWith(RobolectricTestRunner.class)
public class MWUtilTest {

    @Before
    public void setUp() {
        ResUtil.setContext(RuntimeEnvironment.getApplication());
    }

    private static ChannelListType category(ChannelListSupportType type, String id) {
        ChannelListType category = new ChannelListType();
        category.SetChannelListSupportType(type);
        category.SetChannelListTypeID(id);
        return category;
    }

    private static String filter(Vector<IvyProperty> properties) {
        StringBuilder text = new StringBuilder();
        for (IvyProperty property : properties) {
            // Each property becomes its id, "=", its int value and then its bool value, separated
            // by spaces, so a satellite id of 12 reads as "<id>=12false".
            text.append(property.GetPropertyId()).append('=').append(property.GetIntValue()).append(property.GetBoolValue()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void categoryBecomesTheFilterOfItsChannels() {
        // The TV category yields a single channel-format property set to the TV format.
        assertEquals(Property.CHANNEL_FORMAT_ENUM.value() + "=" + ChannelFormat.CHANNEL_TV.value() + "false",
                filter(MWUtil.getChannelListProperty(category(ChannelListSupportType.CHLIST_TV, ""))));
        // A satellite's list is the channels of that satellite that are satellite channels.
        assertEquals(Property.CHANNEL_SATELLITE_ID.value() + "=12false " + Property.CHANNEL_TYPE_ENUM.value() + "="
                + ChannelType.CHANNEL_TYPE_SDTV.value() + "false",
                filter(MWUtil.getChannelListProperty(category(ChannelListSupportType.CHLIST_SATELLITE, "12"))));
        // Free channels are the ones not scrambled, with no empty filter beside it.
        Vector<IvyProperty> free = MWUtil.getChannelListProperty(category(ChannelListSupportType.CHLIST_FREE, ""));
        // Checked apart from the text, because filter would throw on a null entry before showing
        // it.
        assertFalse(free.contains(null));
        assertEquals(Property.CHANNEL_SCRAMBLED_BOOL.value() + "=0false", filter(free));
    }

    @Test
    public void currentCategoryIsFoundByTypeAndId() {
        Vector<ChannelListType> categories = new Vector<ChannelListType>();
        // The first entry has the right type but a null id, so matching must pass it without
        // failing; the second has the right id but the wrong type.
        categories.add(category(ChannelListSupportType.CHLIST_SATELLITE, null));
        categories.add(category(ChannelListSupportType.CHLIST_TV, "12"));
        categories.add(category(ChannelListSupportType.CHLIST_SATELLITE, "12"));
        // assertSame shows that the list's own third entry is returned, not an equal object.
        assertSame(categories.get(2), MWUtil.getCurrentCategory(categories, ChannelListSupportType.CHLIST_SATELLITE, "12"));
        assertNull(MWUtil.getCurrentCategory(categories, ChannelListSupportType.CHLIST_SATELLITE, "13"));
        // A null list gives null rather than an exception.
        assertNull(MWUtil.getCurrentCategory(null, ChannelListSupportType.CHLIST_ALL, ""));
    }
}
