package com.sec.android.app.qwertyremocon.rccore;

/**
 * Mouse button or wheel state sent with a mouse event (TvRemoconApi.MouseCodeConverter gives the
 * HTTP word for each).
 */
public enum MOUSECODE
{
    MOUSE_NONE,
    MOUSE_LBUTTON,
    MOUSE_MBUTTON,
    MOUSE_RBUTTON,
    MOUSE_SLBUTTON,
    MOUSE_SRBUTTON,
    MOUSE_WHEEL_BACKWARD,
    MOUSE_WHEEL_FORWARD
}
