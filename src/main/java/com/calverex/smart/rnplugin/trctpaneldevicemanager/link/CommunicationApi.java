package com.calverex.smart.rnplugin.trctpaneldevicemanager.link;

import java.util.List;

/** The links (channels) by which a device is reached, each with its state. */
public interface CommunicationApi {

    /** The device's links, or null when the device is not held. */
    List<LinkStateBean> getLinkStates(String devId);
}
