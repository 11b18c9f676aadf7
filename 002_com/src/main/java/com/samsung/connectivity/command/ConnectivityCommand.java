/*
 * A runnable, cancellable command whose state is saved and restored through a memento.
 */
package com.samsung.connectivity.command;

public interface ConnectivityCommand {

  void execute();

  CommandMemento saveCommandState();

  boolean restoreCommandState(CommandMemento recetModeState);

  void cancelCommand();
}
