package com.calverex.smart.message;

import com.calverex.smart.api.router.UrlRouter;

/**
 * The message module's route urls: a route name under the app's own scheme.
 */
public final class MessageRouterConstants {

    private MessageRouterConstants() {
    }

    public static String buildRouteUrl(String route) {
        return UrlRouter.getScheme() + "://" + route;
    }
}
