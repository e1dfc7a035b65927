/*
 * Feeds a SwipeMenuRecyclerView with one row per family and a final footer row that offers add and
 * join actions. setFamilies swaps the list and redraws it. getItemViewType makes the position
 * equal to the list size the footer (type 1) and every earlier position a family row (type 0). The
 * constructor precomputes pixel widths so that onBindViewHolder can cap the name width when a
 * pending-join label sits beside it. The drag flag is static, so setDragMode on any instance
 * changes the icon and touch behaviour of every family holder, and each holder starts a drag on
 * the recycler it was given in onCreateViewHolder.
 */
package com.tuya.smart.family.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.family.bean.FamilyBean;
import com.tuya.smart.family.utils.SizeUtils;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.R;

public class FamilyDragTouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for the footer's two buttons; each is invoked only when a listener has been set.
     */
    public interface OnFooterItemClickListener {
        public void onAddItemClick();
        public void onJoinClick();
    }

    /**
     * 静态变量，表示当前是否处于拖拽排序模式
     */
    private static boolean isDragMode = false;
    /**
     * Fixed 12dp gap in pixels; it is added to the label's max width and subtracted from the
     * name's max width.
     */
    private final int horizontalPadding;
    /**
     * Screen width minus 62dp, the widest the family name plus any status label may be.
     */
    private final int maxContentWidth;
    private final int waitJoinTextWidth;

    /** 实例变量，放置需要显示的家庭数据 */
    private List<FamilyBean> families = new ArrayList<>();
    private OnFooterItemClickListener footerClickListener;
    private Context context;
    private SwipeMenuRecyclerView recyclerView;
    private final int textSizePx;
    private final String waitJoinText;

    /**
     * 设置列表的拖拽容器
     */
    public FamilyDragTouchAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;

        horizontalPadding = Utils.dpToPx(context, 12.0f);
        maxContentWidth = SizeUtils.getScreenWidth() - SizeUtils.dpToPx(62.0f);
        textSizePx = (int) this.context.getResources().getDimension(R.dimen.ts_16);
        waitJoinText = this.context.getString(R.string.home_wait_join);
        // Label width measured at 16sp plus 10px of slack; for example, a label measured at 100px
        // gives 110.
        waitJoinTextWidth = (int) measureTextWidth(this.context, waitJoinText, 16) + 10;
    }

    /**
     * 设置列表数据
     */
    public void setFamilies(List<FamilyBean> families) {
        // The list is stored by reference. A null list is allowed, and getItemCount then counts
        // only the footer.
        this.families = families;
        super.notifyDataSetChanged();
    }

    public void setOnFooterItemClickListener(OnFooterItemClickListener listener) {
        footerClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, the footer.
        return null == families ? 1 : families.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits right after the last family. With 3 families the count is 4 and position
        // 3 returns 1. With a null list, position 0 is the footer.
        if (position == (families != null ? families.size() : 0)) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                // Family holders get the recycler so that their touch listener can call startDrag
                // on it.
                holder = new FamilyViewHolder(View.inflate(context, R.layout.family_recycle_item_drag_touch_family, null));
                ((FamilyViewHolder) holder).recyclerView = this.recyclerView;
                break;

            case 1:
                holder = new FooterViewHolder(View.inflate(context, R.layout.family_recycle_item_footer, null));
                break;

            // Not reached for the types getItemViewType returns, which are only 0 and 1.
            default:
                holder = new FamilyViewHolder(View.inflate(context, R.layout.family_recycle_item_drag_touch_family, null));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                FamilyViewHolder familyViewHolder = ((FamilyViewHolder) holder);
                familyViewHolder.bind(families.get(position));
                // The icon follows the static drag flag, which is why setDragMode calls
                // notifyDataSetChanged to rebind every row.
                familyViewHolder.touchIcon.setImageResource(isDragMode ? R.drawable.family_drag : R.drawable.family_arrow);
                familyViewHolder.touchArea.setContentDescription(context.getString(R.string.auto_test_family_list));
                // Status 1 shows the pending-join label and shrinks the name so both fit. The name
                // width is maxContentWidth minus label width minus padding, for example 300 - 110
                // - 36 = 154px.
                if (families.get(position).getFamilyStatus() == 1) {
                    familyViewHolder.statusText.setMaxWidth(waitJoinTextWidth + horizontalPadding);
                    familyViewHolder.statusText.setText(waitJoinText);
                    familyViewHolder.statusText.setVisibility(View.VISIBLE);
                    familyViewHolder.familyName.setMaxWidth(maxContentWidth - waitJoinTextWidth - horizontalPadding);
                } else {
                    // Other statuses clear and hide the label and restore the full width, so a
                    // recycled holder that last showed a pending family is reset.
                    familyViewHolder.statusText.setText("");
                    familyViewHolder.statusText.setVisibility(View.GONE);
                    familyViewHolder.familyName.setMaxWidth(maxContentWidth);
                }
                break;

            case 1:
                FooterViewHolder footerViewHolder = ((FooterViewHolder) holder);
                // Listeners are reattached on every bind and check for null at click time, so a
                // listener set after binding is still reached.
                footerViewHolder.addItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (footerClickListener != null) {
                            footerClickListener.onAddItemClick();
                        }
                    }
                });
                footerViewHolder.joinFamilyView.setVisibility(View.VISIBLE);
                footerViewHolder.joinFamilyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (footerClickListener != null) {
                            footerClickListener.onJoinClick();
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * 设置当前拖拽模式是否是手动挡拖拽模式
     */
    public void setDragMode(boolean isDragMode){
        // Writes the static field, so every adapter instance and every holder sees the new mode.
        this.isDragMode = isDragMode;
        super.notifyDataSetChanged();
    }

    /**
     * 继承 ViewHolder 类，自定的 Item ViewHolder，同时支持拖拽
     */
    static class FamilyViewHolder extends RecyclerView.ViewHolder implements  View.OnTouchListener {

        TextView familyName;
        TextView statusText;
        ImageView touchIcon;
        View touchArea;
        SwipeMenuRecyclerView recyclerView;

        public FamilyViewHolder(View view) {
            super(view);
            familyName =  view.findViewById(R.id.tv_family);
            touchIcon =  view.findViewById(R.id.iv_touch);
            touchArea =  view.findViewById(R.id.rl_touch);
            statusText = view.findViewById(R.id.family_manage_dealstatus_tv);

            // The touch listener is attached only when the inflated layout contains the touch
            // area.
            if (touchArea != null) {
                touchArea.setOnTouchListener(this);
            }
        }

        public void bind(FamilyBean family) {
            familyName.setText(family.getFamilyName());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // A drag starts only on ACTION_DOWN while drag mode is on. Returning false leaves the
            // event unconsumed.
            if(isDragMode && action == MotionEvent.ACTION_DOWN){
                recyclerView.startDrag(this);
            }

            return false;
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView addItemView;
        private TextView joinFamilyView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            addItemView = (TextView) itemView.findViewById(R.id.tv_add_item);
            joinFamilyView = (TextView) itemView.findViewById(R.id.tv_join_family);
        }
    }

    /**
     * 测量基于指定大小文本的宽度
     * @param context Context 对象
     * @param text 文本内容
     * @param sizeDsp 字号
     * @return 字符串的宽度
     */
    private float measureTextWidth(Context context, String text, int sizeDsp) {
        TextPaint paint = new TextPaint();
        // Text size is sizeDsp times scaledDensity, so 16 at a scaledDensity of 2.0 measures with
        // a 32px font.
        paint.setTextSize(sizeDsp * context.getResources().getDisplayMetrics().scaledDensity);
        return paint.measureText(text); // 直接返回像素宽度
    }
}
