/*
 * Pins a device's launcher shortcut: createShortcut passes straight to createDeviceShortcut, which
 * hands the params to a PinDeviceShortcut use case, logs the outcome through its callback, and
 * returns whether an error had been reported by the time the use case's run call returned.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.arch.clean.UseCase;
import com.tuya.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.device.domain.usecase.PinDeviceShortcut;

/**
 * The shortcut service's device plug-in (ShortcutServiceImpl.factory, type 1): pins a device's
 * shortcut through PinDeviceShortcut, which waits for the launcher's confirmation.
 */
public class DeviceShortcutPlugin implements IDeviceShortcutPlugin {
    private final Context context;

    public DeviceShortcutPlugin(Context context) {
        this.context = context;
    }

    @Override
    public boolean createShortcut(Context context, DeviceShortcutParams model) {
        return createDeviceShortcut(context, model);
    }

    @Override
    public boolean createDeviceShortcut(Context context, DeviceShortcutParams params) {
        // Null params return false without creating a use case.
        if (params == null) {
            return false;
        }
        PinDeviceShortcut useCase = new PinDeviceShortcut();
        // A one-element array lets the anonymous callback set a flag that the method can read
        // after run.
        final boolean[] failed = {false};
        useCase.setRequestValues(new PinDeviceShortcut.Request(params));
        useCase.setUseCaseCallback(new UseCase.UseCaseCallback<PinDeviceShortcut.Response>() {
            @Override
            public void onSuccess(PinDeviceShortcut.Response response) {
                L.i("DeviceShortcutPlugin", "pinned: " + params.shortcutId());
            }

            @Override
            public void onError(Throwable error) {
                failed[0] = true;
                L.e("DeviceShortcutPlugin", "pin failed: " + params.shortcutId(), error);
            }
        });
        useCase.run();
        // True unless onError ran before this line.
        return !failed[0];
    }
}
