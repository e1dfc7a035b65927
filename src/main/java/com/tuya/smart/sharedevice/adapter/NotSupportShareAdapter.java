/*
 * Binds devices that cannot be shared to rows showing an icon, a name and home or room text. The
 * list passed to the constructor is the one kept and mutated by setData.
 */
package com.tuya.smart.sharedevice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.NotSupportShareBean;

import java.util.List;

public class NotSupportShareAdapter extends RecyclerView.Adapter<NotSupportShareAdapter.NotSupportShareViewHolder> {
    private Context mContext;
    /**
     * The caller's list itself, not a copy; setData clears and refills it.
     */
    private final List<NotSupportShareBean> mBeanList;

    public NotSupportShareAdapter(Context context, List<NotSupportShareBean> beanList) {
        mContext = context;
        mBeanList = beanList;
    }

    @Override
    @NonNull
    public NotSupportShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.personal_recycler_not_support_share_list, parent, false);
        return new NotSupportShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotSupportShareViewHolder holder, int position) {
        // The row stores its position as a tag so that click code can read it back.
        holder.itemView.setTag(position);
        NotSupportShareBean bean = mBeanList.get(position);
        holder.mIconView.setImageURI(bean.getIconUrl());
        // The default layout is restored on every bind, because a recycled row may still have the
        // fallback layout from another item.
        holder.mNameView.setVisibility(View.VISIBLE);
        holder.mRoomView.setVisibility(View.VISIBLE);
        holder.mNameBakView.setVisibility(View.GONE);
        holder.mNameView.setText(bean.getName());
        // With home "Home" and room "Bedroom" the row shows "Home  Bedroom" with two spaces; with
        // only a home it shows "Home". Without a home name the room is ignored, and only the
        // single fallback name view is shown.
        if (!TextUtils.isEmpty(bean.getBelongHomeName()) && !TextUtils.isEmpty(bean.getBelongRoomName())) {
            holder.mRoomView.setText(bean.getBelongHomeName() + "  " + bean.getBelongRoomName());
        } else if (!TextUtils.isEmpty(bean.getBelongHomeName())) {
            holder.mRoomView.setText(bean.getBelongHomeName());
        } else {
            holder.mNameView.setVisibility(View.GONE);
            holder.mRoomView.setVisibility(View.GONE);

            holder.mNameBakView.setVisibility(View.VISIBLE);
            holder.mNameBakView.setText(bean.getName());
        }
    }

    public void setData(List<NotSupportShareBean> beanList) {
        // Clears the list even when the argument is null, leaving an empty adapter. It does not
        // notify the RecyclerView, so the caller must trigger the redraw.
        mBeanList.clear();
        if(beanList != null) {
            mBeanList.addAll(beanList);
        }
    }

    public List<NotSupportShareBean> getData() {
        return mBeanList;
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    static class NotSupportShareViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameView;
        final SimpleDraweeView mIconView;
        final TextView mRoomView;
        final TextView mNameBakView;

        NotSupportShareViewHolder(View view) {
            super(view);
            mNameView = (TextView) view.findViewById(R.id.tv_devs_name);
            mIconView = (SimpleDraweeView) view.findViewById(R.id.iv_devs_icon);
            mRoomView = (TextView) view.findViewById(R.id.tv_devs_room);
            mNameBakView = (TextView) view.findViewById(R.id.tv_devs_name_bak);
        }
    }
}
