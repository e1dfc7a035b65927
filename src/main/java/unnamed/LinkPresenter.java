package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.panel.base.bean.LinkInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The link setting page's list (SettingLinkActivity holds it as its presenter and its adapter): a row
 * for each data point of the main device, showing the linked device's data point it switches with; a
 * tap moves it to the linked device's next data point (after the last, none).
 */
public class LinkPresenter extends RecyclerView.Adapter<LinkPresenter.Holder> {

    private final Context context;
    private final String mainDevId;
    private final String linkDevId;
    private final List<String> dpIds = new ArrayList<>();
    private final List<String> subDpIds = new ArrayList<>();
    /** main data point id -> linked device's data point id */
    private final HashMap<String, String> links = new HashMap<>();

    public LinkPresenter(Context context, String mainDevId, String linkDevId) {
        this.context = context;
        this.mainDevId = mainDevId;
        this.linkDevId = linkDevId;
    }

    public void setLinkInfo(LinkInfoBean info) {
        dpIds.clear();
        subDpIds.clear();
        if (info != null) {
            dpIds.addAll(split(info.getDpIds()));
            subDpIds.addAll(split(info.getSubDpIds()));
        }
        notifyDataSetChanged();
    }

    public void setLinkProperties(HashMap<String, String> properties) {
        links.clear();
        if (properties != null) {
            links.putAll(properties);
        }
        notifyDataSetChanged();
    }

    /** The links as the user set them: main data point id -> linked data point id. */
    public HashMap<String, String> getLinkList() {
        return new HashMap<>(links);
    }

    private static List<String> split(String ids) {
        return TextUtils.isEmpty(ids) ? new ArrayList<String>() : Arrays.asList(ids.split(","));
    }

    private static String dpName(String devId, String dpId) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        SchemaBean schema = device == null || device.getSchemaMap() == null ? null : device.getSchemaMap().get(dpId);
        return schema != null && !TextUtils.isEmpty(schema.getName()) ? schema.getName() : dpId;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String dpId = dpIds.get(position);
        String linked = links.get(dpId);
        holder.text.setText(dpName(mainDevId, dpId) + "  \u2194  " + (linked == null ? "-" : dpName(linkDevId, linked)));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int next = subDpIds.indexOf(links.get(dpId)) + 1;
                if (next < subDpIds.size()) {
                    links.put(dpId, subDpIds.get(next));
                } else {
                    links.remove(dpId);
                }
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dpIds.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
