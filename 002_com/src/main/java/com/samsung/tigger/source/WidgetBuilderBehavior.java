/*
 * Contract every widget-row type implements: buildWidgetView creates a row's view, and
 * fillWidgetView binds a SourceItem and the app providers to it and returns the view.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.tigger.entities.SourceItem;

public interface WidgetBuilderBehavior {
    View buildWidgetView(SourceItem sourceItem, Context applicationContext);

    /**
     * WidgetBuilder.fillView supplies the context and the three providers it was constructed with.
     */
    View fillWidgetView(SourceItem sourceItem, View convertView, ListView parent, Context context,
            IImageFromWeb imageFromWeb, IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider);
}
