/*
 * Records the microphone as AAC in an MPEG-4 file, panel_record.m4a in the app's cache. Only one
 * recorder is held at a time, and stop ends it and frees it.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/** The panel's voice recording (startListening / stopListening): into the app's cache, panel_record.m4a. */
public class AudioRecorder2 {
    private MediaRecorder recorder;

    public void start(Context context) throws IOException {
        // Ends any running recording first, so a second start doesn't hold two recorders.
        stop();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(new File(context.getCacheDir(), "panel_record.m4a").getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // A recorder that failed to set up is freed here and never stored, so recorder stays
            // null.
            mediaRecorder.release();
            throw e;
        }
        recorder = mediaRecorder;
    }

    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stopped before any audio came: nothing was kept
            }
            recorder.release();
            recorder = null;
        }
    }
}
