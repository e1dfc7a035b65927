package com.tuya.smart.panel.usecase.panelmore.bean;

/** What the panel "more" page's remove row does, by the row's key: remove the device, or leave a device shared to the user. */
public enum RemoveEnum {
    REMOVE_DEVICE("remove_device"), REMOVE_SHARE("remove_share");

    private final String key;

    RemoveEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public static RemoveEnum to(String key) {
        for (RemoveEnum e : values()) {
            if (e.key.equals(key)) {
                return e;
            }
        }
        return null;
    }
}
