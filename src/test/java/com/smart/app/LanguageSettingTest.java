package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.multilingual.LanguageDebugStatusServiceImpl;
import com.tuya.smart.multilingual.activity.LanguageDebugActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

/**
 * The language page (route multilingual_debug, MultilingualApp in the module table) lists the app's
 * languages; choosing one stores it and the locale the app then uses is that language.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest {
    private CloudServer cloud;

    @Before
    public void start() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() throws InterruptedException {
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        StorageHelper.setStringValue("saved_language_locale", "");
        LanguageDebugStatusServiceImpl.currentLocale = null;
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void choosingALanguageOnTheLanguagePageMakesItTheAppsLocale() throws Exception {
        StorageHelper.setStringValue("saved_language_locale", "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "multilingual_debug"));
        Activity page = StartApp.start(shadowOf(host).getNextStartedActivity());
        assertTrue(page instanceof LanguageDebugActivity);
        RecyclerView list = page.findViewById(unnamed.R.id.rv_multi_lang);
        SignInTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return SignInTest.withText(list, "Deutsch") != null;
        });
        View row = list.findContainingItemView(SignInTest.withText(list, "Deutsch"));
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Deutsch&&de&&auto", StorageHelper.getStringValue("saved_language_locale", ""));
        assertEquals("de", new LanguageDebugStatusServiceImpl().getLocale(page).getLanguage());
    }
}
