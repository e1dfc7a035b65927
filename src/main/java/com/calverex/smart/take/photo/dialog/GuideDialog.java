/*
 * Shows a full-screen photo-taking guide that the user cannot cancel, filling its text and images
 * from a JSON string. The constructor does all the work. It inflates the layout and parses the
 * JSON into a TakePhotoGuide. It then fills a title plus three sections (top, bottom-left,
 * bottom-right), each with an image, an icon and a description. Images are fetched through Glide
 * with the passed Context, text is set directly, and the close button is the only control that
 * dismisses the dialog.
 */
package com.calverex.smart.take.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calverex.smart.take.photo.bean.TakePhotoGuide;
import com.calverex.smart.uispecs.R;

/**
 * 引导页面
 *
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Context context, String data) {
        super(context, R.style.a);
        // Together with the next call this blocks both back-press and outside-touch dismissal, so
        // onCloseClicked is the only exit path.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(com.calverex.smart.take.photo.R.layout.b);
        // Stretching the window to MATCH_PARENT in both directions makes the dialog cover the
        // screen instead of wrapping its content.
        if (getWindow() != null) {
            Window window = getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int closeId = com.calverex.smart.take.photo.R.id.v;
        ImageView close = findViewById(closeId);

        close.setOnClickListener(this::onCloseClicked);

        // Precondition: data must be non-empty JSON that maps onto TakePhotoGuide, because the
        // parsed object is dereferenced below with no null check.
        TakePhotoGuide takePhotoGuide = JSON.parseObject(data, TakePhotoGuide.class);
        int titleId = com.calverex.smart.take.photo.R.id.e;
        TextView title = findViewById(titleId);
        title.setText(takePhotoGuide.guideTitle);

        int topImageId = com.calverex.smart.take.photo.R.id.q;
        ImageView topImage = findViewById(topImageId);
        // Glide loads asynchronously and is tied to context, so each image can appear after the
        // dialog is already visible.
        Glide.with(context).load(takePhotoGuide.topGuideImgUrl).into(topImage);

        int topIconId = com.calverex.smart.take.photo.R.id.r;
        ImageView topIcon = findViewById(topIconId);
        Glide.with(context).load(takePhotoGuide.topGuideIconUrl).into(topIcon);

        int topTextId = com.calverex.smart.take.photo.R.id.B;
        TextView topText = findViewById(topTextId);
        topText.setText(takePhotoGuide.topGuideDesc);

        int bottomLeftImageId = com.calverex.smart.take.photo.R.id.m;
        ImageView bottomLeftImage = findViewById(bottomLeftImageId);
        Glide.with(context).load(takePhotoGuide.bottomLeftGuideImgUrl).into(bottomLeftImage);

        int bottomLeftIconId = com.calverex.smart.take.photo.R.id.n;
        ImageView bottomLeftIcon = findViewById(bottomLeftIconId);
        Glide.with(context).load(takePhotoGuide.bottomLeftGuideIconUrl).into(bottomLeftIcon);
        int bottomLeftTextId = com.calverex.smart.take.photo.R.id.z;
        TextView bottomLeftText = findViewById(bottomLeftTextId);
        bottomLeftText.setText(takePhotoGuide.bottomLeftGuideDesc);

        int bottomRightImageId = com.calverex.smart.take.photo.R.id.o;
        ImageView bottomRightImage = findViewById(bottomRightImageId);
        Glide.with(context).load(takePhotoGuide.bottomRightGuideImgUrl).into(bottomRightImage);

        int bottomRightIconId = com.calverex.smart.take.photo.R.id.p;
        ImageView bottomRightIcon = findViewById(bottomRightIconId);
        Glide.with(context).load(takePhotoGuide.bottomRightGuideIconUrl).into(bottomRightIcon);

        int bottomRightTextId = com.calverex.smart.take.photo.R.id.A;
        TextView bottomRightText = findViewById(bottomRightTextId);
        bottomRightText.setText(takePhotoGuide.bottomRightGuideDesc);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
