/*
 * One page of the setup guide. newInstance packs the title, icon URL and body text into the
 * arguments bundle. onCreateView inflates the page layout and lets bindViews read those values
 * back into the title, image and content views.
 */
package com.tuya.smart.activator.device.list.guide.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.stencil.base.fragment.BaseFragment;

import unnamed.DeviceListIds;
import unnamed.DeviceListLayouts;

/**
 *  the base fragment about config guide.
 *
 */
public class DeviceConfigGuideFragment extends BaseFragment {


    /**
     * Keeping the values in arguments rather than in fields lets the framework restore them when
     * it recreates the fragment.
     */
    public static DeviceConfigGuideFragment newInstance(String title, String url, String content) {
        Bundle args = new Bundle();
        args.putString("guide_title", title);
        args.putString("guide_icon", url);
        args.putString("guide_content", content);
        DeviceConfigGuideFragment fragment = new DeviceConfigGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     *  bind all of views.
     *
     * @param view the holder view
     */
    public final void bindViews(View view) {
        Bundle bundle = getArguments();
        String title = "";
        String url = "";
        String content = "";
        // Without arguments every view gets an empty string; a bundle that lacks a key yields null
        // for that value.
        if (bundle != null) {
            title = bundle.getString("guide_title");
            url = bundle.getString("guide_icon");
            content = bundle.getString("guide_content");
        }
        TextView textTitle = view.findViewById(DeviceListIds.tv_guide_title);
        textTitle.setText(title);

        SimpleDraweeView drawableImage = (SimpleDraweeView) view.findViewById(DeviceListIds.guide_imageview);
        // The image is center-cropped to fill its view.
        drawableImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        // An empty or null URL skips loading, so the view is left without a loaded image.
        if (!TextUtils.isEmpty(url)) {
            Uri drawableUri = Uri.parse(url);
            drawableImage.setImageURI(drawableUri);
        }

        TextView textContent = view.findViewById(DeviceListIds.tv_guide_content);
        textContent.setText(content);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(DeviceListLayouts.config_fragment_device_config_guide, container, false);
        bindViews(layout);
        return layout;
    }
}
