package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.security.base.adapter.BaseQuickAdapter;
import com.calverex.security.base.adapter.BaseViewHolder;
import com.calverex.security.vas.setting.ipc.bean.BindVideoCameraBean;
import com.tuya.security.vas.ui.R;

import java.util.List;

/**
 * The cloud storage bind page's cameras: a row each with the camera's name, its room and its open button (a
 * child click: bind the camera to the plan shown, or unbind it when it is recorded already).
 */
public class BindVideoCameraAdapter extends BaseQuickAdapter<BindVideoCameraBean, BaseViewHolder> {

    public BindVideoCameraAdapter(List<BindVideoCameraBean> data) {
        super(R.layout.vas_setting_item_video_cloud_bind_camera, data);
    }

    public void setData(List<BindVideoCameraBean> data) {
        setNewData(data);
    }

    /** The item at this index (below the header) is drawn again. */
    public void updateItem(int index, BindVideoCameraBean item) {
        data.set(index, item);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        bindToRecyclerView(recyclerView);
    }

    /** The view of this id in the row at this adapter position, when the row is shown. */
    public View getItemView(RecyclerView recyclerView, int position, int viewId) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindVideoCameraBean item) {
        helper.setText(R.id.tv_camera_name, item.getDeviceName());
        helper.setText(R.id.tv_camera_room, item.getRoomName());
        TextView open = helper.getView(R.id.tv_camera_open);
        if (!item.isCount()) {
            open.setEnabled(true);
            open.setText(item.isOpened() ? R.string.vas_setting_video_bind_camera_opened : R.string.vas_setting_video_bind_camera_open);
            open.setTextColor(ContextCompat.getColor(open.getContext(), item.isOpened() ? R.color.white : R.color.theme_color_accent));
            open.setBackgroundResource(item.isOpened() ? R.drawable.vas_setting_video_bind_camera_opened_bg
                    : R.drawable.vas_setting_video_bind_camera_openable_bg);
        }
        helper.addOnClickListener(R.id.tv_camera_open);
    }
}
