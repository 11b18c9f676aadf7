/*
 * Holds named values of any type in a HashMap created on first put. putExtraInfo returns this for
 * chaining, and getExtraInfo casts to whatever type the caller assigns to.
 */
package com.samsung.smartview.util;

import java.util.HashMap;
import java.util.Map;

public class SVBundle {
    protected final String CLASS_NAME = getClass().getSimpleName();

    /**
     * Null until the first put; get, containsKey and clear all handle the null map.
     */
    private Map<String, Object> mMap;

    private static Map<String, Object> createInnerMap() {
        return new HashMap<String, Object>();
    }

    public <V> SVBundle putExtraInfo(String name, V value) {

        // Only create the Bundle when needed
        if (mMap == null) {
            mMap = createInnerMap();
        }
        mMap.put(name, value);

        return SVBundle.this;
    }

    public <V> V getExtraInfo(String key) {
        Object value = mMap == null ? null : mMap.get(key);
        // Unchecked cast: a wrong type only fails with ClassCastException where the caller assigns
        // the result.
        return (V) value;
    }

    public boolean containsKey(String key) {
        return mMap != null && mMap.containsKey(key);
    }

    public void clear() {
        if (mMap != null) {
            mMap.clear();
        }
    }

    private void typeWarning(String key, Object value, Object defaultValue, ClassCastException e) {

        // value must be non-null, because its class name is read here.
        final String valueName = value.getClass().getName();
        final String defaultName = String.valueOf(defaultValue);

        Logger.w(CLASS_NAME, "Key " + key + " expected specific class but value was a " + valueName
                + ".  The default value " + defaultName + " was returned.");
        Logger.w(CLASS_NAME, "Attempt to cast generated internal exception:", e);
    }

}
