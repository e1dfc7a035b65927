/*
 * Edits the links between the switches of a sub-device and those of a main device, one row per
 * sub-device switch. The constructor loads both devices' schemas from the core device cache.
 * setLinkInfo then fills the ordered switch id lists, the display-name choices and linkMap, which
 * maps each sub switch id to a main switch id or to noneLabel. Binding shows each row's current
 * link, and tapping a row opens a single-choice dialog offering only the main switches not yet
 * linked, whose result is written back to linkMap. buildReverseLinkMap turns the result into
 * main-to-sub pairs. No rows exist until setLinkInfo has run, because the item count is the number
 * of sub switches.
 */
package com.calverex.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.control.R;
import com.tuya.smart.control.view.LinkSwitch;
import com.tuya.smart.panel.base.bean.LinkInfoBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialogUtil;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingLinkAdapter extends RecyclerView.Adapter<SettingLinkAdapter.ViewHolder> {
    /**
     * Static holder; the header's width offset and fixed height come from dimension resources and
     * are set once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        AdaptiveItemView headerView;
        ImageView arrowIcon;
        LinkSwitch linkSwitch;
        LinkSwitch secondLinkSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.R);
            float itemPadding = itemView.getContext().getResources().getDimension(com.calverex.dimencompat.R.dimen.A);
            headerView.setWidthOffset(itemPadding);

            int itemHeight = (int) itemView.getContext().getResources().getDimension(com.calverex.smart.base.R.dimen.n0);
            headerView.setFixedHeight(itemHeight);

            linkSwitch = itemView.findViewById(R.id.r);
            secondLinkSwitch = itemView.findViewById(R.id.s);
            arrowIcon = itemView.findViewById(R.id.j);
        }

    }

    private List<SchemaBean> schemas = new ArrayList<>();
    private List<SchemaBean> subSchemas = new ArrayList<>();
    /**
     * Display names offered in the chooser, in sorted main-switch order with noneLabel last.
     */
    private List<String> choices = new ArrayList<>();
    /**
     * Main switch id to display name, plus noneLabel mapped to itself so that a none link resolves
     * to the same label.
     */
    private Map<String, String> choiceNameMap = new HashMap<>();
    private List<String> dpIds = new ArrayList<>();
    private List<String> subDpIds = new ArrayList<>();
    private Context context;
    /**
     * Sub switch id to linked main switch id, or to noneLabel; binding adds a noneLabel entry for
     * every sub switch that has no link.
     */
    private Map<String, String> linkMap = new HashMap<>();
    /**
     * Adapter position to whether that row currently has a link; it decides whether noneLabel is
     * offered in the chooser.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    private Map<String, String> dpNames = new HashMap<>();
    private int subSwitchCount;
    private int selfSwitchCount;
    /**
     * Localised text used both as a visible choice and as the sentinel value meaning no link.
     */
    private String noneLabel;

    public SettingLinkAdapter(Context context, String devId, String subDevId) {
        super();
        this.context = context;
        String mainDevId = devId;
        // If the device is not cached, schemas stays an empty list and dpNames an empty map, so no
        // switch ids resolve later.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mainDevId);
        if (deviceBean != null) {
            schemas = JSON.parseArray(deviceBean.getSchema(), SchemaBean.class);
            if (deviceBean.getDpName() != null) {
                dpNames = deviceBean.getDpName();
            }
        }

        String linkedDevId = subDevId;
        DeviceBean subDeviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(linkedDevId);
        if (subDeviceBean != null) {
            subSchemas = JSON.parseArray(subDeviceBean.getSchema(), SchemaBean.class);
        }
        noneLabel = context.getString(R.string.c);
    }

    /**
     * Reorders switch ids by the number in their schema code. Example: ids ["3","1"], with schema
     * 1 coded switch_1 and schema 3 coded switch_2, give indices [2,1], sorted to [1,2], so the
     * result is ["1","3"]. Ids with no matching schema are dropped.
     */
    private List<String> resolveSwitchIds(List<String> dpIds, List<SchemaBean> schemas) {
        List<Integer> indices = new ArrayList<>();

        for (int i = 0; i < dpIds.size(); i++) {
            for (SchemaBean schema : schemas) {
                if (schema.getId().equals(dpIds.get(i))) {
                    int index = parseSwitchIndex(schema.code);
                    if (index != -1) {
                        indices.add(index);
                    } else {
                        // A single matched schema whose code yields no number aborts the sort, and
                        // the ids come back in their given order.
                        return dpIds;
                    }
                }
            }
        }

        Collections.sort(indices);
        List<String> sortedDpIds = new ArrayList<>();
        for (int index : indices) {
            for (SchemaBean schema : schemas) {
                // Ids are looked up again by the rebuilt code, so each schema coded switch_N is
                // added once for every occurrence of N.
                if (schema.getCode().equals("switch_" + index)) {
                    sortedDpIds.add(schema.getId());
                }
            }
        }

        return sortedDpIds;
    }

    private void showSwitchChooser(ViewHolder holder, String subDpId, int position, List<String> strings, int[] location) {
        // With nothing to offer, only an informational dialog is shown and no link changes.
        if (strings == null || strings.size() == 0) {
            FamilyDialogUtils.showConfirmDialog(context, "", context.getString(R.string.h), new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                }
            });
            return;
        }

        ContentViewPagerBean viewPagerBean1 = new ContentViewPagerBean();
        viewPagerBean1.setTitle(context.getString(R.string.f));
        viewPagerBean1.setShowFooter(true);
        viewPagerBean1.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
        ContentTypeSingleChooseBean bean = new ContentTypeSingleChooseBean();
        bean.setItems(strings.toArray(new String[0]));
        viewPagerBean1.setContentTypeViewBean(bean);

        List<ContentViewPagerBean> viewPagerBeanList = new ArrayList<>();
        viewPagerBeanList.add(viewPagerBean1);

        ShortcutDialogUtil.showDialog(context, viewPagerBeanList, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                try {
                    // The dialog's result is taken as an index into strings; a failed cast or
                    // lookup is caught and printed, and the dialog still closes.
                    int checkedItem = (int) o;
                    String selected = strings.get(checkedItem);
                    // Choosing noneLabel unlinks the row: the arrow is hidden, the main-switch
                    // indicator goes to 0, and linkMap records noneLabel.
                    if (selected.equals(noneLabel)) {
                        holder.arrowIcon.setVisibility(View.GONE);
                        holder.secondLinkSwitch.setOpenPosition(0);
                        holder.headerView.setTitleAndValueRes(R.string.f, R.string.j);

                        linkMap.put(subDpId, noneLabel);
                        checkedStates.put(position, false);
                    } else {
                        holder.arrowIcon.setVisibility(View.VISIBLE);
                        holder.headerView.setTitleAndValue(context.getString(R.string.f), selected);
                        checkedStates.put(position, true);

                        // The main switch id is found by its display name. The indicator is that
                        // id's index in dpIds plus one, so the first main switch shows as 1. If
                        // two switches share a name, each match is written and the last one
                        // iterated wins.
                        for (Map.Entry<String, String> entry : choiceNameMap.entrySet()) {
                            if (entry.getValue().equals(selected)) {
                                holder.secondLinkSwitch.setOpenPosition(dpIds.indexOf(entry.getKey()) + 1);
                                linkMap.put(subDpId, entry.getKey());
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * The prefix itself is not checked: the first seven characters of any code are dropped, and a
     * code shorter than seven characters ends up empty.
     */
    private int parseSwitchIndex(String code) {
        StringBuffer buffer = new StringBuffer(code);
        // Drops the first seven characters, the length of "switch_"; "switch_2" gives 2, and
        // "switch_" alone or a non-numeric tail gives -1.
        buffer.delete(0, 7);
        String indexStr = buffer.toString();

        if (indexStr.isEmpty()) {
            return -1;
        }

        try {
            return Integer.parseInt(indexStr);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Starts from every choice and removes the display name of each main switch already linked in
     * linkMap; a noneLabel entry removes noneLabel only when excludeSelected is false. Example:
     * with choices [A, B, none] and linkMap {s1: A's id, s2: none}, the linked row s1 gets [B,
     * none] and the unlinked row s2 gets [B]. Removal is by name and drops only the first equal
     * entry.
     */
    private List<String> getAvailableOptions(boolean excludeSelected) {
        List<String> availableChoices = new ArrayList<>(choices);
        for (Map.Entry<String, String> entry : linkMap.entrySet()) {
            String selectedOption = entry.getValue();
            if (!selectedOption.equals(noneLabel) || (selectedOption.equals(noneLabel) && !excludeSelected)) {
                availableChoices.remove(choiceNameMap.get(selectedOption));
            }
        }
        return availableChoices;
    }

    @NonNull
    @Override
    public SettingLinkAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.r, parent, false);
        SettingLinkAdapter.ViewHolder viewHolder = new SettingLinkAdapter.ViewHolder(view);

        // Holders are only requested once the item count is nonzero, so setLinkInfo has already
        // set subSwitchCount; a zero selfSwitchCount leaves the second switch at its default.
        if (subSwitchCount > 0) {
            viewHolder.linkSwitch.setSwitchNum(subSwitchCount);
        }
        if (selfSwitchCount > 0) {
            viewHolder.secondLinkSwitch.setSwitchNum(selfSwitchCount);
        }

        return viewHolder;
    }

    public void setLinkInfo(LinkInfoBean linkInfoBean) {
        // Both id strings must be present; otherwise nothing changes and the adapter stays empty.
        if (linkInfoBean.getDpIds() != null && linkInfoBean.getSubDpIds() != null) {
            dpIds = Arrays.asList(linkInfoBean.getDpIds().split(","));
            // Sorting comes before the choices are built, so the order of choices follows switch
            // order.
            dpIds = resolveSwitchIds(dpIds, schemas);
            selfSwitchCount = dpIds.size();

            for (int i = 0; i < dpIds.size(); i++) {
                for (SchemaBean schema : schemas) {
                    if (schema.getId().equals(dpIds.get(i))) {
                        // A non-empty alias from the device's dp names takes precedence over the
                        // schema name.
                        String alias = dpNames.get(dpIds.get(i));
                        if (!TextUtils.isEmpty(alias)) {
                            choices.add(alias);
                            choiceNameMap.put(dpIds.get(i), alias);
                        } else {
                            choices.add(schema.getName());
                            choiceNameMap.put(dpIds.get(i), schema.getName());
                        }
                    }
                }
            }
            choiceNameMap.put(noneLabel, noneLabel);
            choices.add(noneLabel);

            subDpIds = Arrays.asList(linkInfoBean.getSubDpIds().split(","));
            subDpIds = resolveSwitchIds(subDpIds, subSchemas);
            subSwitchCount = subDpIds.size();
            // Replaces linkMap with the map parsed from the stored JSON, whose keys are sub switch
            // ids and whose values are main switch ids or noneLabel.
            linkMap = JSON.parseObject(linkInfoBean.getDpIdMap(), Map.class);

            notifyDataSetChanged();
        }
    }

    /**
     * Only renames the schema objects by id; choices and choiceNameMap keep the names built in
     * setLinkInfo, and nothing is redrawn.
     */
    public void updateSchemaNames(Map<String, String> updatedNames) {
        if (updatedNames == null) return;
        for (SchemaBean schema : schemas) {
            if (updatedNames.containsKey(schema.getId())) {
                schema.setName(updatedNames.get(schema.getId()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return subSwitchCount;
    }

    /**
     * Inverts linkMap to main switch id to sub switch id and skips unlinked entries, so {s1: d1,
     * s2: none} gives {d1: s1}. If two sub switches link the same main switch, whichever is
     * iterated last is kept.
     */
    public Map<String, String> buildReverseLinkMap() {
        Map<String, String> linkDevMap = new HashMap<>();
        for (Map.Entry<String, String> entry : linkMap.entrySet()) {
            if (!entry.getValue().equals(noneLabel)) {
                linkDevMap.put(entry.getValue(), entry.getKey());
            }
        }
        return linkDevMap;
    }

    @Override
    public void onBindViewHolder(@NonNull SettingLinkAdapter.ViewHolder holder, final int position) {
        final String subDpId = subDpIds.get(holder.getAdapterPosition());
        // The sub-switch indicator is the row position plus one, matching the sorted order of
        // subDpIds.
        holder.linkSwitch.setOpenPosition(holder.getAdapterPosition() + 1);

        String mappedValue = linkMap.get(subDpIds.get(holder.getAdapterPosition()));
        // A link counts only when its value is non-empty and not noneLabel; its indicator is the
        // main switch's index in dpIds plus one.
        if (!TextUtils.isEmpty(mappedValue) && !mappedValue.equals(noneLabel)) {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.secondLinkSwitch.setOpenPosition(dpIds.indexOf(mappedValue) + 1);
            String displayName = choiceNameMap.get(mappedValue);
            holder.headerView.setTitleAndValue(context.getString(R.string.f) + ":", displayName);
            checkedStates.put(holder.getAdapterPosition(), true);
        } else {
            holder.arrowIcon.setVisibility(View.GONE);
            holder.secondLinkSwitch.setOpenPosition(0);
            String emptyText = context.getString(R.string.j);
            holder.headerView.setTitleAndValue(context.getString(R.string.f) + ":", emptyText);
            // Writing noneLabel here puts every bound row into linkMap, which getAvailableOptions
            // relies on when it decides whether to offer noneLabel.
            linkMap.put(subDpId, noneLabel);
            checkedStates.put(holder.getAdapterPosition(), false);
        }

        holder.headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Position and checked state are read at tap time, so they reflect the latest
                // chooser result for this row.
                showSwitchChooser(holder, subDpId, holder.getAdapterPosition(), getAvailableOptions(checkedStates.get(holder.getAdapterPosition())), location);
            }
        });
    }
}
