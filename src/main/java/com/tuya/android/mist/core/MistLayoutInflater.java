/*
 * Inflates Android views from compiled binary layout XML held in memory instead of in packaged
 * resources. Layout bytes come straight in, are Base64-decoded from a string, or are taken from a
 * template model. By reflection they are wrapped in the platform's hidden XmlBlock class to get an
 * XmlResourceParser, which the standard LayoutInflater then consumes. During inflation the base
 * context's mResources field is swapped for a Resources subclass that tolerates unknown ids, and
 * the original is put back afterwards. Inflaters are cached per context hash code through weak
 * references, and the reflective handles and field cache are static and shared by all instances.
 */
package com.tuya.android.mist.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.internal.MonitorUtils;
import com.tuya.android.mist.util.KbdLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import unnamed.IntKeyCache;

public class MistLayoutInflater {

    /**
     * Values are weak references, so a cached inflater can be garbage-collected while its key
     * remains until it is overwritten or removed.
     */
    private static IntKeyCache<Integer, WeakReference<MistLayoutInflater>> mInfalterCache = new IntKeyCache<>(8);
    private Context mContext;

    /**
     * Reuses the cached inflater for this context's hash code while its reference is still live.
     * Otherwise it builds a new one and stores it under the same key, overwriting a cleared
     * reference. Contexts with equal hash codes share one entry.
     */
    public static MistLayoutInflater from(Context context){
        MistLayoutInflater inflater = null;
        int hashCode = context.hashCode();
        WeakReference<MistLayoutInflater> weakReference = mInfalterCache.get(hashCode);
        if(weakReference != null){
            inflater = weakReference.get();
        }else {
            mInfalterCache.remove(hashCode);
        }
        if(inflater == null){
            inflater = new MistLayoutInflater(context);
            mInfalterCache.put(hashCode, new WeakReference<>(inflater));
            KbdLog.d("PutiSystem.createInflater, mInfalterCache.size: " + mInfalterCache.size());
        }
        return inflater;
    }

    private static Constructor<?> xmlBlockConstructor;
    private static Method newParserMethod;

    /**
     * If the constructor lookup fails, both handles stay null. If only newParser is missing, the
     * constructor is set, so the later invoke fails inside createXmlResourceParser's catch and
     * that method returns null.
     */
    private static void initReflect() {
        // 反射，通过XmlBlock获得一个XmlResourceParser对象
        try {
            Class<?> xmlBlock = Class.forName("android.content.res.XmlBlock");
            Constructor<?> cs = xmlBlock.getConstructor(byte[].class);
            xmlBlockConstructor = cs;

            newParserMethod = xmlBlock.getMethod("newParser");

        } catch (Exception e) {
            KbdLog.e("android.content.res.XmlBlock reflect", e);
        }
    }

    /**
     * Package-private so that callers go through from(). Each construction reruns the reflective
     * lookup.
     */
    MistLayoutInflater(Context context) {
        this.mContext = context;
        initReflect();
    }

    public View inflate(TemplateModel model, ViewGroup root){
        return inflate(model, root, false);
    }

    /**
     * A null model or implementation returns null without any failure report. Any Throwable from
     * inflation is logged, and a null view then reports a dynamic-render failure carrying the
     * model's monitor parameters. Timing uses elapsed real time in milliseconds.
     */
    public View inflate(TemplateModel model, ViewGroup root, boolean attachToRoot){
        View view = null;
        if(model != null && model.getImplement() != null){
            long t = SystemClock.elapsedRealtime();
            byte[] bytes = ((TemplateModelImpl)model.getImplement()).getLayoutBytes();
            try {
                view = inflate(bytes, root, attachToRoot);
            } catch (Throwable e) {
                KbdLog.e("error occur while inflate:" + model.getName(), e);
            }
            if(view != null) {
                KbdLog.i(model.getName() + " inflate(1) view used time: " + (SystemClock.elapsedRealtime() - t) + "ms");
            }else {
                MonitorUtils.failedDynamicRender(model.getName(),
                        ((TemplateModelImpl)model.getImplement()).obtainMonitorParams(),
                        "Mist Inflater XmlBlock Error.");
            }
        }
        return view;
    }

    public View inflate(String bytesStr, ViewGroup root, boolean attachToRoot) {
        return inflate(bytesStr, root, attachToRoot, "unknown");
    }

    /**
     * A malformed Base64 string raises IllegalArgumentException, which is logged on its own. A
     * failure is reported as a sub-template error only when name is non-empty. The three-argument
     * overload passes "unknown", so its failures are always reported.
     */
    public View inflate(String bytesStr, ViewGroup root, boolean attachToRoot, String name) {
        long t = SystemClock.elapsedRealtime();
        View view = null;
        try {
            byte[] bytes = Base64.decode(bytesStr, Base64.DEFAULT);
            view = inflate(bytes, root, attachToRoot);
        } catch (IllegalArgumentException e) {
            KbdLog.e("getXmlStream() bad base-64", e);
        } catch (Throwable e) {
            KbdLog.e("error occur while inflate:" + name, e);
        }

        if(view != null) {
            KbdLog.i(name + " inflate(2) view used time: " + (SystemClock.elapsedRealtime() - t) + "ms");
        }else if(!TextUtils.isEmpty(name)){
            // 不是主模板渲染失败了
            MonitorUtils.failedDynamicRender(name, null, "Mist Inflater XmlBlock Error. sub template");
        }

        return view;
    }

    /**
     * Returns null when no parser can be built. In every other path the parser is closed by the
     * outer finally, whether inflation succeeds or throws.
     */
    public View inflate(byte[] bytes, ViewGroup root, boolean attachToRoot) {
        XmlResourceParser xmlparser = createXmlResourceParser(bytes);
        if (xmlparser == null) return null;

        // Captured before the swap so that the restore puts back the exact original object.
        Resources resources = mContext.getResources();

        try {
            // The mResources field is looked up on the unwrapped base context's concrete class and
            // cached per class. getDeclaredField does not search superclasses, so a class that
            // does not itself declare the field throws here. A warning is then logged and
            // inflation runs without the swap; that failure is not cached, so the lookup is
            // retried on every call.
            Context context = getTrueContext(mContext);
            Class<? extends Context> contextClz = context.getClass();
            Field resourceField = null;

            try {
                if(sClassFieldHashMap.containsKey(contextClz)){
                    resourceField = sClassFieldHashMap.get(contextClz);
                }else {
                    resourceField = contextClz.getDeclaredField("mResources");
                    resourceField.setAccessible(true);
                    sClassFieldHashMap.put(contextClz, resourceField);
                }
            } catch (Throwable e) {
                KbdLog.w("reflection get resource failure.");
            }

            if (resourceField != null) {
                // 替换处理资源引用
                final Field finalResourceField = resourceField;
                // The inner finally restores the original Resources even if inflation throws, so
                // the context never keeps the wrapper.
                finalResourceField.set(context, new MistInflateResources(resources));
                try {
                    return LayoutInflater.from(mContext).inflate(xmlparser, root, attachToRoot);
                }finally {
                    finalResourceField.set(context, resources);
                }
            } else {
                return LayoutInflater.from(mContext).inflate(xmlparser, root, attachToRoot);
            }
        } catch (Exception e) {
            KbdLog.e("error occur while replace resource.", e);
            return null;
        } finally {
            xmlparser.close();
        }
    }

    /**
     * A plain static HashMap shared by every instance, filled on the first inflate for each
     * context class.
     */
    static HashMap<Class, Field> sClassFieldHashMap = new HashMap<>();

    /**
     * Retries the reflective lookup lazily if the constructor is still missing, and returns null
     * for null bytes. Each call builds a fresh XmlBlock over the array. The caller must close the
     * returned parser.
     */
    public static XmlResourceParser createXmlResourceParser(byte[] bytes) {
        if(xmlBlockConstructor == null)
            initReflect();

        if (xmlBlockConstructor == null || bytes == null) {
            return null;
        }

        XmlResourceParser xmlparser;
        try {
            xmlBlockConstructor.setAccessible(true);
            Object xmlBlock = xmlBlockConstructor.newInstance(bytes);

            // 获得XmlResourceParser对象
            xmlparser = (XmlResourceParser) newParserMethod.invoke(xmlBlock);
        } catch (Exception e) {
            KbdLog.e("inflate(), File Parser Error", e);
            return null;
        }
        return xmlparser;
    }

    /**
     * Unwraps one layer, or two when the context is a ContextThemeWrapper. Unwrapping stops at a
     * context that is not a ContextWrapper, which is returned as is.
     */
    static Context getTrueContext(Context context){
        Context trueContext;
        // ContextThemeWrapper时先取其内部的Context
        if(context instanceof ContextThemeWrapper) {
            trueContext = ((ContextWrapper) context).getBaseContext();
        }else {
            trueContext = context;
        }
        if (!(trueContext instanceof ContextWrapper)) {
            return trueContext;
        }
        return ((ContextWrapper) trueContext).getBaseContext();
    }

    /**
     * Built from the origin's assets, display metrics and configuration, so ordinary lookups
     * resolve as they would in the original. Only getResourceEntryName is overridden: a missing id
     * such as 255 is logged as 0xff, and the placeholder name is returned instead of throwing.
     */
    static class MistInflateResources extends Resources {
        Resources origin;

        public MistInflateResources(Resources origin){
            super(origin.getAssets(), origin.getDisplayMetrics(), origin.getConfiguration());
            this.origin = origin;
        }

        @Override
        public String getResourceEntryName(int resid) throws NotFoundException {
            try {
                return super.getResourceEntryName(resid);
            }catch (Throwable e){
                KbdLog.d("MistInflateResources >> the resourceId 0x" + Integer.toHexString(resid) + " is not exist.");
                return "unknown_resource_name";
            }
        }
    }
}
