/*
 * Builds and shows a dialog with one section per page bean: a title, then a grid of 40 dp circles.
 * Palette pages fill the circles with their colours, and other pages show images. Each item's tag
 * holds its colour or URI. A tap writes that tag into the page bean's current object and re-marks
 * the page's items, so the beans hold the selection. On OK the listener gets a map from page index
 * to the text of that page's current object. Cancel only dismisses.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.ui.widget.iconstyledialog.SceneSceneDialogChooseReturnListener;
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneAbsContentTypeViewBean;
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene;
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentTypePaletteBean;
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentViewPagerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scene's style dialog: one page a bean (its title over a grid of colours or of icons), each page's
 * current object checked; a tap checks another. Confirm answers each page's pick by the page's position.
 */
public final class IconStyleDialog {
    /**
     * Items per grid row, so a sixth item starts a second row.
     */
    private static final int COLUMNS = 5;

    private IconStyleDialog() {
    }

    public static AlertDialog show(Activity activity, List<SceneContentViewPagerBean> pages,
                                   SceneSceneDialogChooseReturnListener listener) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // Each item is 40 dp square with a margin of size / 8 (5 dp) on every side.
        int size = dp(activity, 40);
        for (SceneContentViewPagerBean page : pages) {
            TextView title = new TextView(activity);
            title.setText(page.getTitle());
            content.addView(title);
            GridLayout grid = new GridLayout(activity);
            grid.setColumnCount(COLUMNS);
            content.addView(grid);
            SceneAbsContentTypeViewBean bean = page.getContentTypeViewBean();
            // The content type decides the cast. A palette page must carry a
            // SceneContentTypePaletteBean and any other page a
            // SceneContentTypeChooseImageBeanScene, otherwise the cast throws ClassCastException.
            String[] values = page.getContentType() == ContentTypeEnum.TYPE_PALETTE
                    ? ((SceneContentTypePaletteBean) bean).getColors()
                    : ((SceneContentTypeChooseImageBeanScene) bean).getImageUris();
            // Collected per page, so the click lambda and mark re-style only this page's items.
            List<View> items = new ArrayList<>();
            for (String value : values) {
                View item;
                if (page.getContentType() == ContentTypeEnum.TYPE_PALETTE) {
                    item = new View(activity);
                    // The tag is the colour string itself. mark later passes it to
                    // Color.parseColor, which throws IllegalArgumentException for a string it
                    // cannot parse.
                    item.setTag(value);
                } else {
                    SimpleDraweeView icon = new SimpleDraweeView(activity);
                    icon.setImageURI(value);
                    item = icon;
                    item.setTag(value);
                }
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = size;
                lp.height = size;
                lp.setMargins(size / 8, size / 8, size / 8, size / 8);
                grid.addView(item, lp);
                items.add(item);
                item.setOnClickListener(v -> {
                    // Tapping the already checked item stores the same value again, so it stays
                    // checked and there is no way to uncheck it.
                    bean.setCurrentObject(v.getTag());
                    mark(items, bean, page.getContentType());
                });
            }
            // Initial marking: the item whose tag equals the bean's existing current object starts
            // checked. If no tag matches, no item is checked.
            mark(items, bean, page.getContentType());
        }
        return new AlertDialog.Builder(activity)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Keys are positions in the pages list. A page whose current object is null is
                    // left out of the map.
                    Map<Integer, String> picked = new HashMap<>();
                    for (int i = 0; i < pages.size(); i++) {
                        // Read from the beans when OK is pressed, so the map reflects every tap.
                        // The taps also remain in the beans after Cancel, because the beans are
                        // changed in place.
                        Object current = pages.get(i).getContentTypeViewBean().getCurrentObject();
                        if (current != null) {
                            picked.put(i, current.toString());
                        }
                    }
                    listener.onSceneChosen(picked);
                })
                .show();
    }

    /** The current object's item checked (a dark ring), the others plain. */
    private static void mark(List<View> items, SceneAbsContentTypeViewBean bean, ContentTypeEnum type) {
        for (View item : items) {
            // Compares the String tag with the current object using equals, so a current object
            // that is not an equal String checks nothing.
            boolean checked = item.getTag().equals(bean.getCurrentObject());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Palette items get their own colour. Image items get a light grey disc behind the
            // image.
            shape.setColor(type == ContentTypeEnum.TYPE_PALETTE ? Color.parseColor((String) item.getTag()) : Color.LTGRAY);
            // A stroke width of 0 means no ring. Each item gets a new drawable on every pass.
            shape.setStroke(checked ? dp(item.getContext(), 3) : 0, Color.BLACK);
            item.setBackground(shape);
            item.setSelected(checked);
        }
    }

    /**
     * Converts dp to pixels and rounds. For example, 40 dp at density 2.5 gives 100 px.
     */
    private static int dp(android.content.Context context, float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }
}
