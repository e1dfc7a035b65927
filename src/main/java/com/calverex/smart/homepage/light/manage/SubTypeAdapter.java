/*
 * Shows a two-level list of device adjustment rows in a RecyclerView: head rows that expand or
 * collapse to reveal the sub rows stored on them, and sub rows with a title, icon and on/off
 * controls. Tapping a head flips its open state in both the shown list and the backup list, then
 * rebinds every row. Taps on sub-row controls go to one shared listener, which passes the row's
 * bean to the registered OnItemClickListener. Each row's background and margin are chosen from its
 * neighbours, so a head and its open subs draw as one rounded card. Drag handles are wired through
 * a DraggableController on every bind.
 */
package com.calverex.smart.homepage.light.manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.homepage.light.device.bean.DeviceAdjustBean;
import com.calverex.smart.homepage.light.manage.adapter.BaseAdapter;
import com.calverex.smart.homepage.light.manage.adapter.BaseViewHolder;
import com.calverex.smart.homepage.light.manage.adapter.DraggableController;
import com.calverex.smart.uispecs.component.util.SelectorUtil;
import com.calverex.smart.uispecs.component.util.Utils;

import java.util.List;

public abstract class SubTypeAdapter
        extends BaseAdapter<DeviceAdjustBean, BaseViewHolder> {
    /**
     * Its value 0 is the same literal that onBindViewHolder passes to bindDragView, so the drag
     * controller treats head rows as the excluded type.
     */
    private final static int LIGHT_LAYOUT = 0;

    /**
     * View type for every non-head row, inflated from the sub content layout.
     */
    private final static int COLOR_LAYOUT = 1;

    protected OnItemClickListener itemClickListener;

    /**
     * Only 0 shows the on/off switch on sub rows; any other value hides it.
     */
    private final int mode;
    private final Context context3;

    /**
     * Created in a field initializer, which runs before the constructor body, so the constructor
     * can already switch it to touch-started drag.
     */
    private final DraggableController draggableController = new DraggableController(this);

    /**
     * The given list becomes the shown list itself, so toggling, drag moves and swipes change the
     * caller's list. The backup instead gets new beans built through DeviceAdjustBean's copy
     * constructor.
     */
    public SubTypeAdapter(Context context, List<DeviceAdjustBean> data, int mode) {
        super(context);
        this.context3 = context;
        this.mode = mode;
        draggableController.setLongPressDragEnabled(false);
        this.data = data;
        setBackupData(data);
    }

    protected abstract void onBindSubViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void onBindHeadViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Called from a head row's click listener. The full refresh is needed because opening or
     * closing shifts the position of every row below the head.
     */
    private void onItemToggle(int position, View view) {

        toggleItem(position);
        notifyDataSetChanged();
    }

    /**
     * Clears the shown rows and refills them with beans built through DeviceAdjustBean's copy
     * constructor; no notify call is made here.
     */
    public void setData(List<DeviceAdjustBean> data) {
        this.data.clear();
        for (DeviceAdjustBean bean : data) {
            DeviceAdjustBean copyBean = new DeviceAdjustBean(bean);
            this.data.add(copyBean);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * onCreateViewHolder relies on these two values: head rows get the title layout and all other
     * rows get the sub content layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.get(position).isHead()) {
            return LIGHT_LAYOUT;
        } else {
            return COLOR_LAYOUT;
        }
    }

    /**
     * 切换Item的展开收缩状态，同时更新BackupData数据集
     *
     * @param position 需要切换的Item索引
     */
    public void toggleItem(int position) {
        // The same index is used in both lists, so the row order of data and backupData must match
        // at that index; otherwise the backup toggles a different bean.
        toggleSubItems(data, position);
        toggleSubItems(backupData, position);
    }

    /**
     * Opening inserts the sub items right after the head, e.g. a head at 2 with 3 subs puts them
     * at 3, 4, 5. Closing removes by equality, not by position. Does nothing if the bean has no sub
     * item list.
     */
    public void toggleSubItems(List<DeviceAdjustBean> dataList, int position) {
        DeviceAdjustBean item = dataList.get(position);
        if (item.getSubItem() == null) {
            return;
        }
        // The flag is flipped first, so the branch below reads the new state: a closed head opens
        // and inserts its subs, an open head closes and removes them.
        item.setOpen(!item.isOpen());
        if (item.isOpen()) {
            for (int i = 0; i < item.getSubItem().size(); i++) {
                dataList.add(position + i + 1, item.getSubItem().get(i));
            }
        } else {
            for (DeviceAdjustBean sub : item.getSubItem()) {
                dataList.remove(sub);
            }
        }
    }
    public DraggableController getDraggableController() {
        return draggableController;
    }
    /**
     * 布局
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Runs for every row. With 0 as the excluded type, only sub rows get a handle listener,
        // and only after startDrag has been called on the controller.
        draggableController.bindDragView(holder, 0);
        DeviceAdjustBean item = data.get(position);
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            // An open head with subs gets a top-only rounded background, no bottom margin and a
            // visible divider, so it joins the first sub row below it. Otherwise it stands alone
            // as a fully rounded card with a 30 pixel bottom margin.
            if (item.isOpen() && item.getSubItem() != null && !item.getSubItem().isEmpty()) {
                headHolder.itemView.setBackgroundResource(R.drawable.homepage_light_item_top_circle_corner);
                ((ViewGroup.MarginLayoutParams) headHolder.itemView.getLayoutParams()).bottomMargin = 0;
                headHolder.lineView.setVisibility(View.VISIBLE);
            } else {
                headHolder.itemView.setBackgroundResource(R.drawable.homepage_light_item_all_circle_corner);
                ((ViewGroup.MarginLayoutParams) headHolder.itemView.getLayoutParams()).bottomMargin = 30;
                headHolder.lineView.setVisibility(View.GONE);
            }

            headHolder.titleView.setText(item.getTitle());
            // The arrow shows only when there is something to expand, pointing up while open and
            // down while closed.
            if (item.getSubItem() != null && !item.getSubItem().isEmpty()) {
                headHolder.operateIcon.setVisibility(View.VISIBLE);
                headHolder.operateIcon.setImageResource(item.isOpen() ? R.drawable.homepage_light_icon_up : R.drawable.homepage_light_icon_down);
            } else {
                headHolder.operateIcon.setVisibility(View.GONE);
            }

            headHolder.itemView.setOnClickListener(v -> onItemToggle(position, v));

            onBindHeadViewHolder(holder, position);
        } else {
            final SubViewHolder subHolder = (SubViewHolder) holder;
            // A sub row followed by another sub row is a middle piece with square corners and no
            // gap; the last row of the list, or a row followed by a head, closes the card.
            // Example: a head at 2 with subs at 3, 4, 5 and a head at 6 makes rows 3 and 4 middle
            // pieces, while row 5 gets the rounded bottom and the 30 pixel margin.
            if ((position + 1) < data.size() && !data.get(position + 1).isHead()) {
                subHolder.itemView.setBackgroundResource(R.drawable.homepage_light_item_default_corner);
                ((ViewGroup.MarginLayoutParams) subHolder.itemView.getLayoutParams()).bottomMargin = 0;
            } else {
                subHolder.itemView.setBackgroundResource(R.drawable.homepage_light_item_bottom_circle_corner);
                ((ViewGroup.MarginLayoutParams) subHolder.itemView.getLayoutParams()).bottomMargin = 30;
            }

            if (item.getData() != null) {
                subHolder.titleView.setText(item.getData().getName());
                if (!TextUtils.isEmpty(item.getData().getIconUrl())) {
                    subHolder.iconView.setImageURI(Uri.parse(item.getData().getIconUrl()));
                } else {
                    subHolder.iconView.setImageURI(Uri.parse("res:///" + R.drawable.homepage_light_icon_light_adjust));
                }
            } else if (item.getGroupBean() != null) {
                subHolder.titleView.setText(item.getGroupBean().getName());
                if (!TextUtils.isEmpty(item.getGroupBean().getIconUrl())) {
                    subHolder.iconView.setImageURI(Uri.parse(item.getGroupBean().getIconUrl()));
                } else {
                    subHolder.iconView.setImageURI(Uri.parse("res:///" + R.drawable.homepage_light_icon_light_adjust));
                }
            }

            // The ring always shows the off drawable at bind time.
            subHolder.ringIcon.setImageURI(Uri.parse("res:///" + R.drawable.homepage_light_ring_off));

            // Each clickable view carries its row's bean as its tag; this is how the shared
            // clickListener finds which row was tapped.
            subHolder.titleView.setTag(item);
            subHolder.titleView.setOnClickListener(clickListener);

            subHolder.closeLayout.setTag(item);
            subHolder.closeLayout.setOnClickListener(clickListener);

            subHolder.openLayout.setTag(item);
            subHolder.openLayout.setOnClickListener(clickListener);

            subHolder.removeIcon.setTag(item);
            subHolder.removeIcon.setOnClickListener(clickListener);

            if (mode == 0) {
                subHolder.switchLayout.setVisibility(View.VISIBLE);
            } else {
                subHolder.switchLayout.setVisibility(View.GONE);
            }
            // The built-in binding runs before the subclass hook, so onBindSubViewHolder can
            // override any of it.
            subHolder.bind(item);
            onBindSubViewHolder(holder, position);
        }
    }
    /**
     * 点事监听事件
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        private static void resetCloseBackground(View v) {
            v.setBackground(SelectorUtil.createLeftRoundedSolidSelector());
        }

        private static void resetOpenBackground(View v) {
            v.setBackground(SelectorUtil.createRightRoundedSolidSelector());
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.item_tv_title) {
                if (itemClickListener != null) {
                    itemClickListener.onTitleClick((DeviceAdjustBean) v.getTag());
                }
            } else if (v.getId() == R.id.fl_close) {
                if (itemClickListener != null) {
                    itemClickListener.onCloseClick((DeviceAdjustBean) v.getTag());
                    // After the callback, the button gets a solid left-rounded drawable with a 19
                    // dp radius. 300 ms later its selector is restored, which gives a brief
                    // highlight.
                    v.setBackground(SelectorUtil.createLeftRoundedSolidDrawable(
                            Utils.dp2px(v.getContext(), 19F))
                    );
                    v.postDelayed(() -> resetCloseBackground(v), 300);
                }
            } else if (v.getId() == R.id.fl_open) {
                if (itemClickListener != null) {
                    itemClickListener.onOpenClick((DeviceAdjustBean) v.getTag());
                    // The same brief highlight as the close button, mirrored to the right-rounded
                    // shape.
                    v.setBackground(SelectorUtil.createRightRoundedSolidDrawable(Utils.dp2px(v.getContext(), 19F)));
                    v.postDelayed(() -> resetOpenBackground(v), 300);
                }
            } else if (v.getId() == R.id.item_iv_remove) {
                if (itemClickListener != null) {
                    itemClickListener.onRemoveClick((DeviceAdjustBean) v.getTag());
                }
            }
        }
    };

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // LIGHT_LAYOUT rows get a HeadViewHolder and all other rows a SubViewHolder;
        // onBindViewHolder branches on the holder class.
        if (viewType == LIGHT_LAYOUT) {
            View view = LayoutInflater.from(context3).inflate(R.layout.homepage_light_item_adjust_title, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context3).inflate(R.layout.homepage_light_item_adjust_sub_content, parent, false);
            return new SubViewHolder(view);
        }
    }

    /**
     * Clears the backup and refills it with new beans built by DeviceAdjustBean's copy
     * constructor, so the backup holds different bean objects from the given list.
     */
    public void setBackupData(List<DeviceAdjustBean> data) {
        backupData.clear();
        for (DeviceAdjustBean bean : data) {
            DeviceAdjustBean copyBean = new DeviceAdjustBean(bean);
            backupData.add(copyBean);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Each method receives the bean of the tapped sub row; close and open taps also trigger the
     * short button highlight.
     */
    public interface OnItemClickListener {
        void onTitleClick(DeviceAdjustBean data);

        void onRemoveClick(DeviceAdjustBean data);

        void onCloseClick(DeviceAdjustBean data);

        void onOpenClick(DeviceAdjustBean data);
    }

    public static class HeadViewHolder extends BaseViewHolder {
        TextView titleView;
        ImageView operateIcon;
        View lineView;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_tv_title);
            operateIcon = (ImageView) itemView.findViewById(R.id.item_iv_operate);
            lineView = itemView.findViewById(R.id.v_line);
        }
    }

    /**
     * The two switch halves start with selector backgrounds. The click handler restores these same
     * selectors after its highlight.
     */
    static class SubViewHolder extends BaseViewHolder {
        SimpleDraweeView iconView;
        TextView titleView;
        SimpleDraweeView ringIcon;
        ImageView dragIcon;
        ImageView removeIcon;
        FrameLayout closeLayout;
        FrameLayout openLayout;
        LinearLayout switchLayout;

        public SubViewHolder(@NonNull View itemView) {
            super(itemView);
            removeIcon = (ImageView) itemView.findViewById(R.id.item_iv_remove);
            titleView = (TextView) itemView.findViewById(R.id.item_tv_title);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.item_sdv_icon);
            ringIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_dev_icon_ring);
            dragIcon = (ImageView) itemView.findViewById(R.id.item_iv_drag);
            switchLayout = (LinearLayout) itemView.findViewById(R.id.ll_switch);
            closeLayout = (FrameLayout) itemView.findViewById(R.id.fl_close);
            openLayout = (FrameLayout) itemView.findViewById(R.id.fl_open);
            closeLayout.setBackground(SelectorUtil.createLeftRoundedSolidSelector());
            openLayout.setBackground(SelectorUtil.createRightRoundedSolidSelector());
        }

        public void bind(DeviceAdjustBean deviceAdjustBean) {
        }
    }
}
