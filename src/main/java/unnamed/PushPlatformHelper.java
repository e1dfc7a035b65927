package unnamed;

import android.os.Build;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.push.api.FcmPushService;

import java.util.Locale;

/**
 * The push platform that the phone takes: FCM where Google Play services are there, else the
 * channel of the phone's maker (Huawei, Xiaomi, OPPO, vivo), else Umeng's, as PushAggregationHelper
 * picks it.
 */
public final class PushPlatformHelper {

    private PushPlatformHelper() {
    }

    public static String getPlatform() {
        FcmPushService fcm = MicroContext.getService(FcmPushService.class.getName());
        if (fcm != null && fcm.isPlayServicesAvailable(MicroContext.getApplication()) == 0) {
            return "fcm";
        }
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        switch (maker) {
            case "huawei":
            case "honor":
                return "huawei";
            case "xiaomi":
            case "redmi":
                return "xiaomi";
            case "oppo":
            case "realme":
            case "oneplus":
                return "oppo";
            case "vivo":
                return "vivo";
            default:
                return "umeng";
        }
    }
}
