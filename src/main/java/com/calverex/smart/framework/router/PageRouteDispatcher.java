package com.calverex.smart.framework.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.framework.config.ModuleConfigLoader;
import com.calverex.smart.framework.config.PageRouteModel;
import com.calverex.smart.framework.util.AppUtils;

import java.lang.ref.Reference;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: Dynamic dispatcher supports Activity, Fragment response, route new Intent(xxx.class) and
 * complete startActivityForResult Maintain a routing table:UrlBuilder.target,Class
 */
class PageRouteDispatcher {

    //Associate cache UrlBuilder.target and Class
    private HashMap<String, Class<?>> pageClassCache;

    //Only when useClassCache is false, data will be saved and loaded into this variable。
    private HashMap<String, String> pageClassNames;


    /**
     * Resolves the target to a class and checks its type without building an instance. An Activity is
     * started and null is returned; a Fragment is returned with the params set as its arguments.
     * Any other type, or any reflection failure, yields null. The class needs a public no-arg
     * constructor.
     */
    private Object resolvePage(UrlBuilder urlBuilder) {
        String className = null;
        // Only class names are kept, and classes are loaded on first use.
        className = pageClassNames.get(urlBuilder.target);
        if (className == null) {
            LogUtil.warn("PageRouteDispatcher", " no Activity or Fragment be found to resolve this path : " + urlBuilder.target);
            return null;
        }

        try {
            // A class loaded by name is cached so later lookups skip the class loader.
            Class<?> pageClass;
            synchronized (this) {
                pageClass = pageClassCache.get(urlBuilder.target);
                if (pageClass == null && className != null) {
                    pageClass = AppUtils.getClassLoader2().loadClass(className);

                    pageClassCache.put(urlBuilder.target, pageClass);
                }
            }

            if (pageClass == null) {
                LogUtil.warn("PageRouteDispatcher", " no Activity or Fragment be found to resolve this path : " + urlBuilder.target);
                return null;
            }

            Context context = urlBuilder.context;

            if (Activity.class.isAssignableFrom(pageClass)) {
                Intent intent = new Intent(context, pageClass);
                intent.putExtras(urlBuilder.params);
                // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startPage(intent, urlBuilder);
            } else if (Fragment.class.isAssignableFrom(pageClass)) {
                Fragment fragment = (Fragment) pageClass.getConstructor().newInstance();
                fragment.setArguments(urlBuilder.params);
                return fragment;
            }

            return null;
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            LogUtil.debug("PageRouteDispatcher", e.toString());
        }

        return null;
    }

    private static class InstanceHolder {
        private static final PageRouteDispatcher instance = new PageRouteDispatcher();
    }

    static PageRouteDispatcher getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Fills the class names from the module config; the classes are loaded on first use. A null
     * or empty config map leaves the routing table empty.
     */
    private void loadPageRoutes() {
        Map<String, PageRouteModel> map = ModuleConfigLoader.getInstance().getPageRouteMap();
        if (map != null && !map.isEmpty()) {
            for ( Map.Entry<String, PageRouteModel> entry : map.entrySet()) {
                pageClassNames.put(entry.getKey(), entry.getValue().name);
            }
        }
    }

    /**
     * The capacities are initial sizes only, not limits.
     */
    private PageRouteDispatcher() {
        pageClassCache = new HashMap<>(20);
        pageClassNames = new HashMap<>(40);

        loadPageRoutes();
    }

    private void resolvePageInBackground(UrlBuilder urlBuilder) {
        resolvePage(urlBuilder);
    }

    /**
     * Off the main thread, resolution runs on the executor and a new placeholder Object is
     * returned at once, so a background caller never receives the Fragment. On the main thread the
     * result of resolvePage is returned.
     */
    Object route(final UrlBuilder urlBuilder) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            ThreadEnv.executor().execute(() -> resolvePageInBackground(urlBuilder));

            return new Object();
        } else {
            return resolvePage(urlBuilder);
        }
    }

    /**
     * The cache is checked first. A failed class load is not cached, so the next call retries it.
     */
    synchronized Class<?> findPageClass(String pageName) {
        if (pageClassCache.containsKey(pageName)) {
            return pageClassCache.get(pageName);
        }

        if (pageClassNames.containsKey(pageName)) {
            try {
                Class<?> targetPage = AppUtils.getClassLoader2().loadClass(pageClassNames.get(pageName));
                pageClassCache.put(pageName, targetPage);
                return targetPage;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * A requestCode of -1 means a plain start. For a result, a live Fragment reference is
     * preferred so the result goes to that Fragment; the reference is cleared after one use. With
     * a non-Activity context the code only logs and nothing is started.
     */
    void startPage(Intent intent, UrlBuilder urlBuilder) {
        if (urlBuilder.requestCode != -1) {
            if (!(urlBuilder.context instanceof Activity)) {
                LogUtil.warn("PageRouteDispatcher", "!!! startActivityForResult caller context must be Activity");
            } else {
                Reference<Fragment> fragmentReference = urlBuilder.getFragmentReference();
                if (fragmentReference != null && fragmentReference.get() != null) {
                    fragmentReference.get().startActivityForResult(intent, urlBuilder.requestCode, null);
                    fragmentReference.clear();
                } else {
                    ActivityCompat.startActivityForResult((Activity) urlBuilder.context,intent, urlBuilder.requestCode, null);
                }

            }
        } else {
            ContextCompat.startActivity(urlBuilder.context, intent, null);
        }
    }
}
