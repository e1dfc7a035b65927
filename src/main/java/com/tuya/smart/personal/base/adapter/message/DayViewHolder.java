/*
 * Binds a date header row in the message list, showing a day and a localized month name. Only the
 * row at position 0 also shows the select-all checkbox and label. Their visibility follows the
 * bean's edit flag, and the checkbox icon and tint follow its checked flag. create inflates the
 * row layout for a parent.
 */
package com.tuya.smart.personal.base.adapter.message;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.personal.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;

import unnamed.FabAnimationUtil;

public class DayViewHolder extends RecyclerView.ViewHolder {

    ImageView mCbSelect;
    TextView mTvSelectAll;
    TextView mTvDay;
    TextView mTvMonth;

    public DayViewHolder(View itemView) {
        super(itemView);
        mCbSelect = itemView.findViewById(R.id.cb_select);
        mTvSelectAll = itemView.findViewById(R.id.tv_select_all);
        mTvDay = itemView.findViewById(R.id.tv_day);
        mTvMonth = itemView.findViewById(R.id.tv_month);
    }

    public void bindView(MessageStatusBean data, int position, boolean isAnimate) {

        // Position 0 is the only header carrying the select-all control. Every other header hides
        // it with GONE so it takes no space.
        if (position == 0) {
            // Both views are set VISIBLE first, undoing the GONE a recycled holder may carry from
            // a non-zero position. Their visibility is then driven by data.isEdit(), with
            // isAnimate passed through.
            mCbSelect.setVisibility(View.VISIBLE);
            mTvSelectAll.setVisibility(View.VISIBLE);
            FabAnimationUtil.animateVisibility(mCbSelect, data.isEdit(), isAnimate);
            FabAnimationUtil.animateVisibility(mTvSelectAll, data.isEdit(), isAnimate);

            // Checked shows the checked drawable tinted with the check color. Unchecked shows the
            // unchecked drawable tinted with the title color.
            if (data.isChecked()) {
                mCbSelect.setImageResource(com.tuya.smart.uispecs.R.drawable.uispecs_svg_checked);
                mCbSelect.setColorFilter(itemView.getContext().getResources().getColor(R.color.uispecs_check_color));
            } else {
                mCbSelect.setImageResource(R.drawable.uispecs_svg_unchecked);
                mCbSelect.setColorFilter(itemView.getContext().getResources().getColor(R.color.personal_service_item_title_color));
            }
        } else {
            mCbSelect.setVisibility(View.GONE);
            mTvSelectAll.setVisibility(View.GONE);
        }

        mTvDay.setText(data.getDay());
        setMonth(itemView.getContext(), mTvMonth, data.getMonth());


    }

    /**
     * Maps a two-digit month string to its localized name, so "03" gives the message_center_mar
     * string. Any other value, such as "3" or "13", matches no case and leaves the text empty.
     */
    public void setMonth(Context context, TextView textView, String month) {

        String monthStr = "";
        switch (month) {
            case "01":
                monthStr = context.getString(R.string.message_center_jan);
                break;
            case "02":
                monthStr = context.getString(R.string.message_center_feb);
                break;
            case "03":
                monthStr = context.getString(R.string.message_center_mar);
                break;
            case "04":
                monthStr = context.getString(R.string.message_center_apr);
                break;
            case "05":
                monthStr = context.getString(R.string.message_center_may);
                break;
            case "06":
                monthStr = context.getString(R.string.message_center_jun);
                break;
            case "07":
                monthStr = context.getString(R.string.message_center_jul);
                break;
            case "08":
                monthStr = context.getString(R.string.message_center_aug);
                break;
            case "09":
                monthStr = context.getString(R.string.message_center_sep);
                break;
            case "10":
                monthStr = context.getString(R.string.message_center_oct);
                break;
            case "11":
                monthStr = context.getString(R.string.message_center_nov);
                break;
            case "12":
                monthStr = context.getString(R.string.message_center_dec);
                break;

        }
        textView.setText(monthStr);

    }

    static DayViewHolder create(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_data, parent, false));
    }


}
