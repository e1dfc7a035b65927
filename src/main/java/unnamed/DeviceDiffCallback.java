package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.tuya.smart.scene.base.bean.SceneDeviceBean;

import java.util.List;

/** Compares two lists of a scene's choosable devices: the same device or group, shown the same. */
public class DeviceDiffCallback extends DiffUtil.Callback {

    private final List<SceneDeviceBean> oldList;
    private final List<SceneDeviceBean> newList;

    public DeviceDiffCallback(List<SceneDeviceBean> oldList, List<SceneDeviceBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        SceneDeviceBean oldItem = oldList.get(oldItemPosition);
        SceneDeviceBean newItem = newList.get(newItemPosition);
        return oldItem.isGroup() == newItem.isGroup() && oldItem.getGroupId() == newItem.getGroupId()
                && TextUtils.equals(oldItem.getDevId(), newItem.getDevId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        SceneDeviceBean oldItem = oldList.get(oldItemPosition);
        SceneDeviceBean newItem = newList.get(newItemPosition);
        return TextUtils.equals(oldItem.getName(), newItem.getName())
                && TextUtils.equals(oldItem.getGroupName(), newItem.getGroupName())
                && TextUtils.equals(oldItem.getIconUrl(), newItem.getIconUrl())
                && TextUtils.equals(oldItem.getRoomName(), newItem.getRoomName());
    }
}
