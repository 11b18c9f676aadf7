/*
 * Base fragment for the AV dual-view screen. It inflates the layout chosen by LayoutUtil, binds
 * the AV controls, shows the channel label and installs an AVViewClickHandler. onActivityCreated
 * runs in order: map views, fill the label, attach touch listeners, create and register the click
 * handler, then show the controller. Label visibility is driven by the current ICViewConfig from
 * mIvyCoreManager and needs a valid channel plus a non-clone mode. Subclasses extend
 * initMappingView and the show/hide pair.
 */
package com.samsung.smartview.mainui.dualview.avview.mainscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.samsung.smartview.mainui.dualview.avview.clickhandler.AVViewClickHandler;
import com.samsung.smartview.mainui.dualview.common.DualViewFragment;
import com.samsung.smartview.util.LayoutUtil;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ICSource;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.met.ivy.ViewMode;
import com.sec.smartview.tz.R;

/**
 * Base UI Fragment view for the AV dual view screen
 */
public abstract class AVViewFragment extends DualViewFragment
{

	private static final String CLASS_NAME = AVViewFragment.class.getSimpleName();

	protected View mChannelList;

	protected View mPopupMenuBDHolder;

	protected View mPopupMenuHTSHolder;

	protected View mVolumeHolder;

	protected View mSoundEffectHolder;

	protected View mMuteHolder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(LayoutUtil.getLayoutViewResId(), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		View rootView = getView();
		// Views must be mapped first, since setChannelText and setTouchListener read the fields
		// set here.
		initMappingView(rootView);
		setChannelText();
		setTouchListener();
		// Created only once the view exists. The handler's constructor finds this fragment by tag
		// and keeps it.
		mViewClickHandler = new AVViewClickHandler(getActivity());
		mSVListener.addClickHandler(mViewClickHandler);
		// Shown with animation. On phones, this starts the controller timer when already in
		// full-screen mode.
		showController(true);
	}

	@Override
	protected void initMappingView(View view)
	{
		// The base mapping runs first, then the AV-specific holders overwrite or add fields.
		super.initMappingView(view);
		mPopupMenuBDHolder = view.findViewById(R.id.dual_view_bd_popup);
		mPopupMenuHTSHolder = view.findViewById(R.id.remote_control_hts_menu);
		mSoundEffectHolder = view.findViewById(R.id.remote_control_sound_effect);
		mMuteHolder = view.findViewById(R.id.dual_view_mute);
		mChannelHolder = view.findViewById(R.id.control_dv_ch);
		mVolumeHolder = view.findViewById(R.id.control_dv_vol);

		mChannelName = (TextView) view.findViewById(R.id.dual_view_label);
		mMorePanelSlider = (SlidingDrawer) view.findViewById(R.id.dual_view_more_slider);
		mChannelList = view.findViewById(R.id.dual_view_channel_list);
	}

	@Override
	protected DualViewFragment getFragment()
	{
		return this;
	}

	/**
	 * Builds "number name title" and passes the title separately to getColorSpanText. For example,
	 * number "7", name "News" and title "Live" give "7 News Live", with "Live" as the span part.
	 * With no valid channel, or a clone-view other mode other than NONE, the label is hidden and
	 * cleared. Nothing happens if the label was not mapped.
	 */
	public void setChannelText()
	{
		if (mChannelName != null)
		{
			ICViewConfig config = mIvyCoreManager.getPlayerInfo().getCurrentViewConfig();
			if (config.GetChannelPtr() != null && MWUtil.isValidChannel(config.GetChannelPtr())
					&& config.GetCloneViewOtherModeType() == ICSource.CloneViewOtherModeType.CLONEVIEW_OTHERMODE_NONE.value())
			{
				mChannelName.setVisibility(View.VISIBLE);
				mChannelName.setText(getColorSpanText(config.GetChannelPtr().GetDisplayNumber() + " " + config.GetChannelPtr().GetDisplayName() + " "
						+ config.GetProgramTitle(), config.GetProgramTitle()));
			}
			else
			{
				mChannelName.setVisibility(View.INVISIBLE);
				mChannelName.setText(null);
			}
		}
	}

	@Override
	protected void showController(boolean aAnimation)
	{
		ICViewConfig config = mIvyCoreManager.getPlayerInfo().getCurrentViewConfig();
		// Only makes the label visible; when the condition fails, its visibility is left
		// unchanged.
		if (config.GetChannelPtr() != null && MWUtil.isValidChannel(config.GetChannelPtr()) && config.GetViewMode() != ViewMode.VIEWMODE_CLONE_VIEW)
		{
			mChannelName.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void hideController()
	{
		ICViewConfig config = mIvyCoreManager.getPlayerInfo().getCurrentViewConfig();
		// Hides the label only under the same valid-channel, non-clone condition used by
		// showController.
		if (config.GetChannelPtr() != null && MWUtil.isValidChannel(config.GetChannelPtr()) && config.GetViewMode() != ViewMode.VIEWMODE_CLONE_VIEW)
		{
			mChannelName.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * AV view has no reaction to a source change, so this stays empty.
	 */
	@Override
	public void handleMBRSourceChanged()
	{
	}

	@Override
	public boolean closePanel()
	{
		// Short-circuits, so the panel is asked to close only while the controller is shown;
		// otherwise this returns false.
		return isControllerShown && mViewPanelController.close();
	}

	@Override
	public void onDestroyView()
	{
		Logger.v(CLASS_NAME, "onDestroyView");
		super.onDestroyView();
		// Views are dropped after the base cleanup so the fragment holds no references past its
		// view.
		mPopupMenuBDHolder = null;
		mPopupMenuHTSHolder = null;
		mVolumeHolder = null;
		mChannelList = null;
		mSoundEffectHolder = null;
		mMuteHolder = null;
	}

}
