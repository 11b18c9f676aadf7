/*
 * Holds one bundle, fixed at construction, as a command's saved state for a later restore.
 */
package com.samsung.connectivity.command;

import com.samsung.smartview.util.SVBundle;

public class CommandMemento {

  private SVBundle mBundle;

  public CommandMemento(SVBundle bundle) {
    mBundle = bundle;
  }

  public SVBundle getBundle() {
    return mBundle;
  }
}
