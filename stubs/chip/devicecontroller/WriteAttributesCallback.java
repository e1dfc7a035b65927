// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller;

import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.Status;

public interface WriteAttributesCallback {
    void onError(ChipAttributePath attributePath, Exception error);

    void onResponse(ChipAttributePath attributePath, Status status);

    default void onDone() {
    }
}
