package com.samsung.smartview.channellist;

import org.robolectric.annotation.Config;

/** Categories and antenna on a tablet: the mode view opens beside the channels instead of in a dialog. */
@Config(qualifiers = "large-land")
public class CategoriesAndAntennaTabletJobTest extends CategoriesAndAntennaJobTest {
}
