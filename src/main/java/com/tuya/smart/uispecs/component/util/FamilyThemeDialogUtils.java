/*
 * Builds and shows a confirm dialog whose look depends on an integer theme, where theme 2 selects
 * dark text colors, dark button drawables and a dark background. The outer class holds the theme.
 * createDialog hands that theme to a new ThemedDialogFactory, which turns the title and
 * description into centered text content and turns the two labels into either a two-button or a
 * one-button footer. These go into a CustomDialog builder, which is shown on the given context.
 * showConfirmDialog, showCustomDialog and createDialog each return null unless the context is an
 * Activity or a Service.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.lighting.R;

import unnamed.Colors;
import unnamed.CustomDialog;
import unnamed.DialogContent;
import unnamed.DialogFooter;
import unnamed.Dimens;
import unnamed.DoubleButtonFooter;
import unnamed.SingleButtonFooter;
import unnamed.Strings;
import unnamed.TextContent;

public class FamilyThemeDialogUtils {
    /**
     * Uses the confirm and cancel string resources as the two labels, which buildButtonBar treats
     * as the left and right labels. The dialog is not cancelable because showCustomDialog passes
     * false.
     */
    public Dialog showConfirmDialog(Context context, String msg, String description, final BooleanConfirmAndCancelListener listener) {
        if (!(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        return showCustomDialog(
                context,
                msg,
                description,
                context.getString(Strings.ty_confirm),
                context.getString(Strings.ty_cancel),
                listener);
    }

    /**
     * Holds the context and theme for one dialog build. buildTitleBar and the footer builders read
     * both fields, and the context also resolves the dimension resources used for theme 2 spacing.
     */
    public static class ThemedDialogFactory {
        public Context context;
        public int theme;

        public ThemedDialogFactory(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public static ThemedDialogFactory create(Context context, int theme) {
            return new ThemedDialogFactory(context, theme);
        }

        /**
         * Returns null only when both texts are empty, and createDialog then passes that null
         * straight to setContent; either text may be empty on its own.
         */
        public DialogContent buildTitleBar(String title, String description) {
            if (TextUtils.isEmpty(description) && TextUtils.isEmpty(title)) {
                return null;
            }

            TextContent.Builder builder = new TextContent.Builder()
                    .setTitle(title)
                    .setMessage(description)
                    .setCentered(true);
            // theme 2 is the black theme
            if (theme == 2) {
                // Only theme 2 overrides the text colors, with a white title and a half-white
                // message; other themes keep the builder defaults.
                builder.setTitleColor(Colors.white);
                builder.setMessageColor(Colors.uispecs_lighting_white_50);
            }

            return builder.build(context);
        }

        /**
         * Picks the footer from which labels are non-empty: when both are set it builds two
         * buttons, otherwise one. Example: left "" and right "Cancel" gives one button labelled
         * Cancel whose tap calls listener.onCancel, while left "OK" and right null gives one
         * button OK whose tap calls listener.onConfirm.
         */
        public DialogFooter buildButtonBar(final String left, final String right,
                           final BooleanConfirmAndCancelListener listener,
                           boolean imageIcon) {
            if (!TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
                return buildDualButtonBar(left, right, listener, imageIcon);
            }

            // When both labels are empty, hasPositive is false, so the single button takes the
            // right label and its tap routes to onCancel.
            final boolean hasPositive = !TextUtils.isEmpty(left);
            String leftBtnText = hasPositive ? left : right;
            return buildSingleButtonBar(leftBtnText, new BooleanConfirmAndCancelListener() {
                @SuppressWarnings("unchecked")
                @Override
                public boolean onConfirm(Object value) {
                    // The wrapper forwards only the single button's confirm event, and with no
                    // listener it returns true.
                    if (listener != null) {
                        if (hasPositive) {
                            return listener.onConfirm(value);
                        } else {
                            return listener.onCancel(value);
                        }
                    }
                    return true;
                }

                // The wrapper's own cancel event never reaches the caller's listener.
                @Override
                public boolean onCancel(Object value) {
                    return true;
                }
            }, imageIcon);
        }

        /**
         * Auto-dismiss is turned off here. For theme 2, imageIcon picks a plain button drawable
         * with a 6dp divider, while otherwise a bottom-corner drawable with a 0.5dp divider is
         * used.
         */
        public final DialogFooter buildSingleButtonBar(String text, BooleanConfirmAndCancelListener listener, boolean imageIcon) {
            SingleButtonFooter.Builder builder = new SingleButtonFooter.Builder()
                    .setText(text)
                    .setAutoDismiss(false)
                    .setListener(listener);

            if (theme == 2) {
                builder.setTextColor(Colors.white)
                        .setBackground(imageIcon ? R.drawable.uispecs_selector_dialog_button_black_bg :
                                R.drawable.uispecs_selector_dialog_bottom_corner_button_black_bg);
                if (imageIcon) {
                    builder.setDividerHeight((int) context.getResources().getDimension(Dimens.dp_6))
                            .setDividerColor(Colors.uispecs_lighting_bg_color_black2);
                } else {
                    builder.setDividerHeight((int) context.getResources().getDimension(Dimens.dp_0_5))
                            .setDividerColor(Colors.uispecs_lighting_color_divider);
                }
            }

            return builder.build(context);
        }

        /**
         * The labels cross over: the right label goes on the left button and the left label on the
         * right button, so the confirm text from showConfirmDialog appears on the right.
         */
        public final DialogFooter buildDualButtonBar(final String left, final String right, final BooleanConfirmAndCancelListener listener, boolean imageIcon) {
            DoubleButtonFooter.Builder builder = new DoubleButtonFooter.Builder()
                    .setLeftText(right)
                    .setRightText(left)
                    .setListener(listener);

            if (theme == 2) {
                builder.setLeftTextColor(Colors.uispecs_lighting_white_50)
                        .setLeftBackground(imageIcon ? R.drawable.uispecs_selector_dialog_button_black_bg :
                                R.drawable.uispecs_selector_dialog_left_bottom_corner_button_black_bg)
                        .setRightTextColor(Colors.white)
                        .setRightBackground(imageIcon ? R.drawable.uispecs_selector_dialog_button_black_bg :
                                R.drawable.uispecs_selector_dialog_right_bottom_corner_button_black_bg)
                        .setButtonGap((int) context.getResources().getDimension(Dimens.dp_6))
                        .setGapColor(Colors.uispecs_lighting_bg_color_black2)
                        .setDividerColor(Colors.uispecs_lighting_color_divider);
                // For theme 2, the shared settings above come first, and this branch then sets gap
                // and divider again. With imageIcon it uses a 6dp gap, a 0.5dp divider and a 12dp
                // margin; without it, a 0.5dp gap in divider color. Math.round rounds the divider
                // height, so 1.5px becomes 2, where the int casts truncate to 1.
                if (imageIcon) {
                    builder.setButtonGap((int) context.getResources().getDimension(Dimens.dp_6))
                            .setDividerColor(Colors.uispecs_lighting_bg_color_black2)
                            .setDividerHeight(Math.round(context.getResources().getDimension(Dimens.dp_0_5)))
                            .setButtonMargin((int) context.getResources().getDimension(Dimens.dp_12));
                } else {
                    builder.setButtonGap((int) context.getResources().getDimension(Dimens.dp_0_5))
                            .setGapColor(Colors.uispecs_lighting_color_divider)
                            .setDividerColor(Colors.uispecs_lighting_color_divider)
                            .setDividerHeight(Math.round(context.getResources().getDimension(Dimens.dp_0_5)));
                }
            }

            return builder.build(context);
        }
    }

    public interface ConfirmListener {
    }

    public interface SingleChooseListener {
    }

    public interface SaveListener {
    }

    /**
     * Read by createDialog and getDialogBackground; 2 is the only value with special handling
     * here.
     */
    public int theme;

    public static FamilyThemeDialogUtils blackTheme() {
        return withTheme(2);
    }

    public static FamilyThemeDialogUtils withTheme(int theme) {
        return new FamilyThemeDialogUtils(theme);
    }

    public FamilyThemeDialogUtils(int theme) {
        this.theme = theme;
    }

    /**
     * Returns the black-theme drawable for theme 2 and 0 for any other theme, and createDialog
     * passes either value straight to the dialog builder.
     */
    public final int getDialogBackground() {
        if (this.theme == 2) {
            return R.drawable.uispecs_bg_center_dialog_black_theme;
        } else {
            return 0;
        }
    }

    /**
     * confirmBtnTxt becomes the left label and cancelBtnTxt the right, and the dialog is built
     * with cancelable false.
     */
    public Dialog showCustomDialog(Context context, String msg, String description, String confirmBtnTxt, String cancelBtnTxt, BooleanConfirmAndCancelListener listener) {
        if (!(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        return createDialog(context, msg, description, confirmBtnTxt, cancelBtnTxt, false, listener);
    }

    /**
     * btnText1 is the left label and btnText2 the right. imageIcon is passed as false, so theme 2
     * gets the bottom-corner button drawables.
     */
    public Dialog createDialog(Context mContext
            , String title, String description, String btnText1, String btnText2
            , boolean cancelable
            , final BooleanConfirmAndCancelListener listener) {
        if (!(mContext instanceof Activity || mContext instanceof Service)) return null;

        // A new factory per call captures the current theme and this context.
        ThemedDialogFactory factory = ThemedDialogFactory.create(mContext, theme);
        final CustomDialog.Builder builder = CustomDialog.Builder.newBuilder()
                .setContent(factory.buildTitleBar(title, description))
                .setFooter(factory.buildButtonBar(btnText1, btnText2, listener, false))
                .setCancelable(cancelable)
                .setBackground(getDialogBackground());
        // Returns the Dialog that CustomDialog's show call yields for this context.
        return builder.build().show(mContext);
    }
}
