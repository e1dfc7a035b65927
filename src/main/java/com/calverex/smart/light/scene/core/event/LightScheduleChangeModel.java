package com.calverex.smart.light.scene.core.event;

/** Posted on the app's event bus when a light scene is deleted, so schedule lists reload. */
public class LightScheduleChangeModel {
}
