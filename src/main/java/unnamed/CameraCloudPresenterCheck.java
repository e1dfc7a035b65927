/*
 * Reports cloud support as false for every presenter and never consults the presenter.
 */
package unnamed;

import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

public final class CameraCloudPresenterCheck {
   public static boolean isCloudSupported(ICameraCloudPresenter presenter) {
      return false;
   }
}
