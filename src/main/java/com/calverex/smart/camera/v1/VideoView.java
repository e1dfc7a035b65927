package com.calverex.smart.camera.v1;

import com.tutk.IOTC.Camera;

/**
 * A view that shows a TUTK camera's frames: the camera attaches it to the live or playback channel
 * once the channel starts, and detaches it when the channel stops.
 */
public interface VideoView {

    void attachCamera(Camera camera, int avChannel);

    void deattachCamera();
}
