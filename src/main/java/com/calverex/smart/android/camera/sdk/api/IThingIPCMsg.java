package com.calverex.smart.android.camera.sdk.api;

/** The camera SDK's messages: the message list and the player of a message's video, the camera module's types. */
public interface IThingIPCMsg {
    <T> T createCameraMessage();

    <T> T createVideoMessagePlayer();
}
