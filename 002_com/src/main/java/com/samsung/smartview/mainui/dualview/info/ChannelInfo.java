/*
 * Keeps a local model of the channel list, the program list and two record channels, and forwards
 * channel get and set requests for the TV side and the mobile view to the ivycore JNI interfaces.
 * Each method that returns ICIvyError makes a fresh error object, passes it into a SYNC call that
 * fills it, and replaces it with MWUtil.errorReturn() if an exception is thrown, so callers get an
 * error result instead of the exception. The two request methods swap in a new vector only on
 * SUCCESS_NOERROR, so the previous list stays readable after a failed refresh. reset drops both
 * lists until the next successful request.
 */
package com.samsung.smartview.mainui.dualview.info;

import com.samsung.application.jniwrappers.ivycore.ICChannelListInterface;
import com.samsung.application.jniwrappers.ivycore.ICDeviceCommonControlInterface;
import com.samsung.application.jniwrappers.ivycore.ICProgramListInterface;
import com.samsung.application.jniwrappers.ivycore.ICViewControlInterface;
import com.samsung.ivyrequests.ivycoreaction.cached.ICachedChannelActions;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ChannelListType;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvyProperty;
import com.sec.android.jni.met.ivy.ViewMode;

import java.util.Iterator;
import java.util.Vector;

public class ChannelInfo implements IChannelInfo {

	private static final String CLASS_NAME = ChannelInfo.class.getSimpleName();

	private final ICViewControlInterface mICViewControl;

	private final ICDeviceCommonControlInterface mICDeviceCommonControl;

	private final ICChannelListInterface mICChannelList;

	private final ICProgramListInterface mICProgramList;

	private final ICachedChannelActions mCachedChannelActions;

	/**
	 * Replaced as a whole, never merged, by a successful requestChannelList, and set to null by
	 * reset.
	 */
	private Vector<IvyChannel> mIvyChannelList = new Vector<IvyChannel>();

	private Vector<IvyProgram> mIvyProgramList = new Vector<IvyProgram>();

	/**
	 * Both record channels stay null until getRecordChannels has run once.
	 */
	private IvyChannel mRecordChannel1;

	private IvyChannel mRecordChannel2;

    public ChannelInfo(ICViewControlInterface aICViewControl, ICDeviceCommonControlInterface aICDeviceCommonControl, ICChannelListInterface aICChannelList, ICProgramListInterface aICProgramList, ICachedChannelActions aCachedChannelActions) {
        mICViewControl = aICViewControl;
        mICDeviceCommonControl = aICDeviceCommonControl;
        mICChannelList = aICChannelList;
        mICProgramList = aICProgramList;
        mCachedChannelActions = aCachedChannelActions;
    }

	@Override
	public Vector<IvyChannel> getChannelList() {
		// The list is null after reset, so an empty vector is handed out instead; that vector is
		// not stored, so anything added to it is lost.
		return mIvyChannelList == null ? new Vector<IvyChannel>() : mIvyChannelList;
	}
	
	@Override
	public Vector<IvyProgram> getProgramList() {
		// Returns the stored vector itself, which is null after reset until requestProgramList
		// succeeds again.
		return mIvyProgramList;
	}
	
	@Override
	public IvyChannel getRecordChannel1(){
		return mRecordChannel1;
	}

	@Override
	public IvyChannel getRecordChannel2(){
		return mRecordChannel2;
	}

	@Override
	public void reset() {
		// Clearing empties the vector objects themselves, so any caller still holding a reference
		// from getChannelList or getProgramList sees them empty too.
		try{
			if (mIvyChannelList != null)		mIvyChannelList.clear();
			if (mIvyProgramList != null)		mIvyProgramList.clear();
		}catch (Exception e){
			Logger.e(CLASS_NAME, e.getMessage());
		}finally{
			// Runs even if clear throws, so the lists always end up null.
			mIvyChannelList = null;
			mIvyProgramList = null;
		}				
	}
	
	@Override
	public ICIvyError requestChannelList() {
		Logger.v(CLASS_NAME, "requestChannelList");

		ICIvyError error;

		try {

			// The cached category decides which channel list properties are sent, so the list
			// matches the category currently chosen.
			ChannelListType channelListType = mCachedChannelActions.getCurrentCategory();

			Vector<IvyProperty> properties = MWUtil.getChannelListProperty(channelListType);

			error = new ICIvyError();
			// A SYNC call fills the error and the vector before it returns, which is why both are
			// read on the next lines.
			ICCallType callType = new ICCallType(ICCallType.ECallType.SYNC);

			// A fresh vector keeps a failed or partial response out of the current model.
			Vector<IvyChannel> ivyChannelVector = new Vector<IvyChannel>();
			mICChannelList.getList(properties, ivyChannelVector, error, callType);

			Logger.d(CLASS_NAME, "requestChannelList", "errorCode = " + error.GetErrorCode());
			Logger.d(CLASS_NAME, "requestChannelList", "size = " + ivyChannelVector.size());

			// If getList() response was successful, update the model
			if (error.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
				mIvyChannelList = ivyChannelVector;
			}
		} catch (Exception e) {
			Logger.e(CLASS_NAME, e.getMessage());
			error = MWUtil.errorReturn();
		}

		return error;
	}

	@Override
	public boolean getChannelSupportTypeList(Vector<ChannelListType> channelListTypeVector) {
		Logger.v(CLASS_NAME, "getChannelSupportTypeList");

		// Has no try/catch, unlike the other calls, so exceptions reach the caller; the JNI call
		// fills the caller's vector and its boolean result is returned as is.
		return mICChannelList.getSupportChannelListType(channelListTypeVector);
	}

	@Override
	public ICIvyError getTVChannel(IvyChannel aIvyChannel) {
		Logger.v(CLASS_NAME, "getTVChannel");
		
		ICIvyError error;

		try {
			error = new ICIvyError();
			ICCallType icCallType = new ICCallType(ICCallType.ECallType.SYNC);

            // The TV side goes through the device common control, while getMobileChannel below
            // uses the view control; both pass the caller's IvyChannel into the call and return
            // only the error.
            mICDeviceCommonControl.getChannel(aIvyChannel, error, icCallType);
		} catch (Exception e) {
			Logger.e(CLASS_NAME, "getTVChannel", e);
			error = MWUtil.errorReturn();
		}

		return error;
	}

	@Override
	public ICIvyError getMobileChannel(IvyChannel aIvyChannel) {
		Logger.v(CLASS_NAME, "getMobileChannel");
		
		ICIvyError icIvyError;

		try {
			icIvyError = new ICIvyError();
			ICCallType icCallType = new ICCallType(ICCallType.ECallType.SYNC);

			mICViewControl.getChannel(aIvyChannel, icIvyError, icCallType);
		} catch (Exception e) {
			Logger.e(CLASS_NAME, e.getMessage());
			icIvyError = MWUtil.errorReturn();
		}

		return icIvyError;
	}
	
	@Override
	public ICIvyError setTVChannel(IvyChannel mChannelInfo) {
		Logger.v(CLASS_NAME, "setTVChannel");

		ICIvyError icIvyError;

		try {
			icIvyError = new ICIvyError();
			ICCallType icCallType = new ICCallType(ICCallType.ECallType.SYNC);

			ChannelListType aChannelListType = new ChannelListType();
            // The current main TV channel list type is read first, because its support type has to
            // go with the channel in the set call below.
            mICChannelList.getCurrentMainTVChannelListType(aChannelListType);

            mICDeviceCommonControl.setChannelWithSupportType(mChannelInfo, aChannelListType.GetChannelListSupportType(), icIvyError, icCallType);

		} catch (Exception e) {
			Logger.e(CLASS_NAME, e.getMessage());
			icIvyError = MWUtil.errorReturn();
		}

		return icIvyError;

	}

    @Override
	public ICIvyError setMobileChannel(IvyChannel mChannel) {
		Logger.v(CLASS_NAME, "setMobileChannel");

		ICIvyError icIvyError;

		try {
			icIvyError = new ICIvyError();
			ICCallType icCallType = new ICCallType(ICCallType.ECallType.SYNC);

			// The view mode must be set before the channel call; the popup flag picks the forced
			// second TV view over the normal one, and setMobilePrevChannel and
			// setMobileNextChannel repeat the same branch.
			if (AppInfo.bChangeChannelPopup) {
				mICViewControl.setViewMode(ViewMode.VIEWMODE_FORCED_SECOND_TV_VIEW);
			} else {
				mICViewControl.setViewMode(ViewMode.VIEWMODE_SECOND_TV_VIEW);
			}	

			mICViewControl.setChannel(mChannel, icIvyError, icCallType);
		} catch (Exception e) {

			Logger.e(CLASS_NAME, e.getMessage());
			icIvyError = MWUtil.errorReturn();
		}

		return icIvyError;
	}
	
	@Override
    public ICIvyError setMobilePrevChannel(IvyChannel mChannel) {
		Logger.v(CLASS_NAME, "setMobilePrevChannel");
		
		ICIvyError icIvyError;
		
		try {
			icIvyError = new ICIvyError();
			ICCallType icCallType = new ICCallType(ICCallType.ECallType.SYNC);

			if (AppInfo.bChangeChannelPopup) {
				mICViewControl.setViewMode(ViewMode.VIEWMODE_FORCED_SECOND_TV_VIEW);
			} else {
				mICViewControl.setViewMode(ViewMode.VIEWMODE_SECOND_TV_VIEW);
			}	

			// Asks the view control to step to the previous channel, passing the caller's
			// IvyChannel with the error and call type.
			mICViewControl.setPreviousChannelReturnChannel(mChannel, icIvyError, icCallType);
		} catch (Exception e) {

			Logger.e(CLASS_NAME, e.getMessage());
			icIvyError = MWUtil.errorReturn();
		}

		return icIvyError;
	}
	
    @Override
	public ICIvyError setMobileNextChannel(IvyChannel mChannel) {
		Logger.v(CLASS_NAME, "setMobileNextChannel");
		
		ICIvyError icIvyError;
		
		try {
			icIvyError = new ICIvyError();
			ICCallType icCallType = new ICCallType(ICCallType.ECallType.SYNC);

			if (AppInfo.bChangeChannelPopup) {
				mICViewControl.setViewMode(ViewMode.VIEWMODE_FORCED_SECOND_TV_VIEW);
			} else {
				mICViewControl.setViewMode(ViewMode.VIEWMODE_SECOND_TV_VIEW);
			}	

			// Same sequence as setMobilePrevChannel, but steps to the next channel.
			mICViewControl.setNextChannelReturnChannel(mChannel, icIvyError, icCallType);
		} catch (Exception e) {

			Logger.e(CLASS_NAME, e.getMessage());
			icIvyError = MWUtil.errorReturn();
		}

		return icIvyError;
	}
	
	@Override
	public IvyProgram getProgramInfoFromChannel(IvyChannel aChannel) {
		Logger.v(CLASS_NAME, "getProgramInfoFromChannel");
		
		IvyProgram program;
		// A null list (after reset) is treated as empty, so the search ends at the fallback below.
		for (Iterator<IvyProgram> iterator = (mIvyProgramList == null ? new Vector<IvyProgram>() : mIvyProgramList).iterator(); iterator.hasNext();) {
			program = iterator.next();
			
			// The first program whose channel MWUtil.isSameChannel matches is returned, so later
			// duplicates are never reached.
			if (MWUtil.isSameChannel(program.GetChannel(), aChannel))
				return program;
		}
		
		// When nothing matches, a new IvyProgram with only its title set from a string resource is
		// returned, so this method never returns null.
		program = new IvyProgram();
		program.SetProgTitle(ResUtil.getString(2131230893));
		return program;
	}
	
	@Override
	public ICIvyError requestProgramList() {
		Logger.v(CLASS_NAME, "requestProgramList");

		ICIvyError error;

		try {

			// An empty property vector is sent, so no filter is passed, unlike requestChannelList,
			// which builds properties from the category.
			Vector<IvyProperty> properties = new Vector<IvyProperty>();

			error = new ICIvyError();
			ICCallType callType = new ICCallType(ICCallType.ECallType.SYNC);

			// list of IvyProgram
			Vector<IvyProgram> ivyProgramVector = new Vector<IvyProgram>();
			mICProgramList.getList(properties, ivyProgramVector, error, callType);

			Logger.d(CLASS_NAME, "requestProgramList", "errorCode = " + error.GetErrorCode());
			Logger.d(CLASS_NAME, "requestProgramList", "size = " + ivyProgramVector.size());

			// If getList() response was successful, update the model
			if (error.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
				mIvyProgramList = ivyProgramVector;
			}

		} catch (Exception e) {
			Logger.e(CLASS_NAME, e.getMessage());
			error = MWUtil.errorReturn();
		}

		return error;
	}
	
	@Override
	public ICIvyError getRecordChannels() {
		Logger.v(CLASS_NAME, "getRecordChannels");
		
		ICIvyError error;
		
		try {
			error = new ICIvyError();
			ICCallType callType = new ICCallType(ICCallType.ECallType.SYNC);

            // Both objects are new, and the JNI call fills them as output.
            IvyChannel recordChannel1 = new IvyChannel();
            IvyChannel recordChannel2 = new IvyChannel();
            mICChannelList.getRecordChannel(recordChannel1, recordChannel2, error, callType);

            // Stored without checking the error code, so after a failed call the getters return
            // these new objects as the call left them; on an exception the earlier values stay.
            mRecordChannel1 = recordChannel1;
			mRecordChannel2 = recordChannel2;
									
		} catch (Exception e) {
			Logger.e(CLASS_NAME, e.getMessage());
			error = MWUtil.errorReturn();
		}
		
		return error;
	}
	
}
