/*
 * Displays one guide page made of a title, an optional remote icon and a description, all read
 * from the fragment's arguments. newInstance packs the three strings under fixed keys.
 * onCreateView inflates the layout and hands it to bindViews, which reads those keys back, so the
 * keys in both methods must stay identical.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.stencil.base.fragment.BaseFragment;

public class DeviceConfigGuideFragment extends BaseFragment {

    private void bindViews(View view) {
        // 获取传递过来的数据
        String title = "";
        String iconUrl = "";
        String content = "";
        // The empty defaults cover a fragment created without arguments, such as by a direct
        // constructor call instead of newInstance.
        Bundle args = getArguments();
        if (null != args) {
            title = args.getString("guide_title");
            iconUrl = args.getString("guide_icon");
            content = args.getString("guide_content");
        }

        // 设置标题文本
        TextView title_tv = view.findViewById(R.id.h0);
        title_tv.setText(title);

        // 设置图标
        ImageView iconIv = view.findViewById(R.id.j);
        // The icon is loaded only when a URL is present; otherwise the image view keeps what the
        // layout gives it. Glide is bound to this fragment, so the load follows its lifecycle.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(this)
                    .load(iconUrl)
                    .into(iconIv);
        }

        // 设置内容
        TextView content_tv = view.findViewById(R.id.g0);
        content_tv.setText(content);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.w,container,false);
        bindViews(view);
        return view;
    }

    public static DeviceConfigGuideFragment newInstance(String title, String iconUrl, String content) {
        Bundle args = new Bundle();
        args.putString("guide_title", title);
        args.putString("guide_icon", iconUrl);
        args.putString("guide_content", content);
        DeviceConfigGuideFragment fragment = new DeviceConfigGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }


}
