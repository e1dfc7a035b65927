/*
 * Writes class bytes to a file in app-private storage and loads a class from such a file through a
 * DexClassLoader cached per class name, falling back to a class bundled in the app.
 * newResolverFromPath is the entry point: it calls newResolverFromPathInternal, which verifies the
 * file's signature and then reuses or builds a loader; on failure it instantiates the bundled
 * class and warns. Failures are logged, and many are also reported to the configured monitor.
 */
package com.tuya.smart.litho.mist.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.Toast;

import com.tuya.smart.litho.mist.api.MistCore;
import com.tuya.smart.litho.mist.util.KbdLog;
import com.tuya.smart.litho.mist.util.KbdUtils;
import com.tuya.smart.litho.mist.util.VerifySignHelper;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class DexClassHelper {
    static final String BASE_DIR = "tuya";
    static final String FILE_DIR = "files";

    /**
     * Returns the absolute path of the new file, or null when a directory or the write fails, each
     * reported with its reason; System.nanoTime() names the file, so repeated saves create new
     * files.
     */
    public static String saveResolverFromBytes(Context context, String className, byte[] data) {
        File base = context.getDir(BASE_DIR, Context.MODE_PRIVATE);
        if (base != null && base.exists() && base.isDirectory()) {
            File parentFile = new File(base, FILE_DIR);
            if (parentFile.exists() || parentFile.mkdirs()) {
                File file = new File(parentFile, System.nanoTime() + ".apk");
                String filepath = file.getAbsolutePath();
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    out.write(data);
                    out.flush();
                    return file.getAbsolutePath();
                } catch (Throwable e) {
                    MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "save_apk_fail_write_content", filepath);
                    KbdLog.e("Error occur while save file to path : '" + filepath + "' fail.", e);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            KbdLog.e("Error occur while close file output : " + filepath, e);
                            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "save_apk_fail_close_file", filepath);
                        }
                    }
                }
            } else {
                MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "save_apk_fail_create_path", FILE_DIR);
                KbdLog.e("Error occur while save file : create '" + parentFile + "' fail.");
            }
        } else {
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "save_apk_fail_create_path", BASE_DIR);
            KbdLog.e("Error occur while save file : create '" + base + "' fail.");
        }
        return null;
    }

    /**
     * A non-empty path that fails sets hasShowed and triggers the warning; an empty path falls
     * back silently.
     */
    public static Object newResolverFromPath(String filepath, final String className, ClassLoader loader) {
        Object result = null;
        if (!TextUtils.isEmpty(filepath)) {
            result = newResolverFromPathInternal(filepath, className, loader);
        }
        boolean hasShowed = false;
        if (result == null) {
            hasShowed = !TextUtils.isEmpty(filepath);
            // A className shorter than three characters throws in substring, which is caught and
            // leaves result null.
            try {
                // fall back to the class bundled in the app, named without the first three characters
                result = createCompatInstance(loader, className.substring(3));
            } catch (Throwable e) {
                KbdLog.e("Error occur while new instance of [" + className + "]" + filepath, e);
            }
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "load_internal_class", result != null ? "success" : "fail", className);
        }
        if (hasShowed) {
            if (MistCore.getInstance().isDebug()) {
                // Toast needs a Looper thread, so the warning is posted to the main thread and
                // shown only when MistCore reports debug.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Context context = MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext();
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("注意!resolver加载失败或加载了apk中的生成产物:\n" + className + "\n请清理上述类所在bundle并重新打包(本toast仅在debug时展示)");
                        stringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Toast toast = Toast.makeText(context, stringBuilder, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        // getView() can return null for plain text toasts on recent Android
                        // versions, so the grey background and padding apply only when a view
                        // exists.
                        if (toast.getView() != null) {
                            toast.getView().setBackgroundColor(Color.parseColor("#dddddd"));
                            int padding = KbdUtils.dp2Px(context, 10.0F);
                            toast.getView().setPadding(padding, padding, padding, padding);
                        }
                        toast.show();
                    }
                });
            } else {
                KbdLog.e("load resolver fail or the class which packed in apk was been loaded:" + className);
            }
        }
        return result;
    }

    /**
     * Remembers its source path so the cache can tell whether a stored loader matches the
     * requested file.
     */
    static class MistClassLoader extends DexClassLoader {
        String filepath;

        MistClassLoader(String filepath, String dexOutputDir, String librarySearchPath, ClassLoader parent) {
            super(filepath, dexOutputDir, librarySearchPath, parent);
            this.filepath = filepath;
        }
    }

    /**
     * Holds one loader per class name, added only after an instance was created and replaced when
     * the class comes from another file.
     */
    static HashMap<String, MistClassLoader> sCachedClassLoader = new HashMap<>();

    public static Object newResolverFromPathInternal(String filepath, String className, ClassLoader loader) {
        // Verification runs on every call, before the cache is consulted, so a cached loader is
        // never reused for a file that fails it.
        if (!VerifySignHelper.verifyApk(MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext(), filepath, "classes.dex")) {
            KbdLog.e("apk verify fail. apkFile:" + filepath);
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "apk_verify_fail", className, filepath);
            return null;
        }
        if (sCachedClassLoader.containsKey(className)) {
            MistClassLoader cached = sCachedClassLoader.get(className);
            // On the same file the loader is reused; if instantiating throws, the entry is evicted
            // and a new loader is built below, while a null result is returned as is.
            if (cached.filepath.equals(filepath)) {
                try {
                    return createCompatInstance(cached, className);
                } catch (Throwable e) {
                    KbdLog.e("Error occur while load class [" + className + "] from cache path:" + filepath, e);
                    sCachedClassLoader.remove(className);
                }
            } else {
                sCachedClassLoader.remove(className);
            }
        }
        // Keeps the directory with its trailing separator, e.g. /x/files/1.apk gives /x/files/ for
        // native libraries and /x/files/opt/ for optimized dex.
        String absoluteFile = filepath.substring(0, filepath.lastIndexOf(File.separator) + 1);
        String dexFileDir = absoluteFile + "opt/";
        File optFile = new File(dexFileDir);
        if (!optFile.exists()) {
            optFile.mkdirs();
        }
        try {
            MistClassLoader classLoader = new MistClassLoader(filepath, dexFileDir, absoluteFile, loader);
            Object instance = createCompatInstance(classLoader, className);
            if (instance != null) {
                sCachedClassLoader.put(className, classLoader);
            }
            return instance;
        } catch (Throwable e) {
            KbdLog.e("Error occur while load class [" + className + "] from path:" + filepath, e);
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "class_not_found");
        }
        return null;
    }

    /**
     * Loads and initializes the class, running its static initializers; a missing class throws to
     * the caller, while a failing newInstance() is logged and becomes null.
     */
    static Object createCompatInstance(ClassLoader loader, String className) throws Throwable {
        Class<?> resolver = Class.forName(className, true, loader);
        Object instance;
        try {
            instance = resolver.newInstance();
        } catch (Throwable throwable) {
            KbdLog.e("Error occur while create instance of class[" + className + "].", throwable);
            return null;
        }
        return instance;
    }
}
