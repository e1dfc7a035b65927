package com.calverex.smart.logupload;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calverex.loguploader.core.util.FileUtils;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.smart.app.SignInTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cloud.CloudServer;
import unnamed.JavaCrashHandler;
import unnamed.LogWorkerThread;

/**
 * The log uploader's step of the user-agreement stage (thing_pipelines.properties): once the user
 * agrees, a crash that no one catches is written, with its stack, to the app's local log.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadAgreementStepTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        SignInTest.endCalls();
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        ThingUserManager.getInstance().removeUser();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        agreement(false);
    }

    @After
    public void stopCloud() throws InterruptedException {
        SignInTest.endCalls();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        agreement(false);
    }

    /** The agreement is process-wide state: each run starts from a fresh install's. */
    private static void agreement(boolean given) {
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", given);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", given);
    }

    @Test
    public void afterTheAgreementACrashIsWrittenToTheLocalLog() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // the start stages run once a process: the uploader's own start step runs for this test's app
        new LogUploadPipeLine().run();
        UserAgreeScenarioType.startUserAgree();
        shadowOf(Looper.getMainLooper()).idle();

        // The JVM holds one default handler: this sandbox's crash catcher for the crash, then the one before.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(JavaCrashHandler.getInstance());
        try {
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("log-41 crash");
            });
            thread.start();
            thread.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }

        File mainLog = new File(FileUtils.getLogRootDir(ctx), "main");
        String text = "";
        // the log is written in the background
        for (int i = 0; i < 250 && !text.contains("log-41 crash"); i++) {
            shadowOf(LogWorkerThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            text = read(mainLog);
            Thread.sleep(20);
        }
        assertTrue(text, text.contains("IllegalStateException: log-41 crash"));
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
