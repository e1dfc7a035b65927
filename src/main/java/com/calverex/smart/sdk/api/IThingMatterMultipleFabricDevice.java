package com.calverex.smart.sdk.api;

/**
 * One Matter device as shared with other ecosystems (fabrics): whether it can be reached, opening
 * its commissioning window for another fabric, and removing a fabric.
 */
public interface IThingMatterMultipleFabricDevice {

    /** Whether a connection to the device is up, so that fabric commands can be sent. */
    boolean checkPipelineAvailable();

    /**
     * Opens the device's enhanced commissioning window; the callback gets the setup code that
     * another ecosystem pairs with.
     */
    void sendEnhancedCommissioningCommand(boolean useNetworkInfo, IThingMultipleFabricCallback callback);

    void removeFabric(int fabricIndex, IThingDataCallback<Integer> callback);

    /** The fabrics the device is commissioned to. */
    void readFabrics(IThingDataCallback<java.util.List<com.calverex.smart.sdk.bean.OperationalFabricInfo>> callback);

    /** The setup code of an opened commissioning window. */
    class SetupCodePayload {
        public String setupCode;

        public SetupCodePayload(String setupCode) {
            this.setupCode = setupCode;
        }
    }
}
