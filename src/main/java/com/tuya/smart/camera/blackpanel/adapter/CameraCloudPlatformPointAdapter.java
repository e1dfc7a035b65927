package com.tuya.smart.camera.blackpanel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes2;
import unnamed.LayoutRes4;

/**
 * Read-only list of collection points whose row click reports the chosen point.
 */
public class CameraCloudPlatformPointAdapter extends RecyclerView.Adapter<CameraCloudPlatformPointAdapter.PointViewHolder> {
    private Context mContext;
    private List<CollectionPointBean> points;
    private OnItemClickListener onItemClickListener;

    @SuppressLint("TuyaJavaMethodName")
    public CameraCloudPlatformPointAdapter(Context context, List<CollectionPointBean> points) {
        this.mContext = context;
        // A null list becomes an empty one; a non-null list is shared with the caller.
        this.points = points == null ? new ArrayList<CollectionPointBean>() : points;
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final PointViewHolder holder, final int position) {
        final CollectionPointBean cloudPlatformPointsBean = points.get(position);
        if (cloudPlatformPointsBean == null) {
            return;
        }

        // Clicks are ignored while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(cloudPlatformPointsBean);
                }
            }
        });
        holder.collectionTxt.setText(cloudPlatformPointsBean.getName());

        // Same decryption rule as the edit list: a JSONObject with a non-null "key" loads an
        // AES-decrypted picture, otherwise the plain picture is loaded.
        JSONObject encObj = (JSONObject) cloudPlatformPointsBean.getEncryption();
        if (encObj != null) {
            String key = encObj.get("key")==null ? null:encObj.get("key").toString();
            if (key == null) {
                try {
                    holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.collectionImg.loadAesImage(cloudPlatformPointsBean.getPic(), key.getBytes());
            }
        } else {
            try {
                holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PointViewHolder(LayoutInflater.from(mContext).inflate(LayoutRes4.camera_fragment_cloud_platform_collection_item, parent, false));
    }

    public class PointViewHolder extends RecyclerView.ViewHolder {
        public DecryptImageView collectionImg;
        public TextView collectionTxt;

        public PointViewHolder(View itemView) {
            super(itemView);
            this.collectionImg = itemView.findViewById(IdRes2.collection_iv);
            this.collectionTxt = itemView.findViewById(IdRes2.collection_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CollectionPointBean point);
    }
}
