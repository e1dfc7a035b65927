package com.tuya.smart.camera.blackpanel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Editable list of collection points, with delete and edit actions per row; the list passed in is
 * used directly, not copied.
 */
public class CameraCloudPlatformCollectionEditAdapter extends RecyclerView.Adapter<CameraCloudPlatformCollectionEditAdapter.PointViewHolder> {
    private Context mContext;
    private List<CollectionPointBean> points;
    private OnItemClickListener onItemClickListener;

    @SuppressLint("TuyaJavaMethodName")
    public CameraCloudPlatformCollectionEditAdapter(Context context, List<CollectionPointBean> points) {
        this.mContext = context;
        // A null list becomes an empty one so getItemCount never fails.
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
        // The encryption object is cast to a fastjson JSONObject; any other type throws
        // ClassCastException here.
        JSONObject encObj = (JSONObject) cloudPlatformPointsBean.getEncryption();
        if (encObj != null) {
            // A missing or null "key" entry means the picture is loaded unencrypted.
            String key = encObj.get("key")==null ? null:encObj.get("key").toString();
            if (key == null) {
                try {
                    holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The key string's bytes are used directly as the AES key for the picture.
                holder.collectionImg.loadAesImage(cloudPlatformPointsBean.getPic(), key.getBytes());
            }
        } else {
            try {
                holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.collectionTxt.setText(cloudPlatformPointsBean.getName());
        holder.collectionDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The listener is not null-checked, so it must be set before a row can be clicked.
                onItemClickListener.deleteClick(cloudPlatformPointsBean);
            }
        });
        holder.collectionEditImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The position is captured at bind time and can be stale if items are removed
                // without rebinding.
                onItemClickListener.editClick(cloudPlatformPointsBean, position);
            }
        });
    }


    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PointViewHolder(LayoutInflater.from(mContext).inflate(LayoutRes4.camera_fragment_collection_edit_item, parent, false));
    }

    public class PointViewHolder extends RecyclerView.ViewHolder {
        public DecryptImageView collectionImg;
        public ImageView collectionDeleteImg;
        public ImageView collectionEditImg;
        public TextView collectionTxt;

        public PointViewHolder(View itemView) {
            super(itemView);
            this.collectionImg = itemView.findViewById(IdRes2.iv_collection_snapshot);
            this.collectionDeleteImg = itemView.findViewById(IdRes2.iv_collection_delete);
            this.collectionEditImg = itemView.findViewById(IdRes2.iv_collection_edit);
            this.collectionTxt = itemView.findViewById(IdRes2.tv_collection_name);
        }
    }

    public interface OnItemClickListener {
        void deleteClick(CollectionPointBean point);

        void editClick(CollectionPointBean cloudPlatformPointsBean, int position);
    }
}
