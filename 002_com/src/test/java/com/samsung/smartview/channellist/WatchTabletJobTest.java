package com.samsung.smartview.channellist;

import org.robolectric.annotation.Config;

/** Watch on a tablet: the channel list is a dialog, which closes once the channel changed. */
@Config(qualifiers = "large-land")
public class WatchTabletJobTest extends WatchJobTest {
}
