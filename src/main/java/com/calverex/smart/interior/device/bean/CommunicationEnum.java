/*
 * Lists the communication channels and maps an ordinal integer back to its constant.
 */
package com.calverex.smart.interior.device.bean;

import java.util.HashMap;
import java.util.Map;

public enum CommunicationEnum {
    LAN,
    MQTT,
    HTTP,
    BLE,
    SIGMESH,
    THING_MESH,
    THING_BEACON;

    /**
     * Filled once in the static block and keyed by ordinal, so reordering the constants changes
     * which constant a stored ordinal maps to.
     */
    private static final Map<Integer, CommunicationEnum> maps = new HashMap<>();

    static {
        for (CommunicationEnum pet : CommunicationEnum.values()) {
            maps.put(pet.ordinal(), pet);
        }
    }

    public static CommunicationEnum getEnum(int ordinal) {
        // For example, getEnum(1) gives MQTT; any value outside 0 to 6, such as 7, gives null.
        return maps.get(ordinal);
    }
}
