/*
 * Keeps the found TV entries and their display labels in two parallel lists, index for index, and
 * tells the attached BaseAdapter when they change. addTvInfoToList skips entries already present
 * by equals and labels each new one as "product type: name". Setting notify-on-change to false
 * lets a caller batch several adds. The next explicit notifyDataSetChanged then refreshes the
 * adapter and switches notifying back on. setDeviceAdapter must be called before any notifying
 * change or observer registration.
 */
package com.samsung.connectivity;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MODEL;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.ArrayList;

public class TvInfoListWrapper {

	private BaseAdapter mDeviceAdapter;
	private boolean mNotifyOnChange = true;

	private ArrayList<TVINFO> mTvInfoList;
	private ArrayList<String> mDeviceNameList;

	public TvInfoListWrapper() {
		mTvInfoList = new ArrayList<>();
		mDeviceNameList = new ArrayList<>();
	}

	public void addTvInfoToList(TVINFO info) {
		if (!mTvInfoList.contains(info)) {
			mTvInfoList.add(info);
			// The label is appended at the same index as its entry, so position n in both lists
			// refers to the same TV.
			mDeviceNameList.add(MODEL.getDeviceProductType(info.m_nType) + ": " + info.m_szName);
			if (mNotifyOnChange) {
				notifyDataSetChanged();
			}
		}
	}

	public void clear() {
		mTvInfoList.clear();
		mDeviceNameList.clear();
		if (mNotifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public void notifyDataSetChanged() {
		mDeviceAdapter.notifyDataSetChanged();
		mNotifyOnChange = true;
	}

	public void setNotifyOnChange(boolean notifyOnChangeValue) {
		mNotifyOnChange = notifyOnChangeValue;
	}

	public ArrayList<TVINFO> getTvInfoList() {
		return mTvInfoList;
	}

	public ArrayList<String> getDeviceNameList() {
		return mDeviceNameList;
	}

	public void setDeviceAdapter(BaseAdapter aDeviceAdapter) {
		mDeviceAdapter = aDeviceAdapter;
	}

	public void registerDeviceListObserver(DataSetObserver aDataSetObserver) {
		mDeviceAdapter.registerDataSetObserver(aDataSetObserver);
	}

	public void unregisterDeviceListObserver(DataSetObserver aDataSetObserver) {
		try {
			mDeviceAdapter.unregisterDataSetObserver(aDataSetObserver);
		} catch (IllegalStateException e) {
			Logger.w("TvInfoListWrapper", "unregisterDeviceListObserver", e);
		}
	}
}
