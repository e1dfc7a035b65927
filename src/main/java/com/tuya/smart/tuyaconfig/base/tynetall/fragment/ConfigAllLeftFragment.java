/*
 * Shows a two-pane device-type picker: a left list of category titles and a right three-column
 * grid of the types in the chosen category. After the view is built, onActivityCreated creates the
 * presenter and reads the host activity's "pid" extra. It then asks the presenter for the history
 * list (only when there is no pid) and the device list, which arrive through getHistoriesList and
 * getDevicesList. getDevicesList rebuilds mStrings, listSparseArray and mDeviceBeans. These are
 * the list objects given to the adapters in initAdapter, so they are cleared and refilled but
 * never reassigned. Taps come back through leftClick and rightClick, and some activity results
 * finish the host activity.
 */
package com.tuya.smart.tuyaconfig.base.tynetall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.tynetall.adapter.ConfigAllHandLeftAdapter;
import com.tuya.smart.tuyaconfig.base.tynetall.adapter.ConfigAllHandRightAdapter;
import com.tuya.smart.deviceconfig.base.interfaces.IHandClickCallBack;
import com.tuya.smart.tuyaconfig.base.tynetall.view.IConfigAllNetView;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ConfigAllNetPresenter;
import unnamed.DeviceNavigator;
import unnamed.DeviceResultHelper;
import unnamed.JsonParseException;
import unnamed.JsonParser2;
import unnamed.LoadingDialogUtil2;
import com.calverex.smart.utils.ToastUtil;
import unnamed.TypeToken;

public class ConfigAllLeftFragment extends BaseFragment
                implements IHandClickCallBack, IConfigAllNetView {
    private static final String TAG = "ConfigAllLeftFragment";
    /**
     * Category index to its device types, with keys 0..n-1 kept in step with the titles in
     * mStrings; key 0 holds history when history is shown.
     */
    private SparseArray<List<DeviceTypeBean>> listSparseArray;
    private List<String> mStrings;
    /**
     * Backing list of the right grid; getDevicesList fills it from key 0 of listSparseArray.
     */
    private List<DeviceTypeBean> mDeviceBeans;
    private ConfigAllHandLeftAdapter configAllHandLeftAdapter;
    private ConfigAllHandRightAdapter configAllHandRightAdapter;
    private Context mContext;
    private LinearLayoutManager linearLayoutManager;
    private ConfigAllNetPresenter configAllNetPresenter;
    private RecyclerView config_all_dms_rv_left;
    private RecyclerView config_all_dms_rv_right;
    /**
     * Wrapper of the last parsed bean with capability 4097; rightClick falls back to it for
     * capability 4096 when the presenter reports that capability is not configurable. It stays
     * null if no such bean was parsed.
     */
    private DeviceTypeBeanWrapper gatewayTypeBean;
    /**
     * Same as gatewayTypeBean, but for capability 16385, used as the fallback for capability
     * 16384.
     */
    private DeviceTypeBeanWrapper gateway433TypeBean;
    /**
     * History entries. getHistoriesList sets them, or they are set to an empty list when a pid is
     * given; getDevicesList removes capability 16384 entries from them.
     */
    private ArrayList<DeviceTypeBean> mHistoryList;
    /**
     * Null or empty selects the history-then-devices path in initHistoryData.
     */
    private String parentPid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        return initView(inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initHistoryData();
        initAdapter();
    }

    /**
     * History only loads when no "pid" extra was passed. With a pid, the device list for that pid
     * is requested directly, with an empty history.
     */
    private void initHistoryData() {
        // The dialog is dismissed in getErrMsg.
        LoadingDialogUtil2.showLoading(mContext, R.string.loading);
        if (TextUtils.isEmpty(parentPid)) {
            configAllNetPresenter.loadHistoriesList();
        } else {
            // Gives getDevicesList an empty list to test, so no history category is added.
            mHistoryList = new ArrayList<>();
            configAllNetPresenter.loadDevicesList(parentPid);
        }
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_config_all_left, container, false);
        config_all_dms_rv_left = (RecyclerView) rootView.findViewById(R.id.config_all_dms_rv_left);
        config_all_dms_rv_right = (RecyclerView) rootView.findViewById(R.id.config_all_dms_rv_right);
        linearLayoutManager = new LinearLayoutManager(mContext);
        config_all_dms_rv_left.setLayoutManager(linearLayoutManager);
        // Three columns per row in the right grid.
        config_all_dms_rv_right.setLayoutManager(new GridLayoutManager(mContext, 3));
        return rootView;
    }

    private void initData() {
        configAllNetPresenter = new ConfigAllNetPresenter(mContext, this);
        mStrings = new ArrayList<>();
        mDeviceBeans = new ArrayList<>();
        listSparseArray = new SparseArray<>();
        parentPid = getActivity().getIntent().getStringExtra("pid");
    }

    private void initAdapter() {
        configAllHandLeftAdapter = new ConfigAllHandLeftAdapter(mContext, mStrings, this);
        config_all_dms_rv_left.setAdapter(configAllHandLeftAdapter);
        configAllHandRightAdapter = new ConfigAllHandRightAdapter(mContext, mDeviceBeans, listSparseArray, this);
        config_all_dms_rv_right.setAdapter(configAllHandRightAdapter);
    }

    @Override
    public void getHistoriesList(ArrayList<DeviceTypeBean> historyTypeBeanWrappers) {
        mHistoryList = historyTypeBeanWrappers;
        // Chains the device request after history, so mHistoryList is set before getDevicesList
        // reads it.
        configAllNetPresenter.loadDevicesList(parentPid);
    }

    @Override
    public void getDevicesList(ArrayList<Map> jsonArrayList) {
        // A null or empty response leaves the current lists and adapters as they are.
        if (jsonArrayList == null || jsonArrayList.isEmpty()) {
            return;
        }
        listSparseArray.clear();
        mDeviceBeans.clear();
        mStrings.clear();

        // History entries with capability 16384 are dropped first. If none remain, no history
        // title or key 0 entry is added and the first server category takes index 0.
        if (!mHistoryList.isEmpty()) {
            Iterator<DeviceTypeBean> iterator = mHistoryList.iterator();
            while(iterator.hasNext()){
                DeviceTypeBean bean = iterator.next();
                if(bean.getCapability() == 16384) {
                    iterator.remove();
                }
            }
            if (!mHistoryList.isEmpty()) {
                mStrings.add(getString(R.string.tuyaconfig_add_history));
                listSparseArray.put(0, mHistoryList);
            }

        }
        JsonParser2 jsonParser = new JsonParser2();

        // Each map may hold several entries. Every key becomes a category title and its value is
        // parsed into that category's bean list.
        for (int i = 0; i < jsonArrayList.size(); i++) {

            Iterator it = jsonArrayList.get(i).entrySet().iterator();
            while (it.hasNext()) {
                try {
                    Map.Entry entry = (Map.Entry) it.next();
                    String key = (String) entry.getKey();
                    JSONArray value = (JSONArray) entry.getValue();

                    Type type = new TypeToken<List<DeviceTypeBean>>() {
                    }.getType();
                    List<DeviceTypeBean> typeBeanList = (List<DeviceTypeBean>) jsonParser.fromJson(value.toString(), type);

                    Iterator<DeviceTypeBean> iterator = typeBeanList.iterator();
                    while(iterator.hasNext()){
                        DeviceTypeBean bean = iterator.next();
                        // Null beans are kept here; the later loop skips them.
                        if(bean!=null && bean.getCapability() == 16384) {
                            iterator.remove();
                        }
                    }

                    // A category left empty after filtering gets no title and no key, so titles
                    // and keys stay aligned.
                    if (!typeBeanList.isEmpty()){

                        mStrings.add(key);

                        // The next key is the current size. For example, with history at 0 and one
                        // category at 1, the next category goes to key 2, the same index as its
                        // title in mStrings.
                        int length = listSparseArray.size();
                        listSparseArray.put(length, typeBeanList);

                        // Later matches overwrite earlier ones, so the last 4097 and 16385 beans
                        // across all categories win.
                        for (DeviceTypeBean typeBean : typeBeanList) {

                            if (typeBean != null) {
                                if (typeBean.getCapability() == 4097) {
                                    gatewayTypeBean = new DeviceTypeBeanWrapper(typeBean);
                                }

                                if (typeBean.getCapability() == 16385) {
                                    gateway433TypeBean = new DeviceTypeBeanWrapper(typeBean);
                                }
                            }
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

        }
        // A single category hides the left pane; with zero or several categories it stays visible.
        if (mStrings.size() == 1) {
            config_all_dms_rv_left.setVisibility(View.GONE);
        } else {
            config_all_dms_rv_left.setVisibility(View.VISIBLE);
            configAllHandLeftAdapter.notifyDataSetChanged();
        }
        // The grid starts on the first category, which is history when present.
        if (listSparseArray.size() != 0) {
            mDeviceBeans.addAll(listSparseArray.get(0));
        }

        //刷新
        configAllHandRightAdapter.notifyDataSetChanged();
    }

    @Override
    public void getErrMsg(String errMsg) {
        ToastUtil.showToast(mContext, errMsg);
        if (LoadingDialogUtil2.isLoading()) LoadingDialogUtil2.dismissLoading();
    }

    /**
     * No-op for this screen.
     */
    @Override
    public void updateTypeList(List<DeviceTypeBeanWrapper> list) {

    }

    @Override
    public void leftClick(int position) {

        configAllHandLeftAdapter.setCheckedPosition(position);
        moveToCenter(position);

        configAllHandRightAdapter.setCheckedPosition(position);
    }

    @Override
    public void rightClick(DeviceTypeBean typeBean) {
        DeviceTypeBeanWrapper wrapper = new DeviceTypeBeanWrapper(typeBean);
        if (wrapper.getTypeBean().getCapability() == 4096) {
            PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(wrapper.getTypeBean().getDisplay()));

            if (configAllNetPresenter.isGateway4096Configurable()) {
                configAllNetPresenter.startConfigByCapability(mContext, 4096L);
            } else {
                configAllNetPresenter.startConfigByBean(mContext, gatewayTypeBean);
            }

        } else if (wrapper.getTypeBean().getCapability() == 16384) {
            PreferencesUtil.set("device_type_config_json",JSONObject.toJSONString(wrapper.getTypeBean().getDisplay()));
            if (configAllNetPresenter.isGateway16384Configurable()) {
                configAllNetPresenter.startConfigByCapability(mContext, 16384L);
            } else {
                configAllNetPresenter.startConfigByBean(mContext, gateway433TypeBean);
            }

        } else {
            DeviceNavigator.navigate(mContext, wrapper);
        }
    }

    /**
     * 点击左侧使其居中
     *
     * @param position
     */
    private void moveToCenter(int position) {
        //将点击的position转换为当前屏幕上可见的item的位置以便于计算距离顶部的高度，从而进行移动居中
        View childAt = config_all_dms_rv_left.getChildAt(position - linearLayoutManager.findFirstVisibleItemPosition());

        // getChildAt returns null when the row is not currently attached, so an off-screen row is
        // not scrolled. Example: first visible is 3, position 5 uses child 2; with top 800 and
        // height 1000 it scrolls by 300, bringing the row top to the middle.
        if (childAt != null) {
            int y = (childAt.getTop() - config_all_dms_rv_left.getHeight() / 2);
            config_all_dms_rv_left.smoothScrollBy(0, y);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request 911 with result 1014, and request 912 with result 1012, finish the host;
        // other pairs are ignored. For 912 the returned "extra_device_id" is handed with the host
        // intent to DeviceResultHelper before finishing.
        switch (requestCode) {
            case 911:

                switch (resultCode) {
                    case 1014:
                        getActivity().finish();
                        break;
                }
                break;

            case 912:

                switch (resultCode) {
                    case 1012:
                        String sigMeshDeviceId = data.getStringExtra("extra_device_id");
                        DeviceResultHelper.handleDeviceResult(getActivity().getIntent(), sigMeshDeviceId);

                        getActivity().finish();
                        break;
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter when the view goes away.
        configAllNetPresenter.onDestroy();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
