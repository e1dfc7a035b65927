/*
 * Adapter delegate that claims positions holding a FamilyItem and draws them as family rows with a
 * check mark, a title and an optional status label. Row widths are fixed in pixels once in the
 * constructor, and each bind splits the total between title and status. One click listener serves
 * every row, and the bound item is stored as the row's tag for it to read.
 */
package com.tuya.smart.familylist.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.familylist.R;
import com.tuya.smart.familylist.adapter.item.IHomeFuncItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.FamilyItem;
import com.calverex.smart.utils.ViewUtils;

public class FamilyItemDelegate extends AdapterDelegate<List<IHomeFuncItem>> {

    private LayoutInflater mInflater;
    private View.OnClickListener mClickListener;
    private Context mContext;
    /**
     * Pixel widths converted from dp: 296 for title plus status, 12 added to the measured status
     * text, and 56 as the status minimum.
     */
    private final int mWidth;
    private final int mSpacing;
    private final int mMinWidth;

    public FamilyItemDelegate(Context context, View.OnClickListener clickListener) {
        mInflater = LayoutInflater.from(context);
        mClickListener = clickListener;
        mContext = context;
        mWidth = Utils.dpToPx(context, 296);
        mSpacing = Utils.dpToPx(context, 12);
        mMinWidth = Utils.dpToPx(context, 56);

    }

    /**
     * instanceof is false for a null entry, so such a position is never claimed here.
     */
    protected boolean isFamilyItem(@NonNull List<IHomeFuncItem> items, int position) {
        return items.get(position) instanceof FamilyItem;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeFuncItem> items, int position) {
        return isFamilyItem(items, position);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.homepage_recycle_item_family, parent, false), mClickListener);
    }

    /**
     * The cast relies on isForViewType having claimed this position; payloads are ignored, so
     * every bind redraws the whole row.
     */
    protected void bindFamilyItem(@NonNull List<IHomeFuncItem> items,
                                  int position,
                                  @NonNull RecyclerView.ViewHolder holder,
                                  @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((FamilyItem) items.get(position), mContext, mWidth, mSpacing, mMinWidth);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeFuncItem> items,
                                    int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        bindFamilyItem(items, position, holder, payloads);
    }

    /**
     * Takes textSize in sp and returns pixels: 14 sp at a scaledDensity of 3 gives a 42 px paint
     * size before measuring.
     */
    public static float measureTextWidth(Context context, String text, int textSize) {
        TextPaint paint = new TextPaint();
        //将sp转成px大小，默认是px
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(scale * textSize); // 字体大小

        float textWidth = paint.measureText(text);   //返回宽度（px）
        return textWidth;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvChecked;
        TextView mTvTitle;
        TextView mTvStatus;

        public ViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            mIvChecked = (ImageView) itemView.findViewById(R.id.iv_checked);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            itemView.setOnClickListener(clickListener);
        }

        public void update(FamilyItem item, Context context, final int width, int spacing, int minWidth) {
            itemView.setTag(item);
            // INVISIBLE keeps the check mark's space, so titles line up whether the row is checked
            // or not.
            mIvChecked.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
            // Only status 1 shows the waiting text; any other status hides the label and gives the
            // title the whole width.
            if (item.getStatus() == 1) {
                String waitText = String.valueOf(MicroContext.getApplication().getResources().getText(R.string.home_wait_join));
                // The text is measured with the status view's own paint and text size.
                float textWidth = mTvStatus.getPaint().measureText(waitText);

                // At density 3 the widths are 888, 36 and 168 px; a 60 px text gives 96, which is
                // raised to 168, leaving 720 for the title.
                int statusWidth = (int) textWidth + spacing;
                ViewUtils.show((View) mTvStatus);
                if (statusWidth < minWidth) {
                    statusWidth = minWidth;
                }
                mTvStatus.setMaxWidth(statusWidth);
                mTvStatus.setText(waitText);
                mTvTitle.setMaxWidth(width - statusWidth);
            } else {
                ViewUtils.hide(mTvStatus);
                mTvTitle.setMaxWidth(width);
            }
            mTvTitle.setText(item.getName());
        }
    }
}
