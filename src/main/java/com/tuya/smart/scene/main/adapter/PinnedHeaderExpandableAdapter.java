/*
 * Backs a pinned-header expandable list of scenes in which group 0 holds manual scenes, drawn as
 * one grid row, and later groups hold smart scenes, one row each. getGroupType picks one of five
 * layouts from the sizes of the first two lists in childItems, and getChildView builds or reuses
 * the child view for that layout. Grid taps, setting-icon taps, row taps and switch clicks are
 * passed to the matching callback interface when it is set. The pinned header uses getHeaderState
 * and configureHeader, and setHeaderType and getHeaderType share per-group values through
 * groupTypes.
 */
package com.tuya.smart.scene.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.widget.PinnedHeaderExpandableListView;
import com.tuya.smart.scene.base.widget.SceneGridView;
import com.tuya.smart.scene.biz.api.R;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.List;

import unnamed.HomeIdHolder;

public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {

    private List<String> groupTitles;
    private List<List<SmartSceneBean>> childItems;
    private LayoutInflater inflater;
    private Context context;
    private SceneGridViewAdapter gridAdapter;
    private ManualSettingClickListener settingClickListener;
    private SmartItemClick smartItemClickListener;
    private ManualItemClick itemClickListener;
    /**
     * Set when a smart-scene switch is clicked and a listener exists; the next smart row bound
     * uses setChecked instead of setCheckedImmediately once, then clears it.
     */
    private boolean pendingCheckChange;
    /**
     * Maps a group position to the last value given to setHeaderType for it; groups never set read
     * as 0.
     */
    private SparseIntArray groupTypes;
    private PinnedHeaderExpandableListView listView;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
        // Worked example: with 2 manual and 0 smart scenes, group 0 is type 0 (grid) and group 1
        // is type 3 (no-smart placeholder).
        int itemType = getGroupType(groupPosition);
        switch (itemType) {
            case 0:
                final ManualGridViewHolder holder;
                // getChildType is not overridden, so a recycled view may have been built by any
                // case; the instanceof check reuses only a view built with this holder's layout.
                if (view != null && view.getTag() instanceof ManualGridViewHolder) {
                    holder = (ManualGridViewHolder) view.getTag();
                } else {
                    view = View.inflate(context, R.layout.scene_list_item_manaul, null);
                    holder = new ManualGridViewHolder();
                    holder.gridView = (SceneGridView) view;
                    view.setTag(holder);
                }
                // A new grid adapter is created on every bind and replaces the gridAdapter field,
                // so that field always refers to the latest bound grid.
                gridAdapter = new SceneGridViewAdapter(context, childItems.get(groupPosition));
                holder.gridView.setAdapter(gridAdapter);
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ViewTrackerAgent.onItemClick(adapterView, view, i, l);
                        if (itemClickListener != null) {
                            // The position is an index into the manual list, childItems.get(0), as
                            // used by this grid.
                            itemClickListener.onItemClick2(i);
                        }
                    }
                });
                gridAdapter.setSettingClickListener(new SceneGridViewAdapter.SettingClickListener() {
                    @Override
                    public void onSettingClick(int i) {
                        if (settingClickListener != null) {
                            settingClickListener.onSettingClick(i);
                        }
                    }
                });
                break;
            case 1:
                final SmartItemViewHolder holder1;
                if (view != null && view.getTag() instanceof SmartItemViewHolder) {
                    holder1 = (SmartItemViewHolder) view.getTag();
                } else {
                    view = View.inflate(context, R.layout.scene_grid_item_smart, null);
                    holder1 = new SmartItemViewHolder();
                    holder1.itemLayout = (RelativeLayout) view.findViewById(R.id.item_lay);
                    holder1.nameView = (TextView) view.findViewById(R.id.scene_name);
                    holder1.switchButton = (SwitchButton) view.findViewById(R.id.scene_switch);
                    holder1.imageView = (SimpleDraweeView) view.findViewById(R.id.scene_bg);
                    holder1.maskView = view.findViewById(R.id.v_layer);
                    view.setTag(holder1);
                }
                final View childView = view;
                SmartSceneBean sceneBean = childItems.get(groupPosition).get(childPosition);

                // When the check returns true, the row is dimmed to 0.6 alpha and its switch is
                // disabled, so it cannot be toggled.
                boolean canEnabled = HomeIdHolder.isConditionInvalid(sceneBean.getConditions());

                childView.setAlpha(canEnabled ? 0.6f : 1f);
                holder1.switchButton.setEnabled(!canEnabled);
                if (!TextUtils.isEmpty(sceneBean.getBackground())) {
                    Uri uri = Uri.parse(sceneBean.getBackground());
                    holder1.imageView.setImageURI(uri);
                } else {
                    holder1.imageView.setImageURI((Uri) null);
                }
                holder1.nameView.setText(sceneBean.getName());
                // The flag is cleared by the first smart row bound after it is set, so only that
                // one bind uses setChecked.
                if (pendingCheckChange) {
                    holder1.switchButton.setChecked(sceneBean.isEnabled());
                    pendingCheckChange = false;
                } else {
                    holder1.switchButton.setCheckedImmediately(sceneBean.isEnabled());
                }
                // The mask covers rows whose scene is not enabled.
                holder1.maskView.setVisibility(sceneBean.isEnabled() ? View.GONE : View.VISIBLE);
                // The listener returns true and so consumes every touch; only ACTION_UP reports a
                // click, with the child position but not the group.
                holder1.itemLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (smartItemClickListener != null) {
                                smartItemClickListener.onSceneClick(childPosition);
                            }
                        }
                        return true;
                    }
                });
                final View finalView = view;
                final SwitchButton sw = holder1.switchButton;
                holder1.switchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        // The switch state is read after the click has toggled it; the flag is set
                        // before the callback so that a rebind the callback triggers uses
                        // setChecked.
                        boolean isChecked = sw.isChecked();
                        if (smartItemClickListener != null) {
                            pendingCheckChange = true;
                            smartItemClickListener.onSwitchChanged(groupPosition, childPosition, isChecked, finalView);
                        }
                    }
                });
                break;
            case 2:
                // Placeholder layouts are inflated fresh each time and are never reused.
                view = View.inflate(context, R.layout.scene_list_item_empty, null);
                ((TextView) view.findViewById(R.id.tv)).setText(R.string.ty_no_manual);
                break;
            case 3:
                view = View.inflate(context, R.layout.scene_list_item_empty, null);
                ((TextView) view.findViewById(R.id.tv)).setText(R.string.ty_no_smart);
                break;
            case 4:
                view = View.inflate(context, R.layout.scene_list_item_empty, null);
                ((TextView) view.findViewById(R.id.tv)).setText(groupPosition == 0 ? R.string.ty_no_manual : R.string.ty_no_smart);
                break;
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 0 always has exactly one child: either the whole manual grid or its placeholder.
        if (groupPosition == 0) {
            return 1;
        }
        // An empty or missing list still counts as one child so its placeholder row is shown; with
        // lists [a, b] and [], group 1 reports 1.
        if (childItems == null || childItems.size() == 0 || childItems.get(groupPosition).size() == 0) {
            return 1;
        }
        return childItems.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        // A supplied view is reused as is; the title and arrow are reset on every call, and b
        // (expanded) chooses the open or closed arrow.
        if (view == null) {
            view = createGroupView();
        }
        ((TextView) view.findViewById(R.id.group_name)).setText(groupTitles.get(groupPosition));
        ImageView iv = (ImageView) view.findViewById(R.id.group_arrow);
        if (b) {
            iv.setImageResource(R.drawable.scene_open);
        } else {
            iv.setImageResource(R.drawable.scene_close);
        }
        return view;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Examples: sizes (0,0) give 4 for every group; (0,3) give 2 for group 0 and 1 for others;
        // any group other than 0 is judged by the list at index 1, so a non-empty childItems needs
        // at least two lists.
        if (childItems.size() == 0 || (childItems.get(0).size() == 0 && childItems.get(1).size() == 0)) {
            return 4;
        } else {
            if (groupPosition == 0) {
                if (childItems.get(0).size() > 0) {
                    return 0;
                } else {
                    return 2;
                }
            } else {
                if (childItems.get(1).size() > 0) {
                    return 1;
                } else {
                    return 3;
                }
            }
        }
    }

    @Override
    public int getGroupTypeCount() {
        // Five, matching the values 0 to 4 that getGroupType returns.
        return 5;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are never selectable; their taps are handled by the listeners set in
        // getChildView.
        return false;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return super.getChildType(groupPosition, childPosition);
    }

    private View createGroupView() {
        return inflater.inflate(R.layout.scene_list_item_expandable_group, null);
    }

    // 2 on the group's last child, 0 for a collapsed group header, otherwise 1
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        int childCount = getChildrenCount(groupPosition);
        // The last-child test runs first, so a group with one child (group 0 always) gives 2 for
        // child 0; a childPosition of -1 refers to the group header itself.
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View view, int groupPosition, int childPosition, int alpha) {
        // Only the title is refreshed; childPosition and alpha do not affect the header.
        String groupData = (String) getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.group_name)).setText(groupData);
    }

    @Override
    public void setHeaderType(int groupPosition, int childPosition) {
        // Stores the child position as the value for this group, overwriting any earlier one.
        groupTypes.put(groupPosition, childPosition);
    }

    @Override
    public int getHeaderType(int groupPosition) {
        // The key check returns 0 for unset groups, the same value SparseIntArray.get gives by
        // default.
        if (groupTypes.indexOfKey(groupPosition) >= 0) {
            return groupTypes.get(groupPosition);
        }
        return 0;
    }

    /**
     * Smart-scene callbacks: the switch callback receives the new checked state and the row view,
     * and the scene callback receives the child position.
     */
    public interface SmartItemClick {
        void onSwitchChanged(int groupPosition, int childPosition, boolean isChecked, View childView);

        void onSceneClick(int position);
    }

    /**
     * Reports a tap on a manual-scene grid cell, by index into the manual list.
     */
    public interface ManualItemClick {
        void onItemClick2(int position);
    }

    public interface ManualSettingClickListener {
        void onSettingClick(int position);
    }

    /**
     * Tags the manual row view; the row view itself is the grid.
     */
    public static class ManualGridViewHolder {
        private GridView gridView;
    }

    /**
     * Caches the sub-views of a smart-scene row so a reused view skips findViewById.
     */
    public static class SmartItemViewHolder {
        private TextView nameView;
        private SwitchButton switchButton;
        private SimpleDraweeView imageView;
        private View maskView;
        private RelativeLayout itemLayout;
    }
}
