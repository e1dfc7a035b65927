/*
 * Shows a message's media attachments in a RecyclerView, drawing a picture or a video frame per
 * MessageMediaBean and sending taps to an OnMediaClickListener. updateData replaces the beans and
 * the owning id together, and onBindViewHolder copies that id into each holder. The holder's click
 * handler reports the id along with the bean it was last bound to.
 */
package com.tuya.smart.personal.base.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calverex.smart.personal.R;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.bean.MessageMediaBean;
import com.tuya.smart.personal.base.delegate.OnMediaClickListener;
import com.syteno.stencil.global.PicassoManager;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.utils.ViewUtils;

public class MessageMediaAdapter extends RecyclerView.Adapter<MessageMediaAdapter.MediaViewHodler> {
    private OnMediaClickListener mOnMediaClickListener;
    private String mId = "";

    /**
     * The adapter keeps its own list: updateData copies entries into it rather than keeping the
     * caller's list.
     */
    List<MessageMediaBean> mData = new ArrayList();

    public MessageMediaAdapter(OnMediaClickListener onMediaClickListener) {
        mOnMediaClickListener = onMediaClickListener;
    }

    /**
     * The id is stored before notifying and is passed to holders each time they are bound,
     * so reused holders report the current id.
     */
    public void updateData(String id, List<MessageMediaBean> list){
        mData.clear();
        mData.addAll(list);
        mId = id;
        notifyDataSetChanged();
    }

    @Override
    public MediaViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout parameters declared on the item layout's root
        // are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_message_media, null);
        return new MediaViewHodler(view, mId, mOnMediaClickListener);
    }

    @Override
    public void onBindViewHolder(MediaViewHodler holder, int position) {
        holder.mId = mId;
        holder.update(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MediaViewHodler extends RecyclerView.ViewHolder {
        ImageView mIvBg;
        ImageView mIvVideoFlag;

        String mId;

        MessageMediaBean mCurBean;

        public MediaViewHodler(final View itemView, String id, final OnMediaClickListener listener) {
            super(itemView);
            mId = id;

            mIvBg = (ImageView) itemView.findViewById(R.id.iv_media_background);
            mIvVideoFlag = (ImageView) itemView.findViewById(R.id.iv_video_flag);

            // The handler reads mId and mCurBean when the tap happens rather than when the holder
            // is built, so a tap reports the values from the latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMediaClick(mId, mCurBean);
                }
            });
        }

        public void update(MessageMediaBean bean) {
            mCurBean = bean;

            // Pictures load their content URL directly; every other media type is drawn as a
            // video, using its frame image.
            if (bean.getType() == MediaType.PIC) {
                // The video flag is hidden here because a recycled holder may have shown a video
                // before.
                ViewUtils.hide(mIvVideoFlag);

                PicassoManager.getInstance().load(bean.getContentUrl()).into(mIvBg);
            } else {
                //是视频
                ViewUtils.show(mIvVideoFlag);

                if (TextUtils.isEmpty(bean.getFrameUrl())) {
                    // The previous image on a recycled view is cleared so the black
                    // background shows.
                    mIvBg.setImageDrawable(null);
                    mIvBg.setBackgroundResource(R.color.black);
                } else {
                    PicassoManager.getInstance().load(bean.getFrameUrl()).into(mIvBg);
                }
            }
        }
    }
}
