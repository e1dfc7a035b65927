/*
 * Process-wide singleton that turns Activity lifecycle events into app-level and page-level
 * callbacks. LifecycleCallbacks, installed by register, keeps two counters. The count of created
 * activities signals app start on its first rise and exit on its fall to zero. The count of
 * started activities signals background on its fall to zero and a return to the front on its next
 * rise. Configuration-change recreations are kept out of both counters, and every signal goes to
 * the single PageLifecycleCallback slot. The tracker also holds the current activity weakly, a
 * fragment report counter and an optional business map.
 */
package com.tuya.android.tracker.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.PageState;
import unnamed.WebPageChecker;

/**
 * activity生命周期监听，此类打埋点亦有使用
 */
@Keep
public final class ActivityTracker {
  private static final String TAG = "ActivityTracker";
  /**
   * Held weakly so the tracker never keeps a finished activity alive; it is refreshed on start and
   * on resume.
   */
  private WeakReference<Activity> mCurrentRef;
  private String mCachedPreferPageName;
  private PageLifecycleCallback mPageLifecycleCallbacks;
  private final AtomicInteger creationCount = new AtomicInteger();
  private final AtomicInteger startCount = new AtomicInteger();
  private LinkedList<String> pages = new LinkedList<>();
  private boolean isPreferFinishing = false;
  // app 从前台进入后台
  private boolean mIsApp2Background;
  // 是否是重建
  private boolean isChangingConfig;
  // 页面停留（即到达了上一个页面）
  private boolean mIsPageLeave;
  /**
   * Counts fragment events since the last report. FragmentTracker increments it and resets it
   * after each collection.
   */
  private final AtomicInteger fragmentActive = new AtomicInteger();
  /**
   * @hide
   * 业务埋点的额外参数
   */
  private Map<String, Object> businessMap;

  /**
   * @hide
   */
  public interface PageLifecycleCallback {
    void onPageEnter(String page, String referrerPage);

    void onAppToFront(String page, String referrerPage);

    void onAppToBackground(String page, String referrerPage);

    void onAppExit(String page, String referrerPage);

    void onAppStart(String page);
  }

  /**
   * @hide
   */
  public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
      // 配置变更导致的重建不处理
      if (isChangingConfig) {
        // Returning before the increment keeps creationCount balanced with onActivityDestroyed,
        // which also skips activities that are changing configuration.
        return;
      }
      // App首次启动
      if (creationCount.getAndIncrement() == 0) {
        // getAndIncrement returns the old value, so only the first creation (0 to 1) reports app
        // start.
        if (null != mPageLifecycleCallbacks) {
          mPageLifecycleCallbacks.onAppStart(getPageName(activity));
        }
      }
    }

    @Override
    public void onActivityStarted(Activity activity) {
      // 配置变更导致的重建不处理
      if (isChangingConfig) {
        // 重建变量重置
        isChangingConfig = false;
        // The old instance's stop was skipped too, so startCount stays balanced. The flag is
        // cleared here because start is the last step of the recreation that uses it.
        return;
      }
      PageState.setPaused(false);
      mCurrentRef = new WeakReference<>(activity);

      PageState.markPageEnter();
      // 后台回前台
      if (startCount.getAndIncrement() == 0 && mIsApp2Background) {
        // The counter rises on every start, because the && evaluates getAndIncrement first.
        // Example: pressing home drops startCount from 1 to 0 and sets mIsApp2Background;
        // returning raises it from 0 to 1 with the flag set, so onAppToFront fires instead of
        // onPageEnter.
        if (null != mPageLifecycleCallbacks) {
          mPageLifecycleCallbacks.onAppToFront(getPageName(activity), PageState.getReferPage());
        }
        // 当app进入后台时，回调（只回调一次），进入前台后，重置
        mIsApp2Background = false;
      } else {
        if (null != mPageLifecycleCallbacks) {
          // Web activities are left out of page-enter reports here.
          if (!WebPageChecker.isWebActivity(activity)) {
            mPageLifecycleCallbacks.onPageEnter(getPageName(activity), PageState.getReferPage());
          }
        }
      }
    }

    @Override
    public void onActivityResumed(Activity activity) {
      mCurrentRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
      if (activity.isChangingConfigurations()) {
        // 监听重建，onStart时候才恢复的这个值
        return;
      }
      PageState.setPaused(true);
      PageState.markPageLeave(); // 保留离开页面
      // cache finishing
      isPreferFinishing = activity.isFinishing();
      // 缓存当前页面名
      mCachedPreferPageName = getPageName(activity);

      // A finishing activity discards the business parameters, so the next page starts without
      // them.
      if (isPreferFinishing) {
        // activity 都处于待销毁过程，businessMap没有必要存在了。
        if (businessMap != null) {
          businessMap.clear();
          businessMap = null;
        }
      }
    }

    @Override
    public void onActivityStopped(Activity activity) {
      if (activity.isChangingConfigurations()) {
        return;
      }
      // 页面进入后台，但并不是退出app
      if (startCount.decrementAndGet() == 0 && !activity.isFinishing()) {
        // Reached when the last started activity stops without finishing, meaning the app went to
        // the background rather than closing its last screen.
        if (null != mPageLifecycleCallbacks) {
          mPageLifecycleCallbacks.onAppToBackground(getPageName(activity), PageState.getReferPage());
        }
        mIsApp2Background = true;
      }
    }

    @Override
    public void onActivitySaveInstanceState(Activity outState, Bundle savedInstanceState) {
      // State is saved before a configuration-change teardown, so this flag tells the next
      // onActivityCreated and onActivityStarted to skip the recreated instance.
      isChangingConfig = outState.isChangingConfigurations();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      if (activity.isChangingConfigurations()) {
        return;
      }
      // The app exits when its last created activity is destroyed; clearData then resets the
      // cached page state for a fresh start.
      boolean shouldClear = creationCount.decrementAndGet() == 0;
      if (shouldClear) {
        if (null != mPageLifecycleCallbacks) {
          mPageLifecycleCallbacks.onAppExit(getPageName(activity), PageState.getReferPage());
        }
        clearData();
      }
    }
  }

  private void clearData() {
    pages.clear();
    mCachedPreferPageName = null;
    mIsApp2Background = false;
    mIsPageLeave = false;
  }

  /**
   * 单例
   *
   * @hide
   */
  public static ActivityTracker getInstance() {
    return ActivityTrackerHolder.getInstance2();
  }

  /**
   * @hide
   */
  private ActivityTracker() {
  }

  /**
   * register life cycle
   *
   * @param app application
   * @hide
   */
  public void register(Application app) {
    // Call this once. Each call adds another LifecycleCallbacks that shares the same counters,
    // which would double every count.
    app.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    registerCallback(new PageTracker());
  }

  /**
   * @hide
   */
  public void registerCallback(PageLifecycleCallback callback) {
    // Null is ignored, so this method can replace the installed callback but never clear it.
    if (null != callback) {
      mPageLifecycleCallbacks = callback;
    }
  }

  /**
   * @hide
   */
  public void unregisterCallback(LifecycleCallbacks callback) {
    mPageLifecycleCallbacks = null;
  }

  private String getPageName(Activity activity) {
    // Uses the activity's class name, falling back to PageState's current page when the activity
    // is null.
    return activity != null ? activity.getClass().getName() : PageState.getCurrentPage();
  }

  /**
   * @return current activity
   */
  public Activity getCurrentActivity() {
    if (null != mCurrentRef && null != mCurrentRef.get()) {
      return mCurrentRef.get();
    }
    return null;
  }

  /**
   * @return true if current Activity is a web page
   */
  public boolean isWebPage() {
    return null != mCurrentRef && null != mCurrentRef.get() && WebPageChecker.isWebActivity(mCurrentRef.get());
  }

  /**
   * @hide
   */
  public void fragmentEventReport() {
    fragmentActive.getAndIncrement();
  }

  /**
   * fragment上报的调用次数
   *
   * @hide
   */
  public int getFragmentReportStatus() {
    return fragmentActive.get();
  }

  /**
   * @hide
   */
  public void resetFragmentReport() {
    fragmentActive.set(0);
  }

  /**
   * 页面业务埋点额外参数
   */
  public Map<String, Object> getBusinessMap() {
    return businessMap;
  }

  /**
   * 设置页面业务埋点额外参数
   */
  public void setBusinessMap(Map<String, Object> map) {
    this.businessMap = map;
  }

  public static class ActivityTrackerHolder {
    /**
     * Created on first access to the holder class, whose initialisation the JVM runs once.
     */
    public final static ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * @hide
     */
    public static ActivityTracker getInstance2() {
      return INSTANCE;
    }
  }
}
