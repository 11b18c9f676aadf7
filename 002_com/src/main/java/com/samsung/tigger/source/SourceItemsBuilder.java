/*
 * Shows source items in a reorderable list and keeps the list's order in step with the user's
 * drags. `draw` either hands new metadata to the existing adapter or builds a new `WidgetBuilder`
 * and `SourceItemsAdapter` and attaches the drag, drop and touch listeners. The listeners share
 * `_item` and `_sourceItems`. A touch selects and darkens an item. Each drag step swaps that item
 * into the target slot. When dragging stops, the checker may roll back to the pre-drag order, and
 * a drop sends a reorder action to the app core. A touch must come before the first drag step, and
 * `onStartDrag` before `onStopDrag`, because those calls create the state the later ones read.
 */
package com.samsung.tigger.source;

import android.view.View;
import android.widget.ArrayAdapter;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.tigger.ReorderSourceListView;
import com.samsung.tigger.TiggerViewBuilder;
import com.samsung.tigger.entities.MetaDataItem;
import com.samsung.tigger.entities.SourceItem;
import com.samsung.tigger.entities.SourceMetaData;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class SourceItemsBuilder extends TiggerViewBuilder implements IImageFromWeb.IDataChangeNotifier {

    private ArrayAdapter _sourceItemsAdapter;
    private ArrayList<SourceItem> _sourceItems;
    private SourceItem _item;
    private MetaDataItem _metaData;
    private IImageFromWeb mImageFromWeb;
    private IAppCoreManager mAppCoreManager;
    private IAppCoreEventProvider mAppCoreEventProvider;
    private ReorderItemsPositionChecker _reorderPositionChecker;

    /**
     * Constructor for Source Items Builder
     * @param layout - Where the source Items should be placed
     * @param imageFromWeb - iamgeFromWeb
     * @param appCoreManager - manager for app core
     */
    public SourceItemsBuilder(View layout, IImageFromWeb imageFromWeb, IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider) {
        // The layout must contain a view with this id, and it must be a `ReorderSourceListView`,
        // or the cast fails.
        super((ReorderSourceListView) layout.findViewById(R.id.source_holder), layout.getContext());
        mAppCoreManager = appCoreManager;
        mAppCoreEventProvider = appCoreEventProvider;
        this.mImageFromWeb = imageFromWeb;
        // With this builder registered, `onDataChanged` callbacks from the image provider refresh
        // the adapter.
        mImageFromWeb.setAdapterNotifierSource(this);
    }
    
    @Override
    public void draw(MetaDataItem metaData) {
        // The existing adapter is reused only when there was earlier metadata, an adapter is set
        // and the new metadata is equivalent; anything else rebuilds the adapter and listeners
        // from scratch.
        if ((_metaData != null) && (mSmartListView.getAdapter() != null) && _metaData.equivalent(metaData)) {
            SourceItemsAdapter sourceItemsAdapter = (SourceItemsAdapter)mSmartListView.getAdapter();
            sourceItemsAdapter.setMetadata(metaData);
            _metaData = metaData;
            _sourceItems = ((SourceMetaData) _metaData).getSourceItems();
        } else {
            _metaData = metaData;
            _sourceItems = ((SourceMetaData) _metaData).getSourceItems();
            WidgetBuilder widgetBuilder = new WidgetBuilder(mContext, mImageFromWeb, mAppCoreManager, mAppCoreEventProvider);		
            _sourceItemsAdapter = new SourceItemsAdapter(mContext,0,widgetBuilder,(SourceMetaData) _metaData);
            mSmartListView.setAdapter(_sourceItemsAdapter);
            mSmartListView.setDragListener(_dragListener);
            mSmartListView.setDropListener(_dropListener);
            mSmartListView.setTouchViewListener(_touchViewListener);
        }
    }

    @Override
    public void clear() {
        mSmartListView.stopDragging();
        mSmartListView.removeDialog();
    }

    /**
     * Implementation of an interface for the customized ListView that allows the user to reorder items.
     * = Drag, Drop, TouchView and StopDrag
     * 
     * Notifies the application core about the new position of the dragged element in the list (DROP)
     */
    private ReorderSourceListView.DragListener _dragListener = new ReorderSourceListView.DragListener() {
        // Holds the target of the latest drag step with from != to, so `onStopDrag` knows where
        // the item ended up.
        int _lastTo = 0;

        public void onStartDrag() {
            _reorderPositionChecker =  new ReorderItemsPositionChecker(_sourceItems);
        }

        public void onDrag(int from, int to) {
            if (from != to) {
                _lastTo = to;
                // `set` returns the element it replaced, so these two lines swap positions. For
                // example, with `_item` at 2, onDrag(2, 3) puts `_item` at 3 and the old item from
                // 3 at 2. This relies on `_item` sitting at index `from`.
                SourceItem tempItem = _sourceItems.set(to, _item);
                _sourceItems.set(from, tempItem);
                _sourceItemsAdapter.notifyDataSetChanged();
            }
        }

        public void onStopDrag() {
            // If no swapping step happened during this drag, the checked position is the value
            // left from an earlier drag, or 0 at first.
            _reorderPositionChecker.checkReordering(_lastTo);
        }
    };
    
    private ReorderSourceListView.DropListener _dropListener = new ReorderSourceListView.DropListener() {
        public void onDrop(String from, String to) {
            _item.setDarkPicture(false);
            // Passes the ids from the list view straight into the action's query string.
            mAppCoreManager.sendAction("reorder?fromid=" + from + "&toid=" + to);
            _sourceItemsAdapter.notifyDataSetChanged();
        }
    };
    
    private ReorderSourceListView.TouchViewListener _touchViewListener = new ReorderSourceListView.TouchViewListener() {
        public void onTouchView(int which) {
            // The touched item becomes the one later swapped by `onDrag` and un-darkened by
            // `onDrop`.
            _item = _sourceItems.get(which);
            _item.setDarkPicture(true);
            _sourceItemsAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onSourceChanged(String source) {
        // do nothing
    }

    @Override
    public void onDataChanged() {
        if (_sourceItemsAdapter != null) {
            _sourceItemsAdapter.notifyDataSetChanged();
        }
    }
    
    private class ReorderItemsPositionChecker {
        ArrayList<SourceItem> _sourceItemsCopy;
        private ReorderItemsPositionChecker(ArrayList<SourceItem> sourceItems) {
            int size = sourceItems.size();
            // The snapshot holds the same item objects in their pre-drag order; only the order is
            // preserved.
            _sourceItemsCopy = new ArrayList<SourceItem>(size);
            for (SourceItem item : sourceItems) {
                _sourceItemsCopy.add(item);
            }
        }
        
        // Restores the order from before the drag if no neighbour of the new position allows reordering
        private void checkReordering(int to) {
            if (!checkItemNeighbors(to)) {
                // Rewrites the list in place rather than replacing the field, so every holder of
                // this list object sees the restored order.
                _sourceItems.clear();
                for (SourceItem item : _sourceItemsCopy) {
                    _sourceItems.add(item);
                }
                _sourceItemsAdapter.notifyDataSetChanged();
            }
        }

        private boolean checkItemNeighbors(int to) {
            // A neighbour allows the move when its mode is non-null and is either "reorderSource"
            // or anything other than "targetSource". At to = 0 only the next item is checked, and
            // at the last index only the previous one. Drags only swap items, so the copy's size
            // equals the live list's size.
            int prev = to - 1;
            int next = to + 1;
            boolean isPrevNeighborReorder = false;
            boolean isNextNeighborReorder = false;
            if (prev >= 0 && _sourceItems.get(prev).getMode() != null
                    && (_sourceItems.get(prev).getMode().equalsIgnoreCase("reorderSource")
                    || !_sourceItems.get(prev).getMode().equalsIgnoreCase("targetSource"))) {
                isPrevNeighborReorder = true;
            }
            if (next < _sourceItemsCopy.size() && _sourceItems.get(next).getMode() != null
                    && (_sourceItems.get(next).getMode().equalsIgnoreCase("reorderSource")
                    || !_sourceItems.get(next).getMode().equalsIgnoreCase("targetSource"))) {
                isNextNeighborReorder = true;
            }
            return isPrevNeighborReorder || isNextNeighborReorder;
        }
    }
}
