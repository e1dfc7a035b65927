/*
 * Builds a list with one row per switch DP of a linked device, where the user pairs each row with
 * a switch DP of a main device or leaves it unpaired. The constructor loads both devices' DP
 * schemas. setData sorts both DP lists by the number in their "switch_N" codes and loads the
 * existing pairing, and binding shows each row's current pair. Tapping a row's choice text opens a
 * popup of the main switches no row holds yet, and a pick updates dpMap, which getDpMap returns
 * inverted. Until setData runs the list has no rows, because the item count comes from it.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.LinkInfoBean;
import com.tuya.smart.panel.base.view.LinkSwitch;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.smart.utils.ToastUtil;

public class SettingLinkAdapter extends RecyclerView.Adapter<SettingLinkAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Parsed DP schemas of each device; they stay empty when the device lookup returns null, and
     * sequenceDps then returns an empty list.
     */
    private List<SchemaBean> mainSchemas = new ArrayList<>();
    private List<SchemaBean> linkSchemas = new ArrayList<>();
    /**
     * Display names of the main DPs in mainDps order, with the cancel text appended last; every
     * popup list starts as a copy of it.
     */
    private List<String> mainDpNames = new ArrayList<>();
    /**
     * Main DP id to display name, plus the cancel text mapped to itself so a cancel value in dpMap
     * also resolves to a name.
     */
    private Map<String, String> nameMap = new HashMap<>();

    private List<String> mainDps = new ArrayList<>();
    private List<String> linkDps = new ArrayList<>();

    /**
     * Link DP id to its paired main DP id, or to the cancel text when the row is unpaired; parsed
     * in setData, then edited by binding and popup picks.
     */
    private Map<String, String> dpMap = new HashMap<>();
    /**
     * Adapter position to whether that row is paired; the click listener passes it to getPopupData
     * to decide whether cancel is offered.
     */
    private Map<Integer, Boolean> relateMap = new HashMap<>();

    private Map<String, String> showNameMap = new HashMap<>();

    private int mMainSwitchNum;
    private int mLinkSwitchNum;

    /**
     * Localized cancel text, used both as a popup label and as the sentinel value stored in dpMap
     * and nameMap.
     */
    private String cancelLink;

    public SettingLinkAdapter(Context context, String mainDevId, String linkDevId) {
        mContext = context;

        DeviceBean mainDevBean = ThingHomeSdk.getDataInstance().getDeviceBean(mainDevId);
        if (mainDevBean != null) {
            mainSchemas = JSON.parseArray(mainDevBean.getSchema(), SchemaBean.class);
            showNameMap = mainDevBean.getDpName();
        }

        DeviceBean linkDevBean = ThingHomeSdk.getDataInstance().getDeviceBean(linkDevId);
        if (linkDevBean != null) {
            linkSchemas = JSON.parseArray(linkDevBean.getSchema(), SchemaBean.class);
        }

        cancelLink = mContext.getString(R.string.link_cancel);
    }

    public void setData(LinkInfoBean bean) {
        if (bean.getDpIds() == null || bean.getSubDpIds() == null) {
            return;
        }

        List<String> mainList = Arrays.asList(bean.getDpIds().split(","));
        // 主设备按开关编号对DP排序
        mainDps = sequenceDps(mainList, mainSchemas);
        // 主设备开关数目
        mMainSwitchNum = mainDps.size();
        // Each main DP takes the name of its matching schema, preferring a non-empty custom name
        // from showNameMap; a DP with no schema entry adds no name.
        for (int i = 0; i < mainDps.size(); i++) {
            for (SchemaBean schemaBean : mainSchemas) {
                if (schemaBean.getId().equals(mainDps.get(i))) {
                    String showName = showNameMap.get(mainDps.get(i));
                    if (TextUtils.isEmpty(showName)) {
                        mainDpNames.add(schemaBean.getName());
                        nameMap.put(mainDps.get(i), schemaBean.getName());
                    } else {
                        mainDpNames.add(showName);
                        nameMap.put(mainDps.get(i), showName);
                    }
                }
            }
        }
        nameMap.put(cancelLink, cancelLink);
        mainDpNames.add(cancelLink);

        List<String> linkList = Arrays.asList(bean.getSubDpIds().split(","));
        // 联动设备按开关编号对DP排序
        linkDps = sequenceDps(linkList, linkSchemas);
        mLinkSwitchNum = linkDps.size();

        dpMap = JSON.parseObject(bean.getDpIdMap(), Map.class);

        notifyDataSetChanged();
    }

    /**
     * Orders DP ids by the N in their schema's "switch_N" code. Example: ids ["20","1","2"] with
     * codes switch_3, switch_1 and switch_2 give [3,1,2], sorted to [1,2,3], which map back to
     * ["1","2","20"]. If any matched code gives -1 from getCode, the input list comes back in its
     * given order; otherwise ids with no schema entry are dropped.
     */
    private List<String> sequenceDps(List<String> dps, List<SchemaBean> schemaBeans) {
        List<Integer> dpCodes = new ArrayList<>();

        for (int i = 0; i < dps.size(); i++) {
            for (SchemaBean schemaBean : schemaBeans) {
                if (schemaBean.getId().equals(dps.get(i))) {
                    int dpCode = getCode(schemaBean.code);
                    if (dpCode != -1) {
                        dpCodes.add(dpCode);
                    } else {
                        return dps;
                    }
                }
            }
        }

        Collections.sort(dpCodes);

        List<String> sortDps = new ArrayList<>();
        for (int dpCode : dpCodes) {
            for (SchemaBean schemaBean : schemaBeans) {
                if (schemaBean.getCode().equals("switch_" + dpCode)) {
                    sortDps.add(schemaBean.getId());
                }
            }
        }

        return sortDps;
    }

    /**
     * Drops the first seven characters (the length of "switch_") and parses the rest. For example,
     * "switch_3" gives 3, and "switch_" gives -1. A code shorter than seven characters leaves an
     * empty rest and also gives -1, and so does a non-numeric rest.
     */
    private int getCode(String code) {
        StringBuffer sb = new StringBuffer(code);
        sb.delete(0, 7);
        String dpCodeStr = sb.toString();
        if (dpCodeStr.isEmpty()) {
            return -1;
        }
        try {
            return Integer.valueOf(dpCodeStr);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.panel_link_setting_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // 设置联动控制设备和主设备显示位数
        holder.linkSwitch.setSwitchNum(mLinkSwitchNum);
        holder.mainSwitch.setSwitchNum(mMainSwitchNum);
        holder.linkMain.setText(mContext.getString(R.string.link_main) + ":");
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final String linkDp = linkDps.get(position);
        // The row's own link switch is passed as a 1-based index, so position 0 is switch 1.
        holder.linkSwitch.setOpenPosition(position + 1);
        String mainDp = dpMap.get(linkDps.get(position));
        if (!TextUtils.isEmpty(mainDp)) {
            holder.relateIcon.setVisibility(View.VISIBLE);
            // indexOf gives -1 for an id missing from mainDps, so the index becomes 0, the same
            // value used for an unpaired row.
            holder.mainSwitch.setOpenPosition(mainDps.indexOf(mainDp) + 1);
            holder.chooseDpText.setText(nameMap.get(mainDp));
            relateMap.put(position, true);
        } else {
            holder.relateIcon.setVisibility(View.GONE);
            holder.mainSwitch.setOpenPosition(0);
            holder.chooseDpText.setText(mContext.getString(R.string.not_link));
            // Storing the cancel value for an unpaired row is what lets getPopupData drop the
            // cancel option when this row opens its popup.
            dpMap.put(linkDp, cancelLink);
            relateMap.put(position, false);
        }

        // 设置主设备开关，点击后弹出可选关联主设备开关列表
        holder.chooseDpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Binding put a value for this position in both branches, so the unboxing here has
                // one.
                List<String> data = getPopupData(relateMap.get(position));
                showPopupWindow(holder, linkDp, position, data, location);
            }
        });
    }

    /**
     * 弹出选项列表
     */
    private void showPopupWindow(final ViewHolder holder, final String linkDp,
                                 final int position, List<String> data, int[] location) {
        // An empty list occurs when every main switch is taken and this row is unpaired, so not
        // even cancel is left.
        if (data.size() == 0) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.link_switch_empty));
            return;
        }

        int offset = dp2px(50);
        // activity对应的布局
        View anchor = holder.itemView.getRootView();
        // popup展示的列表
        View popupContent = LayoutInflater.from(mContext).inflate(R.layout.panel_link_popup, null);
        RecyclerView recyclerView = popupContent.findViewById(R.id.rv_link_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        final PopupAdapter adapter = new PopupAdapter(mContext, data);
        recyclerView.setAdapter(adapter);
        // 根据列表项个数判断popup高度
        int height = data.size() * dp2px(43);
        final PopupWindow popupWindow = new PopupWindow(
                popupContent, dp2px(131), height);

        popupWindow.setOutsideTouchable(true);
        // 判断popup出现方向，向上或者向下
        if (location[1] + offset + height > getScreenHeight()) {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - dp2px(40), location[1] - height);
        } else {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - dp2px(40), location[1] + offset);
        }

        adapter.setOnItemClickListener(new PopupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String mainDpName) {
                if (mainDpName.equals(cancelLink)) {
                    holder.relateIcon.setVisibility(View.GONE);
                    holder.mainSwitch.setOpenPosition(0);
                    holder.chooseDpText.setText(mContext.getString(R.string.not_link));
                    dpMap.put(linkDp, cancelLink);
                    relateMap.put(position, false);
                } else {
                    holder.relateIcon.setVisibility(View.VISIBLE);
                    holder.chooseDpText.setText(mainDpName);
                    relateMap.put(position, true);
                    // Reverse lookup of the chosen display name to its main DP id; if several ids
                    // share that name, each match overwrites the last, so the kept one follows
                    // HashMap iteration order.
                    for (Map.Entry<String, String> entry : nameMap.entrySet()) {
                        if (entry.getValue().equals(mainDpName)) {
                            holder.mainSwitch.setOpenPosition(mainDps.indexOf(entry.getKey()) + 1);
                            dpMap.put(linkDp, entry.getKey());
                        }
                    }
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Starts from all main names plus cancel and removes the name of every main DP some row holds,
     * this row's own included. A cancel value removes the cancel option only when mode is false,
     * that is, when this row is unpaired. Example: names [A, B, Cancel] and dpMap {L1→A's id,
     * L2→cancel}: paired row L1 gets [B, Cancel], row L2 gets [B].
     */
    private List<String> getPopupData(boolean mode) {
        List<String> data = new ArrayList<>(mainDpNames);

        for (String value : dpMap.values()) {
            if (!value.equals(cancelLink) || (value.equals(cancelLink) && !mode)) {
                data.remove(nameMap.get(value));
            }
        }

        return data;
    }

    /**
     * Returns a new map from main DP id to link DP id, skipping unpaired rows; if two link DPs
     * hold the same main DP, only one survives the inversion.
     */
    public Map<String, String> getDpMap() {
        Map<String, String> map = new HashMap<>();

        for (Map.Entry<String, String> entry : dpMap.entrySet()) {
            if (!entry.getValue().equals(cancelLink)) {
                map.put(entry.getValue(), entry.getKey());
            }
        }

        return map;
    }

    private int dp2px(float dipValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 43dp at density 2.75 is 118.25
        // + 0.5, giving 118.
        return (int) (dipValue * scale + 0.5f);
    }

    private int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getItemCount() {
        // Row count is the number of sorted link DPs, so it stays 0 until setData runs.
        return mLinkSwitchNum;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView linkMain;
        LinkSwitch linkSwitch;
        LinkSwitch mainSwitch;
        ImageView relateIcon;
        TextView chooseDpText;

        public ViewHolder(View itemView) {
            super(itemView);
            chooseDpText = itemView.findViewById(R.id.tv_choose_dp);
            linkSwitch = itemView.findViewById(R.id.ls_link_dev);
            mainSwitch = itemView.findViewById(R.id.ls_main_dev);
            relateIcon = itemView.findViewById(R.id.iv_link_icon);
            linkMain = itemView.findViewById(R.id.tv_link_main);
        }
    }

}
