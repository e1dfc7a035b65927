/*
 * Holds back all traffic through the shared FenriRaNetWork OkHttp client until the user agrees to
 * the privacy terms, then starts the user-agree pipeline scenario once. checkLoginAndStart chooses
 * the path: a logged-in user starts the scenario at once, otherwise an interceptor is installed
 * that answers every request with a fake 401. startUserAgree sets the static agreed flag that the
 * interceptor reads, so traffic flows again, and the started flag keeps the scenario from
 * launching twice.
 */
package com.calverex.smart.initializer.custompipeline;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.framework.pipeline.AbsScenarioType;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UserAgreeScenarioType extends AbsScenarioType {

    /**
     * Set on the first startUserAgree call and never cleared.
     */
    private static boolean started = false;
    /**
     * Read by the interceptor on each request; true lets the request reach the network.
     */
    private static boolean agreed = false;
    private static Interceptor interceptor;
    private static OkHttpClient.Builder clientBuilder;

    public static void checkLoginAndStart() {
        if (isUserLoggedIn()) {
            startUserAgree();
        } else {
            installInterceptor();
        }
    }

    /**
     * Replaces the shared client with a copy that carries the blocking interceptor; the builder
     * and the interceptor are kept so removeInterceptor can find them later.
     */
    private static void installInterceptor() {
        clientBuilder = FenriRaNetWork.getOkHttpClient().newBuilder();
        // Every request is answered with 401 until the user agrees to the privacy policy
        interceptor = chain -> {
            if (agreed) {
                Request request = chain.request();
                Response proceed = chain.proceed(request);
                return proceed;
            } else {
                // Answered locally without touching the network: status 401 with an empty JSON
                // body.
                Response response = new Response.Builder()
                        .request(chain.request())
                        .code(401)
                        .protocol(Protocol.HTTP_2)
                        .message("NOT AGREE PRIVACY POLICY")
                        .body(ResponseBody.create(MediaType.get("application/json"), ""))
                        .build();
                return response;
            }
        };
        clientBuilder.addInterceptor(interceptor);
        FenriRaNetWork.setOkHttpClient(clientBuilder.build());
    }

    /**
     * False when either the user plugin or its core manager is unavailable.
     */
    public static boolean isUserLoggedIn() {
        IThingUserAggregationPlugin plugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (plugin != null) {
            IUser userCoreManager = plugin.getUserCoreManager();
            if (userCoreManager != null) {
                return userCoreManager.isLogin();
            }
        }
        return false;
    }

    private static void removeInterceptor() {
        if (clientBuilder != null && interceptor != null) {
            List<Interceptor> interceptors = clientBuilder.interceptors();
            if (!interceptors.isEmpty()) {
                interceptors.remove(interceptor);
            }
        }
    }

    public static void startUserAgree() {
        if (started) {
            return;
        }
        started = true;
        LogUtil.debug("UserAgreeScenarioType", "startUserAgree Task");
        // agreed is set before the interceptor is removed because the client already built still
        // holds its own interceptor list; the flag is what lets that client's requests through.
        agreed = true;
        removeInterceptor();
        PipeLineManager.startScenario("com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType");
    }
}
