/*
 * Drives a horizontally paged strip of source radio buttons, three to a page, with previous and
 * next arrow buttons. The constructor takes the views from the subclass's getContentView and wires
 * the listeners. A change of check in the radio group records the current and previous indexes and
 * calls scrollToSource. It then jumps to the page holding the checked index and updates the
 * arrows, and layout callbacks from the group and the scroll view run the same scroll. Each
 * button's id is its position, which indexes AppInfo.mDeviceList and drives the schedule menu
 * item, while subclasses supply the content view, the list size and the buttons themselves.
 */
package com.samsung.smartview.mainui;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.application.providers.SettingsProvider;
import com.samsung.dialogs.SVDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.smartview.activity.SmartViewActivity;
import com.samsung.smartview.mainui.remotecontrol.customviews.SVMBRRadioGroup;
import com.samsung.smartview.mainui.remotecontrol.customviews.SVMBRScrollView;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICSource;
import com.sec.smartview.tz.R;

/**
 * Manages the paged radio group of sources and its arrow buttons.
 */

public abstract class MBRSourceController {
    private static final String CLASS_NAME = MBRSourceController.class.getSimpleName();
    /**
     * Id of the checked button, which setRadioButtonTextTag makes equal to its list position; a
     * cleared group (-1) is stored as 0.
     */
    protected int mCurrentCheckedIndex;
    protected int mPreviousCheckedIndex;
    protected RadioButton mPrevCheckedView;
    protected boolean mIsUpdatedSourceList;
    protected Button mButtonPrev;
    protected Button mButtonNext;
    protected SmartViewActivity mContext;
    protected SVMBRRadioGroup mSourceRadioGroup;
    protected SVMBRScrollView mSVMBRScrollView;
    protected AppInfo.DeviceInfo tempSelectedDevice;
    /**
     * These three collaborators come from the device facade singleton once, when the instance is
     * built.
     */
    protected IIvyCoreActions mIvyCoreActions = DeviceFacade.getDeviceFacadeInstance().getIvyCoreActions();
    protected IIvyCoreManager mIvyCoreManager = DeviceFacade.getDeviceFacadeInstance().getIvyCoreManager();
    protected ICIvyObjectFactoryInterface mIvyObjectFactory = DeviceFacade.getDeviceFacadeInstance().getICIvyManager().getIvyFactory();
    protected SettingsProvider mSettingsProvider;
    protected boolean mIsUpdatedMainSource;
    protected SmartViewFragment mParentFragment;
    /**
     * Set by returnPreviousSource so that it acts at most once while the flag stays set.
     */
    protected boolean isReturned;
    protected boolean mIsDestroyed;

    /**
     * initializeView runs from here and calls the abstract getContentView, so an override runs
     * before the subclass's own field initializers and must not rely on them. The listener fields
     * of this class are already set, because field initializers run before a constructor body.
     */
    protected MBRSourceController(SmartViewActivity aContext) {
        mContext = aContext;
        mSettingsProvider = new SettingsProvider(mContext);
        initializeView();
    }

    public abstract void refreshMBRSource();

    /**
     * Page count is the ceiling of the list size over three: 7 gives 7/3 + 1 = 3, 6 gives 2, and 0
     * gives 0.
     */
    protected final void setPageCount(int aListSize) {
        Logger.v(CLASS_NAME, "setPageCount");
        int pageCount = 0;
        if (aListSize % 3 == 0) {
            pageCount = aListSize / 3;
        } else {
            pageCount = aListSize / 3 + 1;
        }
        Logger.d(CLASS_NAME, "setPageCount", "page count = " + pageCount);
        mSVMBRScrollView.setPageCount(pageCount);
    }

    private void initializeView() {

        // Every findViewById result is cast and used at once, so the content view must contain all
        // four ids or construction fails.
        View contentView = getContentView();
        mSourceRadioGroup = (SVMBRRadioGroup) contentView.findViewById(R.id.smart_view_activity_scrolling_radio_group);
        mSourceRadioGroup.setOnCheckedChangeListener(mOnRadioGroupCheckedChangeListener);
        mSVMBRScrollView = (SVMBRScrollView) contentView.findViewById(R.id.smart_view_activity_top_source_holder);
        mSVMBRScrollView.setHorizontalScrollBarEnabled(false);
        mButtonPrev = (Button) contentView.findViewById(R.id.mbr_source_prev);
        mButtonPrev.setOnClickListener(mChangePageClickListener);
        mButtonNext = (Button) contentView.findViewById(R.id.mbr_source_next);
        mButtonNext.setOnClickListener(mChangePageClickListener);
        mSourceRadioGroup.setSvMbrRadioGroupListener(new SVMBRRadioGroup.SVMBRRadioGroupListener() {
            @Override
            public void onLayout() {
                // Re-scrolling after each layout keeps the checked source on screen when the
                // children or the sizes change.
                scrollToSource();
            }
        });
        mSVMBRScrollView.setSvHorScrollViewListener(new SVMBRScrollView.SVMBRScrollViewListener() {

            @Override
            public void onPageChanged(int aPage) {
                Logger.d(CLASS_NAME, "onPageChanged", "page = " + (aPage));
                // Recomputes the page count from the subclass's list size so the arrows match the
                // page the user scrolled to.
                setArrowVisibility(getPageCount(getSourceListSize()), aPage);
            }

            @Override
            public void onLayout() {
                Logger.v(CLASS_NAME, "onLayout");
                scrollToSource();
            }
        });
    }

    protected abstract void showSourceRadioGroup();

    protected abstract View getContentView();

    /**
     * Arrow buttons move the strip one page at a time; clicks from any other id are ignored.
     */
    private View.OnClickListener mChangePageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mbr_source_prev:
                    mSVMBRScrollView.pageScroll(View.FOCUS_LEFT);
                    break;
                case R.id.mbr_source_next:
                    mSVMBRScrollView.pageScroll(View.FOCUS_RIGHT);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * On uncheck, this stores the button and its id as the previous selection that
     * returnPreviousSource restores. On check, it treats the id as an index into
     * AppInfo.mDeviceList, so ids must stay valid positions in that list.
     */
    protected CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Logger.v(CLASS_NAME, "onCheckedChanged");
            Logger.d(CLASS_NAME, "onCheckedChanged", "isChecked = " + isChecked);

            if (!isChecked) {
                mPrevCheckedView = (RadioButton) buttonView;
                mPreviousCheckedIndex = buttonView.getId();
                Logger.d(CLASS_NAME, "onCheckedChanged", "mPreviousCheckedIndex = " + mPreviousCheckedIndex);
            } else {
                AppInfo.DeviceInfo aDeviceinfo = AppInfo.mDeviceList.get(buttonView.getId());
                setOptionsMenu(aDeviceinfo);
            }
        }
    };

    protected RadioGroup.OnCheckedChangeListener mOnRadioGroupCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Shifts the old index into previous before storing the new one; this also overwrites
            // the value the per-button listener wrote for the unchecked button.
            mPreviousCheckedIndex = mCurrentCheckedIndex;
            mCurrentCheckedIndex = checkedId == -1 ? 0 : checkedId;
            Logger.v(CLASS_NAME, "onCheckedChanged");
            scrollToSource();
        }
    };

    protected abstract int getSourceListSize();

    /**
     * Adds a blank LinearLayout after the buttons, whose width is set by modDeviceCount. With 1 it
     * is the sum of two dimensions minus a third, with 2 a single dimension, and with any other
     * value 0, so it takes no horizontal room.
     */
    protected void calculateWidthAndAddToRadioGroup(int modDeviceCount) {

        int width = 0;

        switch (modDeviceCount) {
            case 1:
                width = ResUtil.getDimension(R.dimen.dimen_214dp_w, R.dimen.dimen_109dp_w) + ResUtil.getDimension(R.dimen.dimen_197dp_w, R.dimen.dimen_99dp_w)
                        - ResUtil.getDimension(R.dimen.dimen_14dp_w, R.dimen.dimen_neg_6dp_w);
                break;
            case 2:
                width = ResUtil.getDimension(R.dimen.dimen_197dp_w, R.dimen.dimen_99dp_w);
                break;
            default:
                break;
        }

        LinearLayout linLay = new LinearLayout(mContext);
        ViewGroup.LayoutParams parameters = new ViewGroup.LayoutParams(width, ResUtil.getDimension(R.dimen.dimen_108dp_h, 2131296686));
        linLay.setLayoutParams(parameters);
        // The spacer is appended at the end of the group, so it must be added after the buttons to
        // sit after them.
        mSourceRadioGroup.addView(linLay);
    }

    /**
     * Index 4 gives currPage = 4/3 + 1 = 2: the view jumps to the far left, then pages right once.
     * Index 0 to 2 gives page 1, with no right scroll.
     */
    public final void scrollToSource() {
        Logger.v(CLASS_NAME, "scrollToSource");
        int currPage = (mCurrentCheckedIndex / 3) + 1;
        Logger.d(CLASS_NAME, "scrollToSource", "currPage = " + currPage);
        // Smooth scrolling is turned off so the reset and the page jumps are not animated, then
        // turned back on so that arrow-driven paging animates again.
        mSVMBRScrollView.setSmoothScrollingEnabled(false);
        mSVMBRScrollView.fullScroll(View.FOCUS_LEFT);
        for (int i = 1; i < currPage; i++) {
            boolean isScrollPassed = mSVMBRScrollView.pageScroll(View.FOCUS_RIGHT);
            Logger.d(CLASS_NAME, "scrollToSource", "scroll to right; scroll passed? = " + isScrollPassed);
        }
        mSVMBRScrollView.setSmoothScrollingEnabled(true);
        setArrowVisibility(getPageCount(getSourceListSize()), currPage);
    }

    /**
     * Same ceiling computation as setPageCount, but it returns the count instead of pushing it to
     * the scroll view.
     */
    protected final int getPageCount(int aListSize) {
        Logger.v(CLASS_NAME, "getPageCount", "list size = " + aListSize);
        int pageCount = 0;
        if (aListSize % 3 == 0) {
            pageCount = aListSize / 3;
        } else {
            pageCount = aListSize / 3 + 1;
        }
        Logger.d(CLASS_NAME, "getPageCount", "page count = " + pageCount);
        Logger.d(CLASS_NAME, "getPageCount", "mSourceRadioGroup width = " + mSourceRadioGroup.getWidth());
        return pageCount;
    }

    /**
     * Pages are 1-based here: page 1 hides the previous arrow and the last page hides the next
     * arrow. With 3 pages on page 2 both show, and with 1 page both hide. INVISIBLE keeps the
     * arrows' layout space, so the strip does not shift.
     */
    protected final void setArrowVisibility(int aPageCount, int aPage) {
        Logger.v(CLASS_NAME, "setArrowVisibility", "page count = " + aPageCount + "; page of source = " + aPage);
        boolean isPrevVisible = aPage == 1 ? false : true;
        boolean isNextVisible = aPage == aPageCount ? false : true;
        mButtonPrev.setVisibility(isPrevVisible ? View.VISIBLE : View.INVISIBLE);
        mButtonNext.setVisibility(isNextVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public abstract void checkCurrentSource();

    public abstract void performClickAction(int position);

    public void setOptionsMenu(AppInfo.DeviceInfo deviceInfo) {
        Menu optionsMenu = mContext.getOptionsMenu();
        // Returns early when the activity has no menu yet or the menu is empty.
        if (optionsMenu == null || optionsMenu.size() == 0) {
            return;
        }

        MenuItem menuItem = optionsMenu.findItem(R.id.action_bar_schedule);
        if (menuItem != null) {
            // The schedule item is shown only when the app's device type is TV and the selected
            // source is a TV source; otherwise it is hidden.
            if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV && MWUtil.isTVSource(deviceInfo.mSourceInfo)) {
                menuItem.setVisible(true);
            } else {
                menuItem.setVisible(false);
            }
        }
    }

    protected void addTvRadioButton(AppInfo.DeviceInfo deviceInfo) {
        LayoutInflater layoutInflater = mContext.getLayoutInflater();

        // Inflating with the group as parent but without attaching gives the button the group's
        // layout params, and it is added explicitly below.
        RadioButton rB = (RadioButton) layoutInflater.inflate(R.layout.include_mbr_source_rb_single, mSourceRadioGroup, false);
        rB.setPadding(0, 0, 0, ResUtil.getDimension(R.dimen.dimen_16dp_h, 2131296624));
        // The TV button always takes id 0, so it must be the first entry in the device list.
        setRadioButtonTextTag(deviceInfo, 0, rB);
        mSourceRadioGroup.addView(rB);
    }

    protected void setRadioButtonTextTag(AppInfo.DeviceInfo deviceInfo, int aPosition, RadioButton aRadioButton) {
        String text;
        // The label comes from the source. A TV source uses the TV source-type name. A non-TV
        // source with MBR info uses its device type name, alone when deviceYear is 2 and as
        // "type/brand" otherwise. A non-TV source without MBR info uses its own source-type name.
        if (!MWUtil.isTVSource(deviceInfo.mSourceInfo)) {
            if (AppInfo.deviceYear == 2 && deviceInfo.mMbrInfo != null) {
                text = deviceInfo.mMbrInfo.deviceType.name();
            } else if (deviceInfo.mMbrInfo != null) {
                text = deviceInfo.mMbrInfo.deviceType.name() + "/" + deviceInfo.mMbrInfo.GetBrandName();
            } else {
                text = MWUtil.getSourceTypeName(deviceInfo.mSourceInfo.srcType);
            }
        } else {
            text = MWUtil.getSourceTypeName(ICSource.SourceType.TV);
        }
        aRadioButton.setText(text);
        // The id doubles as the list position that both checked-change listeners and
        // scrollToSource depend on.
        aRadioButton.setId(aPosition);
    }

    public void returnPreviousSource() {
        // Does nothing if it has already returned once or if no button has been unchecked yet.
        if (isReturned || mPrevCheckedView == null) {
            return;
        }
        isReturned = true;
        SVDialog.showToast(ResUtil.getString(2131230806));
        // Checking the stored id fires the group listener, which updates the indexes and scrolls
        // back to that source.
        mSourceRadioGroup.check(mPrevCheckedView.getId());

    }

    public void setParentFragment(SmartViewFragment aParentFragment) {
        mParentFragment = aParentFragment;
    }

    public void setMainSourceUpdated(boolean aBoolean) {
        mIsUpdatedMainSource = aBoolean;
    }

    public void setSourceListUpdated(boolean aBoolean) {
        mIsUpdatedSourceList = aBoolean;
    }

    public boolean isSourceListUpdated() {
        return mIsUpdatedSourceList;
    }

    public boolean isMainSourceUpdated() {
        return mIsUpdatedMainSource;
    }

    public void onDestroy() {
        // Sets the destroyed flag and drops the activity, view and collaborator references held by
        // the controller.
        mIsDestroyed = true;
        mContext = null;
        mSourceRadioGroup = null;
        mPrevCheckedView = null;
        mSVMBRScrollView = null;
        mButtonPrev = null;
        mButtonNext = null;
        tempSelectedDevice = null;
        mIvyCoreManager = null;
        mIvyCoreActions = null;
        mSettingsProvider = null;
        mParentFragment = null;
    }

}
