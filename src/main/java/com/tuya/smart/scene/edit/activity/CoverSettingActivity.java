/*
 * Lets the user pick a cover image from a two-column grid and reports the choice over the SDK
 * event bus. Images come from the "defaultBg" string list in the launching intent when it has
 * entries, otherwise from CoverSettingPresenter, which calls back updateData or getBgFail. mImages
 * must hold the same list the adapter shows, because a click is turned back into an image URL by
 * its position.
 */
package com.tuya.smart.scene.edit.activity;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.edit.adapter.CoverSettingAdapter;
import com.tuya.smart.scene.edit.view.ICoverSettingView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CoverSelectedEvent;
import unnamed.CoverSettingPresenter;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.ToastUtil;

public class CoverSettingActivity extends BaseActivity implements CoverSettingAdapter.OnItemClickListener, ICoverSettingView {

    public static final String TAG = "CoverSettingActivity";
    /**
     * Code carried by every CoverSelectedEvent this screen posts.
     */
    public static final int EVENT_CHECK_COVER = 2000;
    private RecyclerView mRcv_cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_cover_setting);
        initToolbar();
        setTitle(R.string.ty_set_cover);
        setDisplayHomeAsUpEnabled();
        initView();
        initData();
    }

    private void initView() {
        mRcv_cover = (RecyclerView) findViewById(R.id.rcv_cover);
    }

    private void initData() {
        mRcv_cover.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new CoverSettingAdapter(this);
        mRcv_cover.setAdapter(mAdapter);
        mRcv_cover.addItemDecoration(new SpaceItemDecoration(Utils.dp2px(this, 8.0f)));
        mPresenter = new CoverSettingPresenter(this, this);
        ArrayList<String> defaultBg = getIntent().getStringArrayListExtra("defaultBg");
        // A missing or empty extra falls back to a presenter request, and mImages stays null until
        // updateData delivers images.
        if (null == defaultBg || defaultBg.size() <= 0) {
            mPresenter.requestImages();
        } else {
            mImages = defaultBg;
            mAdapter.updataData(defaultBg);
        }
        mAdapter.setOnItemClickListener(this);
    }

    private List<String> mImages;
    private CoverSettingPresenter mPresenter;
    private CoverSettingAdapter mAdapter;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void OnItemClick(int position) {
        // The position indexes mImages, which is assigned alongside each adapter update, so both
        // hold the same order.
        String imageUrl = mImages.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("cover", imageUrl);
        // The chosen URL travels under the key "cover", and the screen then closes through
        // onBackPressed.
        ThingSdk.getEventBus().post(new CoverSelectedEvent(EVENT_CHECK_COVER, map));
        onBackPressed();
    }

    @Override
    public void updateData(List<String> images) {
        mImages = images;
        mAdapter.updataData(images);
    }

    @Override
    public void getBgFail(String error) {
        ToastUtil.showToast(this, error);
    }

    /**
     * 设置item的间距
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            if (position % 2 == 0) {    // 偶数
                outRect.right = space;
                outRect.left = 0;
            } else {                        // 奇数
                outRect.right = 0;
                outRect.left = space;
            }
        }
    }
}
