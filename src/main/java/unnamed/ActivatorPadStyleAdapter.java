package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calverex.stencil.base.activity.PadStyleAdapter;

/**
 * The older pairing screens' pad layout (activator.ui.body): on a pad the page stands in a centred
 * column, its width the longer screen side scaled by 375/1024, on the theme's background, as the
 * app's other pad pages do.
 */
public class ActivatorPadStyleAdapter implements PadStyleAdapter {

    @Override
    public View modify(Context context, @NonNull View view) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.max(metrics.widthPixels, metrics.heightPixels) * 375 / 1024;
        LinearLayout.LayoutParams params = view.getLayoutParams() == null
                ? new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(view.getLayoutParams());
        params.width = width;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        column.setBackgroundColor(context.getResources().getColor(com.calverex.smart.theme.R.color.theme_background));
        column.addView(view, params);
        return column;
    }
}
