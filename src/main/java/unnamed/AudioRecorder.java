package unnamed;

import com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi.LightRecorder;
import com.tuya.smart.rnplugin.tyrctmusicmanager.IMusicRgbListener;

/**
 * The panels' microphone colours: the lights' recorder (LightRecorder, 8 kHz capture and its
 * spectrum's colour presets) told to the panel module's colour listener.
 */
public class AudioRecorder {

    private static final int INTERVAL_MS = 35;

    private LightRecorder recorder = new LightRecorder();

    public void setRgbListener(IMusicRgbListener listener) {
        recorder.setRgbListener(listener == null ? null : listener::onRgbChanged);
    }

    public void startRecording() {
        recorder.startRecord(INTERVAL_MS);
    }

    public void stopRecording() {
        recorder.pauseRecord();
    }

    public void cancel() {
        recorder.clearListener();
    }

    public void release() {
        recorder.releaseRecord();
    }
}
