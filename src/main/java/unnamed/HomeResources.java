package unnamed;

import android.graphics.Typeface;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;

/**
 * The home page's shared resources: the icon font's typeface, from the icon font service (null
 * while no service is registered).
 */
public final class HomeResources {
    private HomeResources() {
    }

    public static Typeface getIconTypeface() {
        AbsIconFontService service = MicroContext.getService(AbsIconFontService.class.getName());
        return service == null ? null : service.getTypeface();
    }
}
