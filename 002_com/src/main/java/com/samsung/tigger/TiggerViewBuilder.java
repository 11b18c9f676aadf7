package com.samsung.tigger;

import android.content.Context;

import com.samsung.tigger.entities.MetaDataItem;

/**
 * Base of the builders that turn parsed TV metadata into views: menu, source list, web control,
 * message and loading.
 */
public abstract class TiggerViewBuilder {

    /**
     * Log tag: the name of the concrete builder.
     */
    protected final String CLASS_NAME = getClass().getSimpleName();

    /**
     * The source list of the internet service layout; null for builders that show dialogs only.
     */
    protected ReorderSourceListView mSmartListView;

    protected Context mContext;

    public TiggerViewBuilder(ReorderSourceListView smartListView, Context context) {
        mSmartListView = smartListView;
        mContext = context;
    }

    public abstract void draw(MetaDataItem metaData);

    public abstract void clear();

    /**
     * Called with the menu id of each new source.
     */
    public abstract void onSourceChanged(String menuId);
}
