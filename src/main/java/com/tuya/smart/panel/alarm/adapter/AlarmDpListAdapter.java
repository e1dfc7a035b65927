/*
 * Lists alarm data points in a RecyclerView. Each row shows the bean's name and its currently
 * selected range value. Tapping a row opens a single-choice dialog over the bean's range values,
 * with the current selection preselected. A choice updates the row's content text directly and
 * writes the index back into the same bean in mData, so later rebinds show the new value.
 */
package com.tuya.smart.panel.alarm.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.utils.DialogUtil;
import com.calverex.smart.uispecs.component.recyclerView.BaseArrayAdapter;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.AlarmDpBean;

import java.util.List;

public class AlarmDpListAdapter extends BaseArrayAdapter<AlarmDpBean, AlarmDpListViewHolder> {

    public AlarmDpListAdapter(Context context, int resource, List<AlarmDpBean> data) {
        super(context, resource, data);
    }

    /**
     * All view holders share this one listener. The position comes from the holder's
     * getAdapterPosition(), so it indexes mData directly.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            final AlarmDpBean alarmDpBean = mData.get(position);
            DialogUtil.showSingleChoiceDialog(mContext, alarmDpBean.getDpName(), alarmDpBean.getRangeValues().toArray(new String[]{}), alarmDpBean.getRealSelected(), new DialogUtil.SingleChoiceDialogInterface() {
                // Inside this callback, position is the index picked in the dialog, not the row
                // position. It shadows the outer parameter. The same index is used for the row's
                // text and for setRealSelected, so both stay in sync.
                @Override
                public void onChoice(DialogInterface dialog, int position) {
                    ((TextView) view.findViewById(R.id.setting_item_content)).setText(alarmDpBean.getRangeValues().get(position));
                    alarmDpBean.setRealSelected(position);
                }

                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        }
    };

    @Override
    public AlarmDpListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlarmDpListViewHolder(mInflater.inflate(mResource, null), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(AlarmDpListViewHolder holder, int position) {
        AlarmDpBean alarmDpBean = mData.get(position);
        holder.getSettingTitle().setText(alarmDpBean.getDpName());
        // getRealSelected() must be a valid index into getRangeValues(); otherwise get() throws
        // IndexOutOfBoundsException while binding.
        holder.getSettingContent().setText(alarmDpBean.getRangeValues().get(alarmDpBean.getRealSelected()));
    }
}
