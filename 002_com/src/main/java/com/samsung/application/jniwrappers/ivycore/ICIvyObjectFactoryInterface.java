/*
 * Declares one accessor for each of fourteen wrapper objects, from channel, program, schedule and
 * source lists to view, device, event and MBR controls. Callers get every wrapper through its
 * interface rather than by naming an implementation class.
 */
package com.samsung.application.jniwrappers.ivycore;

public interface ICIvyObjectFactoryInterface {

    ICAPControlInterface getAPControl();

    ICBDControlInterface getBDControl();

    ICChannelListInterface getChannelList();

    ICDeviceListInterface getICDeviceList();

    ICEventManagerInterface getEventManager();

    ICFavoriteListInterface getFavoriteList();

    ICProgramListInterface getProgramList();

    ICScheduleListInterface getScheduleList();

    ICSourceListInterface getSourceList();

    ICDeviceCommonControlInterface getDeviceCommonControl();

    ICViewControlInterface getViewControl();

    ICRADeviceInterface getRADevice();

    ICMBRControlInterface getMBRControl();

    ICHTSControlInterface getHTSControl();

}
