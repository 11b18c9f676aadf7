/*
 * Turns loading metadata into actions on the shared loading dialog from
 * SVDialog.getLoadingDialogInstance(). In draw, the type "open", compared case-insensitively,
 * shows a cancelable progress dialog titled with the item's title. Every other type, including
 * "openbg", "close" and unknown ones, dismisses the dialog, and clear also dismisses it. The
 * parent is given a null first argument, and source changes are ignored.
 */
package com.samsung.tigger.loading;

import android.content.Context;

import com.samsung.dialogs.SVDialog;
import com.samsung.smartview.util.Logger;
import com.samsung.tigger.TiggerViewBuilder;
import com.samsung.tigger.entities.LoadingMetaData;
import com.samsung.tigger.entities.MetaDataItem;

public class LoadingBuilder extends TiggerViewBuilder {
    public LoadingBuilder(Context context) {
        super(null, context);
    }

    @Override
    public void onSourceChanged(String menuId) {
    }

    @Override
    public void draw(MetaDataItem metaData) {
    	// The cast throws ClassCastException for any other MetaDataItem, and a null type throws
    	// NullPointerException at the first comparison.
    	LoadingMetaData loadingItem = (LoadingMetaData) metaData;

        if (loadingItem.getType().equalsIgnoreCase("open")) {
    		Logger.d(CLASS_NAME, "LoadingMetadata type open received");
        	SVDialog.getLoadingDialogInstance().showCancelableProgressDialog(loadingItem.getTitle(), null);
        }
        else if (loadingItem.getType().equalsIgnoreCase("openbg")) {
    		Logger.d(CLASS_NAME, "LoadingMetadata type openbg received");
        	SVDialog.getLoadingDialogInstance().dismissDialog();
        }
        else if (loadingItem.getType().equalsIgnoreCase("close")) {
        	Logger.d(CLASS_NAME, "LoadingMetadata type close received");
            SVDialog.getLoadingDialogInstance().dismissDialog();
        }
        else {
        	Logger.d(CLASS_NAME, "LoadingMetadata type unknown received");
            SVDialog.getLoadingDialogInstance().dismissDialog();
        }
    }

    @Override
    public void clear() {
        SVDialog.getLoadingDialogInstance().dismissDialog();
    }

}
