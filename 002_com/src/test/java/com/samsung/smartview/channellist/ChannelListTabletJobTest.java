package com.samsung.smartview.channellist;

import org.robolectric.annotation.Config;

/** The channel list on a tablet (large screen, landscape as the app asks): a dialog, sorted through its sort button and list. */
@Config(qualifiers = "large-land")
public class ChannelListTabletJobTest extends ChannelListJobTest {
}
