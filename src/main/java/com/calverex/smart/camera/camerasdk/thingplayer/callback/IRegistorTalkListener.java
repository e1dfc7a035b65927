package com.calverex.smart.camera.camerasdk.thingplayer.callback;

/**
 * The talk echo listener under the newest package: the built
 * com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorTalkListener, so a camera that
 * implements it can be handed to the camera SDK's info bean (receiveSpeakerEchoData,
 * receiveSpeakerEchoDataV2).
 */
public interface IRegistorTalkListener extends com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorTalkListener {
}
