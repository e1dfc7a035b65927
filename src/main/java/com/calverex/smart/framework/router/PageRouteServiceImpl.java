/*
 * Routes a UrlBuilder to a page after a series of gates. The target must first resolve to a page
 * class through the dispatcher's table. A registered Flutter scheme service may then claim the
 * route, and a registered redirect service may rewrite or stop it. Whatever survives passes
 * through the interceptor manager and then the dispatcher, whose result is kept in the shared
 * currentPage field and returned.
 */
package com.calverex.smart.framework.router;

import androidx.annotation.Nullable;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.FlutterSchemeService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.PageRouteService;
import com.calverex.smart.api.service.RedirectService;

/**
 *
 * @Description: PageRouteService implementation of the PageRouteService client
 */
public class PageRouteServiceImpl extends PageRouteService {

    /**
     * Written by routePage and by the redirect callbacks. The value returned is whatever it holds
     * when redirect returns, so it stays null unless onContinue ran before then.
     */
    private Object currentPage = null;


    @Override
    public Class<?> getPageClass(String pageName) {
        return PageRouteDispatcher.getInstance().findPageClass(pageName);
    }

    @Override
    public Object routePage(final UrlBuilder urlBuilder) {
        // Cleared first so that a page from an earlier call is never returned.
        currentPage = null;
        if (urlBuilder == null || urlBuilder.target == null) {
            LogUtil.error("PageRouteServiceImpl", "invalid urlBuilder app is null");
            return null;
        }

        Class<?> pageClass = getPageClass(urlBuilder.target);
        if (pageClass == null) {
            LogUtil.error("PageRouteServiceImpl", "!!!!! no page can resolve path : " + urlBuilder.target);
            return null;
        }


        FlutterSchemeService service = (FlutterSchemeService) MicroServiceManager.getInstance().getService(FlutterSchemeService.class.getName());
        if (service != null && service.handleRoute(urlBuilder)) {
            return null;
        }

        RedirectService redirectService = (RedirectService) MicroServiceManager.getInstance().getService(RedirectService.class.getName());
        if (redirectService != null) {
            LogUtil.debug("PageRouteServiceImpl", "urlBuilder redirect before: " + urlBuilder.target);
            redirectService.redirect(urlBuilder, new RedirectService.InterceptorCallback() {
                @Override
                public void onInterrupt(@Nullable String error) {
                    currentPage = null;
                }

                @Override
                public void onContinue(UrlBuilder redirectedBuilder) {
                    if (redirectedBuilder != null) {
                        // The redirectedBuilder is routed.
                        currentPage = PageRouteDispatcher.getInstance().route(RouterInterceptorManager.getInstance().intercept(redirectedBuilder));
                    }
                }
            });
        } else {
            // When called from a background thread, the dispatcher returns a fresh Object rather
            // than the page.
            currentPage = PageRouteDispatcher.getInstance().route(RouterInterceptorManager.getInstance().intercept(urlBuilder));
        }
        return currentPage;
    }
}
