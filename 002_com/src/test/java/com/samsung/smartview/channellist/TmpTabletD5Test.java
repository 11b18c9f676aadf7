package com.samsung.smartview.channellist;

import org.robolectric.annotation.Config;

@Config(qualifiers = "large-land")
public class TmpTabletD5Test extends RecordingJobTest {
}
