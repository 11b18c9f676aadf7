/*
 * Pairs a connectivity command with its memento, so a flow can hand back both the action for the
 * current iteration and its saved state. Both are fixed at construction and only read afterwards.
 */
package com.samsung.connectivity;

import com.samsung.connectivity.command.CommandMemento;
import com.samsung.connectivity.command.ConnectivityCommand;

public class CommandCaretaker {

    // The action that should be done for the current iteration.
    private ConnectivityCommand mWifiFlowAction;
    // The current memento.
    @SuppressWarnings("rawtypes")
	private CommandMemento mCommandMemento;

    @SuppressWarnings("rawtypes")
	public CommandCaretaker(ConnectivityCommand aWifiFlowAction, CommandMemento aCommandMemento) {
        this.mWifiFlowAction = aWifiFlowAction;
        this.mCommandMemento = aCommandMemento;
    }

    public ConnectivityCommand getWifiFlowAction() {
        return this.mWifiFlowAction;
    }

    public CommandMemento getWifiFlowActionMemento() {
        return this.mCommandMemento;
    }
}
