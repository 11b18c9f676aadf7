/*
 * Binds a SourceItem to the two buttons of the two_buttons_widget layout. buildWidgetView inflates
 * the layout and sets a TwoButtonHolder as its tag; fillWidgetView reads that tag back, so it
 * needs a view made by buildWidgetView.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class TwoButtonsBuilderBehavior implements WidgetBuilderBehavior {
    /**
     * Reassigned on each call; holds views only during that call.
     */
    TwoButtonHolder holder;

    @Override
    public View buildWidgetView(SourceItem sourceItem, Context context) {
        holder = new TwoButtonHolder();
        View view = View.inflate(context, R.layout.two_buttons_widget, null);
        holder.leftButton = (Button) view.findViewById(R.id.leftOfTwoButton);
        holder.rightButton = (Button) view.findViewById(R.id.rightOfTwoButton);
        view.setTag(holder);
        return view;
    }

    @Override
    public View fillWidgetView(final SourceItem sourceItem, View convertView, ListView parent, Context context,
                               IImageFromWeb imageFromWeb, final IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider) {
        holder = (TwoButtonHolder) convertView.getTag();
        holder.leftButton.setText(sourceItem.getTitle());
        holder.rightButton.setText(sourceItem.getOnTrue());

        // The listeners are replaced on every bind and read sourceItem when tapped, so a reused
        // view sends the actions of the item bound last.
        holder.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appCoreManager.sendAction(sourceItem.getOnClick());
            }
        });
        holder.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appCoreManager.sendAction(sourceItem.getOnFalse());
            }
        });
        return convertView;
    }

    static class TwoButtonHolder {
        Button leftButton;
        Button rightButton;

    }
}
