/*
 * Creates widget-row behaviors from a type name and forwards view building to whichever behavior
 * is installed. getBuilderBehavior looks the lower-cased name up in a static name-to-class map and
 * instantiates that class by reflection, returning null for unknown names or failures. A caller
 * installs the result with setBuilderBehavior and then calls buildView and fillView. Those two
 * calls pass the context and providers given to the constructor.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.smartview.util.Logger;
import com.samsung.tigger.entities.SourceItem;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Locale;

public class WidgetBuilder {
    /**
     * Maps lower-case widget names to fully qualified behavior class names. It is filled once by
     * the static block with 22 entries and is shared by every WidgetBuilder.
     */
    private static HashMap<String, String> builderHashMap = new HashMap<String, String>();

    private IImageFromWeb mImageFromWeb;
    private IAppCoreManager mAppCoreManager;
    private IAppCoreEventProvider mAppCoreEventProvider;
    private WidgetBuilderBehavior mBuilderBehavior;
    private Context mContext;

    static {
        WidgetBuilder.builderHashMap.put("radiobutton", RadioButtonBuilderBehavior.class.getName());
        // The "edit" widget type is served by the voice-search behavior.
        WidgetBuilder.builderHashMap.put("edit", VoiceSearchBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("button", ButtonBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("twobutton", TwoButtonsBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("threebutton", ThreeButtonsBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("imagedesc", ImageDescBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("icondesc", IconDescBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("morebutton", MoreButtonBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("combobox", ComboBoxBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("normal", NormalBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("desc", DescBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("image", ImageBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("group", GroupBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("text", TextBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("password", PasswordBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("picture", PictureBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("checkbox", CheckBoxBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("score", ScoreBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("4digit", FourDigitBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("codebox", CodeBoxBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("album", AlbumBuilderBehavior.class.getName());
        WidgetBuilder.builderHashMap.put("table", TableBuilderBehavior.class.getName());
    }

    public static int getBuilderHashMapSize() {
        return WidgetBuilder.builderHashMap.size();
    }

    public WidgetBuilder(Context context, IImageFromWeb imageFromWeb, IAppCoreManager appCoreManager,
            IAppCoreEventProvider appCoreEventProvider) {
        mContext = context;
        mImageFromWeb = imageFromWeb;
        mAppCoreManager = appCoreManager;
        mAppCoreEventProvider = appCoreEventProvider;
    }

    /**
     * Must be called with a non-null behavior before buildView or fillView, which call it
     * directly.
     */
    public void setBuilderBehavior(WidgetBuilderBehavior builderBehavior) {
        mBuilderBehavior = builderBehavior;
    }

    public WidgetBuilderBehavior getBuilderBehavior(String widgetName, Integer groupType) {
        Class<?> rowClass = null;
        WidgetBuilderBehavior builderBehavior = null;
        try {
            // Locale.ROOT keeps lower-casing the same on any device locale, so "Edit" and "EDIT"
            // both find "edit". A name not in the map returns null.
            String className = WidgetBuilder.builderHashMap.get(widgetName.toLowerCase(Locale.ROOT));
            if (className == null) {
                return builderBehavior;
            }
            rowClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return builderBehavior;
        }
        try {
            // Only the table behavior needs a constructor argument. Every other mapped class is
            // built through its public no-argument constructor.
            if (rowClass.getName().equals(TableBuilderBehavior.class.getName())) {
                // Table builders are constructed with the position
                Class<?> parmTypes[] = new Class[1];
                // The constructor is looked up with the boxed Integer type, so it must declare an
                // Integer parameter, not int. groupType is passed through unchanged and may be
                // null.
                parmTypes[0] = Integer.class;

                Constructor<?> ct;

                ct = rowClass.getConstructor(parmTypes);
                Object arglist[] = new Object[1];
                arglist[0] = groupType;

                builderBehavior = (WidgetBuilderBehavior) ct.newInstance(arglist);
            } else {
                builderBehavior = (WidgetBuilderBehavior) rowClass.newInstance();
            }
        } catch (Exception e) {
            Logger.d(getClass().getSimpleName(), "behavior class not found for " + rowClass.getSimpleName());
            builderBehavior = null;
        }
        return builderBehavior;
    }

    /**
     * Passes the stored context as the behavior's context parameter.
     */
    public View buildView(SourceItem sourceItem) {
        return mBuilderBehavior.buildWidgetView(sourceItem, mContext);
    }

    public View fillView(SourceItem sourceItem, View convertView, ListView adapterView) {
        return mBuilderBehavior.fillWidgetView(sourceItem, convertView, adapterView, mContext, mImageFromWeb,
                mAppCoreManager, mAppCoreEventProvider);
    }

}
