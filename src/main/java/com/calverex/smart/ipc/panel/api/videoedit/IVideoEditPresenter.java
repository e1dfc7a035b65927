package com.calverex.smart.ipc.panel.api.videoedit;

import android.content.Context;

/**
 * The video editing screen's presenter: applies a video effect to the clip, or takes it off.
 */
public interface IVideoEditPresenter {

    void selectVideoEffect(Context context, VideoEffectType type);

    void removeVideoEffect();
}
