/*
 * Builds and shows a themed dialog assembled from optional title, content and footer managers,
 * docked at the bottom or centered. The Builder writes flags into one instance; createDialog
 * inflates the frame, puts each manager's view into its slot or hides the slot, binds the footer
 * to the content and picks a background. adjustLayout then sizes the window and root view and
 * installs a listener that caps the root at two thirds of the screen height, after which gravity,
 * animation and dim are set and the dialog is shown. Cancel flags are applied after show.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.util.ColorUtil;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.DisplayUtil;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.stencil.utils.PadUtil;

public class LightThemeDialog {

    protected boolean bottomSheet;
    protected boolean cancelOnTouchOutside;
    protected boolean cancelable;
    /**
     * In bottom-sheet mode adds 15 dp side and bottom margins; when false on a phone only the top
     * corners are rounded.
     */
    protected boolean floating;
    /**
     * Fixed root height in pixels; -1 or any other non-positive value keeps the layout's own
     * height.
     */
    protected int height;
    /**
     * When true, the two-thirds height cap is not installed.
     */
    protected boolean skipResize;
    /**
     * Fraction of the pad width used by centered dialogs in landscape on a pad; 1 leaves the
     * window width as it is.
     */
    private float widthRatio;
    /**
     * A positive value is used as a background resource; -1 selects the generated rounded
     * drawable.
     */
    private int backgroundRes;

    protected IContentManager contentManager;
    protected ITitleManager titleManager;
    protected IFooterManager footerManager;

    public LightThemeDialog() {
        bottomSheet = false;
        cancelOnTouchOutside = false;
        cancelable = true;
        floating = true;
        height = -1;
        skipResize = false;
        widthRatio = 0.9f;
        backgroundRes = -1;
    }

    /**
     * Sizes window and root view, then gives the content slot, or the title slot when there is no
     * content, weight 1 so it takes the leftover height.
     */
    private void adjustLayout(Dialog dialog, View rootView, LinearLayout contentLayout, LinearLayout titleLayout) {
        boolean isPad = PadUtil.isPad();
        Context context = rootView.getContext();

        if (bottomSheet) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();

            // Bottom sheets take the full window width computed by Utils before their margins are
            // applied.
            updateWindowWidth(dialog);

            if (floating) {
                params.leftMargin = Utils.dip2px(context, 15.0F);
                params.rightMargin = Utils.dip2px(context, 15.0F);
                params.bottomMargin = Utils.dip2px(context, 15.0F);
            }

            // Only docked sheets drop the minimum height so they can shrink to their content.
            if (bottomSheet && !floating) {
                rootView.setMinimumHeight(0);
            }

            if (height > 0) {
                params.height = height;
            }

            // On a landscape pad the window gets the pad dialog width and wrap-content height
            // (-2), and the bottom margin grows to 20 dp.
            if (isPad && DisplayUtil.isLandscape(context)) {
                params.bottomMargin = Utils.dip2px(context, 20.0F);
                int[] wh = PadUtil.getDialogSize(context);
                dialog.getWindow().setLayout(wh[0], -2);
            }
            rootView.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            if (height > 0) {
                params.height = height;
            }
            // Example: pad width 1600 px and ratio 0.9 give a 1440 px window; -2 keeps the height
            // wrapping its content.
            if (isPad && DisplayUtil.isLandscape(context) && widthRatio != 1) {
                int pw = PadUtil.getPadWidth(context);
                int w = (int) (pw * widthRatio);
                dialog.getWindow().setLayout(w, -2);
            }
            rootView.setLayoutParams(params);
        }

        if (contentManager != null) {
            LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            clp.weight = 1;
            contentLayout.setLayoutParams(clp);
        } else if (titleManager != null) {
            LinearLayout.LayoutParams tlp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            tlp.weight = 1;
            titleLayout.setLayoutParams(tlp);
        } else {
            LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            clp.weight = 1;
            contentLayout.setLayoutParams(clp);
            contentLayout.setVisibility(View.VISIBLE);
        }

        // ViewPager content and skipResize both leave out the height cap.
        if (!(contentManager instanceof ContentViewpagerManager) && !skipResize) {
            rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int height = rootView.getHeight();
                    int screenHeight = Utils.getScreenHeight(rootView.getContext());
                    // Example: a 2400 px screen gives a 1600 px cap; a root laid out at 1800 px is
                    // reset to full width and 1600 px, after which the check no longer passes on
                    // later layouts.
                    int height2 = screenHeight * 2 / 3;
                    if (height > height2) {
                        // New FrameLayout params drop the earlier margins, which is why floating
                        // sheets get their width and margins set again below.
                        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height2));

                        if (bottomSheet && floating) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                            // Width is screen width minus 30 dp, matching two 15 dp side margins.
                            params.width = Utils.getScreenWidth(rootView.getContext()) - Utils.dip2px(rootView.getContext(), 30.0F);
                            params.leftMargin = Utils.dip2px(rootView.getContext(), 15.0F);
                            params.bottomMargin = Utils.dip2px(rootView.getContext(), 15.0F);
                            rootView.setLayoutParams(params);
                        }

                        // The weights are set again the same way as in the first pass.
                        if (contentManager != null) {
                            LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                            clp.weight = 1;
                            contentLayout.setLayoutParams(clp);
                        } else if (titleManager != null) {
                            LinearLayout.LayoutParams tlp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
                            tlp.weight = 1;
                            titleLayout.setLayoutParams(tlp);
                        } else {
                            LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                            clp.weight = 1;
                            contentLayout.setLayoutParams(clp);
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void updateWindowWidth(Dialog dialog) {
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            wlp.width = Utils.getWindowWidth(dialog.getContext());
            dialog.getWindow().setAttributes(wlp);
        }
    }

    /**
     * Returns null without creating anything when given a finishing Activity; otherwise returns
     * the dialog already shown.
     */
    public CustomDialog createDialog(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog mDialog = new CustomDialog(context, R.style.a);

        View content = View.inflate(context, R.layout.w, null);
        LinearLayout mTitleLayout = content.findViewById(com.calverex.smart.uispecs.component.lighting.R.id.l);
        LinearLayout mContentLayout = content.findViewById(com.calverex.smart.uispecs.component.lighting.R.id.j);
        LinearLayout mFooterLayout = content.findViewById(com.calverex.smart.uispecs.component.lighting.R.id.k);

        if (titleManager != null) {
            View view = titleManager.getTitleView();
            mTitleLayout.addView(view);
            // addView gives the view default params if it had none, so getLayoutParams is non-null
            // here; the title then fills its slot.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        } else {
            mTitleLayout.setVisibility(View.GONE);
        }

        if (contentManager != null) {
            View view = contentManager.getContentView(mDialog);
            mContentLayout.addView(view);
            mDialog.setContentManager(contentManager);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        } else {
            mContentLayout.setVisibility(View.GONE);
        }

        if (footerManager != null) {
            View view = footerManager.getFooterView(mDialog);
            mFooterLayout.addView(view);
            // The footer slot itself wraps its content, while title and content views fill their
            // slots.
            ViewGroup.LayoutParams params = mFooterLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mFooterLayout.setLayoutParams(params);
            // Runs after the footer view is created; the content manager passed here may be null.
            footerManager.bindContent(contentManager);
        } else {
            mFooterLayout.setVisibility(View.GONE);
        }

        if (backgroundRes > 0) {
            content.setBackgroundResource(backgroundRes);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.F));
            int radius = context.getResources().getDimensionPixelSize(com.calverex.smart.theme.R.dimen.d);

            // Radii pairs go top-left, top-right, bottom-right, bottom-left, so a docked dialog on
            // a phone rounds only its top corners.
            if (!floating && !PadUtil.isPad()) {
                drawable.setCornerRadii(new float[] {
                    radius,  radius,
                        radius, radius,
                        0, 0,
                        0, 0
                });
            } else {
                drawable.setCornerRadius(radius);
            }
            content.setBackground(drawable);
        }

        mDialog.setContentView(content);
        // Runs after setContentView because adjustLayout casts the root's layout params, which an
        // inflated root without a parent gets only once it is set as content.
        adjustLayout(mDialog, content, mContentLayout, mTitleLayout);

        if (bottomSheet) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setWindowAnimations(R.style.f);
        } else {
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.getWindow().setWindowAnimations(R.style.g);
        }

        // Dim amount is the alpha of the theme color as a 0 to 1 fraction; alpha 128 gives about
        // 0.5.
        mDialog.getWindow().setDimAmount(ColorUtil.INSTANCE.alpha(ThingTheme.INSTANCE.B1().getN8()) / 255f);

        mDialog.setCenterMode(!bottomSheet);
        mDialog.show();

        mDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        mDialog.setCancelable(cancelable);
        return mDialog;
    }

    /**
     * Each setter writes straight into the one dialog made by create, so build returns that same
     * instance and later setter calls still change it.
     */
    public static class Builder {
        private LightThemeDialog dialog;

        public static Builder create() {
            LightThemeDialog dialog = new LightThemeDialog();
            Builder builder = new Builder();
            builder.bindDialog(dialog);
            return builder;
        }

        private void bindDialog(LightThemeDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * This and the other Boolean setters unbox on assignment, so passing null throws
         * NullPointerException.
         */
        public Builder setCancelable(Boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOnTouchOutside(Boolean cancelOnTouchOutside) {
            dialog.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public LightThemeDialog build() {
            return dialog;
        }

        public Builder setFloating(boolean floating) {
            dialog.floating = floating;
            return this;
        }

        public Builder setBottomSheet(Boolean bottomSheet) {
            dialog.bottomSheet = bottomSheet;
            return this;
        }

        public Builder setContentManager(IContentManager contentManager) {
            dialog.contentManager = contentManager;
            return this;
        }

        public Builder setTitleManager(ITitleManager titleManager) {
            dialog.titleManager = titleManager;
            return this;
        }
    }
}
