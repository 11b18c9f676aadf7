/*
 * Declares two ways to send a command: by REMOCONCODE with a code, or by resource ID with a count.
 */
package com.samsung.smartview.util;

import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;

public interface ICommandInfo {

    void sendCommandByRemoconCode(REMOCONCODE remoconCode, int code);

    void sendCommandByResourceID(int resourceID, int count);

}
