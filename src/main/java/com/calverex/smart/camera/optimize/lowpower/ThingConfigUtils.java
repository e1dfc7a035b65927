/*
 * Supplies LowPowerOptimizeTime with its pre-connect switch and raw JSON settings. The switch
 * comes from PackConfig, with a resource boolean supplied as the fallback argument, and the
 * settings text is read from an app asset.
 */
package com.calverex.smart.camera.optimize.lowpower;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ThingConfigUtils {

    /**
     * Lines are joined with no separator, which JSON parsing tolerates. On IOException the method
     * logs the stack trace and returns whatever text was read before the failure.
     */
    private static String readAssetText(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static boolean isLowPowerPreconnectEnabled() {
        return PackConfig.getBoolean("needsLowPowerPreconnect", MicroContext.getApplication().getResources().getBoolean(R.bool.needs_low_power_preconnect));
    }

    public static String getLowPowerPreconnectConfig() {
        return readAssetText(MicroContext.getApplication().getBaseContext(), "lowPowerPreconnectConfig.json");
    }
}
