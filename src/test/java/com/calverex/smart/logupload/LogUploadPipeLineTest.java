package com.calverex.smart.logupload;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.calverex.loguploader.core.DotDogChannelProvider;
import com.calverex.loguploader.core.Event;
import com.calverex.loguploader.core.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.LogWorkerThread;

/**
 * The log uploader's start step, as thing_pipelines.properties names it, sets the uploader up in
 * the app's main process, so that a log handed to its channels is written to the main log under
 * the app's files.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadPipeLineTest {

    @Test
    public void afterTheStartStepTheAppsLogsAreWrittenLocally() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // the start stages run once a process (PipeLineManager), and each test has an application
        // of its own: the uploader's start step runs for this one
        new LogUploadPipeLine().run();

        File mainLog = new File(FileUtils.getLogRootDir(ctx), "main");
        String text = "";
        // the log file is opened in the background
        for (int i = 0; i < 250 && !text.contains("started line"); i++) {
            DotDogChannelProvider.get(ctx).emit(new Event(Event.CHANNEL_TYPE_STORE, "t", "started line"));
            shadowOf(LogWorkerThread.getLooper()).idle();
            text = read(mainLog);
            Thread.sleep(20);
        }
        assertTrue(text, text.contains("started line"));
    }

    private static String read(File dir) throws Exception {
        StringBuilder text = new StringBuilder();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                text.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }
}
