package unnamed;

import android.content.Context;
import android.net.Uri;

import com.calverex.commonFileProvider.ThingUniFileProvider;
import com.calverex.smart.android.common.utils.ThingCommonUtil;

import java.io.File;

/** The country code and the shareable file address that the RN public module hands on. */
public final class FileUtil {
    private FileUtil() {
    }

    public static String getCountryCode(Context context, String def) {
        return ThingCommonUtil.getCountryCode(context, def);
    }

    public static Uri getFileUri(Context context, File file) {
        return ThingUniFileProvider.getFileUri(context, file);
    }
}
