/*
 * Lists and removes the fabrics a Matter device belongs to. The constructor gets a multiple-fabric
 * device from the Matter plugin. When the plugin is missing, fabricDevice is null and both
 * loadFabrics and removeFabric return at once. loadFabrics stores the fabrics with the current
 * app's fabric first, and fabricList positions match the view's rows. So removing by position, or
 * by fabric index through SharedRemoveEvent, takes the same entry from both. Known error codes are
 * turned into localized messages. The presenter registers on the event bus, and onDestroy
 * unregisters it and drops the device.
 */
package com.calverex.smart.sharedevice.presenter;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.RequiresApi;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.message.SharedRemoveEvent;
import com.calverex.smart.sharedevice.ui.MatterSharedDetailActivity;
import com.calverex.smart.sharedevice.view.IMatterShareManagerView;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatterSharedManagerPresenter extends BasePresenter {

    private final IMatterShareManagerView view;

    private IThingMatterMultipleFabricDevice fabricDevice;

    private final String devId;

    protected Context context;

    private final String logTag = "MatterSharedManagerPresenter";

    /**
     * Each successful load replaces this list as a whole.
     */
    private List<OperationalFabricInfo> fabricList = new ArrayList<>();

    public MatterSharedManagerPresenter(Context context, IMatterShareManagerView view, String devId) {
        this.context = context;
        this.view = view;
        this.devId = devId;
        ThingSdk.getEventBus().register(this);

        fabricDevice = createFabricDevice();
    }

    /**
     * Only the four listed codes get a local string, and any other code keeps the message it came
     * with.
     */
    private String getErrorMessage(String errorCode, String errorMsg) {
        switch (errorCode) {
            case "3036" :
                errorMsg = context.getString(R.string.matter_error_3036);
                break;
            case "3027":
                errorMsg = context.getString(R.string.matter_error_3027);
                break;
            case "3037" :
                errorMsg = context.getString(R.string.matter_error_3037);
                break;
            case "3052" :
                errorMsg = context.getString(R.string.matter_error_3052);
                break;
        }
        return errorMsg;
    }

    @RequiresApi
    private IThingMatterMultipleFabricDevice createFabricDevice() {
        IThingMatterDevicePlugin matterDevicePlugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (matterDevicePlugin != null) {
            return matterDevicePlugin.newMatterMultipleFabricDeviceInstance(devId);
        }

        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);

        if (fabricDevice != null) {
            // Clearing the reference makes any later load or remove return early.
            fabricDevice = null;
        }
    }

    public void onEvent(SharedRemoveEvent sharedRemoveEvent) {
        // Only type 2 events are handled. The entry is found by fabricIndex, and its position is
        // what the view removes.
        if (sharedRemoveEvent.type == 2) {
            for (int i = 0; i < fabricList.size(); i++) {
                OperationalFabricInfo info = fabricList.get(i);
                if (sharedRemoveEvent.index == info.fabricIndex) {
                    fabricList.remove(info);
                    view.removeItem(i);
                    break;
                }
            }
        }
    }

    public int getFabricCount() {
        return fabricList.size();
    }

    /**
     * Started without waiting for a result, and the label, index, device id and current-app flag
     * are passed as extras.
     */
    public void openFabricDetail(OperationalFabricInfo operationalFabricInfo) {
        Intent intent = new Intent(context, MatterSharedDetailActivity.class);
        intent.putExtra("label", operationalFabricInfo.label);
        intent.putExtra("fabricIndex", operationalFabricInfo.fabricIndex);
        intent.putExtra("devId", devId);
        intent.putExtra("isCurrentApp", operationalFabricInfo.isCurrent);
        context.startActivity(intent);
    }

    public void loadFabrics() {
      if (fabricDevice == null) {
          return;
      }
      fabricDevice.readFabrics(new IThingDataCallback<List<OperationalFabricInfo>>() {
          @Override
          public void onSuccess(List<OperationalFabricInfo> result) {
              // A null result shows an empty list.
              if (result != null) {
                  L.w(logTag,"ReadFabrics success: Result = " + Arrays.toString(result.toArray()));
                  // The current app's fabric is listed first
                  List<OperationalFabricInfo> newList = new ArrayList<>();
                  for (OperationalFabricInfo info : result) {
                      if (info.isCurrent) {
                          // The current fabric goes to the front and the others keep their order,
                          // so [A, B(current), C] becomes [B, A, C].
                          newList.add(0, info);
                      } else {
                          newList.add(info);
                      }
                  }
                  fabricList = newList;
              } else {
                  fabricList = new ArrayList<>();
              }
              view.showFabrics(fabricList);
          }

          @Override
          public void onError(String errorCode, String errorMessage) {
              view.finishRefresh();
              view.showError(getErrorMessage(errorCode, errorMessage));
              L.e(logTag, "ReadFabrics error: ErrorCode = " + errorCode + "; ErrorMessage = " + errorMessage);
          }
      });
    }

    public void removeFabric(final int position) {
        if (fabricDevice == null) {
            return;
        }
        ProgressUtils.showLoading(context, R.string.matter_removing_fabric);
        // position must be in range when this is called. On success that same position is removed
        // from the view and then from fabricList.
        fabricDevice.removeFabric(fabricList.get(position).fabricIndex, new IThingDataCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                L.w(logTag,"RemoveFabric success: result= " + result);
                view.removeItem(position);
                fabricList.remove(position);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.showError(getErrorMessage(errorCode, errorMessage));
                L.e(logTag, "RemoveFabric error: ErrorCode = " + errorCode + "; ErrorMessage = " + errorMessage);
            }
        });
    }

}
