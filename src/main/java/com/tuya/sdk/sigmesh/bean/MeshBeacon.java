package com.tuya.sdk.sigmesh.bean;

/**
 * A beacon that a SIG mesh device advertises (missing in the first commit; written from its
 * callers: the SIG mesh search keeps it on the found device, the provisioning reads it as the
 * unprovisioned device's beacon).
 */
public abstract class MeshBeacon {
}
