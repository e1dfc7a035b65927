package com.tuya.android.mist.core;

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

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.api.IResolver;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.android.mist.util.KbdUtils;
import com.tuya.android.mist.util.VerifySignHelper;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Loads resolver classes from byte code stored in the app's private directory and keeps one class
 * loader per class name so repeated loads reuse it.
 */
public class DexClassHelper {
    static final String BASE_DIR = "tuya";
    static final String FILE_DIR = "files";
    static HashMap<String,MistClassLoader> sCachedClassLoader;

    static {
        AppMethodBeat.i(90708);
        sCachedClassLoader = new HashMap<>();
        AppMethodBeat.o(90708);
    }

    /**
     * cache the bytecode of resolve into the app's private directory.
     */
    public static String saveResolverFromBytes(Context context,String clsName, byte[] byteCode) {
        AppMethodBeat.i(90704);
        // getDir creates the directory when absent, so a missing or non-directory result means
        // creation failed.
        File baseDir = context.getDir(BASE_DIR,Context.MODE_PRIVATE);
        if (baseDir == null || !baseDir.exists() || !baseDir.isDirectory() ) {
            MistCore.getInstance().getConfig().getMonitor().monitor("click","UC-KB-20160812","resolver", null, "save_apk_fail_create_path", BASE_DIR);
            KbdLog.e("Error occur while save file : create '" +baseDir+ "' fail.");
            AppMethodBeat.o(90704);
            return null;
        }

        File copyPathFile = new File(baseDir,FILE_DIR);
        if (!copyPathFile.exists() && !copyPathFile.mkdirs()) {
            MistCore.getInstance().getConfig().getMonitor().monitor("click","UC-KB-20160812","resolver", null, "save_apk_fail_create_path", FILE_DIR);
            KbdLog.e("Error occur while save file : create '" +copyPathFile+ "' fail.");
            AppMethodBeat.o(90704);
            return null;
        }
        // The nanosecond timestamp gives each write a distinct file name, so earlier copies are
        // never overwritten.
        File tmpFile = new File(copyPathFile,System.nanoTime()+".apk");
        String filePath = tmpFile.getAbsolutePath();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmpFile);
            out.write(byteCode);
            out.flush();
            // The finally block still closes the stream and ends the trace before this value is
            // returned.
            return tmpFile.getAbsolutePath();
        } catch (Throwable e) {
            MistCore.getInstance().getConfig().getMonitor().monitor("click","UC-KB-20160812","resolver", null, "save_apk_fail_write_content", filePath);
            KbdLog.e("Error occur while save file to path : '" +filePath+ "' fail.", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    KbdLog.e("Error occur while close file output : " + filePath, e);
                    MistCore.getInstance().getConfig().getMonitor().monitor("click","UC-KB-20160812","resolver", null, "save_apk_fail_close_file", filePath);
                }
            }
            AppMethodBeat.o(90704);
        }
    }

    /**
     * create resolver instance from Apk.(based on dexClassLoader)
     * @param apkFile    the dex file to load.
     * @param clsName the target class to loading
     * @return the target class instance
     */
    public static Object newResolverFromPath(String apkFile, String clsName,ClassLoader parentCls) {
        AppMethodBeat.i(90705);
        Object o  = null;
        if ( !TextUtils.isEmpty(apkFile)) {
            o = newResolverFromPathInternal(apkFile,clsName,parentCls);
        }
        // A notice is due only when a file path was given but loading from it produced nothing.
        final boolean showNotice = o  == null && !TextUtils.isEmpty(apkFile);
        /*
          fallback: load the class named without its first three characters from the parent class loader.
         */
        if (o == null) {
            try {
                // Assumes clsName has at least three characters; a shorter name throws here and is
                // logged, leaving the result null.
                o = createCompatInstance(parentCls, clsName.substring(3));
            } catch (Throwable e) {
                KbdLog.e("Error occur while new instance of [" + clsName + "]" + apkFile, e);
            }
            // via this log we can know that which resolver will be used
            MistCore.getInstance().getConfig().getMonitor().monitor("click","UC-KB-20160812","resolver", null, "load_internal_class",o != null?
                    "success":"fail",clsName);
        }
        if (showNotice) {
            // Debug builds show a long centered toast on the main thread; release builds only log.
            if (MistCore.getInstance().isDebug())  {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(90703);
                        Context context = MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext();
                        SpannableStringBuilder msg = new SpannableStringBuilder("注意!resolver加载失败或加载了apk中的生成产物:\n"+clsName+"\n请清理上述类所在bundle并重新打包(本toast仅在debug时展示)");
                        msg.setSpan(new ForegroundColorSpan(Color.BLACK),0,msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // LENGTH_LONG is passed as the duration so the notice stays on screen
                        // longer.
                        Toast toast = Toast.makeText(context,msg,Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER,0,0);
                        // toast.getView() can return null for text toasts on newer Android
                        // versions.
                        if (toast.getView() != null) {
                            toast.getView().setBackgroundColor(Color.parseColor("#dddddd"));
                            int paddingx =KbdUtils.dp2Px(context,10.0F);
                            toast.getView().setPadding(paddingx,paddingx,paddingx,paddingx);
                        }
                        toast.show();
                        AppMethodBeat.o(90703);
                    }
                });
            } else {
                KbdLog.e("load resolver fail or the class which packed in apk was been loaded:" +clsName );
            }
        }
        AppMethodBeat.o(90705);
        return o;
    }


    public static Object newResolverFromPathInternal(String apkFile, String clsName,ClassLoader parentCls){
        AppMethodBeat.i(90706);
        // The file must pass the signature check on its classes.dex before any class loader is
        // created or reused.
        if ( !VerifySignHelper.verifyApk(MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext(), apkFile,"classes.dex")) {
            KbdLog.e("apk verify fail. apkFile:"+apkFile);
            MistCore.getInstance().getConfig().getMonitor().monitor("click","UC-KB-20160812","resolver", null, "apk_verify_fail",clsName,apkFile);
            AppMethodBeat.o(90706);
            return null;
        }
        if (sCachedClassLoader.containsKey(clsName)) {
            MistClassLoader old = sCachedClassLoader.get(clsName);
            // A cached loader is reused only for the exact same path; a changed path drops it so
            // the new file is loaded.
            if (old.filepath .equals(apkFile)) {
                /*
                  if cached loader for the class name point the same filepath.then the call will try loading this
                  class look up from the cached loader.
                 */
                try {
                    Object cached = createCompatInstance(old, clsName);
                    AppMethodBeat.o(90706);
                    return cached;
                } catch (Throwable e) {
                    KbdLog.e("Error occur while load class [" + clsName + "] from cache path:" + apkFile, e);
                    // Dropping the entry lets the code below build a fresh loader for the same
                    // path.
                    sCachedClassLoader.remove(clsName);
                }
            } else {
                /*
                   in the case of new apkFile point different the old one. then we will remove the old cached
                   class loader and go to the next section and recreate new one in with the expectation:
                   loading the class form the new apkFile.
                   note:the cached loader will be removed if only parsing fails or the cached class loader point
                   different file.
                 */
                sCachedClassLoader.remove(clsName);
            }
        }

        // Keeps the trailing separator, e.g. "/data/tuya/files/123.apk" gives "/data/tuya/files/"
        // and an optimized dir "/data/tuya/files/opt/".
        String parentDir = apkFile.substring(0,apkFile.lastIndexOf(File.separator)+1);
        String dexOutDir = parentDir +"opt/";
        File outDirFile = new File(dexOutDir);
        // The optimized output directory must exist before DexClassLoader is constructed.
        if(!outDirFile.exists()){
            outDirFile.mkdirs();
        }
        //note: we make sure that the dexOutDir and libDir both of these
        //directory have been exists, for the DexClassLoader will check for this
        try {
            //parentClassLoader: may contain all shared classes.
            MistClassLoader loader = new MistClassLoader(apkFile,dexOutDir,parentDir,parentCls);
            Object instance = createCompatInstance(loader,clsName);
            if (instance != null) {
                // Only a loader that produced an instance is cached, so failed loads are retried
                // with a new loader next time.
                sCachedClassLoader.put(clsName, loader);
                AppMethodBeat.o(90706);
                return  instance;
            } else {
                AppMethodBeat.o(90706);
                return null;
            }
        } catch (Throwable t){
            KbdLog.e("Error occur while load class ["+clsName+"] from path:"+apkFile,t);
            MistCore.getInstance().getConfig().getMonitor().monitor("click","UC-KB-20160812","resolver", null,"class_not_found");
        }
        AppMethodBeat.o(90706);
        return null;
    }

    /**
     * Initializes the class and calls its no-argument constructor; a class-lookup failure
     * propagates, while a construction failure is logged and yields null.
     */
    static Object createCompatInstance(ClassLoader clsLoader, String clsName) throws Throwable {
        AppMethodBeat.i(90707);
        Class<?> cls = Class.forName(clsName,true,clsLoader);
        //we may specify a empty constructor or not
        Object o = null;
        try {
            o = cls.newInstance();
        }catch (Throwable t) {
            KbdLog.e("Error occur while create instance of class[" + clsName + "].",t);
            AppMethodBeat.o(90707);
            return null;//fail
        }
        AppMethodBeat.o(90707);
        return o;
    }




    /**
     *  a wrapper class object
     */
    static class CompactHolder extends IResolver.ResolverHolder {
        /**
         * Holds the wrapped resolver object.
         */
        Object wrapper; //list map
        CompactHolder(Object w) {
            wrapper = w;
        }

    }

    /**
     * custom classloader
     */
    static class MistClassLoader extends DexClassLoader {

        /**
         * Remembers the dex path so a cached loader can be matched against a later request.
         */
        String filepath;
        MistClassLoader(String dexPath,String optimizedDirectory,String librarySearchPath,ClassLoader parent) {
            super(dexPath,optimizedDirectory,librarySearchPath,parent);
            filepath = dexPath;
        }

    }
}
