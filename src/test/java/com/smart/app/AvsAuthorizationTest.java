/*
 * Drives the registered voice-service token service through two paths. In the first, asking for an
 * authorization code starts the sign-in web page, and the page's WebViewClient is then fed
 * navigations by hand. In the second, a token saved for one device id is read back, the device
 * signs out, and a second read must not return a token. Both tests look the service up through
 * MicroContext after start has initialised the launcher agent. close destroys any page that was
 * built and clears DEV's token, so one test's saved token does not reach another.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.alexa.authoriza.AvsTokenManager;
import com.tuya.smart.alexa.authorize.api.AvsTokenService;
import com.tuya.smart.alexa.authorize.api.bean.TokenResponse;
import com.tuya.smart.alexa.webview.AuthorizeWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The voice service's (AVS) authorization, as the React Native AVS module drives the registered
 * token service: the sign-in page opens on the service's address and hands the redirect with the
 * code back, the service closes it when done; a stored token is given back until the device signs
 * out.
 */
@RunWith(RobolectricTestRunner.class)
public class AvsAuthorizationTest {
    /**
     * Device id shared by the save, the read, the sign-out and the cleanup in close, so the
     * cleanup clears exactly what the token test stored.
     */
    private static final String DEV = "avs-speaker";
    /**
     * Set only by the sign-in test and still null after the token test, which is why close checks
     * it before destroying.
     */
    private ActivityController<AuthorizeWebViewActivity> page;

    @Before
    public void start() {
        // ReflectionHelpers writes -1 into the method tracer's static status field before the
        // agent is initialised, even though that field is not public.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        // Must run before any MicroContext.getService call in the tests below.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        if (page != null) {
            page.destroy();
        }
        // Runs after every test, including a failed one, so a token saved for DEV does not carry
        // into the next test.
        AvsTokenManager.clearToken(DEV);
    }

    @Test
    public void theSignInPageHandsTheCodeBackAndClosesWhenDone() {
        AvsTokenService service = MicroContext.getService(AvsTokenService.class.getName());
        assertNotNull("the token service is registered", service);
        Application app = RuntimeEnvironment.getApplication();
        List<String> redirects = new ArrayList<>();
        // Uri.encode percent-encodes the redirect address so its own ':' and '/' stay inside the
        // query value, and this exact string is later compared with the URL the WebView loaded.
        String url = "https://www.amazon.com/ap/oa?client_id=cid&response_type=code&redirect_uri="
                + Uri.encode("https://app.example/avs");
        // The callback records every URL handed to it, so the later assertion can show both which
        // redirects reached the caller and how many.
        service.getAuthInfoCode(app, url, true, model -> redirects.add(model.getUrl()));

        // The service starts an activity instead of returning one, so the intent is taken from the
        // shadow application's queue of started activities.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the sign-in page opens", opened);
        assertEquals(AuthorizeWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // Only create() is run, and the controller is kept in the field so close destroys it.
        page = Robolectric.buildActivity(AuthorizeWebViewActivity.class, opened).create();
        WebView view = findWebView(page.get());
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // the page goes on within the sign-in site, then to the app's redirect with the code
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request("https://www.amazon.com/ap/signin"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request("https://app.example/avs?code=abc123"));
        assertEquals("only the redirect with the code reaches the caller",
                List.of("https://app.example/avs?code=abc123"), redirects);

        // The service, not the page, closes the page, so after finishAuthorize the activity must
        // report isFinishing.
        service.finishAuthorize();
        assertTrue("finishAuthorize closes the page", page.get().isFinishing());
    }

    @Test
    public void aStoredTokenIsGivenBackUntilTheDeviceSignsOut() {
        AvsTokenService service = MicroContext.getService(AvsTokenService.class.getName());
        TokenResponse token = new TokenResponse();
        token.access_token = "access-1";
        token.refresh_token = "refresh-1";
        // expires_in is set in seconds one hour after the current time (current millis / 1000 +
        // 3600), so the token is still valid when it is read back straight away.
        token.expires_in = System.currentTimeMillis() / 1000L + 3600;
        service.saveAuthInfo(DEV, token);

        List<String> answers = new ArrayList<>();
        // The same callback is used for both reads, and it turns each outcome into a string so one
        // list shows which branch fired and with what value.
        AvsTokenService.AuthorizationCallBack callBack = new AvsTokenService.AuthorizationCallBack() {
            @Override
            public void onSuccess2(String devId, TokenResponse tokenResponse) {
                answers.add("token " + tokenResponse.access_token);
            }

            @Override
            public void onFailure(String devId, String msg) {
                answers.add("failed " + msg);
            }
        };
        service.getAuthInfoWithDevId(DEV, callBack);
        assertEquals(List.of("token access-1"), answers);

        List<String> signedOut = new ArrayList<>();
        service.signOut(DEV, new AvsTokenService.SignOutCallBack() {
            @Override
            public void onSuccess(String devId) {
                signedOut.add(devId);
            }

            @Override
            public void onFailure(String devId, String code) {
                signedOut.add("failed " + code);
            }
        });
        assertEquals(List.of(DEV), signedOut);
        // The list is cleared so that the second read's single answer is judged on its own.
        answers.clear();
        service.getAuthInfoWithDevId(DEV, callBack);
        assertEquals(1, answers.size());
        // Only the absence of a token is asserted, so a failure with any message passes.
        assertFalse("signed out, no token is given: " + answers, answers.get(0).startsWith("token"));
    }

    /**
     * Takes the first child of the content frame as the WebView, so the cast fails if the layout
     * wraps the WebView in another view.
     */
    private static WebView findWebView(AuthorizeWebViewActivity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    /**
     * Minimal request that carries only the URL: a main-frame GET with no gesture, no redirect
     * flag and no headers, which is enough for the request-taking shouldOverrideUrlLoading
     * overload.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
