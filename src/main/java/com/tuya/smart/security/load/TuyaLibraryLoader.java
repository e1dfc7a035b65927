/*
 * Loads native libraries through SoLoader after finding an application Context and initialising
 * SoLoader with it once per process. securityLoadLibrary takes the context from ContextHolder,
 * falls back to reflection on ActivityThread, caches the result in mContext, and runs all of this
 * under the ContextHolder class lock.
 */
package com.tuya.smart.security.load;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ContextHolder;

@Keep
public final class TuyaLibraryLoader {
  private static AtomicBoolean init = new AtomicBoolean(false);
  private static Context mContext;

  /**
   * Reads the process's initial Application through hidden framework members by reflection. Any
   * reflective failure is printed and yields null, as does a null current thread.
   */
  private static Context getContext() {
    Context context = null;
    try {
      Class<?> activityThread = Class.forName("android.app.ActivityThread");
      Method method = activityThread.getDeclaredMethod("currentActivityThread");
      Object currentActivityThread = method.invoke(null);
      Field mInitialApplication = activityThread.getDeclaredField("mInitialApplication");
      mInitialApplication.setAccessible(true);
      if (currentActivityThread != null) {
        context = (Application) mInitialApplication.get(currentActivityThread);
      }
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }

    return context;
  }

  /**
   * Load a library through SoLoader, initialising SoLoader once with the application context
   *
   * @param libraryName Library name (without the lib prefix and .so suffix)
   */
  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  public static void securityLoadLibrary(String libraryName) {

    if (libraryName == null || libraryName.isEmpty()) {
      throw new IllegalArgumentException("param is error");
    }

    // Locking on ContextHolder.class makes context setup, init and load one step per caller, so no
    // caller sees a half-set mContext.
    synchronized (ContextHolder.class) {
      if (mContext == null) {
        mContext = ContextHolder.getAppContext();
        if (mContext == null) {
          mContext = getContext();
        }

        // When neither source gives a context, nothing is loaded and mContext stays null, so a
        // later call tries the lookup again.
        if (mContext == null) {
          throw new RuntimeException("context is null");
        }
      }
      // compareAndSet lets only the first caller run SoLoader.init, and every later call goes
      // straight to loadLibrary.
      if (init.compareAndSet(false, true)) {
        SoLoader.init(mContext, false);
      }
      SoLoader.loadLibrary(libraryName);
    }
  }
}
