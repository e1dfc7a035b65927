/*
 * Shows a date divider row in the message list: create inflates the row layout, and bind writes
 * the day and a localized month name from a MessageStatusBean, clearing both texts when either
 * value is missing.
 */
package com.calverex.smart.message.base.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;

public class DayViewHolder extends RecyclerView.ViewHolder {

    TextView dayText;
    TextView monthText;

    public DayViewHolder(View itemView) {
        super(itemView);
        dayText = (TextView) itemView.findViewById(R.id.d1);
        monthText = (TextView) itemView.findViewById(R.id.j1);
    }

    /**
     * Inflates with attachToRoot false, so the RecyclerView adds the view itself while the parent
     * still supplies layout params.
     */
    static DayViewHolder create(ViewGroup parent) {
        return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.B
                , parent, false));
    }

    public void bind(MessageStatusBean data, int position,
                     boolean isContainEdit) {

        // Both values must be non-null; otherwise both texts are blanked so a recycled row does
        // not keep an earlier date.
        if (data.getDay() != null && data.getMonth() != null) {
            dayText.setText(data.getDay());
            setMonthName(itemView.getContext(), monthText, data.getMonth());
        } else {
            dayText.setText("");
            monthText.setText("");
        }
    }

    /**
     * Maps a zero-padded two-digit month string to a string resource, e.g. "03" selects
     * R.string.p. Values such as "3" or "13" fall to the default and show empty text. A null month
     * would throw in the switch, which bind prevents by checking first.
     */
    public void setMonthName(Context context, TextView view, String month) {
        String result;
        switch (month) {
            case "01":
                result = context.getString(R.string.m);
                break;
            case "02":
                result = context.getString(R.string.l);
                break;
            case "03":
                result = context.getString(R.string.p);
                break;
            case "04":
                result = context.getString(R.string.f);
                break;
            case "05":
                result = context.getString(R.string.q);
                break;
            case "06":
                result = context.getString(R.string.o);
                break;
            case "07":
                result = context.getString(R.string.n);
                break;
            case "08":
                result = context.getString(R.string.g);
                break;
            case "09":
                result = context.getString(R.string.u);
                break;
            case "10":
                result = context.getString(R.string.t);
                break;
            case "11":
                result = context.getString(R.string.s);
                break;
            case "12":
                result = context.getString(R.string.h);
                break;
            default:
                result = "";
        }
        view.setText(result);
    }
}
