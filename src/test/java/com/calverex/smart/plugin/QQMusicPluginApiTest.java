/*
 * Exercises the music plug-in's authorization exchange with two fresh RSA key pairs per test:
 * `app` for this app and `qqMusic` for the music service. setKeys swaps ThirdPartyTool's static
 * duckMaps for a map holding the app's private key and the service's public key, and restore puts
 * the previous map back. authorization builds the service's answer from those keys. The tests feed
 * that answer to parseQQMusicAuthResult directly and through the chat app's entry activity. They
 * also decrypt getQQMusicQQMiniProgramAuthParams' output with the service's private key.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniqqmusicmanager.RSAUtils;
import com.calverex.smart.plugin.tuniqqmusicmanager.bean.QQMusicAuthResult;
import com.calverex.smart.plugin.tuniqqmusicmanager.bean.QQMusicAuthResultParseParam;
import com.calverex.smart.plugin.tuniqqmusicmanager.bean.QQMusicQQMiniProgramAuthParams;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tuya.smart.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The QQ Music plug-in's open id exchange, with the app's and QQ Music's keys set in the app's
 * third-party settings: a mini app gets the authorizing mini program's parameters (a time stamp
 * that QQ Music can decrypt), reads a signed and encrypted authorization (refused when QQ Music's
 * signature doesn't hold), and hears the chat app's answer that its entry screen passes on.
 */
@RunWith(RobolectricTestRunner.class)
public class QQMusicPluginApiTest {

    /**
     * This is the map ThirdPartyTool held before setKeys ran, kept so restore can put it back.
     */
    private Map<String, Object> settingsBefore;
    private KeyPair app;
    private KeyPair qqMusic;
    /**
     * Set only by open(), so restore destroys an activity only in tests that built one.
     */
    private ActivityController<Activity> host;
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();

    @Before
    public void setKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // Both pairs come from one generator set for 1024-bit keys, and each test makes new ones,
        // so nothing depends on keys stored outside the test.
        generator.initialize(1024);
        app = generator.generateKeyPair();
        qqMusic = generator.generateKeyPair();
        Map<String, Object> settings = new HashMap<>();
        // Both keys are stored as their encoded forms in Base64 without line breaks: the app's
        // private key decrypts answers, and the service's public key checks signatures and
        // encrypts the time stamp.
        settings.put("qqMusicAppPrivateKey", Base64.encodeToString(app.getPrivate().getEncoded(), Base64.NO_WRAP));
        settings.put("qqMusicPublicKey", Base64.encodeToString(qqMusic.getPublic().getEncoded(), Base64.NO_WRAP));
        settingsBefore = ReflectionHelpers.getStaticField(ThirdPartyTool.class, "duckMaps");
        // The static field is replaced by reflection and stays replaced until restore runs, even
        // if the test fails.
        ReflectionHelpers.setStaticField(ThirdPartyTool.class, "duckMaps", settings);
    }

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(ThirdPartyTool.class, "duckMaps", settingsBefore);
        if (host != null) {
            host.destroy();
        }
    }

    /** What QQ Music answers: the account's token, signed by QQ Music, encrypted for the app. */
    private String authorization(KeyPair signer) throws Exception {
        JSONObject token = new JSONObject();
        token.put("nonce", "n-42");
        // The nonce is signed with the given pair's private key; passing `app` instead of
        // `qqMusic` yields a signature the plug-in must reject.
        token.put("sign", RSAUtils.sign("n-42".getBytes(StandardCharsets.UTF_8),
                Base64.encodeToString(signer.getPrivate().getEncoded(), Base64.NO_WRAP)));
        token.put("openId", "open-7");
        token.put("openToken", "token-7");
        // The expiry is in seconds; the parsed result is expected in milliseconds.
        token.put("expireTime", 1700000000L);
        // The whole token JSON is encrypted with the app's public key, so only the app's private
        // key in duckMaps can read it.
        byte[] encrypted = RSAUtils.encryptByPublicKey(token.toJSONString().getBytes(StandardCharsets.UTF_8),
                Base64.encodeToString(app.getPublic().getEncoded(), Base64.NO_WRAP));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    private TUNIContext open() {
        // Builds and sets up a fresh host activity and keeps its controller, so restore can
        // destroy it.
        host = Robolectric.buildActivity(Activity.class).setup();
        TUNIContext context = new TUNIContext(host.get(), TUNIChannelType.MiniAppWeb);
        context.setId("qqmusic_app");
        manager.onCreate(context);
        return context;
    }

    @Test
    public void aSignedAuthorizationIsReadAndAForgedOneRefused() throws Exception {
        TUNIContext context = open();
        QQMusicAuthResultParseParam param = new QQMusicAuthResultParseParam();
        param.encryptString = authorization(qqMusic);
        manager.callAsync(context, "TUNIQQMusicManager", "parseQQMusicAuthResult", param, successes::add, failures::add);
        assertEquals("parseQQMusicAuthResult failed: " + (failures.isEmpty() ? "" : failures.get(0).errorCode + " "
                + failures.get(0).errorMsg), 0, failures.size());
        QQMusicAuthResult result = (QQMusicAuthResult) successes.get(0).data;
        assertEquals("open-7", result.openId);
        assertEquals("token-7", result.openToken);
        // The plug-in multiplies the token's seconds by 1000: 1700000000 becomes 1700000000000.
        assertEquals("the token's expiry in milliseconds", 1700000000000L, result.expireTime);

        // The token and its encryption are the same, but it is signed with the app's key, so
        // decryption succeeds and only the signature check fails.
        param.encryptString = authorization(app);
        manager.callAsync(context, "TUNIQQMusicManager", "parseQQMusicAuthResult", param, successes::add, failures::add);
        assertEquals("parseQQMusicAuthResult took a signature that isn't QQ Music's", 1, failures.size());
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), failures.get(0).errorCode);
        // The error text must name the signature failure, which tells it apart from a decryption
        // failure that shares the INCORRECT_PARAM code.
        assertTrue("parseQQMusicAuthResult: " + failures.get(0).errorMsg, failures.get(0).errorMsg.contains("check QM sign error"));
    }

    @Test
    public void anAuthorizationNotEncryptedForTheAppIsRefused() throws Exception {
        TUNIContext context = open();
        QQMusicAuthResultParseParam param = new QQMusicAuthResultParseParam();
        // Encrypted with the service's public key instead of the app's, so the app's private key
        // cannot decrypt it.
        byte[] encrypted = RSAUtils.encryptByPublicKey("{\"openId\":\"open-7\"}".getBytes(StandardCharsets.UTF_8),
                Base64.encodeToString(qqMusic.getPublic().getEncoded(), Base64.NO_WRAP));
        param.encryptString = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        manager.callAsync(context, "TUNIQQMusicManager", "parseQQMusicAuthResult", param, successes::add, failures::add);
        assertEquals("parseQQMusicAuthResult gave no answer", 1, failures.size());
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), failures.get(0).errorCode);
        // A failed decryption must not also answer success.
        assertEquals(0, successes.size());
    }

    @Test
    public void theMiniProgramsParametersAndTheChatAppsAnswerReachTheMiniApp() throws Exception {
        TUNIContext context = open();
        manager.callAsync(context, "TUNIQQMusicManager", "getQQMusicQQMiniProgramAuthParams", null, successes::add, failures::add);
        assertEquals("getQQMusicQQMiniProgramAuthParams failed", 0, failures.size());
        QQMusicQQMiniProgramAuthParams params = (QQMusicQQMiniProgramAuthParams) successes.get(0).data;
        assertNotNull("no encrypted time stamp", params.encryptString);
        // DEFAULT decoding also accepts Base64 without line breaks. The stamp decrypts with the
        // service's private key, which shows it was encrypted for the service.
        String stamp = new String(RSAUtils.decryptByPrivateKey(Base64.decode(params.encryptString, Base64.DEFAULT),
                Base64.encodeToString(qqMusic.getPrivate().getEncoded(), Base64.NO_WRAP)), StandardCharsets.UTF_8);
        // The plaintext is a millisecond time stamp, accepted if it is within a minute of the
        // test's clock.
        assertTrue("the time stamp QQ Music reads: " + stamp, Math.abs(System.currentTimeMillis() - Long.parseLong(stamp)) < 60_000);

        List<Object> events = new ArrayList<>();
        // The observer is held in a variable so the finally block can remove exactly this one from
        // the bus.
        Observer<Object> observer = events::add;
        ThingLiveBus.with(TUNIEventBus.contextKey(context)).observeForever(observer);
        // The entry activity is only created; onResp is then called directly on the instance with
        // a launch-mini-program response.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).create();
        try {
            WXLaunchMiniProgram.Resp answer = new WXLaunchMiniProgram.Resp();
            // extMsg carries the same signed, encrypted answer that parseQQMusicAuthResult reads.
            answer.extMsg = authorization(qqMusic);
            entry.get().onResp(answer);
            // The entry activity's event reaches the bus observer only after the main looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("the chat app's answer reached the mini app as no event: " + events, 1, events.size());
            TUNIEvent<?> event = (TUNIEvent<?>) events.get(0);
            assertEquals("TUNIQQMusicManager.onWechatAuthAgentEvent", event.eventName);
            assertEquals("open-7", ((QQMusicAuthResult) event.data).openId);
        } finally {
            // Removing the observer and destroying the activity in finally means a failed
            // assertion leaves neither attached for later tests.
            ThingLiveBus.with(TUNIEventBus.contextKey(context)).removeObserver(observer);
            entry.destroy();
        }
    }
}
