/*
 * Shows the steps of one failed scene action as a plain list: the page hands the step list to
 * setItems, and each row is a padded TextView built in code, holding the step's name and message.
 * The adapter only reads the list it was given.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;

import java.util.ArrayList;
import java.util.List;

/** The exception detail page's rows (ExecptionDetailActivity): each step's name and what went wrong. */
public class ExecptionDetailAdapter extends RecyclerView.Adapter<ExecptionDetailAdapter.Holder> {
    private final Context context;
    private List<ExecExceptionDetail> items = new ArrayList<>();

    public ExecptionDetailAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ExecExceptionDetail> items) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        // The view is not notified here; the caller refreshes it after setting the items.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 16 dp converted to pixels; at a density of 2 this gives 32 px at the sides and 16 px
        // above and below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ExecExceptionDetail detail = items.get(position);
        // A step with no name shows only its message; otherwise it reads "name: message".
        holder.text.setText(TextUtils.isEmpty(detail.getDetailName()) ? detail.getMsg()
                : detail.getDetailName() + ": " + detail.getMsg());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
