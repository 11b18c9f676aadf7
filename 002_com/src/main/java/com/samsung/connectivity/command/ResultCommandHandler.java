/*
 * Callback that receives a command's typed result together with a bundle from the caller.
 */
package com.samsung.connectivity.command;

import com.samsung.smartview.util.SVBundle;

public interface ResultCommandHandler<T> {

  void handleCommandResult(T result, SVBundle callBackObject);
}
