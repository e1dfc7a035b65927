// Stand-in for the maker's native media-player SDK (no registry serves it): a decoder engine; no native code runs here, so nothing plays.
package com.calverex.smart.mediaplayer;

import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A local media player over the SDK's native decoder. It keeps its listeners, source and
 * properties; every call that needs the decoder (prepare, play, record, snapshot) answers -1, so no
 * frame or running info is ever reported.
 */
public class ThingMediaPlayer {

    private final CopyOnWriteArrayList<MediaPlayerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> properties = new HashMap<>();
    private String dataSource;
    private boolean created;

    public void createMediaPlayer() {
        created = true;
    }

    public void destroyMediaPlayer() {
        created = false;
        listeners.clear();
    }

    public void regesiterMediaPlayerListener(MediaPlayerListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unRegesiterMediaPlayerListener(MediaPlayerListener listener) {
        listeners.remove(listener);
    }

    public int setDataSource(String source) {
        if (!created) {
            return -1;
        }
        dataSource = source;
        return 0;
    }

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    /** Whether the decoder's picture filter is off; kept with the properties. */
    public void setNoFilter(boolean noFilter) {
        properties.put("noFilter", String.valueOf(noFilter));
    }

    public int asyncPrepare() {
        return -1;
    }

    public int startPlay() {
        return -1;
    }

    public int pause() {
        return -1;
    }

    public void close() {
        dataSource = null;
    }

    public int openSound() {
        return -1;
    }

    public int closeSound() {
        return -1;
    }

    public int seekTo(long millis) {
        return -1;
    }

    public int seekTo(int millis) {
        return seekTo((long) millis);
    }

    public long getDuration() {
        return 0;
    }

    public int snatShot(String path) {
        return -1;
    }

    public int startRecord(String videoPath, String imagePath, String thumbnailPath, int rotation, int mode) {
        return -1;
    }

    public int stopRecord() {
        return -1;
    }

    public int startCompose() {
        return -1;
    }
}
