/*
 * Puts up to three titles from a SourceItem onto the left, center and right buttons of the
 * three_buttons_widget layout, and wires clicks that send the matching URL through the
 * IAppCoreManager. buildWidgetView inflates the layout and sets a ThreeButtonHolder as the view's
 * tag; fillWidgetView reads that tag back, so it needs a view from buildWidgetView.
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

import java.util.ArrayList;

public class ThreeButtonsBuilderBehavior implements WidgetBuilderBehavior {
    /**
     * Reassigned on each call; holds views only during that call.
     */
    ThreeButtonHolder holder;

    @Override
    public View buildWidgetView(SourceItem sourceItem, Context context) {
        holder = new ThreeButtonHolder();
        View view = View.inflate(context, R.layout.three_buttons_widget, null);
        holder.leftButton = (Button) view.findViewById(R.id.leftOfThreeButton);
        holder.centerButton = (Button) view.findViewById(R.id.centerOfThreeButton);
        holder.rightButton = (Button) view.findViewById(R.id.rightOfThreeButton);
        view.setTag(holder);
        return view;
    }

    @Override
    public View fillWidgetView(final SourceItem sourceItem, View convertView, ListView parent, Context context,
                               IImageFromWeb imageFromWeb, final IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider) {
        holder = (ThreeButtonHolder) convertView.getTag();
        ArrayList<String> multiTitles = sourceItem.get_multiTitles();
        if (multiTitles != null) {
            int size = multiTitles.size();

            // There are only three slots, so titles beyond the third are not shown.
            // Buttons beyond the list size keep their previous text.
            Button[] buttons = new Button[]{holder.leftButton, holder.centerButton, holder.rightButton};
            for (int i = 0; i < size && i < buttons.length; i++) {
                buttons[i].setText(multiTitles.get(i));
                // Cleared first so a reused button that gets no new listener cannot send an
                // earlier item's action.
                buttons[i].setOnClickListener(null);
                // The URL list is read at the same index as the title, so it needs an entry for
                // each title shown.
                if (sourceItem.get_multiUrls() != null) {
                    // Only buttons with a non-empty URL get a listener. Other buttons are left
                    // without one.
                    if (sourceItem.get_multiUrls().get(i) != null && !sourceItem.get_multiUrls().get(i).isEmpty()) {
                        // The slot index travels in the tag, and the listener looks the URL up
                        // again at click time, so a tap on the center button sends whatever
                        // get_multiUrls().get(1) holds then.
                        buttons[i].setTag(i);
                        buttons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int i = (int) v.getTag();
                                String action = sourceItem.get_multiUrls().get(i);
                                if (action != null) {
                                    appCoreManager.sendAction(action);
                                }
                            }
                        });
                    }
                }
            }
            // Without titles the view comes back unchanged, keeping whatever an earlier bind put
            // on it.
            return convertView;
        } else {
            return convertView;
        }
    }

    static class ThreeButtonHolder {
        Button leftButton;
        Button centerButton;
        Button rightButton;
    }

}
