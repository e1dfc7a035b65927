package unnamed;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Text styles of the older pairing result list: a failed device's status line is shown in the
 * theme's error colour.
 */
public final class ViewStyleUtils {

    private ViewStyleUtils() {
    }

    public static void applyFailStyle(TextView statusView) {
        statusView.setTextColor(ContextCompat.getColor(statusView.getContext(),
                com.calverex.smart.theme.R.color.text_error_color));
    }
}
