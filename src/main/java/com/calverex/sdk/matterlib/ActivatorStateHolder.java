package com.calverex.sdk.matterlib;

/**
 * The Matter pairing's current step, shared by the activator, the PASE connection and the
 * commissioning: discovery and cancel read it, each step sets it as it begins.
 */
public class ActivatorStateHolder {
    public static final String statusIdle = "idle";
    public static final String establishingStatus = "establishing";
    public static final String statusPairing = "pairing";
    public static final String statusActivating = "activating";
    public static final String statusBinding = "binding";

    public static final String STATUS_COMMISSION_START = "commission_start";

    /** The pairing's step; empty before the first pairing. */
    public static volatile String currentStatus = "";

    /** The commissioning's step, which the commissioning sets on its own. */
    public static volatile String activatorStatus = "";
}
