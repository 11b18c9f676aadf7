/*
 * Fills its list from the settings_fragment string array and prepares the action bar for a
 * sub-screen. A tap at the license position shows DetailsFragment in the activity root through
 * FragmentTransactionHelper; taps on other rows do nothing. DetailsFragment prepares the bar when
 * its view is created and reverts to the main bar when its view is destroyed.
 */
package com.samsung.smartview.information;

import android.app.Fragment;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.samsung.smartview.fragments.FragmentTransactionHelper;
import com.samsung.smartview.fragments.FragmentsTags;
import com.samsung.smartview.util.ActionBarUtil;
import com.samsung.smartview.util.TransactionId;
import com.sec.smartview.tz.R;

/**
 * The settings information screen: a list of information pages. Picking the open source license
 * shows its text on a details page.
 */
public class InformationFragment extends ListFragment {

    /**
     * Position of the open source license in the settings_fragment list.
     */
    private static final int ITEM_OPEN_SOURCE_LICENSE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the framework adds the view to container.
        return inflater.inflate(R.layout.information_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The array order must keep the license at ITEM_OPEN_SOURCE_LICENSE, because clicks are
        // matched by position, not by text.
        setListAdapter(ArrayAdapter.createFromResource(getActivity(), R.array.settings_fragment,
                android.R.layout.simple_list_item_1));
        new ActionBarUtil(getActivity(), this).prepareFragmentBar();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Any other position is ignored; for example, a tap on row 1 opens nothing.
        if (position == ITEM_OPEN_SOURCE_LICENSE) {
            FragmentTransactionHelper.getInstance().showFragmentWithStackInTransaction(getActivity(),
                    R.id.smart_view_activity_root, FragmentsTags.INFORMATION_DETAILS, new DetailsFragment(),
                    TransactionId.SHOW_INFORMATION_DETAILS_TRANSACTION);
        }
    }

    /**
     * The page with the open source license text. Leaving it gives the information title back to
     * the action bar.
     */
    public static class DetailsFragment extends Fragment {

        private ActionBarUtil mBarUtil;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // No text is set in code; the page shows whatever layout_settings_license_black holds.
            return inflater.inflate(R.layout.layout_settings_license_black, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Kept in a field for onDestroyView, which relies on this having run first.
            mBarUtil = new ActionBarUtil(getActivity(), this);
            mBarUtil.prepareFragmentBar();
        }

        @Override
        public void onDestroyView() {
            mBarUtil.revertToMainBar();
            super.onDestroyView();
        }
    }
}
