package com.calverex.smart.personal_menu_config_api.event;

/**
 * Posted on the app's event bus when the user turns the local SIG mesh (offline pairing without a
 * gateway) on or off; LightSigMeshConfigUtils saves the choice to the cloud.
 */
public class LightSigMeshEventModel {
    private final boolean open;

    public LightSigMeshEventModel(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
