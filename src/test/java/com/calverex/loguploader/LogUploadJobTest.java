package com.calverex.loguploader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.calverex.loguploader.api.builder.ThingLogBuilder;
import com.calverex.loguploader.backpressureLog.LogEventCache;
import com.calverex.loguploader.builder.DotDogBuilder;
import com.calverex.loguploader.core.DotDogChannelProvider;
import com.calverex.loguploader.core.channel.LogFileChannel;
import com.calverex.loguploader.core.log.FileManager;
import com.calverex.loguploader.core.util.FileUtils;
import com.calverex.loguploader.core.worker.DotDogLogLocalWorker;
import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.LogWorkerThread;

@RunWith(RobolectricTestRunner.class)
public class LogUploadJobTest {

    @Test
    public void cachedLogsAreWrittenToTheMainLog() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // the cache and the logger are the process's: an earlier test in this JVM may have left logs in the
        // cache, and once the agreement stage ran the app's logger hands its lines to it too
        LogEventCache.instance = ReflectionHelpers.callConstructor(LogEventCache.class);
        ((List<?>) ReflectionHelpers.getStaticField(L.class, "interceptions")).clear();
        FileManager.instance.init(ctx, "app", "1.0", 1, true);
        FileManager.instance.initLog();
        DotDogChannelProvider.get(ctx)
                .addChannel(new LogFileChannel(DotDogLogLocalWorker.get(ctx).getDotDogFeature()));
        // The event cache holds ten logs; the eleventh sends them on as one merged batch.
        for (int i = 0; i < 11; i++) {
            DotDogBuilder.thingLogBuilder(ctx).level(ThingLogBuilder.Level.Info).tag("job").msg("line " + i).commit();
        }
        shadowOf(LogWorkerThread.getLooper()).idle();
        StringBuilder text = new StringBuilder();
        for (File f : new File(FileUtils.getLogRootDir(ctx), "main").listFiles()) {
            text.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(text.toString(), text.toString().contains("line 9"));
    }

    @Test
    public void theContextInitGivesTheUploadAStorageService() {
        // the app starts the log files through this init; doUpload puts each file through this service
        FileManager.instance.init(RuntimeEnvironment.getApplication(), "app", "1.0", 1, true);
        assertNotNull(ReflectionHelpers.getField(FileManager.instance, "storageService"));
    }

    @Test
    public void closeMovesTheMainLogIntoTheRemoveFolder() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        FileManager.instance.init(ctx, "app", "1.0", 1, true);
        FileManager.instance.initLog();
        FileManager.instance.log("line before logout");
        // logout closes the log: the finished main log goes to the remove folder, which delete() empties
        FileManager.instance.close();
        StringBuilder text = new StringBuilder();
        File[] removed = new File(FileUtils.getRemoveLogDir(ctx)).listFiles();
        for (File f : removed == null ? new File[0] : removed) {
            text.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(text.toString(), text.toString().contains("line before logout"));
    }
}
