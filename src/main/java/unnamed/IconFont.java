package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.calverex.smart.uibizcomponents.iconfonts.IconfontKt;

/** The app's icon font, from the icon-font service; null while no such service is registered. */
public class IconFont {

    public IconFont(Context context) {
    }

    public Typeface typeface() {
        return getTypeface();
    }

    public static AbsIconFontService getIconService() {
        return MicroContext.findService(AbsIconFontService.class.getName());
    }

    public static Typeface getTypeface() {
        AbsIconFontService service = getIconService();
        return service == null ? null : service.getTypeface();
    }

    /** Shows the glyph of {@code key} in {@code view}, in the component's icon-font style. */
    public static void applyIconFont(TextView view, String style, String key) {
        IconfontKt.setIconfont(view, style, key);
    }
}
