/*
 * Shows the outcome of device configuration: a list of devices, a count of those without a failure
 * status, an ok animation, per-device rename, a share button and a finish button.
 * BindDeviceSuccessPresenter is created in onActivityCreated and handles the rename and share
 * requests. updateDevList and the share-button methods form the IBindDeviceSuccessView side. The
 * adapter holds the device list that finish, share and rename all read. onAttach must run first,
 * since the menu, adapter and presenter use the stored activity.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.DevConfigSuccessNewStyleAdapter;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceSuccessView;
import com.tuya.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean;
import com.calverex.stencil.event.EventSender;
import com.tuya.smart.deviceconfig.base.interfaces.ISuccessCallback;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BindDeviceSuccessPresenter;
import com.calverex.smart.utils.ViewUtils;

/**
 * 显示设备列表
 */
public class BindDeviceSuccessFragment extends BaseFragment implements IBindDeviceSuccessView {

    private static final String TAG = "BindDeviceSuccessFragment";
    /**
     * Stored in onAttach and used as the context for strings, the layout manager, the adapter and
     * the presenter.
     */
    private FragmentActivity mActivity;
    private BindDeviceSuccessPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private TextView mNumTextView;
    private TextView mTvShare;

    private DevConfigSuccessNewStyleAdapter mAdapter;

    private View mContentView;
    private TextView mCircle;

    private ImageView mWifiImage;

    private ImageView mCompleteImageView;

    private View mWifiView;
    private View mWifiViewOk;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initAdapter runs, because initAdapter attaches to mRecyclerView.
        mContentView = inflater.inflate(R.layout.fragment_bind_device_success, container, false);
        initToolbar(mContentView);
        initView(mContentView);
        initMenu();
        initAdapter();
        return mContentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    private void initMenu(){
        setTitle(mActivity.getString(R.string.ty_ec_find_add_device_title));
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow only sends the close event; unlike the finish button, it does not
                // call finishActivity.
                EventSender.closeBeforeActivity();
            }
        });

    }

    /**
     * 绑定界面元素，初始化，
     */
    private void initView(View contentView) {
        mRecyclerView = ((RecyclerView) contentView.findViewById(R.id.recycler_devs));
        mNumTextView = ((TextView) contentView.findViewById(R.id.tv_number_devs));
        mTvShare = ((TextView) contentView.findViewById(R.id.tv_share_button));
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickShare();
            }
        });
        mCircle = ((TextView) contentView.findViewById(R.id.circleview));
        mWifiImage = ((ImageView) contentView.findViewById(R.id.wifi_image));

        contentView.findViewById(R.id.tv_finish_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish opens the control panel of the first device the adapter reports as
                // usable, and with none it only closes. Both paths send the close event and then
                // finish the hosting activity.
                DevConfigFacadeBean bean = mAdapter.getFirstDevConfigFacadeBeanCanUse();
                if (null != bean){
                    //如果有，就发送事件去关闭当前activity，打开控制面板
                    //关闭当前页面
                    EventSender.closeBeforeActivity();
                    //去打开控制面板
                    EventSender.sendDevControlPanelOpenedEvent(bean.getDevId());
                    //去关闭当前页面
                    finishActivity();
                }else{
                    //直接关闭当前页面
                    EventSender.closeBeforeActivity();
                    finishActivity();
                }
            }
        });


        mCompleteImageView = ((ImageView) contentView.findViewById(R.id.complete_btn_ok_iv_iv));
        mCompleteImageView.setImageResource(R.drawable.complete_icon_ok);
        mWifiView = (contentView.findViewById(R.id.fl_wifi));
        mWifiViewOk = (contentView.findViewById(R.id.fl_wifi_ok));
        // The page opens in the ok state as soon as its views are bound.
        showConfigOkAnimation();

    }

    @Override
    public void showConfigOkAnimation() {
        //显示ok,隐藏配网图标
        ViewUtils.show(mWifiViewOk);
        ViewUtils.hide(mWifiView);

        BindDeviceSuccessPresenter.playOkAnimation(mCompleteImageView);

    }

    @Override
    public void showConfigingAnimation() {
        //显示配网图标
        ViewUtils.show(mWifiView);
        // The ok and configuring methods toggle the same two containers in opposite directions, so
        // only one of the two states is visible at a time.
        ViewUtils.hide(mWifiViewOk);
        BindDeviceSuccessPresenter.playConfiguringAnimation(mActivity,mCircle,mWifiImage);
    }

    /** Closes the page that shows the step. */
    protected void finishActivity() {
        // getActivity returns null once the fragment is detached, so a late call skips finish.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created after onCreateView, so the share and rename handlers, which use mPresenter, work
        // only from this point on.
        mPresenter = new BindDeviceSuccessPresenter(mActivity,this);


    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * 初始化适配器，adpater
     */
    public void initAdapter(){
        //初始化adpater
        mAdapter = new DevConfigSuccessNewStyleAdapter(mActivity, new ArrayList<DevConfigFacadeBean>());
        // Rename sends the device id and current name to the presenter. On success, the callback
        // value turned into a string becomes the bean's new name, and the whole list is redrawn.
        mAdapter.setmOnItemClickListener(new DevConfigSuccessNewStyleAdapter.OnItemRenameOnClickLisenter() {
            @Override
            public void onRenameClick(final TextView view, final DevConfigFacadeBean bean) {
                //用户点击了重命名，那里重命名
                mPresenter.renameDevice(bean.getDevId(), bean.getName(), new ISuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        //更新
                        bean.setName(String.valueOf(o));
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.line_color))
                .sizeResId(R.dimen.single_pix)
                .build());

        RecyclerViewUtils.initRecycler(mRecyclerView);
    }

    /**
     * 更新设备列表
     */
    @Override
    public void updateDevList(List<DevConfigFacadeBean> devConfigFacadeBeen) {
        // Counts devices whose failure status is empty. For example, three beans where one has a
        // failure status give 2, which is formatted into ty_add_wifi_ok, while all three still go
        // to the adapter.
        int count=0;
        for (DevConfigFacadeBean bean: devConfigFacadeBeen){
            if (TextUtils.isEmpty(bean.getFailStatus())){
                count++;
            }
        }
        //设置ui
        mNumTextView.setText(String.format(getString(R.string.ty_add_wifi_ok), String.valueOf(count)));

        //更新数据源
        mAdapter.setData(devConfigFacadeBeen);
        // Redraws every row after setData replaces the source list.
        mAdapter.notifyDataSetChanged();
    }

    public void onClickShare(){
        // Collects the ids of every device in the adapter, failed ones included, and hands them to
        // the presenter to share.
        ArrayList<String> devIds = new ArrayList<>();
        for (DevConfigFacadeBean devConfigFacadeBean : mAdapter.getData()) {
            devIds.add(devConfigFacadeBean.getDevId());
        }
        mPresenter.shareDevices(devIds);
    }

    /**
     * DiffUtil callback over two device lists: rows count as the same item when their device ids
     * match, and their contents match only when both beans serialize to identical fastjson
     * strings, so any changed field counts as a change.
     */
    public static class DiffCallback extends DiffUtil.Callback {

        private final List<DevConfigFacadeBean> mOldDatas, mNewDatas;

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
            return JSONObject.toJSONString(mOldDatas.get(oldItemPosition))
                    .equals(JSONObject.toJSONString(mNewDatas.get(newItemPosition)));

        }
    }

    @Override
    public void enableShareButton() {
        // Enabled text is grey #626262. The disabled colour #7E626262 has the same RGB with alpha
        // 0x7E in Android's #AARRGGBB form, so the text looks faded while clicks are off.
        mTvShare.setClickable(true);
        mTvShare.setTextColor(Color.parseColor("#626262"));
    }

    @Override
    public void disableShareButton() {
        mTvShare.setClickable(false);
        mTvShare.setTextColor(Color.parseColor("#7E626262"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is set only in onActivityCreated, hence the null check.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
