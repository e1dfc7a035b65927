/*
 * Shows playback dates in a RecyclerView and marks the one whose year-month-day string matches
 * selectedDate. updateData replaces the list and then scrolls to the selected date.
 * setSelectedDate refreshes every row, and each bind writes SELECT or UN_SELECT into the bean
 * before styling its text. Scrolling only works between onAttachedToRecyclerView and
 * onDetachedFromRecyclerView, because only then is recyclerView held. Clicks pass the bound bean
 * to the listener given to the constructor.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;

import java.util.ArrayList;
import java.util.List;

public class PlayBackDayAdapter extends RecyclerView.Adapter<PlayBackDayAdapter.ViewHolder> {

    private List<PlayBackDateBean> dates;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    /**
     * An empty string means no selection; bind then keeps each bean's own status instead of
     * overwriting it.
     */
    private String selectedDate = "";
    /**
     * Holds the RecyclerView this adapter is attached to, or null while detached; only
     * scrollToSelectedDate uses it.
     */
    private RecyclerView recyclerView;

    public PlayBackDayAdapter(Context context, OnItemClickListener itemClickListener) {
        inflater = LayoutInflater.from(context);
        this.dates = new ArrayList<>();
        synchronized (this) {
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Does nothing when there is no selection, no attached RecyclerView or no data. Otherwise it
     * scrolls to the first date whose year-month-day string equals selectedDate.
     */
    private void scrollToSelectedDate() {
        if (TextUtils.isEmpty(selectedDate) || recyclerView == null || isDataEmpty()) return;

        int pos = -1;
        for (int i = 0; i < dates.size(); i++) {
            PlayBackDateBean playBackDateBean = dates.get(i);
            if (TextUtils.equals(selectedDate, playBackDateBean.getYMDString())) {
                pos = i;
                break;
            }
        }

        // If no date matches, pos stays -1 and the scroll position is left alone.
        if (pos >= 0) {
            recyclerView.scrollToPosition(pos);
        }
    }

    /**
     * 按日期状态修改文本颜色和字体
     */
    public static void applyStatusStyle(TextView textView, PlayBackDateBean.STATUS status) {
        // SELECT gives a selected, bold 17sp label and UN_SELECT gives a plain 14sp label, each
        // with a themed color; any other status leaves the view's current style as it is.
        switch (status) {
            case SELECT:
                textView.setSelected(true);
                textView.setTextSize(17);
                textView.setTextColor(ThemeUtils.getTypedValueByAttribute(textView.getContext(), R.attr.b).data);
                textView.getPaint().setFakeBoldText(true);
                break;
            case UN_SELECT:
                textView.setSelected(false);
                textView.setTextSize(14);
                textView.setTextColor(ThemeUtils.getTypedValueByAttribute(textView.getContext(), R.attr.a).data);
                textView.getPaint().setFakeBoldText(false);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dates != null ? dates.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public boolean isDataEmpty() {
        return dates.isEmpty();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(dates.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(com.calverex.smart.ipc.camera.panel.ui.R.layout.n, parent, false));
    }

    /**
     * Every row is redrawn because the old and new selected rows are not tracked separately; this
     * does not scroll to the new date.
     */
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
        notifyDataSetChanged();
    }

    /**
     * A null list keeps the current dates, but the adapter still tries to scroll to the selected
     * date within them.
     */
    public void updateData(List<PlayBackDateBean> data) {
        if (data != null) {
            dates.clear();
            dates.addAll(data);
            notifyDataSetChanged();
        }
        scrollToSelectedDate();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;

        ViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.J2);
            dateText.setContentDescription("thing_ipc_cloud_date");
        }

        public void bind(PlayBackDateBean bean) {
            // This writes to the bean itself, so the status survives after the row is recycled and
            // is also what getStatus returns on the next line.
            if (!TextUtils.isEmpty(selectedDate)) {
                String YMDString = bean.getYMDString();
                if (TextUtils.equals(selectedDate, YMDString)) {
                    bean.setStatus(PlayBackDateBean.STATUS.SELECT);
                } else {
                    bean.setStatus(PlayBackDateBean.STATUS.UN_SELECT);
                }
            }

            dateText.setText(bean.getMonthAndDay("."));
            applyStatusStyle(dateText, bean.getStatus());
            // The tag lets other code read the bean back from the item view.
            itemView.setTag(bean);

            // A new listener is set on every bind, and it captures this bean, so a recycled view
            // always reports the data it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(bean);
                    }
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClick(PlayBackDateBean dateBean);
    }
}
