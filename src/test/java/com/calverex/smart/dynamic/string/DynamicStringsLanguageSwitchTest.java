/*
 * Runs the dynamic strings' start step after checking that the pipeline registry lists it in the
 * application sync stage. Each test then gives the language debug service a terms pack, either
 * from a file URI or from a local CloudServer. After each language choice it opens a new
 * PreferencesActivity and reads app_name from it. choose() writes the stored language as the
 * language list does and clears the cached locale, so each new screen resolves the choice afresh.
 * setUp saves the locale state; tearDown restores it and removes every key, file and static the
 * tests set.
 */
package com.calverex.smart.dynamic.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.LocaleList;

import cloud.CloudServer;
import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.multimedia.qrcode.android.PreferencesActivity;
import com.tuya.smart.multilingual.LanguageDebugStatusServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The dynamic strings' start step, as the pipeline table names it, makes the screens that wrap
 * their context (DynamicResource) read the downloaded language terms of the app's language; in the
 * language debug mode, choosing another language in the language list changes what the next
 * screen reads, and a language without terms reads the packaged string.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicStringsLanguageSwitchTest {

    /**
     * Class name of the step; it must appear in the registry's PIPE_LINE_APPLICATION_SYNC value
     * and is built from it by reflection.
     */
    private static final String STEP = "com.calverex.smart.dynamic.string.DynamicStartPipeLine";

    /**
     * Every screen opened by open(), destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Locale savedLocale;
    private LocaleList savedLocales;
    private Configuration savedConfiguration;

    @Before
    public void setUp() {
        savedLocale = Locale.getDefault();
        savedLocales = LocaleList.getDefault();
        // A copy, so later changes to the live configuration can't alter what tearDown restores.
        savedConfiguration = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Debug mode and the chosen language live in StorageHelper; removing them and the static
        // currentLocale leaves no choice behind for the next test.
        StorageHelper.remove("debug_key_is_open");
        StorageHelper.remove("saved_language_locale");
        StorageHelper.remove("saved_language_is_auto");
        LanguageDebugStatusServiceImpl.currentLocale = null;
        Locale.setDefault(savedLocale);
        LocaleList.setDefault(savedLocales);
        Application app = RuntimeEnvironment.getApplication();
        app.getResources().updateConfiguration(savedConfiguration, app.getResources().getDisplayMetrics());
        // Deletes language_debug_terms.json so the next test finds none, and clears the bucket
        // preference below.
        new File(app.getFilesDir(), "language_debug_terms.json").delete();
        PreferencesUtil.remove("language_bucket");
    }

    @Test
    public void aChosenLanguageChangesTheStringsTheNextScreenReads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        Properties pipelines = new Properties();
        // The registry is a properties file on the classpath, named by PipeLineManager.REGISTRY.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(PipeLineManager.REGISTRY)) {
            pipelines.load(in);
        }
        assertTrue("thing_pipelines.properties' application sync stage lacks " + STEP,
                pipelines.getProperty("PIPE_LINE_APPLICATION_SYNC").contains(STEP));
        ((AbstractPipeLineRunnable) Class.forName(STEP).getDeclaredConstructor().newInstance()).run();

        // Terms are keyed by locale, then by string name; de_DE and fr_FR define app_name, and
        // it_IT has no entry.
        File terms = new File(app.getCacheDir(), "terms.json");
        Files.write(terms.toPath(), ("{\"de_DE\":{\"app_name\":\"Zuhause\"},"
                + "\"fr_FR\":{\"app_name\":\"Maison\"}}").getBytes(StandardCharsets.UTF_8));
        AbsLanguageDebugService service = (AbsLanguageDebugService) MicroContext.getServiceManager()
                .getService(AbsLanguageDebugService.class.getName());
        // Stays null until the callback answers, so the wait can tell "no answer yet" apart from
        // an answer of false.
        AtomicReference<Boolean> downloaded = new AtomicReference<>();
        service.downloadLanguage(terms.toURI().toString(), success -> {
            downloaded.set(success);
            return true;
        });
        // Returns after about ten seconds at most, answered or not; the assert then reports a
        // missing answer.
        waitFor(() -> downloaded.get() != null);
        assertEquals("downloadLanguage(" + terms + ") answered", Boolean.TRUE, downloaded.get());

        // Debug mode is switched on before any choice is made.
        StorageHelper.setBooleanValue("debug_key_is_open", true);
        // The app_name id is resolved by name at run time from the app's package.
        int appName = app.getResources().getIdentifier("app_name", "string", app.getPackageName());

        choose("de", "DE");
        assertEquals("getString(app_name) of a screen after choosing de_DE", "Zuhause", open().getString(appName));
        choose("fr", "FR");
        assertEquals("getString(app_name) of a screen after choosing fr_FR", "Maison", open().getString(appName));
        // it_IT has no terms, so the screen falls back to the packaged app_name, "Smart".
        choose("it", "IT");
        assertEquals("getString(app_name) of a screen after choosing it_IT (no terms)", "Smart",
                open().getString(appName));
    }

    /** What the language list (MultiLangSelectAdapter) keeps when a language is chosen. */
    private static void choose(String language, String region) {
        StorageHelper.setBooleanValue("saved_language_is_auto", false);
        // Stored as "1&&language&&region"; de_DE, for example, becomes "1&&de&&DE".
        StorageHelper.setStringValue("saved_language_locale", "1&&" + language + "&&" + region);
        // Clearing this static makes the next screen resolve the newly stored choice.
        LanguageDebugStatusServiceImpl.currentLocale = null;
    }

    private Activity open() {
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class);
        opened.add(controller);
        // setup() runs create through resume before getString is called on the screen.
        return controller.setup().get();
    }

    @Test
    public void theCloudsLanguagePackReachesTheScreensOnceTheUserAgrees() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A local cloud server that answers the language requests; the network host is pointed at
        // it below.
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        try {
            // All requests go to the local server until the finally block clears the host.
            FenriRaNetWork.setServiceHostUrl(cloud.url());
            FenriRaNetWork.mAppContext = app;
            LauncherApplicationAgent.getInstance().init(app);
            cloud.publishLanguagePack("{\"subBucketId\":\"35\"}", "{\"subBucketId\":\"36\"}",
                    "{\"de_DE\":{\"app_name\":\"Zuhause\"}}".getBytes(StandardCharsets.UTF_8));
            // The app starts with the first of the two bucket values published above.
            PreferencesUtil.set("language_bucket", "{\"subBucketId\":\"35\"}");
            ((AbstractPipeLineRunnable) Class.forName(STEP).getDeclaredConstructor().newInstance()).run();

            // the agreement starts once per process: an earlier test's start would keep this one's from running
            ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
            // The wait below expects this start to lead to the bucket id changing to "10".
            UserAgreeScenarioType.startUserAgree();
            AppInfoHelper bucket = AppInfoHelper.getInstance();
            // Waits until the bucket id the cloud answered has been kept.
            waitFor(() -> "10".equals(bucket.getSubBucketId()));
            assertEquals("tuya.m.language.update: the bucket the cloud answered isn't kept", "10", bucket.getSubBucketId());

            StorageHelper.setBooleanValue("debug_key_is_open", true);
            choose("de", "DE");
            int appName = app.getResources().getIdentifier("app_name", "string", app.getPackageName());
            // Only the pack published by the cloud supplies this de_DE term.
            assertEquals("getString(app_name) of a screen with the cloud's de_DE pack", "Zuhause", open().getString(appName));
        } finally {
            // Restores the network host and both agreement flags, so later tests start with no
            // agreement.
            FenriRaNetWork.setServiceHostUrl(null);
            cloud.stop();
            ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
            ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
        }
    }

    /**
     * Polls every 10 ms for up to ten seconds and idles the main looper each time so posted
     * callbacks can run; on timeout it simply returns.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
