/*
 * Answers channel, category and schedule-conflict queries by calling the core channel, schedule
 * and favorite list interfaces. The three interfaces come in through setters, and all must be set
 * before any query, because the queries use them without null checks. A channel query turns a
 * category, record type or format into a vector of IvyProperty filters, and getList fills the
 * caller's vector. Most list queries return the shared mError, so its status reflects only the
 * latest of them. getChannelListOfPosition builds on getChannelList, which goes through
 * getChannelListByFilter and getChannelListProperty.
 */
package com.samsung.ivyrequests.ivycoreaction.cached;

import com.samsung.application.jniwrappers.ivycore.ICChannelListInterface;
import com.samsung.application.jniwrappers.ivycore.ICFavoriteListInterface;
import com.samsung.application.jniwrappers.ivycore.ICScheduleListInterface;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ChannelListType;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICCallType.ECallType;
import com.sec.android.jni.met.ivy.ICChannel.AntennaMode;
import com.sec.android.jni.met.ivy.ICChannel.ChannelFormat;
import com.sec.android.jni.met.ivy.ICChannel.ChannelListSupportType;
import com.sec.android.jni.met.ivy.ICChannel.ChannelType;
import com.sec.android.jni.met.ivy.ICChannel.Property;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.ICSchedule.RecordType;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProperty;
import com.sec.android.jni.met.ivy.IvySchedule;

import java.util.Vector;

public class CachedChannelActionsImpl implements ICachedChannelActions {

    /**
     * Log tag for every Logger call in this class.
     */
    private static final String CLASS_NAME = CachedChannelActionsImpl.class
            .getSimpleName();

    /**
     * Assigned only through the setters below, normally by CachedChannelActionsProvider.
     */
    private ICChannelListInterface mICChannelList;
    private ICScheduleListInterface mICScheduleList;
    private ICFavoriteListInterface mICFavoriteList;

    /**
     * One error object reused and returned as is by getChannelListByFilter,
     * getChannelListForSchedule, getChannelListByChannelFormat and getConflictSchedule. A caller
     * that keeps it sees it overwritten by the next of these calls.
     */
    private ICIvyError mError = new ICIvyError();

    /**
     * SYNC call type passed to each core channel call in this class.
     */
    private ICCallType mCallType = new ICCallType(ECallType.SYNC);

    public void setICChannelList(ICChannelListInterface mICChannelList) {
        this.mICChannelList = mICChannelList;
    }

    public void setICScheduleList(ICScheduleListInterface mICScheduleList) {
        this.mICScheduleList = mICScheduleList;
    }

    public void setICFavoriteList(ICFavoriteListInterface mICFavoriteList) {
        this.mICFavoriteList = mICFavoriteList;
    }

    @Override
    public AntennaMode getCurrentAntennaMode() {
        Logger.d(CLASS_NAME, "getCurrentAntennaMode");

        // Uses its own error object, so the shared mError is left untouched. Any failure is
        // reported as AntennaMode.INPUT_PARAM instead of an error.
        ICIvyError error = new ICIvyError();
        AntennaMode antennaMode = mICChannelList.getAntennaMode(error,
                mCallType);
        if (error.GetErrorCode() != IvyErrorCodes.SUCCESS_NOERROR) {
            antennaMode = AntennaMode.INPUT_PARAM;
        }

        return antennaMode;
    }

    @Override
    public ICIvyError getChannelList(Vector<IvyChannel> channels) {
        Logger.d(CLASS_NAME, "getChannelList");

        ChannelListType channelListType = new ChannelListType();
        // Returns null, not an error object, when the current main TV category can't be read, so
        // callers must null-check before reading the code.
        if (!mICChannelList.getCurrentMainTVChannelListType(channelListType)) {
            return null;
        }

        return getChannelListByFilter(channels, channelListType);
    }

    @Override
    public ICIvyError getChannelListByFilter(Vector<IvyChannel> channels,
            ChannelListType channelType) {
        Logger.d(CLASS_NAME, "getChannelListByFilter");

        // The filter comes from the category's support type, e.g. CHLIST_TV becomes the single
        // filter CHANNEL_FORMAT_ENUM = CHANNEL_TV. getList fills channels and writes its status
        // into mError.
        Vector<IvyProperty> channelFormatFilter = getChannelListProperty(channelType);
        mICChannelList.getList(channelFormatFilter, channels, mError, mCallType);

        return mError;
    }

    @Override
    public ICIvyError getChannelListForSchedule(Vector<IvyChannel> channels,
            RecordType recordType) {
        Logger.d(CLASS_NAME, "getChannelListForSchedule");

        Vector<IvyProperty> channelFormatFilter = new Vector<IvyProperty>();
        IvyProperty channelFormatProperty = null;

        // Adds one CHANNEL_ADDED format filter for each available category whose support type is
        // CHLIST_ADDED; with no such category nothing is added here.
        Vector<ChannelListType> availableFilters = getAvailableCategoryList();
        for (ChannelListType availableFilter : availableFilters) {
            if (availableFilter
                    .GetChannelListSupportType() == ChannelListSupportType.CHLIST_ADDED) {
                channelFormatFilter
                        .add(new IvyProperty(
                                Property.CHANNEL_FORMAT_ENUM.value(),
                                ChannelFormat.CHANNEL_ADDED.value()));
            }
        }

        // Viewing timers filter on the INPUT_PARAM format and recording timers on digital
        // channels. For example, TIMER_RECORDING with an added-channels category gives the filters
        // [ADDED, DIGITAL].
        if (recordType == RecordType.TIMER_VIEWING) {
            channelFormatProperty = new IvyProperty(
                    Property.CHANNEL_FORMAT_ENUM.value(),
                    ChannelFormat.INPUT_PARAM.value());
        } else if (recordType == RecordType.TIMER_RECORDING) {
            channelFormatProperty = new IvyProperty(
                    Property.CHANNEL_FORMAT_ENUM.value(),
                    ChannelFormat.CHANNEL_DIGITAL.value());
        }
        channelFormatFilter.add(channelFormatProperty);

        mICChannelList
                .getList(channelFormatFilter, channels, mError, mCallType);

        return mError;
    }
    
    @Override
    public ICIvyError getChannelListByChannelFormat(Vector<IvyChannel> channels, ChannelFormat channelFormat) {
        Logger.d(CLASS_NAME, "getChannelListByChannelFormat");

        Vector<IvyProperty> channelFormatFilter = new Vector<IvyProperty>();
        // A single filter on the given format; channelFormat must be non-null because its value is
        // read here.
        IvyProperty channelFormatProperty = new IvyProperty(
                Property.CHANNEL_FORMAT_ENUM.value(),
                channelFormat.value());
        channelFormatFilter.add(channelFormatProperty);
        
        mICChannelList.getList(channelFormatFilter, channels, mError, mCallType);
        return mError;
    }

    @Override
    public Vector<ChannelListType> getAvailableCategoryList() {

        Logger.d(CLASS_NAME, "getAvailableCategoryList");

        Vector<Object> channelListTypes = new Vector<Object>();
        Vector<ChannelListType> result = new Vector<ChannelListType>();

        // On success each element is cast to ChannelListType, so any other element type throws
        // ClassCastException. On failure an empty vector is returned, never null.
        if (mICChannelList.getSupportChannelListType(channelListTypes)) {
            for (Object object : channelListTypes) {
                ChannelListType channelListType = (ChannelListType) object;
                result.add(channelListType);
            }
            return result;
        }
        return result;
    }

    /**
     * Maps a category to getList filters. Usually this is one CHANNEL_FORMAT_ENUM filter with the
     * matching format, but some categories add a filter first or change the property of the final
     * one.
     */
    protected Vector<IvyProperty> getChannelListProperty(
            ChannelListType channelListType) {

        Logger.d(CLASS_NAME, "getChannelListProperty");

        Vector<IvyProperty> channelFormatProperty = new Vector<IvyProperty>();
        // property and value describe the final filter appended after the branch chain; branches
        // change them only when the format enum alone can't express the category.
        int property = Property.CHANNEL_FORMAT_ENUM.value();
        int value = 0;

        if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_ADDED) {
            value = ChannelFormat.CHANNEL_ADDED.value();
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_TV) {
            value = ChannelFormat.CHANNEL_TV.value();
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_RADIO) {
            value = ChannelFormat.CHANNEL_RADIO.value();
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_DATA_OTHER) {
            value = ChannelFormat.CHANNEL_DATA_OTHER.value();
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_ANALOG) {
            value = ChannelFormat.CHANNEL_ANALOG.value();
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_FREE) {
            // Free category: a not-scrambled filter, then the final filter switches to channel
            // type SDTV, giving [SCRAMBLED=false, TYPE=SDTV].
            IvyProperty property1 = new IvyProperty(
                    Property.CHANNEL_SCRAMBLED_BOOL.value(), false);
            channelFormatProperty.add(property1);
            property = Property.CHANNEL_TYPE_ENUM.value();
            value = ChannelType.CHANNEL_TYPE_SDTV.value();

        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_SCRAMBLED) {
            value = ChannelFormat.CHANNEL_SCRAMBLED.value();
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_SEARCHED) {
            value = ChannelFormat.CHANNEL_SEARCHED.value();
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_FAVORITE) {
            value = ChannelFormat.CHANNEL_FAVORITE.value();
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_FAVORITE_ONE) {
            value = ChannelFormat.CHANNEL_MYCHANNEL_ONE.value();
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_FAVORITE_TWO) {
            value = ChannelFormat.CHANNEL_MYCHANNEL_TWO.value();
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_FAVORITE_THREE) {
            value = ChannelFormat.CHANNEL_MYCHANNEL_THREE.value();
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_FAVORITE_FOUR) {
            value = ChannelFormat.CHANNEL_MYCHANNEL_FOUR.value();
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_FAVORITE_FIVE) {
            value = ChannelFormat.CHANNEL_MYCHANNEL_FIVE.value();
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_SATELLITE) {
            // Satellite category: the type ID must be a decimal integer string, else
            // Integer.parseInt throws NumberFormatException. The result is [SATELLITE_ID=id,
            // TYPE=SDTV].
            IvyProperty property2 = new IvyProperty(
                    Property.CHANNEL_SATELLITE_ID.value(),
                    Integer.parseInt(channelListType.GetChannelListTypeID()));
            channelFormatProperty.add(property2);
            property = Property.CHANNEL_TYPE_ENUM.value();
            value = ChannelType.CHANNEL_TYPE_SDTV.value();

        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_ASTRA_HDPLUS) {
            // Adds a type filter for Astra HD+. property and value keep their initial settings, so
            // a format filter is still appended after this one.
            IvyProperty property3 = new IvyProperty(
                    Property.CHANNEL_TYPE_ENUM.value(),
                    ChannelType.CHANNEL_TYPE_ASTRA_HD_PLUS.value());
            channelFormatProperty.add(property3);
        } else if (channelListType.GetChannelListSupportType() == ChannelListSupportType.CHLIST_ALL) {
            value = ChannelFormat.CHANNEL_ALL.value();
        } else {
            // Any support type not matched above falls through to this value for the format
            // filter.
            value = AntennaMode.UNKNOWN_ANTENNA.value();
        }

        // Appended last, so any filter a branch added comes before it.
        IvyProperty finalFilter = new IvyProperty(property, value);
        channelFormatProperty.add(finalFilter);
        return channelFormatProperty;
    }

    @Override
    public ChannelListType getCurrentCategory() {
        Logger.v(CLASS_NAME, "getCurrentCategory");
        // If the core can't report the current category, this falls back to CHLIST_ALL with an
        // empty type ID, so callers always get an object, never null.
        ChannelListType currentCategory = new ChannelListType();
        boolean isSuccess = mICChannelList
                .getCurrentMainTVChannelListType(currentCategory);
        if (!isSuccess) {
            currentCategory
                    .SetChannelListSupportType(ChannelListSupportType.CHLIST_ALL);
            currentCategory.SetChannelListTypeID("");
        }
        return currentCategory;
    }

    @Override
    public int getChannelListOfPosition(IvyChannel ivyChannel) {
        Logger.d(CLASS_NAME, "getChannelListOfPosition");

        // Returns the channel's index in the current category's list, matched with
        // MWUtil.isSameChannel. It returns -1 when the list query returns null or fails, when the
        // channel is null, or when nothing matches. Example: list [A, B, C] and a channel matching
        // B gives 1.
        Vector<IvyChannel> tvChannels = new Vector<IvyChannel>();
        ICIvyError error = getChannelList(tvChannels);
        if (error != null
                && error.GetErrorCode() == IvyErrorCodes.SUCCESS_NOERROR) {
            if (ivyChannel != null) {
                // The first match wins, so a channel that appears twice yields the lower index.
                for (int i = 0; i < tvChannels.size(); i++) {
                    if (MWUtil.isSameChannel(ivyChannel, tvChannels.get(i))) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public ICFavoriteListInterface getICFavoriteList() {
        Logger.d(CLASS_NAME, "getICFavoriteList");
        return mICFavoriteList;
    }

    @Override
    public ICIvyError getConflictSchedule(Vector<IvySchedule> conflictList) {
        Logger.d(CLASS_NAME, "getConflictSchedule");

        // Fills conflictList with the core's conflicting schedules. No call type is passed here,
        // and the status lands in the shared mError.
        mICScheduleList.getConflictScheduleList(conflictList, mError);

        return mError;
    }

}
