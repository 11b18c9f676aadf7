package com.samsung.tigger.source;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.samsung.smartview.util.Logger;
import com.samsung.tigger.entities.MetaDataItem;
import com.samsung.tigger.entities.SourceItem;
import com.samsung.tigger.entities.SourceMetaData;

import java.util.ArrayList;

/**
 * Each adapter entry is just its own index; its content is looked up through _sourceItemArrayList,
 * where one table item spans several list rows.
 */
public class SourceItemsAdapter extends ArrayAdapter<Integer>{

    private ArrayList<SourceItem> _sourceItemArrayList;
    private ArrayList<SourceItem> _listOfTableSources;
    private WidgetBuilder _widgetBuilder;
    public static final int NUMBER_OF_TYPES = WidgetBuilder.getBuilderHashMapSize();
    /*
     * Illustration of the position addressing, NUMBER OF types represents enums in widgetbuilderbehavior (not tables), all other types (0--n-1) and table item begin not with 0
     * but
     * with
     * += n ( where n is the number of instantaneous table addition)
     * getItemViewType(currentPosition)
     * (N, N + 1, N+2 ) 0----(N-1) : 1(N), 2(N+1), 3(N+2) -----| 4(N+3)
     * (NUMBER_OF_TYPES)(0 - 1), (0 - 2), (0, 1, 2) (0, 1, 2, 3)
     */
    private int _tableViewTypeCount = 0;
    
    /** 
     * Constructor for Source Items Adapter
     * 
     * @param context
     * @param textViewResourceId
     * @param widgetBuilder
     * @param metaData
     */
    public SourceItemsAdapter(Context context, int textViewResourceId, WidgetBuilder widgetBuilder,
            SourceMetaData metaData) {
        super(context, textViewResourceId);
        _widgetBuilder = widgetBuilder;
        int k, len1 = 0;
        _sourceItemArrayList = metaData.getSourceItems();
        int len = _sourceItemArrayList.size();
        // Separate table items out to a separate ArrayList so that we can play around with them , if needed.
        if (_listOfTableSources == null) {
            _listOfTableSources = new ArrayList<SourceItem>();
        }
        SourceItem item;
        for (k = 0; k < len; k++) {
            if (_sourceItemArrayList.get(k).getType().equalsIgnoreCase("table")) {
                item = _sourceItemArrayList.get(k);
                _listOfTableSources.add(item);
                len1 += item.get_table().size();
            }
        }
        // Computed only here. getViewTypeCount reports it, and setMetadata does not recompute it.
        _tableViewTypeCount = findTableViewTypeCount();
        // len1 - Total number of table Items , listOfTableSources = Number of Table Elements in Source Items. We do that to eliminate the adding of already existent table items.
        len += len1 - _listOfTableSources.size();
        for (k = 0; k < len; k++) {
            super.add(k);
        }
        recalculateVoiceSearchCount();
    }
    
    /**
     * Returns the total number of view types of the table items present in the SourceItems List.
     * 
     * @return _tableViewTypeCount
     */
    private int findTableViewTypeCount() {
        int tableHeadBodyCount = 0;
        for (SourceItem item : _listOfTableSources) {
            tableHeadBodyCount +=item.getViewTypeCount();
        }
        return tableHeadBodyCount;
    }

    @Override
    /**
     * Returns number of types of all items present in the HashMap (Other than Tables) and the number of table Elements in Source Items.
     * If there were no Table Items.
     *  
     */
    public int getViewTypeCount() {
        Logger.d("tableadapter", "viewtypecount is " + NUMBER_OF_TYPES + " " + getTableViewTypeCount());
        // Table view type ids start at NUMBER_OF_TYPES, so the count must cover that range plus
        // every table's ids.
        return NUMBER_OF_TYPES + getTableViewTypeCount();
    }

    private int getTableViewTypeCount() {
        return _tableViewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        String Type = _sourceItemArrayList.get(getSourceItemPosition(position)).getType();
        return Type.equalsIgnoreCase("table") ? getTableItemViewType(position) : _sourceItemArrayList.get(getSourceItemPosition(position)).getItemType();
    }

    /**
     * 
     * @param position
     * @return
     * 
     * The View Type Id of table items starts from NUMBER_OF_TYPES of HashMap and from there encompasses all the TableItems.
     */
    private int getTableItemViewType(int position) {
        // Table ids begin after all non-table types, and each earlier table reserves
        // getViewTypeCount ids.
        int viewTypeIndex = NUMBER_OF_TYPES;
        int sourceItemPosition = getSourceItemPosition(position);
        for (int i =0; i < sourceItemPosition; i++) {
            if ( _sourceItemArrayList.get(i).getType().equalsIgnoreCase("table")) {
                viewTypeIndex += _sourceItemArrayList.get(i).getViewTypeCount();
            }
        }
        // With a head, row 0 gets the table's first id and every other row its second; without a
        // head every row gets the first. With NUMBER_OF_TYPES 10 and one headed table: head 10,
        // body rows 11.
        if (_sourceItemArrayList.get(sourceItemPosition).isHeadPresent()) {
            if (getRelativePositionInTable(position) == 0) {
                viewTypeIndex += 1;
            } else {
                viewTypeIndex += 2;
            }
        } else {
            viewTypeIndex += 1;
        }
        Logger.d("tableAdapter", "viewtypeindex is " + viewTypeIndex);
        // The offsets above are 1-based, so subtract 1 to get the id.
        return viewTypeIndex-1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WidgetBuilderBehavior widgetBuilderBehavior = null;

        int sourceItemPosition = getSourceItemPosition(position);
        widgetBuilderBehavior = _widgetBuilder.getBuilderBehavior(_sourceItemArrayList.get(sourceItemPosition).getType(), getRelativePositionInTable(position));

        if (widgetBuilderBehavior != null) {
            _widgetBuilder.setBuilderBehavior(widgetBuilderBehavior);
            // A view is built only when none is recycled, so reuse depends on getItemViewType
            // keeping different widget kinds apart.
            if (convertView == null) {
                convertView = _widgetBuilder.buildView(_sourceItemArrayList.get(sourceItemPosition));
            }
        }
        return _widgetBuilder.fillView(_sourceItemArrayList.get(sourceItemPosition), convertView, (ListView) parent);
    }

    /**
     * Returns the Relative position of the table View in the current instance in the ListView  
     * 
     * @param position
     * @return - The Relative position 
     */
    private int getRelativePositionInTable(int position) {
        int la = 0;
        int sourceItemPosition = getSourceItemPosition(position);
         
        if (_sourceItemArrayList.get(sourceItemPosition).getType()
                .equalsIgnoreCase("table")) {
            for (int k = 0; k < sourceItemPosition; k++) {
                la += _sourceItemArrayList.get(k).getViewCount();
            }
            // With view counts [1, 3, 1], position 2 gives 2 - 1 = 1, the table's second row.
            return position - la;
        }
        return 0;
    }
    
    /**
     * This Method is used to computer the position of the source Item whose respective View is used to render current instance 
     * 
     * @param position - position of the View in the ListView
     * @return - The position of the source Item
     */
    private int getSourceItemPosition(int position) {
        int sourceItemPosition = 0;
        int viewPosition = 0;
        int sourceItemArraySize = _sourceItemArrayList.size();
        // Adds up view counts until the total passes position. With counts [1, 3, 1] and position
        // 2 the loop stops at 4, and the decrement below returns index 1.
        while (viewPosition <= position) {
            // A position past the end yields the last item; an empty list yields -1.
            if (sourceItemPosition >= sourceItemArraySize) {
                Logger.d("reorder", "getSourceItemPosition index out of bounds");
                break;
            }
            viewPosition += _sourceItemArrayList.get(sourceItemPosition).getViewCount();
            sourceItemPosition++;
        }
        sourceItemPosition--;
        
        return sourceItemPosition;
    }

    /**
     * The row count and table view type count stay as the constructor built them, and only the
     * item list and voice search counts change, so the new metadata must keep the same layout.
     */
    public void setMetadata(MetaDataItem item) {
        SourceMetaData metaDataItem = (SourceMetaData) item;
        _sourceItemArrayList = metaDataItem.getSourceItems();
        recalculateVoiceSearchCount();
        notifyDataSetChanged();
    }
    
    /**
     * Every "edit" item gets the total number of edit items, not its own index. Two passes are
     * needed because the total is known only after the first.
     */
    private void recalculateVoiceSearchCount() {
        int _voiceSearchCount = 0;
        for (SourceItem _sourceItem : _sourceItemArrayList) {
            if (_sourceItem.getType().equalsIgnoreCase("edit")) {
                Logger.i("VoiceSearchBuilderBehavior", "SourceItemsAdapter : _voiceSearchPosition = " + _voiceSearchCount);
                _voiceSearchCount++;
            }
        }
        Logger.i("VoiceSearchBuilderBehavior", "SourceItemsAdapter : _voiceSearchCount = " + _voiceSearchCount);
        for (SourceItem _sourceItem : _sourceItemArrayList) {
            if (_sourceItem.getType().equalsIgnoreCase("edit")) {
                _sourceItem.setVoiceSearchCount(_voiceSearchCount);
            }
        }
    }
}
