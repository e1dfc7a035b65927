/*
 * Adapts the device image update callback to a view model: each result string is forwarded
 * directly to updateDeviceImageAndRename on the view model given at construction.
 */
package unnamed;

import com.calverex.device.base.info.api.custom.callback.IUpdateDevImageCallBack;
import com.calverex.device.base.info.viewmodel.DevEditViewModel;

public final class DevImageCallbackAdapter implements IUpdateDevImageCallBack {
   public final DevEditViewModel viewModel;

   public DevImageCallbackAdapter(DevEditViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public void onResult(String result) {
      viewModel.updateDeviceImageAndRename(result);
   }
}
