/*
 * Shows a SourceItem's title and description in the text_widget layout. buildWidgetView inflates
 * it and sets a TextHolder with both views as the view's tag; fillWidgetView reads that tag back,
 * so it needs a view made by buildWidgetView.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class TextBuilderBehavior implements WidgetBuilderBehavior {
    /**
     * Overwritten on each call; it only carries views within that call.
     */
    TextHolder holder;

    @Override
    public View buildWidgetView(SourceItem sourceItem, Context context) {
        holder = new TextHolder();
        View view = View.inflate(context, R.layout.text_widget, null);
        holder.title = (TextView) view.findViewById(R.id.textWidgetTitle);
        holder.description = (TextView) view.findViewById(R.id.textWidgetDescription);
        view.setTag(holder);
        return view;
    }

    @Override
    public View fillWidgetView(SourceItem sourceItem, View convertView, ListView parent, Context context,
                               IImageFromWeb imageFromWeb, IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider) {
        holder = (TextHolder) convertView.getTag();
        // A null field hides its view with GONE and clears its text, so a reused view shows
        // nothing left from an earlier item.
        if (sourceItem.getTitle() != null) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(sourceItem.getTitle());
        } else {
            holder.title.setVisibility(View.GONE);
            holder.title.setText(null);
        }
        if (sourceItem.getDescription() != null) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(sourceItem.getDescription());
        } else {
            holder.description.setVisibility(View.GONE);
            holder.description.setText(null);
        }

        return convertView;
    }

    static class TextHolder {
        TextView title;
        TextView description;
    }
}
