/*
 * Builds the scene extension info page's views in code rather than from a layout. The page is a
 * scroll view holding one vertical column that contains, from top to bottom, the name field, its
 * hidden red tip, three cells and two colored buttons. The constructor creates and appends each
 * view in that order, so the order of its statements is the order on screen. The period and style
 * cells and both buttons get fixed ids from ResourceIds, so one click listener can tell them
 * apart; the name field, the tip and the home-page cell get no id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;

/**
 * Views of the scene's extension info page (SceneExtensionInfoActivity), built in code (no layout of it is
 * in the first commit): the name field and its empty-name tip, the effective period, style and "show on
 * the home page" cells, confirm and delete. The clicked views carry the ids that the page compares.
 */
public final class SceneActivityBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ThingCommonClearEditText etSceneName;
    @NonNull
    public final TextView tvSceneNameTip;
    @NonNull
    public final ThingCommonCell cellEffectivePeriod;
    @NonNull
    public final ThingCommonCell cellRecoverStyle;
    @NonNull
    public final ThingCommonCell cellShowHome;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvDelete;

    private SceneActivityBinding(Context context) {
        rootView = new ScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes only one direct child, so every other view goes into this column.
        rootView.addView(column);
        etSceneName = new ThingCommonClearEditText(context);
        etSceneName.setEditHint("Scene name");
        column.addView(etSceneName);
        tvSceneNameTip = new TextView(context);
        tvSceneNameTip.setText("The scene needs a name");
        tvSceneNameTip.setTextColor(Color.RED);
        // GONE rather than INVISIBLE, so the tip takes no space until the page shows it.
        tvSceneNameTip.setVisibility(View.GONE);
        column.addView(tvSceneNameTip);
        cellEffectivePeriod = cell(context, column, "Effective period", ThingCommonCell.INFO_TYPE_TEXT);
        // This id and the ones below are what a shared click handler switches on; without them
        // every view keeps View.NO_ID.
        cellEffectivePeriod.setId(ResourceIds.cell_effective_period);
        cellEffectivePeriod.setShowArrow(true);
        cellRecoverStyle = cell(context, column, "Style", ThingCommonCell.INFO_TYPE_CUSTOM);
        cellRecoverStyle.setId(ResourceIds.cell_recover_style);
        // Unlike the other two cells, this switch cell is given no id, so it cannot be told apart
        // by id.
        cellShowHome = cell(context, column, "Show on the home page", ThingCommonCell.INFO_TYPE_SWITCH);
        tvConfirm = button(context, column, "Confirm", Color.rgb(0x1E, 0x88, 0xE5));
        tvConfirm.setId(ResourceIds.tv_confirm);
        tvDelete = button(context, column, "Delete", Color.rgb(0xE5, 0x39, 0x35));
        tvDelete.setId(ResourceIds.tv_delete);
    }

    /**
     * Appends the cell with the column's default layout params and returns it, so the caller can
     * still set its id, arrow and other options.
     */
    private static ThingCommonCell cell(Context context, LinearLayout column, String title, int infoType) {
        ThingCommonCell cell = new ThingCommonCell(context);
        cell.setTitle(title);
        cell.setInfoType(infoType);
        column.addView(cell);
        return cell;
    }

    private static TextView button(Context context, LinearLayout column, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels for this screen and rounds the result; on a density-2.0 screen
        // it gives 24 px. The same value pads the text on all sides and sets the left, top and
        // right margins.
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
        button.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // There is no bottom margin, so the buttons are spaced from the views above them only by
        // each button's own top margin.
        lp.setMargins(pad, pad, pad, 0);
        column.addView(button, lp);
        return button;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // The inflater only supplies the context; nothing is inflated, and the root is not
        // attached to any parent.
        return new SceneActivityBinding(inflater.getContext());
    }
}
