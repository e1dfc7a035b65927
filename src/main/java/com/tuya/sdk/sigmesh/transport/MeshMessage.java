package com.tuya.sdk.sigmesh.transport;

/**
 * A message of the SIG mesh's access layer, as the mesh's event sender hands it on. Its members
 * come with the rest of this package's transport layer (in no file yet); no built caller uses any.
 */
public abstract class MeshMessage {
}
