/*
 * Component service that hands out Matter activator, fabric, connection, cache, device and
 * operation objects. Each getter picks a Legacy implementation when the device runs below Android
 * 7.0 (API 24, Build.VERSION_CODES.N) and the regular one otherwise. Some getters return shared
 * singletons while others build a new object on each call, so callers should not assume that
 * repeated calls return the same object. init(Application) ties teardown to the user session:
 * logout or account cancellation calls onDestroy. Below API 24 onDestroy does nothing; otherwise
 * it releases the fabric manager, stops NSD resolution and clears the engine file cache.
 */
package com.calverex.sdk.matter;

import android.app.Application;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.activator.IMatterActivator;
import com.calverex.sdk.matter.activator.IMatterDiscoveryActivator;
import com.calverex.sdk.matter.api.IMatterModel;
import com.calverex.sdk.matter.control.cache.EngineFileCacheManager;
import com.calverex.sdk.matter.discover.nsd.NsdResolver;
import com.calverex.sdk.matter.presenter.MatterDevice;
import com.calverex.sdk.matter.presenter.MatterFabricManager;
import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.sdk.matter.presenter.ThingMatterMultipleFabricDevice;
import com.calverex.sdk.matterlib.LegacyMatterActivator;
import com.calverex.sdk.matterlib.LegacyMatterDevice;
import com.calverex.sdk.matterlib.LegacyMatterDeviceCacheManager;
import com.calverex.sdk.matterlib.LegacyMatterDeviceConnectManager;
import com.calverex.sdk.matterlib.LegacyMatterDiscoveryActivator;
import com.calverex.sdk.matterlib.LegacyMatterFabricManager;
import com.calverex.sdk.matterlib.LegacyMatterMultipleFabricDevice;
import com.calverex.sdk.matterlib.LegacyMatterOperation;
import com.calverex.sdk.matterlib.MatterActivator;
import com.calverex.sdk.matterlib.MatterDeviceCacheManager;
import com.calverex.sdk.matterlib.MatterDiscoveryActivator;
import com.calverex.sdk.matterlib.MatterOperation;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.callback.ICancelAccountListener;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;
import com.calverex.smart.sdk.api.IThingMatterDevice;
import com.calverex.smart.sdk.api.IThingMatterDeviceCacheManager;
import com.calverex.smart.sdk.api.IThingMatterDeviceConnectManager;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterFabricManager;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.api.IThingMatterOperation;

@RequiresApi
@ThingComponentsService
public class ThingMatterPlugin extends AbstractComponentService implements IThingMatterDevicePlugin {
  @Override
  public void dependencies() {

  }

  @Override
  public IMatterDiscoveryActivator getDiscoveryActivatorInstance() {
    // On both branches a fresh activator is built on every call.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return new LegacyMatterDiscoveryActivator();
    }
    return new MatterDiscoveryActivator();
  }

  @Override
  @RequiresApi
  public IThingMatterFabricManager getFabricManager() {
    // Both branches return a process-wide singleton, so every caller gets the same fabric manager.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return LegacyMatterFabricManager.getInstance();
    }
    return MatterFabricManager.getInstance();
  }

  @Override
  public IThingMatterDeviceConnectManager getMatterConnectManager() {
    // The legacy branch builds a new manager on each call, whereas API 24 and up always return the
    // shared INSTANCE.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return new LegacyMatterDeviceConnectManager();
    }
    return ThingMatterDeviceConnectManager.INSTANCE;
  }

  @Override
  public IMatterActivator getMatterDevActivatorInstance() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return new LegacyMatterActivator();
    }
    return new MatterActivator();
  }

  @Override
  public IThingMatterDeviceCacheManager getMatterDevCacheManager() {
    // As with the connect manager, the legacy branch creates a new cache manager on each call,
    // while API 24 and up share one instance.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return new LegacyMatterDeviceCacheManager();
    }
    return MatterDeviceCacheManager.getInstance();
  }

  @Override
  public IThingMatterOperation getMatterOperationInstance(String fabricName) {
    // fabricName is used only on API 24 and up; the legacy operation is built without it.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return new LegacyMatterOperation();
    }
    return new MatterOperation(fabricName);
  }

  /**
   * The no-argument init does nothing; the listener wiring happens in init(Application).
   */
  @Override
  public void init() {

  }

  @Override
  public IThingMatterDevice newMatterDeviceInstance(String fabricName) {
    // fabricName reaches only MatterDevice; the legacy device is built without it.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return new LegacyMatterDevice();
    }
    return new MatterDevice(fabricName);
  }

  @Override
  public IMatterModel newMatterModel() {
    // Returns null on every API level, so callers must check the result for null.
    return null;
  }

  @Override
  public IThingMatterMultipleFabricDevice newMatterMultipleFabricDeviceInstance(String fabricIndex) {
    // fabricIndex is passed on only above the legacy threshold.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return new LegacyMatterMultipleFabricDevice();
    }
    return new ThingMatterMultipleFabricDevice(fabricIndex);
  }

  @Override
  public void onDestroy() {
    // Below API 24 nothing is torn down. Otherwise the shared fabric manager, the NSD resolver and
    // the engine file cache are cleaned up in that order.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return;
    }
    MatterFabricManager.getInstance().release();
    NsdResolver.getInstance().stop();
    EngineFileCacheManager.INSTANCE.clearCache();
  }

  @Override
  public void setDeviceControllerInitCallback(IThingMatterDevicePlugin.DeviceControllerInitCallback callback) {
    // On legacy devices the callback is not stored or passed on by this plugin.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return;
    }
    MatterFabricManager.getInstance().setInitCallback(callback);
  }

  @Override
  public void init(Application application) {
    // Without a user listener plugin no session hooks are registered, so logout and account
    // cancellation will not call onDestroy automatically.
    IThingUserListenerPlugin userListenerPlugin = PluginManager.service(IThingUserListenerPlugin.class);
    if (userListenerPlugin == null) {
      return;
    }
    userListenerPlugin.registerLogoutListener(new ILogoutSuccessListener() {
      @Override
      public void logoutSuccess() {
        // ThingMatterPlugin.this points at the enclosing plugin, not at the anonymous listener, so
        // the plugin's own teardown runs.
        ThingMatterPlugin.this.onDestroy();
      }
    });
    // The login listener's body is empty; after a new login the getters create or fetch their
    // objects on demand.
    userListenerPlugin.registerLoginSuccessListener(new ILoginSuccessListener() {
      @Override
      public void loginSuccess() {

      }
    });
    userListenerPlugin.registerCancelAccountListener(new ICancelAccountListener() {
      @Override
      public void onCancelAccountSuccess() {
        // Cancelling the account runs the same teardown as logout.
        ThingMatterPlugin.this.onDestroy();
      }
    });
  }
}
