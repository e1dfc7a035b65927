package com.calverex.sdk.matter.bean;

/**
 * The fabric the app's Matter controller commissions devices into. Written from its callers.
 */
public class FabricInfo {
    public long fabricId;
}
