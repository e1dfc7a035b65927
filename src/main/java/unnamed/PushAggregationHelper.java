package unnamed;

import android.content.Context;
import android.os.Build;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.push.api.CheckPackageExistUtils;
import com.calverex.smart.push.api.RegisterChannels;
import com.calverex.smart.push.oppo.OppoManager;
import com.calverex.smart.push.vivo.VivoManager;

import java.util.Locale;

/**
 * The aggregated push channel: registers the push channel of the phone's maker (Huawei, Xiaomi,
 * OPPO, vivo); on any other phone the device takes Umeng's push, the channel that the makers'
 * channels fall back to.
 */
public final class PushAggregationHelper {
    private static final String TAG = "Push-Aggregation";

    private PushAggregationHelper() {
    }

    public static void register() {
        Context context = MicroContext.getApplication();
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        L.i(TAG, "register for " + maker);
        switch (maker) {
            case "huawei":
            case "honor":
                HuaweiPushManager.register();
                break;
            case "xiaomi":
            case "redmi":
                MiPushManager.register();
                break;
            case "oppo":
            case "realme":
            case "oneplus":
                OppoManager.getInstance().registerPush(context);
                break;
            case "vivo":
                VivoManager.getInstance().initPush(context);
                break;
            default:
                if (!CheckPackageExistUtils.isUmengRegistered() && CheckPackageExistUtils.isUmengExist()) {
                    RegisterChannels.registerUmeng();
                }
                break;
        }
    }
}
