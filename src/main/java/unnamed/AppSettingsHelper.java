package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.calverex.smart.api.MicroContext;

/**
 * Opens the system settings page of this app, where the user grants a permission that the app may
 * no longer ask for.
 */
public final class AppSettingsHelper {

    private AppSettingsHelper() {
    }

    public static void openAppSettings() {
        Context context = MicroContext.getApplication();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
