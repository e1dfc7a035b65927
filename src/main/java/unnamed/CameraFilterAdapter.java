/*
 * A CameraX CameraFilter that delegates filtering of the camera info list to CameraFilters.b and
 * takes its identifier from CameraFilterDefaults using this instance.
 */
package unnamed;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.CameraFilters;
import androidx.camera.core.impl.Identifier;

import java.util.List;

public final class CameraFilterAdapter implements CameraFilter {
  @Override
  public Identifier getIdentifier() {
    return CameraFilterDefaults.getIdentifier(this);
  }

  @Override
  public final List filter(List cameraInfos) {
    return CameraFilters.b(cameraInfos);
  }
}
