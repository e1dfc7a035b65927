/*
 * Builds a centered dialog whose title, body, optional header image and a row or stack of buttons
 * come from a DialogDataBean. A JSON theme string is parsed by applyThemeConfig into a corner
 * radius, border width, colors and per-part theme ids. These are stored in fields that later steer
 * the button backgrounds, the title image size and the button text styles. setData is the main
 * entry point: it reapplies the data's theme, fills the views, lays out the buttons by count and
 * attaches click listeners that report to the Callback. reset dismisses the dialog and drops every
 * view and data reference.
 */
package com.tuya.smart.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.widget.api.ITYBaseConfig;
import com.tuya.smart.widget.bean.DialogBtnBean;
import com.tuya.smart.widget.bean.DialogConfigBean;
import com.tuya.smart.widget.bean.DialogConfigSubBean;
import com.tuya.smart.widget.bean.DialogDataBean;

import java.util.List;

import unnamed.ColorRes2;
import unnamed.IdRes2;
import unnamed.LayoutRes2;
import unnamed.StyleRes;
import unnamed.JsonUtils;
import unnamed.ImageLoadListener;

public class TYDialog extends Dialog implements ITYBaseConfig {

    /**
     * View references are looked up once in the constructor, and reset sets them all to null.
     */
    public TYTextView titleView;
    public TYTextView contentView;
    public LinearLayout operateLayout;
    public TYSimpleDraweeView titleImage;
    public ViewGroup headScroll;
    public TYTextView headContent;
    public ViewGroup textLayout;
    public TYTextView headTitle;
    public CardView cardLayout;
    public String cancelThemeId;
    public String defineThemeId;
    public Callback callback;
    public DialogDataBean dialogData;
    /**
     * Border width in pixels from the last parsed theme. Any value above zero switches the buttons
     * to rounded backgrounds and shrinks the title image width.
     */
    public int borderWidth = 0;
    private static final int TITLE_IMAGE_WIDTH = 260;
    private static final int TITLE_IMAGE_HEIGHT = 128;
    private static final int TWO_BTN_HEIGHT = 44;
    /**
     * Corner radius of the content inside the border, derived in applyThemeConfig. It is used for
     * the bottom corners of the buttons and the top corners of the title image.
     */
    public float innerRadius = 0;

    public TYDialog(Context context) {
        this(context, null);
    }

    /**
     * The theme is applied right after the view lookups because applyThemeConfig writes to
     * cardLayout, titleImage and the text views. The window is then set to center the dialog on
     * screen.
     */
    public TYDialog(Context outerContext, String themeId) {
        super(outerContext, StyleRes.TYBaseUIDialog);
        setContentView(LayoutInflater.from(getContext().getApplicationContext()).inflate(LayoutRes2.widget_ty_dialog, null));
        titleView = findViewById(IdRes2.dialog_title);
        contentView = findViewById(IdRes2.dialog_content);
        operateLayout = findViewById(IdRes2.dialog_operate);
        titleImage = findViewById(IdRes2.dialog_title_image);
        headScroll = findViewById(IdRes2.dialog_head_scroll);
        headContent = findViewById(IdRes2.dialog_head_content);
        textLayout = findViewById(IdRes2.dialog_text_layout);
        headTitle = findViewById(IdRes2.dialog_head_title);
        cardLayout = findViewById(IdRes2.card_layout);
        applyThemeConfig(themeId);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * The theme in the data is applied before the views are filled, so cancelThemeId and
     * defineThemeId are set before createButton reads them. A null argument leaves the dialog
     * unchanged.
     */
    public void setData(DialogDataBean data) {
        if (data == null) {
            return;
        }
        dialogData = data;
        applyThemeConfig(dialogData.tyThemeId);
        callback = data.callback;
        if (TextUtils.isEmpty(data.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(data.title);
        }
        if (TextUtils.isEmpty(data.content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(data.content);
        }
        // With no image, only the plain text layout shows. With an image, the text goes into
        // headTitle and headContent under the image, and the plain layout is hidden.
        if (data.uri == null && data.imgResId == 0) {
            textLayout.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
            headScroll.setVisibility(View.GONE);
        } else {
            textLayout.setVisibility(View.GONE);
            headScroll.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.VISIBLE);
            headContent.setText(data.content);
            headTitle.setText(data.title);
            // A resource id wins over a uri when both are set. It is wrapped as a "res" scheme uri
            // whose path is the numeric id, the form Fresco uses for local resources.
            if (data.imgResId != 0) {
                loadTitleImage(
                        new Uri.Builder()
                                .scheme("res")
                                .path(String.valueOf(data.imgResId))
                                .build());
            } else if (data.uri != null) {
                loadTitleImage(data.uri);
            }
        }
        // An empty list matches no branch, so operateLayout keeps whatever children it already
        // had.
        if (data.operateTextList != null) {
            // 单按钮
            if (data.operateTextList.size() == 1) {
                layoutSingleButton(data.operateTextList);
            }
            // 两个
            else if (data.operateTextList.size() == 2) {
                layoutTwoButtons(data.operateTextList);
            }
            // 多个(>2)
            else if (data.operateTextList.size() > 2) {
                layoutVerticalButtons(data.operateTextList);
            }
        }

        // Dividers are plain Views and are skipped, so only the LinearLayout button containers are
        // counted. Click indexes therefore run 0, 1, 2 in list order. For two buttons, the
        // children are container, divider, container, which gives indexes 0 and 1.
        int index = 0;
        for (int i = 0; i < operateLayout.getChildCount(); i++) {
            View opView = operateLayout.getChildAt(i);
            if (opView instanceof LinearLayout) {
                final int btnIndex = index;
                opView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        onButtonClicked(btnIndex, v);
                    }
                });
                index++;
            }
        }
    }

    /**
     * 显示单个按钮的样式
     */
    public final void layoutSingleButton(List<DialogBtnBean> operateList) {
        // 单个按钮
        DialogBtnBean bottomBtn = new DialogBtnBean();
        bottomBtn.isDefine = true;
        if (operateList != null && operateList.size() > 0) {
            bottomBtn = operateList.get(0);
        }
        operateLayout.removeAllViews();
        operateLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttonLayout = createButtonContainer(bottomBtn, false);
        if (borderWidth > 0) {
            // Rounds only the bottom two corners. The corner pairs run top-left, top-right,
            // bottom-right, bottom-left, which matches the bottom of the card.
            buttonLayout.setBackground(createButtonBackground(new float[]{0, 0, 0, 0, innerRadius, innerRadius, innerRadius, innerRadius}));
        }
        operateLayout.addView(buttonLayout);
    }


    /**
     * 显示两个按钮的样式
     */
    public final void layoutTwoButtons(List<DialogBtnBean> operateList) {
        // The first list item becomes the left, non-define default, and the second becomes the
        // right, define default. A missing item falls back to an empty placeholder of that kind.
        int size = operateList == null ? 0 : (operateList.size() > 0 ? operateList.size() : 0);
        DialogBtnBean negBtn = new DialogBtnBean();
        negBtn.isDefine = true;
        DialogBtnBean posBtn = new DialogBtnBean();
        posBtn.isDefine = false;
        if (size > 0) {
            posBtn = operateList.get(0);
        }
        if (size > 1) {
            negBtn = operateList.get(1);
        }
        operateLayout.removeAllViews();
        operateLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout posLayout = createButtonContainer(posBtn, true);
        if (borderWidth > 0) {
            // Only the bottom-left corner is rounded for the left button, and only the
            // bottom-right corner for the right one. Together they follow the card's lower edge.
            posLayout.setBackground(createButtonBackground(new float[]{0, 0, 0, 0, 0, 0, innerRadius, innerRadius}));
        }
        operateLayout.addView(posLayout);
        operateLayout.addView(createVerticalDivider());
        LinearLayout negLayout = createButtonContainer(negBtn, true);
        if (borderWidth > 0) {
            negLayout.setBackground(createButtonBackground(new float[]{0, 0, 0, 0, innerRadius, innerRadius, 0, 0}));
        }
        operateLayout.addView(negLayout);
    }

    /**
     * 显示两个以上的按钮
     */
    public final void layoutVerticalButtons(List<DialogBtnBean> operateList) {
        // Buttons are stacked full width with a one-pixel line between each pair, so a list of n
        // items adds n-1 dividers.
        int size = operateList == null ? 0 : (operateList.size() > 0 ? operateList.size() : 0);
        operateLayout.removeAllViews();
        operateLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < size; i++) {
            DialogBtnBean dialogBtnBean = operateList.get(i);
            if (i != 0) {
                operateLayout.addView(createHorizontalDivider());
            }
            LinearLayout buttonLayout = createButtonContainer(dialogBtnBean, false);
            //如果大于一个只有最后一行需要进行处理背景
            if (i == size - 1 && borderWidth > 0) {
                buttonLayout.setBackground(createButtonBackground(new float[]{0, 0, 0, 0, innerRadius, innerRadius, innerRadius, innerRadius}));
            }
            operateLayout.addView(buttonLayout);
        }
    }

    /**
     * A one-pixel line spanning the width, used between stacked buttons.
     */
    public final View createHorizontalDivider() {
        View divider = new View(getContext());
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(getContext().getResources().getColor(ColorRes2.ty_base_ui_dialog_line));
        return divider;
    }

    /**
     * A one-pixel line as tall as a button, placed between the two side-by-side buttons.
     */
    public final View createVerticalDivider() {
        View divider = new View(getContext());
        divider.setLayoutParams(new LinearLayout.LayoutParams(1, ThingThemeUtil.dp2px(getContext(), TWO_BTN_HEIGHT)));
        divider.setBackgroundColor(getContext().getResources().getColor(ColorRes2.ty_base_ui_dialog_line));
        return divider;
    }

    /**
     * With equalWidth, the width is 0 with weight 1, so two containers split the horizontal row
     * evenly. Otherwise the container fills the width. The default selector background here is
     * replaced by createButtonBackground when a border is configured.
     */
    public final LinearLayout createButtonContainer(DialogBtnBean dialogBtnBean, boolean equalWidth) {
        LinearLayout buttonLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params;
        if (equalWidth) {
            params = new LinearLayout.LayoutParams(0, ThingThemeUtil.dp2px(getContext(), TWO_BTN_HEIGHT));
            params.weight = 1;
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ThingThemeUtil.dp2px(getContext(), TWO_BTN_HEIGHT));
        }
        buttonLayout.setLayoutParams(params);
        buttonLayout.setBackgroundResource(R.drawable.ty_base_ui_widget_btn_select);
        buttonLayout.setGravity(Gravity.CENTER);
        TYTextView button = createButton(dialogBtnBean);
        buttonLayout.addView(button);
        return buttonLayout;
    }

    /**
     * Define buttons take defineThemeId and cancel buttons take cancelThemeId. When that id is
     * empty, the button falls back to 16dip text in the matching default color.
     */
    public final TYTextView createButton(DialogBtnBean dialogBtnBean) {
        TYTextView button = new TYTextView(getContext());
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        button.setGravity(Gravity.CENTER);
        button.setText(dialogBtnBean.name);

        if (dialogBtnBean.isDefine) {
            if (TextUtils.isEmpty(defineThemeId)) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                button.setTextColor(getContext().getResources().getColor(ColorRes2.ty_base_ui_dialog_btn_color));
            } else {
                button.setThemeId(defineThemeId);
            }
        } else {
            if (TextUtils.isEmpty(cancelThemeId)) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                button.setTextColor(getContext().getResources().getColor(ColorRes2.ty_base_ui_dialog_text_default));
            } else {
                button.setThemeId(cancelThemeId);
            }
        }
        return button;

    }

    /**
     * dialogData must be non-null; setData assigns it before the listeners are attached. If the
     * index has no matching list item, the text passed on is empty.
     */
    public final void onButtonClicked(int btnIndex, View v) {
        String btnTxt = "";
        if (dialogData.operateTextList != null && dialogData.operateTextList.size() > btnIndex) {
            btnTxt = dialogData.operateTextList.get(btnIndex).name;
        }
        // Without a callback, every click dismisses the dialog. With one, the dialog closes only
        // when the callback returns true.
        boolean needDisMiss = false;
        if (callback != null) {
            needDisMiss = callback.onButtonClick(btnIndex, btnTxt, v);
        } else {
            needDisMiss = true;
        }
        if (needDisMiss) {
            reset();
        }
        String message = "index: " + btnIndex + ", string:" + btnTxt;
    }

    /**
     * Progressive rendering and animation autoplay are enabled. The final size is set only once
     * the image dimensions are known.
     */
    public final void loadTitleImage(Uri uri) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setControllerListener(new ImageLoadListener() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo == null) {
                            return;
                        }
                        int width = imageInfo.getWidth();
                        int height = imageInfo.getHeight();
                        // The width is fixed at the title width minus the border on both sides,
                        // and the height keeps the image's aspect ratio up to a cap. For example,
                        // with a 512 px width and a 256 px cap, a 1000x400 image gets 400*512/1000
                        // = 204 px. A 500x500 image would need 512 px, so it stays at 256.
                        int imageWidth = ThingThemeUtil.dp2px(getContext(), TITLE_IMAGE_WIDTH) - borderWidth * 2;
                        int imageHeight = ThingThemeUtil.dp2px(getContext(), TITLE_IMAGE_HEIGHT);
                        int screenImageHeight = (int) (((float) (height * imageWidth)) / ((float) width));
                        if (screenImageHeight <= ThingThemeUtil.dp2px(getContext(), TITLE_IMAGE_HEIGHT)) {
                            imageHeight = screenImageHeight;
                        }
                        titleImage.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
                        super.onFinalImageSet(id, imageInfo, animatable);
                    }
                })
                .setAutoPlayAnimations(true)
                .build();
        titleImage.setController(controller);
    }

    /**
     * After this call the view fields are null, so this instance should not be given new data or a
     * new theme. Create a new dialog instead.
     */
    public void reset() {
        if (isShowing()) {
            dismiss();
        }
        dialogData = null;
        callback = null;
        titleView = null;
        contentView = null;
        operateLayout = null;
        titleImage = null;
        headScroll = null;
        headContent = null;
        textLayout = null;
        headTitle = null;
        cardLayout = null;
        defineThemeId = null;
        cancelThemeId = null;
    }

    /**
     * The idle state is transparent and the pressed state uses the pressed color, both with the
     * same corner radii. The empty state set is added last so it matches only when the view is not
     * pressed.
     */
    public final StateListDrawable createButtonBackground(float[] buttonBackground) {
        GradientDrawable shape = new GradientDrawable();
        GradientDrawable pressedShape = new GradientDrawable();
        StateListDrawable drawable = new StateListDrawable();
        shape.setColor(getContext().getResources().getColor(android.R.color.transparent));
        shape.setCornerRadii(buttonBackground);
        pressedShape.setColor(getContext().getResources().getColor(ColorRes2.ty_base_ui_dialog_btn_pressed));
        pressedShape.setCornerRadii(buttonBackground);
        //按钮按下时的背景
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedShape);
        drawable.addState(new int[]{}, shape);
        return drawable;
    }

    /**
     * When parsing yields null, nothing changes, and the fields keep their earlier values.
     */
    public void applyThemeConfig(String themeId) {
        DialogConfigBean configBean = (DialogConfigBean) JsonUtils.parseObject(themeId, DialogConfigBean.class);
        int radius = 0;
        if (configBean != null) {
            radius = configBean.getCornerRadius(getContext());
            borderWidth = configBean.getBorderWidth(getContext());
            // The inner radius is the outer radius minus half the border. For example, a radius of
            // 12 with a border of 4 gives 10.0. The check uses integer halving, so a border of 3
            // compares against 1 but subtracts 1.5. A radius no larger than half the border is
            // kept as is.
            if (radius > borderWidth / 2) {
                innerRadius = radius - borderWidth / 2.0f;
            } else {
                innerRadius = radius;
            }
            if (radius > 0) {
                cardLayout.setRadius(radius);
            }
            if (borderWidth > 0) {
                // The padding insets the content by the border width so the stroke drawn below
                // stays visible around it. The stroked background is built only when a border
                // color is given, and it falls back to the list background color.
                cardLayout.setContentPadding(borderWidth, borderWidth, borderWidth, borderWidth);
                if (configBean.getBorderColor() != 0) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(radius);
                    if (configBean.getBackgroundColor() != 0) {
                        drawable.setColor(configBean.getBackgroundColor());
                    } else {
                        drawable.setColor(getContext().getResources().getColor(ColorRes2.list_bg_color));
                    }
                    drawable.setStroke(borderWidth, configBean.getBorderColor());
                    cardLayout.setBackground(drawable);
                }
                // Only the top corners of the title image are rounded, to fit inside the bordered
                // card.
                titleImage.setCornersRadii(new float[]{innerRadius, innerRadius, innerRadius, innerRadius, 0, 0, 0, 0});
            }
            // Title and body theme ids are applied to both the plain and the image-header text
            // views. Button theme ids are only stored, and they take effect when createButton next
            // runs.
            if (configBean.subConfig != null) {
                DialogConfigSubBean subBean = configBean.subConfig;
                if (!TextUtils.isEmpty(subBean.titleThemeID)) {
                    titleView.setThemeId(subBean.titleThemeID);
                    headTitle.setThemeId(subBean.titleThemeID);
                }
                if (!TextUtils.isEmpty(subBean.bodyThemeID)) {
                    contentView.setThemeId(subBean.bodyThemeID);
                    headContent.setThemeId(subBean.bodyThemeID);
                }
                if (!TextUtils.isEmpty(subBean.btnCancelThemeID)) {
                    cancelThemeId = subBean.btnCancelThemeID;
                }
                if (!TextUtils.isEmpty(subBean.btnDefineThemeID)) {
                    defineThemeId = subBean.btnDefineThemeID;
                }
            }

        }
    }

    @Override
    public void setThemeId(String themeId) {
        applyThemeConfig(themeId);
    }

    public interface Callback {
        /**
         * The return value decides whether the dialog is dismissed and reset. The index and text
         * follow the operateTextList order.
         */
        boolean onButtonClick(int which, String text, View v);
    }

}
