package unnamed;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.utils.ThingFontUtils;
import com.tuya.smart.widget.TYEditBean;

/**
 * The theme of the older input field {@code TYEditText}: its theme id is the field's style as JSON,
 * an {@link TYEditBean} (input font, input text colour, placeholder colour), applied to the field
 * when set and again before its first draw. An empty id or one that doesn't parse keeps the field's
 * styling, as for the other older themed widgets. Written from its caller.
 */
public class ThemeDelegate {

    private final TextView view;
    private String themeId;

    public ThemeDelegate(TextView view) {
        this.view = view;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
        applyTheme();
    }

    public void applyTheme() {
        if (TextUtils.isEmpty(themeId)) {
            return;
        }
        TYEditBean bean = JsonUtils.parseObject(themeId, TYEditBean.class);
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.inputFontColor)) {
            view.setTextColor(ThingColorUtils.parseColor(bean.inputFontColor));
        }
        if (!TextUtils.isEmpty(bean.placeholderColor)) {
            view.setHintTextColor(ThingColorUtils.parseColor(bean.placeholderColor));
        }
        if (!TextUtils.isEmpty(bean.inputFont)) {
            float[] font = ThingFontUtils.parseFontSize(bean.inputFont);
            if (font[0] > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font[0]);
            }
            view.setTypeface(view.getTypeface(), (int) font[1]);
        }
    }
}
