/*
 * Shows a schedule list with add, edit and delete actions, a spinner that picks the viewing,
 * recording or result list, and a select-all checkbox. onViewCreated builds the views, the list
 * adapter, a ScheduleListFiller and a ScheduleManager. It then fills the action bar, creates three
 * checkbox-state objects and subscribes the filler's event listener, which onDestroyView
 * unsubscribes. Clicks on the select-all box or on a row checkbox go to the current
 * ScheduleCbState, which is swapped through setCbAllState, and row check changes decide which
 * action buttons are enabled.
 */
package com.samsung.smartview.schedule;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;

import com.samsung.application.providers.IIvyCoreEventProvider;
import com.samsung.application.providers.IvyCoreEventListener;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.schedule.cbstate.ScheduleCbAllCheckedState;
import com.samsung.smartview.schedule.cbstate.ScheduleCbAllUncheckedState;
import com.samsung.smartview.schedule.cbstate.ScheduleCbSomeCheckedState;
import com.samsung.smartview.schedule.cbstate.ScheduleCbState;
import com.samsung.smartview.util.ActionBarUtil;
import com.samsung.smartview.util.ListenerAdapter;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.OptionsMenuUtil;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class ScheduleFragment extends Fragment {

    private static final String CLASS_NAME = ScheduleFragment.class.getSimpleName();

    private CheckedTextView mViewAdd;
    private CheckedTextView mViewEdit;
    private CheckedTextView mViewDelete;

    private ScheduleListAdapter mScheduleListAdapter;
    private ScheduleListFiller mScheduleListFiller;
    private Context mContext;

    private CheckBox cbAll;
    private ScheduleCbState allCheckedState;
    private ScheduleCbState allUncheckedState;
    private ScheduleCbState someCheckedState;
    /**
     * The current state. Select-all clicks, row checkbox clicks and the add, edit and delete
     * actions all pass through it, and it changes only through setCbAllState.
     */
    private ScheduleCbState cbAllState;

    public enum Filter {VIEWING, RECORDING, RESULT}
    private IvyCoreEventListener mIvyCoreEventListener;
    /**
     * Taken from the DeviceFacade singleton when the fragment object is built, before any
     * lifecycle call.
     */
    private IIvyCoreEventProvider mIvyCoreEventProvider = DeviceFacade.getDeviceFacadeInstance().getIvyCoreEventProvider();
    private ScheduleManager mScheduleManager;

    /**
     * Positions in the spinner's option array; onItemSelected maps them to Filter values.
     */
    private static final int SCHEDULE_VIEWING = 0;
    private static final int SCHEDULE_RECORDING = 1;
    private static final int SCHEDULE_RESULT = 2;



    public ScheduleListFiller getScheduleListFiller() {
        return mScheduleListFiller;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object survives configuration changes but its views do not, so
        // onViewCreated rebuilds the adapter, filler and manager each time a view is made.
        setRetainInstance(true);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Logger.d(CLASS_NAME, "onCreateView");
        View root = inflater.inflate(R.layout.schedule_fragment, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d(CLASS_NAME, "onViewCreated");
        mContext = getActivity();

        initViews(view);
        // Needs mContext, which is set above.
        fillActionBar();

        // Created after initViews. None of them is made current here, so cbAllState stays unset
        // until setCbAllState runs.
        allCheckedState = new ScheduleCbAllCheckedState(this);
        allUncheckedState = new ScheduleCbAllUncheckedState(this);
        someCheckedState = new ScheduleCbSomeCheckedState(this);

        // Must follow initViews, which creates the filler whose listener is subscribed here.
        setIvyEventListener();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        OptionsMenuUtil.inflateCommonMenu(menu, inflater);

        // The shared menu includes a mirroring entry that this screen hides.
        MenuItem item = menu.findItem(R.id.section_mirroring);
        item.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    private void initViews(View view) {
        mViewAdd = (CheckedTextView) view.findViewById(R.id.schedule_action_add);
        mViewAdd.setOnClickListener(mOnClickListener);

        mViewEdit = (CheckedTextView) view.findViewById(R.id.schedule_action_edit);
        mViewEdit.setOnClickListener(mOnClickListener);

        mViewDelete = (CheckedTextView) view.findViewById(R.id.schedule_action_delete);
        mViewDelete.setOnClickListener(mOnClickListener);

        ListView scheduleListViewMain = (ListView) view.findViewById(R.id.schedule_list_items);
        // The adapter starts with an empty list and resource id 0.
        mScheduleListAdapter = new ScheduleListAdapter(mContext, 0, new ArrayList<ScheduleInfo>());
        mScheduleListFiller = new ScheduleListFiller(view, this);
        // The manager gets the filler; the action buttons later call the manager with the current
        // cbAllState.
        mScheduleManager = new ScheduleManager(mContext, mScheduleListFiller);

        mScheduleListAdapter.setCheckChangeListener(mCheckChangeListener);
        mScheduleListAdapter.setCheckClickListener(mCheckClickListener);
        scheduleListViewMain.setAdapter(mScheduleListAdapter);

        scheduleListViewMain.setFooterDividersEnabled(true);

        scheduleListViewMain.setOnItemClickListener(mScheduleListListener);

        cbAll = (CheckBox) view.findViewById(R.id.schedule_check_box_all);
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAllState.clickAll();
            }
        });
    }

    /**
     * Besides storing the state, this syncs the UI. All-checked ticks the box and selects every
     * row, all-unchecked clears both, and any other state only clears the box and leaves row
     * selection as it is. The UI step is skipped before initViews has found the box.
     */
    public void setCbAllState(ScheduleCbState state) {
        cbAllState = state;
        if (cbAll != null) {
            if (state instanceof ScheduleCbAllCheckedState) {
                cbAll.setChecked(true);
                mScheduleListAdapter.selectAll();
            } else if(state instanceof ScheduleCbAllUncheckedState) {
                cbAll.setChecked(false);
                mScheduleListAdapter.unSelectAll();
            } else {
                cbAll.setChecked(false);
            }
        }
    }

    public boolean allRecordsChecked() {
        // Returns false for an empty list even though zero of zero rows are checked; 3 of 3
        // checked gives true.
        return mScheduleListAdapter.getCount() > 0 && mScheduleListAdapter.getCheckedSchedules().size() == mScheduleListAdapter.getCount();
    }

    protected void setActionItemsEnable(ScheduleInfo scheduleInfo) {

        // Edit needs exactly one checked row that is not recording, and delete needs at least one.
        // A single row whose mStateTextId is COM_SID_RECORDING enables delete but not edit; two
        // checked rows enable delete only.
        switch (mScheduleListAdapter.getCheckedSchedules().size()) {
            case 0:
                mViewEdit.setEnabled(false);
                mViewDelete.setEnabled(false);
                break;

            case 1:
                // With no row passed, as in the no-argument overload, a single checked row always
                // enables edit.
                if (scheduleInfo != null && scheduleInfo.mStateTextId == R.string.COM_SID_RECORDING) {
                    mViewEdit.setEnabled(false);
                } else {
                    mViewEdit.setEnabled(true);
                }
                mViewDelete.setEnabled(true);
                break;
            default:
                mViewEdit.setEnabled(false);
                mViewDelete.setEnabled(true);
        }
    }

    protected void setActionItemsEnable() {
        setActionItemsEnable(null);
    }
    
    protected void fillActionBar() {
        ActionBarUtil mBarUtil = new ActionBarUtil(getActivity(), this);
        mBarUtil.prepareFragmentBar();

        // Prepare spinner adapter
        ArrayAdapter<CharSequence> scheduleSpinnerAdapter = ArrayAdapter.createFromResource
                (mContext, R.array.SCHEDULE_SPINNER_OPTIONS, R.layout.schedule_spinner_options_black);
        scheduleSpinnerAdapter.setDropDownViewResource(R.layout.schedule_dropdown_black);

        View spinnerHolder = View.inflate(mContext, R.layout.schedule_action_bar_spinner, null);

        Spinner spinner = (Spinner) spinnerHolder.findViewById(R.id.schedule_spinner_mode_selection);
        spinner.setOnItemSelectedListener(mSpinnerListener);
        spinner.setAdapter(scheduleSpinnerAdapter);
        spinner.setEnabled(true);
        // The spinner becomes the action bar's custom view, and its selection drives
        // mSpinnerListener.
        mBarUtil.setCustomView(spinnerHolder);
    }

    public ScheduleListAdapter getScheduleListAdapter() {
        return mScheduleListAdapter;
    }

    public ScheduleCbState getAllCheckedState() {
        return allCheckedState;
    }

    public ScheduleCbState getAllUncheckedState() {
        return allUncheckedState;
    }

    public ScheduleCbState getSomeCheckedState() {
        return someCheckedState;
    }

    protected void setIvyEventListener() {
        mIvyCoreEventListener = mScheduleListFiller.getIvyEventListener();
        mIvyCoreEventProvider.subscribeIvyCoreEventListener(mIvyCoreEventListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with setIvyEventListener in onViewCreated. Because the fragment is retained, each
        // new view subscribes a fresh listener from its new filler.
        mIvyCoreEventProvider.unSubscribeIvyCoreEventListener(mIvyCoreEventListener);
        mIvyCoreEventListener = null;
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Marks only the clicked action as checked, then hands the current select-all state to
            // the manager.
            switch (v.getId()) {
                case R.id.schedule_action_add:
                    mViewAdd.setChecked(true);
                    mViewEdit.setChecked(false);
                    mViewDelete.setChecked(false);
                    mScheduleManager.showAddScheduleDialog(cbAllState);
                    break;

                case R.id.schedule_action_edit:
                    mViewAdd.setChecked(false);
                    mViewEdit.setChecked(true);
                    mViewDelete.setChecked(false);
                    mScheduleManager.showEditScheduleDialog(cbAllState);
                    break;

                case R.id.schedule_action_delete:
                    mViewAdd.setChecked(false);
                    mViewEdit.setChecked(false);
                    mViewDelete.setChecked(true);
                    mScheduleManager.deleteCheckedSchedules(cbAllState);
                    break;
            }
        }
    };


    View.OnClickListener mCheckClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cbAllState.clickScheduleRecord();
        }
    };

    CompoundButton.OnCheckedChangeListener mCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // The checkbox tag must hold the row position as an Integer. The row's mIsSelected is
            // updated before the enable check.
            int position = (Integer)buttonView.getTag();
            ScheduleInfo info = mScheduleListAdapter.getItem(position);
            info.mIsSelected = isChecked;

            ScheduleInfo checkedInfo = info;
            // After an uncheck, the loop keeps the last row still selected, so when exactly one
            // remains, its recording state decides edit. If rows 1 and 4 are checked and row 4 is
            // unchecked, row 1 is passed. With none left, the unchecked row is passed, but a count
            // of 0 ignores it.
            if (!isChecked) {
                for (int i = 0; i < mScheduleListAdapter.getCount(); i++) {
                    ScheduleInfo item = mScheduleListAdapter.getItem(i);
                    if (item.mIsSelected) {
                        checkedInfo = item;
                    }
                }
            }
            setActionItemsEnable(checkedInfo);
        }
    };

    private ListenerAdapter mSpinnerListener = new ListenerAdapter() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The result list hides add and edit, and the other two modes show them again; delete
            // stays visible in every mode.
            switch (position) {
                case SCHEDULE_VIEWING:
                	mViewAdd.setVisibility(View.VISIBLE);
					mViewEdit.setVisibility(View.VISIBLE);
                    mScheduleListFiller.showScheduleList(Filter.VIEWING);
                    break;

                case SCHEDULE_RECORDING:
					mViewAdd.setVisibility(View.VISIBLE);
					mViewEdit.setVisibility(View.VISIBLE);
                    mScheduleListFiller.showScheduleList(Filter.RECORDING);
                    break;

                case SCHEDULE_RESULT:
					mViewAdd.setVisibility(View.GONE);
					mViewEdit.setVisibility(View.GONE);
                    mScheduleListFiller.showScheduleList(Filter.RESULT);
                    break;
            }
        }
    };

    ListenerAdapter mScheduleListListener = new ListenerAdapter() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping a row, rather than its checkbox, opens that row's detail dialog.
            ScheduleInfoDialog.show(mContext, (ScheduleInfo)parent.getItemAtPosition(position));
        }
    };
}
