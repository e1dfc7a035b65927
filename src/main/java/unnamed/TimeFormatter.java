package unnamed;

import android.content.Context;

import com.calverex.smart.scene.business.extensions.TimeTransferUtils;

/** An effective period's times as the scene's extension info page shows them. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** "13:30" in the 12-hour form, "01:30 PM". */
    public static String formatTime(String time) {
        return TimeFormatUtils.toAmPm(time);
    }

    /** "Next day" when the period runs past midnight, else "". */
    public static String getDaySuffix(Context context, String start, String end) {
        return TimeTransferUtils.INSTANCE.getCrossDayText(context, start, end);
    }
}
