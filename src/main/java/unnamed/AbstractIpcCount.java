package unnamed;

import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCount;

/**
 * The base of the camera SDK's counted components (TuyaIPCCount).
 */
public abstract class AbstractIpcCount implements ITuyaIPCCount {
}
