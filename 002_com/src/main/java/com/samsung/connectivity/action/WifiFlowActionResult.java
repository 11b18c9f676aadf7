/*
 * Holds a typed result for a Wi-Fi flow action on top of bundle data, settable after construction.
 */
package com.samsung.connectivity.action;

import com.samsung.smartview.util.SVBundle;

public class WifiFlowActionResult<T> extends SVBundle
{

    private T mType;

    public WifiFlowActionResult( T r )
    {
        mType = r;
    }

    public T getResultType()
    {
        return mType;
    }

    public void setResultType( T type )
    {
        mType = type;
    }
}
