package com.calverex.smart.light.scene.api.callback;

/**
 * A view that follows the music mode: shown while music drives the lights, hidden when it stops.
 */
public interface ILightMusicCallback {

    void show();

    void hide();
}
