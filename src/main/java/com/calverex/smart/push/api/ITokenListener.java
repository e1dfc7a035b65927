package com.calverex.smart.push.api;

/**
 * Hears the push token that FcmPushService.fetchToken fetched, or null when there is none.
 */
public interface ITokenListener {
    void onToken(String token);
}
