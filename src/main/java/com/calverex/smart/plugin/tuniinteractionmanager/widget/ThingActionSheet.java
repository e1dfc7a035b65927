/*
 * Builds a bottom-anchored dialog that lists tappable text rows under an optional title, with a
 * cancel view from the inflated layout. Callers configure the title, items, per-item colors,
 * default color and tap listener through chained setters that only store values. Nothing is drawn
 * until show() calls updateContent(), which clears earlier rows in contentLayout and inserts new
 * ones. Tapping a row passes its zero-based index to the listener and then dismisses the dialog.
 * The cancel view dismisses without notifying the listener.
 */
package com.calverex.smart.plugin.tuniinteractionmanager.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calverex.smart.plugin.tuniinteractionmanager.R;
import com.calverex.smart.widget.ThingTextView;

import java.util.List;

public class ThingActionSheet extends Dialog {
    /**
     * Rows, dividers and the closing gap are always inserted just before this container's last
     * child, which updateContent never removes.
     */
    private final LinearLayout contentLayout;

    @ColorInt
    private int defaultColor;

    private final ThingTextView titleView;

    private String titleText = null;

    private List<String> items = null;

    /**
     * Colors matched to items by index; a null list, a list shorter than items or a null entry
     * falls back to defaultColor.
     */
    private List<Integer> itemColors = null;

    private OnTapListener tapListener;

    public interface OnTapListener {
        void onItemSelected(int index);
    }

    public ThingActionSheet(@NonNull Context context) {
        super(context);
        setContentView(R.layout.actionSheetLayout);
        contentLayout = findViewById(R.id.contentLayout);
        titleView = findViewById(R.id.titleView);
        findViewById(R.id.cancelView).setOnClickListener(v -> dismiss());
        defaultColor = ContextCompat.getColor(context, com.calverex.smart.theme.R.color.itemTextColor);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (attrs == null) {
                attrs = new WindowManager.LayoutParams();
            }
            // Assigning rather than OR-ing leaves FLAG_DIM_BEHIND as the only window flag, and
            // dimAmount 0.6 sets how dark the screen behind becomes.
            attrs.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            attrs.dimAmount = 0.6f;
            // Anchors the sheet to the bottom edge at full screen width, with the dialog animation
            // style.
            attrs.gravity = Gravity.BOTTOM;
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.windowAnimations = R.style.dialogStyle;
            window.setAttributes(attrs);
            window.setBackgroundDrawableResource(R.drawable.iconImage);
        }
    }

    /**
     * Rebuilds the rows from the stored fields; because show() runs it before every display,
     * showing the same sheet twice does not duplicate rows.
     */
    private void updateContent() {
        boolean showTitle = false;
        if (titleView != null) {
            if (titleText != null && titleText.length() > 0) {
                showTitle = true;
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(titleText);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        // Remove previously added rows, keeping the title and the last child
        int itemCount = contentLayout.getChildCount();
        // With a title and two earlier rows there are 7 children (title, divider, row, divider,
        // row, gap, last); start is 1, and the loop removes the child at index 1 five times,
        // leaving the title and the last child.
        if (itemCount > (showTitle ? 2 : 1)) {
            int start = showTitle ? 1 : 0;
            for (int i = start; i < itemCount - 1; i++) {
                contentLayout.removeViewAt(start);
            }
        }

        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                // Equivalent to showTitle || i > 0: every row gets a divider above it except the
                // first row when there is no title.
                if ((i == 0 && showTitle) || i > 0) {
                    View divider = new View(getContext());
                    // The dp value becomes pixels and the int cast truncates it; at density 3.0,
                    // 0.5 dp is 1.5 px, which gives 1.
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getContext().getResources().getDisplayMetrics());
                    divider.setBackgroundColor(ContextCompat.getColor(getContext(), com.calverex.smart.theme.R.color.dividerColor));
                    divider.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            height
                    ));
                    // Inserting at childCount - 1 keeps the preserved last child at the end while
                    // new views stay in order.
                    contentLayout.addView(divider, contentLayout.getChildCount() - 1);
                }

                // Passing contentLayout as parent without attaching lets the item's layout params
                // resolve; the cast requires the item layout's root to be a ThingTextView.
                ThingTextView textView = (ThingTextView) LayoutInflater.from(getContext()).inflate(R.layout.actionSheetItem, contentLayout, false);
                textView.setText(items.get(i));
                int color = defaultColor;
                // The catch turns a null list, an index past its end or a null entry that fails
                // unboxing into the default color.
                try {
                    color = itemColors.get(i);
                } catch (Exception ignored) {
                }
                textView.setTextColor(color);
                contentLayout.addView(textView, contentLayout.getChildCount() - 1);
                // Copies the loop index into a final local so the click handler reports this row's
                // index.
                final int position = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read when the row is clicked, so one set after show()
                        // still receives the tap; the dialog closes whether or not a listener is
                        // set.
                        if (tapListener != null) {
                            tapListener.onItemSelected(position);
                        }
                        dismiss();
                    }
                });

                // After the final row, a 7 dp band in the group gap color separates the list from
                // the trailing child.
                if (i == items.size() - 1) {
                    View gap = new View(getContext());
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, getContext().getResources().getDisplayMetrics());
                    gap.setBackgroundColor(ContextCompat.getColor(getContext(), com.calverex.smart.theme.R.color.groupGapColor));
                    gap.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            height
                    ));
                    contentLayout.addView(gap, contentLayout.getChildCount() - 1);
                }
            }
        }
    }

    /**
     * The setters store their values and return this for chaining; their effects appear only on
     * the next show().
     */
    public ThingActionSheet setTitleText(@Nullable String title) {
        this.titleText = title;
        return this;
    }

    public ThingActionSheet setDefaultColor(@ColorInt int color) {
        this.defaultColor = color;
        return this;
    }

    public ThingActionSheet setItemColors(@Nullable List<Integer> itemColors) {
        this.itemColors = itemColors;
        return this;
    }

    public ThingActionSheet setItems(@Nullable List<String> items) {
        this.items = items;
        return this;
    }

    public ThingActionSheet setOnTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
        return this;
    }

    /**
     * Unlike the other setters, this changes the window at once and does nothing when there is no
     * window; the annotation labels MATCH_PARENT and WRAP_CONTENT by name for view debugging.
     */
    @ViewDebug.ExportedProperty(category = "layout", mapping = {
            @ViewDebug.IntToString(
                    from = ViewGroup.LayoutParams.MATCH_PARENT,
                    to = "MATCH_PARENT"
            ),
            @ViewDebug.IntToString(
                    from = ViewGroup.LayoutParams.WRAP_CONTENT,
                    to = "WRAP_CONTENT"
            )
    })
    public ThingActionSheet setWidth(int width) {
        if (getWindow() == null) return this;
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = width;
        getWindow().setAttributes(attr);
        return this;
    }

    @Override
    public void show() {
        // Rebuilding before super.show() makes the rows reflect every setter call made since the
        // last display.
        updateContent();
        super.show();
    }
}
