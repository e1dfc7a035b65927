/*
 * Runs tasks on Android HandlerThreads held by one shared manager. execute posts to a global
 * thread started when the class initializes, while postToThread maps each sender to a named thread
 * that is started on first use and reused after that. Tasks posted for one name therefore run one
 * after another, in posting order.
 */
package com.calverex.smart.homearmed.camera.proxy.pool;

import android.os.Handler;
import android.os.HandlerThread;

import com.calverex.smart.camera.utils.L;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class UPThreadPoolManager implements Executor {
  long startTime = System.currentTimeMillis();
  private static UPThreadPoolManager instance = new UPThreadPoolManager();
  private static final String TAG = "UPThreadPoolManager";
  private Handler handler;
  private Map<String, ThreadHolder> holders;

  private Set<String> threadNames;

  private UPThreadPoolManager() {
    handler = null;
    holders = new HashMap<>();
    threadNames = new HashSet<>();
    L.b(TAG, "start time " + startTime);
    HandlerThread thread = new HandlerThread("ipc_camera_global");
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  public static synchronized UPThreadPoolManager getInstance() {
    if (instance == null) {
      instance = new UPThreadPoolManager();
    }
    return instance;
  }

  /**
   * The name is sender's toString plus "-thread", cut after the last dot: "com.x.Foo@1a2b" gives
   * "Foo@1a2b-thread". With the default toString, each instance therefore gets its own thread.
   */
  private String threadNameOf(Object sender) {
    String result = sender + "-thread";
    try {
      if (result.contains(".")) {
        result = result.substring(result.lastIndexOf(".") + 1, result.length());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    L.b(TAG, result);
    return result;
  }

  public void postToThread(Object sender, Runnable r) {
    String name = threadNameOf(sender);
    // Nothing in this class removes a holder, so each distinct name keeps its thread for as long
    // as the manager lives.
    if (!threadNames.contains(name) && !holders.containsKey(name)) {
      L.b(TAG, "new thread: " + name);
      holders.put(name, new ThreadHolder(name));
      threadNames.add(name);
    }

    ThreadHolder threadHolder = holders.get(name);
    if (threadHolder != null) {
      threadHolder.execute(r);
    } else {
      L.e(TAG, "execute ignore");
    }
    L.b(TAG, "thread num: " + holders.size());
  }

  @Override
  public void execute(Runnable r) {
    // A null task is dropped rather than posted.
    if (r == null) {
      return;
    }
    handler.post(r);
  }

  public static class ThreadHolder implements Executor {
    private HandlerThread thread;
    private Handler handler;

    public ThreadHolder(String name) {
      thread = new HandlerThread(name);
      thread.start();
      handler = new Handler(thread.getLooper());
    }

    @Override
    public void execute(Runnable r) {
      if (handler != null) {
        handler.post(r);
      }
    }
  }
}
