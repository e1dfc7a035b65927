package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.bean.AlarmDpBean;

import java.util.List;

/**
 * The data points on the timer setting page: each row shows a data point's name and the value the
 * timer sets; a tap chooses another of its values.
 */
public class AlarmListAdapter2 extends RecyclerView.Adapter<AlarmListAdapter2.ViewHolder> {
    private final Context context;
    private final int layoutId;
    private List<AlarmDpBean> data;

    public AlarmListAdapter2(Context context, int layoutId, List<AlarmDpBean> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public void setData(List<AlarmDpBean> data) {
        this.data = data;
    }

    public List<AlarmDpBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AlarmDpBean dp = data.get(position);
        holder.name.setText(dp.getDpName());
        List<String> values = dp.getRangeValues();
        int index = dp.getRealSelected();
        holder.value.setText(values != null && index >= 0 && index < values.size() ? values.get(index) : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(dp);
            }
        });
    }

    /** Asks for one of the data point's values; the chosen one is what the timer sets. */
    public void choose(final AlarmDpBean dp) {
        if (dp.getRangeValues() == null || dp.getRangeValues().isEmpty()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(dp.getDpName())
                .setSingleChoiceItems(dp.getRangeValues().toArray(new String[0]), dp.getRealSelected(), (dialog, which) -> {
                    dp.setRealSelected(which);
                    notifyDataSetChanged();
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(IdRes.tv_name);
            value = itemView.findViewById(IdRes.tv_info);
        }
    }
}
