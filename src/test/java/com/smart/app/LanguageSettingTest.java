/*
 * Drives the app's language pages under Robolectric against a local CloudServer that is started
 * fresh for each test. start points the network layer at that server, clears any session, and runs
 * the user-agree start and launcher init before any route is executed. stop undoes all of this and
 * also resets the saved language, the debug service's current locale and the JVM default locales,
 * because picking a language changes them. The private call helper sends one request and blocks
 * until a listener answers. The first test registers an account, picks Deutsch on the language
 * page and checks storage, cloud, configuration and restart; the second downloads a terms file and
 * walks the two terms pages.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.os.Process;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.splash.activity.SplashActivity;
import com.tuya.smart.multilingual.LanguageDebugStatusServiceImpl;
import com.tuya.smart.multilingual.activity.ChageTermsActivity;
import com.tuya.smart.multilingual.activity.LanguageDebugActivity;
import com.tuya.smart.multilingual.activity.SpecificLangChangeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import cloud.CloudServer;

/**
 * The language page (route multilingual_debug, MultilingualApp in the module table) lists the app's
 * languages; choosing one tells the cloud, makes it the app's language and restarts the app. The
 * terms pages list the downloaded language terms, per language and then one language's terms.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest {
    /**
     * A new server for each test: start hands its url() to the network layer through the cloud URL
     * property, and stop shuts it down.
     */
    private CloudServer cloud;
    /**
     * The default locale from before the test, captured first so that stop can put back both
     * Locale and LocaleList defaults.
     */
    private Locale locale;

    @Before
    public void start() throws Exception {
        locale = Locale.getDefault();
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // No session carries over from an earlier test; the first test sets one only after
        // registering.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() throws InterruptedException {
        StartApp.closeAll();
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        StorageHelper.setStringValue("saved_language_locale", "");
        LanguageDebugStatusServiceImpl.currentLocale = null;
        // the chosen language is process-wide: the next test starts in the one before
        Locale.setDefault(locale);
        LocaleList.setDefault(new LocaleList(locale));
        // The first test waits until its own pid is recorded as killed, so the record is cleared
        // here or the next test would find it already true.
        ShadowProcess.clearKilledProcesses();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Sends one request and polls SignInTest.waitFor until a listener fires. A failure stores an
     * empty JSONObject instead of leaving null, so the wait still ends, and a caller's getString
     * on it finds no key.
     */
    private static JSONObject call(ApiParams params) throws InterruptedException {
        // A one-element array lets the anonymous listener hand back the result, since it cannot
        // assign a captured local.
        final JSONObject[] answer = new JSONObject[1];
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                answer[0] = result;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                answer[0] = new JSONObject();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void choosingALanguageTellsTheCloudAppliesItAndRestartsTheApp() throws Exception {
        // Registration runs without a session; the sid it returns becomes both the saved user's
        // sid and the network session, which the info call at the end of the test needs.
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "lang@example.com");
        register.putPostData("passwd", "secret");
        String sid = call(register).getString("sid");
        User user = new User();
        user.setSid(sid);
        ThingUserManager.getInstance().saveUser(user);
        FenriRaNetWork.setSession(sid);
        // Starts with no saved language, so the value read after the click can only come from
        // choosing Deutsch.
        StorageHelper.setStringValue("saved_language_locale", "");

        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route is executed from a plain host activity; the intent it starts is then launched
        // through StartApp.start.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "multilingual_debug"));
        Activity page = StartApp.start(shadowOf(host).getNextStartedActivity());
        assertTrue(page instanceof LanguageDebugActivity);
        RecyclerView list = page.findViewById(unnamed.R.id.rv_multi_lang);
        // The list fills asynchronously, so each poll drains the main looper until a row shows
        // Deutsch.
        SignInTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return SignInTest.withText(list, "Deutsch") != null;
        });
        // Drops the intents started so far, so getNextStartedActivity after the click returns the
        // restart intent and not the language page.
        shadowOf(app).clearNextStartedActivities();
        list.findContainingItemView(SignInTest.withText(list, "Deutsch")).performClick();
        // The wait ends once the page has killed its own process id under ShadowProcess; every
        // check below runs after that.
        SignInTest.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));

        // The stored value joins the display name and the code with &&, ending in auto.
        assertEquals("Deutsch&&de&&auto", StorageHelper.getStringValue("saved_language_locale", ""));
        // Asks the cloud for the user's info with the session set above; lang equal to de shows
        // the choice reached the cloud.
        assertEquals("de", call(new ApiParams("thing.m.user.info.get", "1.0")).getString("lang"));
        Configuration applied = app.getResources().getConfiguration();
        assertEquals("de", applied.getLocales().get(0).getLanguage());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theTermsPagesListTheDownloadedTermsByLanguage() throws Exception {
        // The terms file holds a single language, de, with two terms, so the first page should
        // show one row and the second page two.
        File terms = File.createTempFile("terms", ".json");
        Files.write(terms.toPath(), "{\"de\":{\"home\":\"Zuhause\",\"scene\":\"Szene\"}}".getBytes(StandardCharsets.UTF_8));
        AbsLanguageDebugService service = MicroContext.getService(AbsLanguageDebugService.class.getName());
        final Boolean[] done = new Boolean[1];
        // The callback records the success flag; null in done[0] means the download is still
        // pending.
        service.downloadLanguage(terms.toURI().toString(), success -> {
            done[0] = success;
            return false;
        });
        SignInTest.waitFor(() -> done[0] != null);
        assertTrue(done[0]);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "lang_update_resource"));
        Activity languages = StartApp.start(shadowOf(host).getNextStartedActivity());
        assertTrue(languages instanceof ChageTermsActivity);
        RecyclerView rows = ((ChageTermsActivity) languages).recyclerView;
        SignInTest.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list at 1080 by 1920 creates its rows as child views, so
        // withText and findViewHolderForAdapterPosition can find them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertNotNull(SignInTest.withText(rows, "Deutsch"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the de row starts the per-language page with language_code set to de.
        Intent open = shadowOf(languages).getNextStartedActivity();
        assertEquals("de", open.getStringExtra("language_code"));

        SpecificLangChangeActivity one = (SpecificLangChangeActivity) StartApp.start(open);
        // Two items, one for each term in the file, home and scene.
        SignInTest.waitFor(() -> one.adapter.getItemCount() == 2);
        one.recyclerView.measure(0, 0);
        one.recyclerView.layout(0, 0, 1080, 1920);
        assertNotNull(SignInTest.withText(one.recyclerView, "Zuhause"));
    }
}
