package com.tuya.smart.ipc.panel.api;

import unnamed.BaseService;

/**
 * Service contract for playing a recorded video file by path.
 */
public abstract class AbsCameraPlaybackService extends BaseService {

    public abstract void playVideo(String videoPath);
}
