/*
 * Shows the devices added in a multi-device pairing run over one Wi-Fi network as a list, and
 * switches to a success page when pairing ends. An ECBindPresenter is created in initPresenter and
 * drives the screen through the IMultiECBindView callbacks. updateDevList refreshes the list and
 * its count, and hideProgressBar and showSuccessPage change which views are visible. The adapter's
 * list is the state that rename, share and finish all read. initAdapter uses the RecyclerView
 * found in initView, so the views must be bound before it runs.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.DevConfigSuccessAdapter;
import com.tuya.smart.tuyaconfig.base.view.IMultiECBindView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean;
import com.calverex.stencil.event.EventSender;
import com.tuya.smart.deviceconfig.base.interfaces.ISuccessCallback;
import com.calverex.stencil.utils.RecyclerViewUtils;
import com.calverex.stencil.utils.UmengHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ECBindPresenter;

/**
 * 多设备一个wifi配网
 */
public class MultiEZConifgActivity extends DeviceBindActivity implements IMultiECBindView {
    private static final String TAG = "MultiEZConifgActivity";

    private RecyclerView mRecyclerView;

    private View mDevAddSuccessView;
    private DevConfigSuccessAdapter mAdapter;

    private View mSuccessImageView;
    private View mProgressBar;
    private TextView mNumTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mRecyclerView must already be set by initView when this runs, or setting the layout
        // manager throws a NullPointerException.
        initAdapter();
    }


    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_devs);
        mDevAddSuccessView = findViewById(R.id.fl_dev_add);
        mSuccessImageView = findViewById(R.id.iv_add_success);
        mProgressBar = findViewById(R.id.pb_progress);

        mNumTextView = (TextView) findViewById(R.id.tv_add_success_number);
    }

    @Override
    protected void initPresenter() {
        mECBindPresenter = new ECBindPresenter(this, this);
    }


    public void initAdapter() {
        mAdapter = new DevConfigSuccessAdapter(MultiEZConifgActivity.this, new ArrayList<DevConfigFacadeBean>());

        mAdapter.setmOnItemClickListener(new DevConfigSuccessAdapter.OnItemRenameOnClickLisenter() {
            @Override
            public void onRenameClick(final TextView name, final DevConfigFacadeBean bean) {
                // The bean's name changes only inside onSuccess, so a rename that never succeeds
                // leaves the shown name as it was; the whole list is redrawn rather than the one
                // row.
                mECBindPresenter.renameDevice(bean.getDevId(), bean.getName(), new ISuccessCallback() {
                    @Override
                    public void onSuccess(Object newName) {
                        bean.setName(String.valueOf(newName));
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }


        });
        LinearLayoutManager clinici = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(clinici);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a one-pixel gap below every row to separate the rows.
                outRect.set(0, 0, 0, 1);
            }

        });
        RecyclerViewUtils.initRecycler(mRecyclerView);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideProgressBar() {
        setViewGone(mProgressBar);
    }

    @Override
    public void updateDevList(List<DevConfigFacadeBean> devConfigFacadeBeen) {
        // For example, with three devices the ty_add_wifi_ok string is formatted with "3".
        mNumTextView.setText(String.format(getString(R.string.ty_add_wifi_ok), String.valueOf(devConfigFacadeBeen.size())));


        // The diff compares the adapter's current list with the incoming one, so it has to be
        // computed before setData replaces that list. detectMoves is true, so a device that
        // changes position is reported as a move.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new DiffCallback(mAdapter.getData(), devConfigFacadeBeen)
                , true);
        result.dispatchUpdatesTo(mAdapter);
        mAdapter.setData(devConfigFacadeBeen);
    }

    /**
     * Matches rows by device id, then treats a row as changed when the fastjson serializations of
     * the two beans differ. A rename or status change on the same device therefore rebinds that
     * row rather than removing and re-adding it. Every old bean's devId must be non-null, because
     * equals is called on it.
     */
    public static class DiffCallback extends DiffUtil.Callback {
        private final List<DevConfigFacadeBean> mOldDatas;
        private final List<DevConfigFacadeBean> mNewDatas;

        public DiffCallback(List<DevConfigFacadeBean> oldDatas, List<DevConfigFacadeBean> newDatas) {
            this.mOldDatas = oldDatas;
            this.mNewDatas = newDatas;
        }

        @Override
        public int getOldListSize() {
            return mOldDatas.size();
        }

        @Override
        public int getNewListSize() {
            return mNewDatas.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return mOldDatas.get(oldItemPosition).getDevId().equals(mNewDatas.get(newItemPosition).getDevId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return JSONObject.toJSONString(mOldDatas.get(oldItemPosition)).equals(JSONObject.toJSONString(mNewDatas.get(newItemPosition)));
        }
    }

    @Override
    public void showSuccessPage(int timeUse) {
        // Replaces the main page and the connecting view with the success banner, its icon and the
        // finish and share buttons.
        hideMainPage();
        setViewGone(mEcConnecting);
        setViewVisible(mDevAddSuccessView);
        setViewVisible(mSuccessImageView);
        setViewVisible(mTvFinishButton);
        setViewVisible(mTvShareButton);

    }

    @Override
    public void onClickShare() {
        UmengHelper.event(this, "ec_add_device_share");
        // Collects the id of every device currently in the adapter, in list order, and hands them
        // all to the presenter in one call.
        ArrayList<String> devIds = new ArrayList<>();
        for (DevConfigFacadeBean bean : mAdapter.getData()) {
            devIds.add(bean.getDevId());
        }
        mECBindPresenter.shareDevices(devIds);
    }


    @Override
    public void onClickFinish() {
        // With two or more devices, earlier activities are also told to close before going back;
        // with zero or one device, the base finish handling runs instead.
        if (mAdapter.getData().size() > 1) {
            EventSender.closeBeforeActivity();
            onBackPressed();
        } else {
            super.onClickFinish();
        }
    }
}
