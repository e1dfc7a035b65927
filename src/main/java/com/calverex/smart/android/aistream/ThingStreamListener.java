package com.calverex.smart.android.aistream;

import com.calverex.smart.android.aistream.data.StreamAudio;
import com.calverex.smart.android.aistream.data.StreamEvent;
import com.calverex.smart.android.aistream.data.StreamFile;
import com.calverex.smart.android.aistream.data.StreamImage;
import com.calverex.smart.android.aistream.data.StreamText;
import com.calverex.smart.android.aistream.data.StreamVideo;

/**
 * What a connection reports: its state, the sessions that close and the events and data that the
 * cloud sends on them ({@link ThingStreamManager#connect}, {@link ThingStreamManager#addListener}).
 */
public interface ThingStreamListener {

    void onConnected(String connectionId);

    void onDisconnected(int errorCode);

    void onSessionClosed(String sessionId, int code);

    void onEventReceived(StreamEvent event);

    void onAudioReceived(StreamAudio audioData);

    void onVideoReceived(StreamVideo videoData);

    void onImageReceived(StreamImage imageData);

    void onFileReceived(StreamFile fileData);

    void onTextReceived(StreamText textData);
}
