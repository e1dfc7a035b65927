/*
 * Declares calls on a mini app's audio contexts, each named by a contextId string. play takes an
 * InnerAudioBean carrying the source and options, while pause, resume, stop, destroy and
 * destroyPlayer take only the id. seek takes the id and a position. The on/off pairs, and the
 * playerStatusUpdate and timeUpdate methods that share their names, handle status and progress.
 */
package com.calverex.smart.plugin.tuniaudiomanager;

import android.media.MediaPlayer;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileParams;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioContextBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioSeekBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.PlayerStatusResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.TimeUpdateResponse;

/**
 * The audio plug-in's calls: a mini app's audio contexts (play, pause, resume, seek, stop,
 * destroy), their status and progress events, and an audio file's length.
 */
public interface ITUNIAudioManagerSpec {

    /**
     * This is the only call with no request bean. It takes just the two callbacks.
     */
    void createInnerAudioContext(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes the same bean as destroyPlayer. Only the name tells the two apart.
     */
    void destroy(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void destroyPlayer(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Works from a file path alone, so it needs no audio context.
     */
    void getAudioFileDuration(AudioFileParams params, ITUNIChannelCallback<ThingPluginResult<AudioFileResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void offPlayerStatusUpdate(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void offTimeUpdate(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void onPlayerStatusUpdate(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void onTimeUpdate(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void pause(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * play is the only channel call that carries the source. Volume and playbackRate default to 1
     * when the bean leaves them unset.
     */
    void play(InnerAudioBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Unlike the channel calls, this takes the status event with no callbacks. By name it pairs
     * with onPlayerStatusUpdate.
     */
    void playerStatusUpdate(PlayerStatusResponse params);

    void resume(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * position is a float in seconds, while InnerAudioBean.startTime is an int in seconds.
     */
    void seek(InnerAudioSeekBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes a MediaPlayer and the bean directly, with no callbacks. MediaRecord pairs such a
     * player with its contextId.
     */
    void startPlayer(MediaPlayer mediaPlayer, InnerAudioBean bean);

    void stop(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes the progress event with no callbacks. By name it pairs with onTimeUpdate.
     */
    void timeUpdate(TimeUpdateResponse params);
}
