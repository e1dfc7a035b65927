/*
 * A service contract whose one job is playing a video given its path.
 */
package com.tuya.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraPlaybackService extends MicroService {

    public abstract void playVideo(String videoPath);
}
