/*
 * Invisible activity that runs the Login with Amazon authorization-code flow for an AVS product,
 * reports the outcome to AvsLoginManager, then finishes. onCreate reads the product id, serial
 * number and code challenge from the intent, registers AuthorizeListenerImpl on a RequestContext
 * and starts authorization. On success it fetches the user profile through UserFetchListener,
 * whose runnables call reportResult on the UI thread. Outcomes go through reportResult,
 * reportError or cancelLogin, each of which clears pending handler callbacks and finishes. Pause
 * and resume are tracked so that coming back without a result counts as a cancellation.
 */
package com.tuya.smart.avs.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.ScopeFactory;
import com.amazon.identity.auth.device.api.authorization.User;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.dynamic.resource.DynamicResource;

import org.json.JSONObject;

import unnamed.AvsLoginManager;

public class AvsLoginEmptyActivity extends Activity {
    private static final String TAG = "AvsLoginEmptyActivity";
    public RequestContext requestContext;
    /**
     * Main-looper handler used only for the delayed cancellation check in onResume. Every exit
     * method clears it, so a pending check cannot fire after an outcome.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by onPause and reset in onCreate, so onResume can tell a return from another screen
     * apart from the first resume.
     */
    public boolean fromPause = false;
    /**
     * Set once authorization has succeeded and the user profile fetch is under way.
     */
    private volatile boolean authorizeSucceeded = false;

    /**
     * Receives the authorization outcome from the RequestContext it is registered on in onCreate.
     * Cancel and error each end the flow; success moves on to the profile fetch.
     */
    public class AuthorizeListenerImpl
            extends AuthorizeListener {

        public AuthorizeListenerImpl() {
        }

        @Override
        public void onCancel(AuthCancellation paramAuthCancellation) {
            L.e(TAG, "onCancel: ");
            cancelLogin();
        }

        @Override
        public void onError(AuthError paramAuthError) {
            L.e(TAG, "onError: " + paramAuthError);
            reportError(-3, paramAuthError.toString());
        }

        @Override
        public void onSuccess(AuthorizeResult authorizeResult) {
            L.e(TAG, "AuthorizeListenerImpl onSuccess: ");
            if (authorizeResult == null) {
                reportError(-2, "authorizeResult is null");
                return;
            }
            String code = authorizeResult.getAuthorizationCode();
            String redirectUri = authorizeResult.getRedirectURI();
            String clientId = authorizeResult.getClientId();
            // Set before fetching, so the delayed resume check does not cancel while the profile
            // request is still outstanding.
            authorizeSucceeded = true;
            fetchUser(code, redirectUri, clientId);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // getResources below reads from the base context, so wrapping it here makes every resource
        // lookup go through DynamicResource's legacy context.
        Context context = DynamicResource.createLegacyContext(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public Resources getResources() {
        Context context = getBaseContext();
        return context.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate: ");
        // An empty View gives the activity no visible content; it only hosts the authorization
        // flow.
        setContentView(new View(this));

        fromPause = false;
        String productId = null;
        String serialNumber = null;
        String codeChallenge = null;
        Intent extra = getIntent();
        if (extra != null) {
            productId = extra.getStringExtra("key_avs_login_product_id");
            serialNumber = extra.getStringExtra("key_avs_login_serial_number");
            codeChallenge = extra.getStringExtra("key_avs_login_code_challenge");
        }

        // All three values are required. If any one is missing, the activity ends with error -1
        // before a RequestContext is created.
        if (TextUtils.isEmpty(productId)
                || TextUtils.isEmpty(serialNumber)
                || TextUtils.isEmpty(codeChallenge)) {
            reportError(-1, "params ars missing");
            return;
        }

        requestContext = RequestContext.create(this);
        requestContext.registerListener(new AuthorizeListenerImpl());

        authorize(productId, serialNumber, codeChallenge);
    }

    @Override
    public void onResume() {
        super.onResume();
        String logMessage = "onResume() called onFromOnPause= " + fromPause;
        // The RequestContext is told about every resume, as the Login with Amazon SDK expects, so
        // it can deliver results to the registered listener.
        requestContext.onResume();
        // The first resume after onCreate has fromPause false and schedules nothing. Only a resume
        // that follows a pause starts the one-second check.
        if (fromPause) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // No result within a second of coming back: treat it as cancelled
                    if (!authorizeSucceeded) {
                        cancelLogin();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the activity left the foreground, typically for the authorization screen, so
        // the next resume starts the cancellation check.
        fromPause = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the alexa:all scope with the product id and device serial number as scope data. It
     * then asks for an authorization code, proven with the S256 code challenge, plus user data.
     * The result arrives at AuthorizeListenerImpl.
     */
    public void authorize(String productId, String serialNumber, String codeChallenge) {

        try {
            JSONObject productObject = new JSONObject();
            JSONObject deviceObject = new JSONObject();
            deviceObject.put("deviceSerialNumber", serialNumber);
            productObject.put("productInstanceAttributes", deviceObject);
            productObject.put("productID", productId);

            AuthorizeRequest.Builder builder = new AuthorizeRequest.Builder(requestContext)
                    .addScopes(ScopeFactory.scopeNamed("alexa:all", productObject))
                    .forGrantType(AuthorizeRequest.GrantType.AUTHORIZATION_CODE)
                    .withProofKeyParameters(codeChallenge, "S256")
                    .shouldReturnUserData(true);

            AuthorizationManager.authorize(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or sending the request is reported to the manager as
            // -4, and the activity finishes.
            AvsLoginManager.INSTANCE.onLoginError(-4, e.getLocalizedMessage());
            finish();
        }
    }

    /**
     * The profile fetch is asynchronous. UserFetchListener carries the authorization details so
     * either fetch outcome can still report them.
     */
    public final void fetchUser(final String authorizationCode, final String redirectUri, final String clientId) {
        UserFetchListener listener = new UserFetchListener(this, authorizationCode, redirectUri, clientId);
        User.fetch(this, listener);
    }

    public final void cancelLogin() {
        // Clearing the handler first stops a pending resume check from reporting a second outcome
        // after this one.
        handler.removeCallbacksAndMessages(null);
        AvsLoginManager.INSTANCE.onLoginCancel();
        finish();
    }

    /**
     * Codes used: -1 missing intent extras, -2 null authorization result, -3 SDK authorization
     * error. The authorize method reports -4 on its own path.
     */
    public final void reportError(int code, String msg) {
        String logMessage = "onResultError() called with: code = [" + code + "], msg = [" + msg + "]";
        handler.removeCallbacksAndMessages(null);
        AvsLoginManager.INSTANCE.onLoginError(code, msg);
        finish();
    }

    public final void reportResult(String authorizationCode, String redirectUri,
                              String clientId, String userName, String userEmail) {
        // Reached only through the UserFetchListener runnables, after a profile fetch either
        // succeeded or failed.
        handler.removeCallbacksAndMessages(null);
        L.e(TAG, "authorizationCode received  redirectUri：" + redirectUri + "   clientId：" + clientId +
                "   userName：" + userName + "  userEmail：" + userEmail);
        AvsLoginManager.INSTANCE.onLoginResult(authorizationCode, redirectUri, clientId, userName, userEmail);
        finish();
    }
}
