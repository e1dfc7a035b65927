/*
 * Serves config values to readers and delivers changes from the server to the callbacks registered
 * for each key. One instance, created with the first context passed, reads through LocalTangram
 * and caches each parsed config in the reader's token. The constructor registers this instance
 * with RemoteWorker as its Push receiver, so push runs for each changed config. Callbacks live in
 * two maps keyed by path and key. App-wide callbacks are held through weak references;
 * lifecycle-bound ones are held strongly until their host's lifecycle fragment reports destroy.
 */
package com.calverex.smart.android.tangram.manager;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.tangram.api.ValueChanged;
import com.calverex.smart.android.tangram.inner.ConfigToken;
import com.calverex.smart.android.tangram.inner.Push;
import com.calverex.smart.android.tangram.local.LocalTangram;
import com.calverex.smart.android.tangram.model.ChangeType;
import com.calverex.smart.android.tangram.model.ConfigKey;
import com.calverex.smart.android.tangram.model.ConfigPath;
import com.calverex.smart.android.tangram.model.ConfigValue;
import com.calverex.smart.android.tangram.model.TuyaJson;
import com.calverex.smart.android.tangram.remote.RemoteWorker;
import com.calverex.smart.android.tangram.utils.Util;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import androidx.fragment.app.FragmentActivity;
import com.calverex.smart.api.MicroContext;

public class ConfigManager implements Push {
  private static volatile ConfigManager sManager;
  private Context mCtx;
  private PathRegister mAppPathRegister = new AppPathRegister();
  /**
   * Used as a concurrent set, with the Boolean values only as markers; weak keys let a callback
   * that nothing else holds be collected, and push then drops its cleared reference.
   */
  private ConcurrentMap<ConfigKey, ConcurrentMap<WeakReference<ValueChanged<?>>, Boolean>>
      mGlobalCallbacks = new ConcurrentHashMap<>();
  /**
   * Holds callbacks strongly; each is removed by the destroy listener added when it was
   * registered.
   */
  private ConcurrentMap<ConfigKey, ConcurrentMap<ValueChanged<?>, Boolean>> mRegionCallbacks = new ConcurrentHashMap<>();

  private LauncherApplicationAgent agent;

  private ConfigManager(Context ctx) {
    mCtx = ctx;
    agent = MicroContext.getAgent();
    // From here on, changes that RemoteWorker reports arrive in push.
    RemoteWorker.get(ctx).setPush(this);
  }

  /**
   * Later calls ignore their context argument and return the first instance.
   */
  public static ConfigManager get(Context ctx) {
    if (sManager == null) {
      synchronized (ConfigManager.class) {
        if (sManager == null) {
          sManager = new ConfigManager(ctx);
        }
      }
    }
    return sManager;
  }

  public PathRegister getPathRegister() {
    return mAppPathRegister;
  }

  /**
   * Each call builds a new register, but it binds to the tagged lifecycle fragment already held by
   * that fragment manager, if one is found.
   */
  public PathRegister getPathRegister(Fragment fg) {
    return new SupportFragmentPath(fg.getChildFragmentManager());
  }

  public PathRegister getPathRegister(android.app.Fragment fg) {
    return new NativeFragmentPath(fg.getChildFragmentManager());
  }

  public PathRegister getPathRegister(Activity activity) {
    return new NativeFragmentPath(activity.getFragmentManager());
  }

  public PathRegister getPathRegister(FragmentActivity activity) {
    return new SupportFragmentPath(activity.getSupportFragmentManager());
  }

  public void loadByPath(ConfigToken configToken, String path) {
    TuyaJson json = (TuyaJson) configToken.getToken();
    // Loads only when no config is cached or the cached one was marked invalid by a newer stored
    // revision.
    if (json == null || !json.valid) {
      configToken.setToken(LocalTangram.get(mCtx).queryByPath(ConfigPath.parse(path)));
    }
  }

  public ConfigValue queryConfigValue(ConfigToken configToken, String path, String key) {
    TuyaJson json = (TuyaJson) configToken.getToken();
    // A valid cached config answers without touching LocalTangram.
    if (json != null && json.valid) {
      return new ConfigValue(json.getInData(key));
    }

    json = LocalTangram.get(mCtx).queryByPath(ConfigPath.parse(path));
    // A null result is stored too, so the next read looks again; meanwhile ConfigValue.NONE is
    // returned.
    configToken.setToken(json);
    return json != null ? new ConfigValue(json.getInData(key)) : ConfigValue.NONE;
  }

  @Override
  public void push(ChangeType type, ConfigPath configPath, Map<String, Pair<ConfigValue,
      ConfigValue>> notifys) {
    for (String key : notifys.keySet()) {
      Pair<ConfigValue, ConfigValue> valuePair = notifys.get(key);
      ConfigKey configKey = new ConfigKey(configPath, key);

      // Lifecycle-bound callbacks run before app-wide ones; both receive the pair's first and
      // second values, in that order, plus the change type.
      ConcurrentMap<ValueChanged<?>, Boolean> localCBList =
          mRegionCallbacks.get(configKey);
      if (localCBList != null) {
        Set<ValueChanged<?>> keys = localCBList.keySet();
        for (ValueChanged<?> afc : keys) {
          if (afc != null) {
            afc.callChanged(valuePair.first, valuePair.second, type);
          }
        }
      }

      ConcurrentMap<WeakReference<ValueChanged<?>>, Boolean> cbList =
          mGlobalCallbacks.get(configKey);
      if (cbList != null) {
        // collect references whose callbacks were garbage collected
        List<WeakReference<ValueChanged<?>>> nulls = new LinkedList<>();
        Set<WeakReference<ValueChanged<?>>> keys = cbList.keySet();
        for (WeakReference<ValueChanged<?>> afc : keys) {
          // A reference whose callback was collected reads as null and is queued for removal.
          ValueChanged<?> t = afc == null ? null : afc.get();
          if (t != null) {
            t.callChanged(valuePair.first, valuePair.second, type);
          } else if (afc != null) {
            nulls.add(afc);
          }
        }

        // Cleared references are removed only after the pass over the key set.
        if (!nulls.isEmpty()) {
          for (WeakReference<ValueChanged<?>> del : nulls) {
            cbList.remove(del);
          }
        }
      }
    }
  }

  public static interface PathRegister {
    void registerValueChange(ConfigKey configKey, ValueChanged<?> cb);
  }

  public class AppPathRegister implements PathRegister {
    private AppPathRegister() {}

    @Override
    public void registerValueChange(ConfigKey configKey, ValueChanged<?> cb) {
      ConcurrentMap<WeakReference<ValueChanged<?>>, Boolean> cbList = mGlobalCallbacks.get(configKey);
      WeakReference<ValueChanged<?>> reference = new WeakReference<ValueChanged<?>>(cb);
      if (cbList != null) {
        cbList.put(reference, new Boolean(true));
      } else {
        cbList = new ConcurrentHashMap<>();
        // putIfAbsent settles two threads creating the map for the same key at once: the thread
        // that loses adds its reference to the winner's map, so no registration is lost.
        ConcurrentMap<WeakReference<ValueChanged<?>>, Boolean> v = mGlobalCallbacks.putIfAbsent(configKey, cbList);
        if (v != null) {
          v.put(reference, new Boolean(true));
        } else {
          cbList.put(reference, new Boolean(true));
        }
      }
    }
  }

  public abstract class BasePathRegister implements PathRegister {
    public static final String FRAGMENT_TAG = "TY_TANGRAN_FG";

    private BasePathRegister() {}

    public abstract Lifecycle getLifecycle();

    public abstract boolean isDestroy();

    private void runOnMainThread(final ConfigKey configKey, final ValueChanged<?> cb) {
      // Once the host is destroyed, nothing is registered, so no callback is kept for a dead host.
      if (isDestroy()) return;

      ConcurrentMap<ValueChanged<?>, Boolean> cbList = mRegionCallbacks.get(configKey);
      if (cbList == null) {
        cbList = new ConcurrentHashMap<>();
        mRegionCallbacks.put(configKey, cbList);
      }

      cbList.put(cb, new Boolean(true));

      // Each registration adds its own listener; on destroy it removes the callback from whatever
      // map the key holds at that time.
      getLifecycle().addListener(new LifecycleListener() {
        @Override
        public void onDestroy() {
          ConcurrentMap<ValueChanged<?>, Boolean> cbList = mRegionCallbacks.get(configKey);
          if (cbList != null) cbList.remove(cb);
        }
      });
    }

    @Override
    public void registerValueChange(final ConfigKey configKey, final ValueChanged<?> cb) {
      if (Util.isOnMainThread()) {
        runOnMainThread(configKey, cb);
      } else {
        // Off the main thread the registration is handed to the launcher agent's post and takes
        // effect only when that task runs.
        ConfigManager.this.agent.post(new Runnable() {
          @Override
          public void run() {
            runOnMainThread(configKey, cb);
          }
        });
      }
    }
  }

  public class NativeFragmentPath extends BasePathRegister {

    public LifecycleFragment fragment;

    public NativeFragmentPath(FragmentManager fm) {
      // Reusing the tagged fragment keeps one lifecycle fragment per fragment manager;
      // commitAllowingStateLoss lets the add go through even after the host has saved its state.
      fragment = (LifecycleFragment) fm.findFragmentByTag(FRAGMENT_TAG);
      if (fragment == null) {
        fragment = new LifecycleFragment();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
      }
    }

    @Override
    public Lifecycle getLifecycle() {
      return fragment.getLifecycleManager();
    }

    @Override
    public boolean isDestroy() {
      return fragment.isDestroy();
    }
  }

  public class SupportFragmentPath extends BasePathRegister {

    public SupportLifecycleFragment fragment;

    public SupportFragmentPath(androidx.fragment.app.FragmentManager fm) {
      // The same reuse and commit rules as NativeFragmentPath, for the androidx fragment manager.
      fragment = (SupportLifecycleFragment) fm.findFragmentByTag(FRAGMENT_TAG);
      if (fragment == null) {
        fragment = new SupportLifecycleFragment();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
      }
    }

    @Override
    public Lifecycle getLifecycle() {
      return fragment.getLifecycleManager();
    }

    @Override
    public boolean isDestroy() {
      return fragment.isDestroy();
    }
  }
}
