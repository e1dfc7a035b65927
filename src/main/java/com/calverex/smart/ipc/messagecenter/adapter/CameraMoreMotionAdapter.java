/*
 * Shows camera event messages as rows holding a time, an event label and text with an optional
 * clickable suffix. Depending on the media type worked out for each message, a row also shows a
 * snapshot, a video mark or an audio block. The adapter keeps its own copy of the messages and the
 * display settings (edit mode, OSD, parent size, aspect ratio, flip mode), and each bind passes
 * these into MotionViewHolder.bind. The holder sets the message bean as a tag on its clickable
 * views, and one shared click listener reads that tag to tell the caller whether the row or its
 * media was tapped. Settings changed through the setters appear on the next bind.
 */
package com.calverex.smart.ipc.messagecenter.adapter;

import com.tuya.smart.ipc.messagecenter.adapter.EllipsizeTextView;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.stencil.utils.PadUtil;
import unnamed.IdRes;
import unnamed.LayoutRes;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;
import unnamed.StringRes;
import unnamed.TimeFormatUtils;
import unnamed.TimeZoneUtils;

public class CameraMoreMotionAdapter extends RecyclerView.Adapter<CameraMoreMotionAdapter.MotionViewHolder> {

    /**
     * This is the adapter's own list. updateData replaces its contents and removeMessage deletes
     * from it, so the caller's list is never held.
     */
    private List<CameraMessageBean> messages = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Size of the list's parent in pixels, set through setItemSize and handed to every holder
     * before binding. It drives the snapshot width rule in adjustSnapshotWidth.
     */
    private int width, height;

    private boolean editMode;
    private boolean showOsd;
    private float aspectRatio;
    /**
     * Never null, because setFlipType maps null to CLOSE. CLOSE is the only value for which
     * snapshots load without being turned.
     */
    private CameraFlipMode flipType = CameraFlipMode.CLOSE;
    private final List<AITagBean> aiTags = new ArrayList<>();
    private final List<AITagBean> filterTags = new ArrayList<>();
    private String deviceId;
    private OnItemClickListener listener;
    /**
     * When true, bind leaves the message text plain and adds no clickable detail suffix. It is
     * read on every bind, so changing it affects only rows bound afterwards.
     */
    public boolean readOnly;

    public interface OnItemClickListener {
        void onItemClick(CameraMessageBean cameraMessageBean);

        void onDetailClick(CameraMessageBean cameraMessageBean);

        void onMediaClick(CameraMessageBean cameraMessageBean);
    }

    public CameraMoreMotionAdapter(Context context, String deviceId, OnItemClickListener listener, boolean readOnly) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.deviceId = deviceId;
        this.listener = listener;
        this.readOnly = readOnly;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Removes the first message whose id equals the given id and animates just that row away. An
     * unknown id or an empty list changes nothing.
     */
    public void removeMessage(String id) {
        if (messages.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < messages.size(); i++) {
            CameraMessageBean bean = messages.get(i);
            if (bean.getId().equals(id)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            messages.remove(index);
            notifyItemRemoved(index);
        }
    }

    public class MotionViewHolder extends RecyclerView.ViewHolder {
        ImageView videoStartIcon;
        CardView audioLayout;
        TextView startTime;
        TextView osdText;
        TextView eventModel;
        EllipsizeTextView contentText;
        ImageView selectIcon;
        DecryptImageView snapshot;
        LinearLayout videoBg;
        ImageView ovalIcon;//放置code图标

        /**
         * Copied in by onBindViewHolder before bind. A zero in either value means the snapshot
         * width is left unchanged.
         */
        int parentWidth, parentHeight;

        public MotionViewHolder(View itemView) {
            super(itemView);
            videoStartIcon = itemView.findViewById(IdRes.iv_video_start);

            audioLayout = itemView.findViewById(IdRes.layout_audio);
            startTime = itemView.findViewById(IdRes.tv_time_range_start_time);
            eventModel = itemView.findViewById(IdRes.tv_time_range_event_model);
            snapshot = itemView.findViewById(IdRes.iv_time_range_snapshot);
            osdText = itemView.findViewById(IdRes.tv_time_range_osd);
            ovalIcon = itemView.findViewById(IdRes.rv_iv_oval);
            videoBg = itemView.findViewById(IdRes.camera_message_video_bg);
            selectIcon = itemView.findViewById(IdRes.iv_select);
            contentText = itemView.findViewById(IdRes.tv_msg_content);
        }

        /**
         * Applies on phones only, and only once a parent size is known. If a third of the parent
         * width exceeds 159 dp, the snapshot takes half the parent width; otherwise it fills its
         * parent. For example, if 159 dp is 477 px, a 1080 px parent gives 360, so the snapshot
         * fills; a 1600 px parent gives 533, so the snapshot is 800 px wide.
         */
        private void adjustSnapshotWidth() {
            if (parentHeight > 0 && parentWidth > 0 && !PadUtil.isPad()) {
                if (parentWidth / 3 > DensityUtil.dip2px(159.0f)) {
                    // This branch needs the snapshot to sit in a RelativeLayout, while the other
                    // branch only uses the generic params.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) snapshot.getLayoutParams();
                    params.width = parentWidth / 2;
                    snapshot.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams layoutParams = snapshot.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    snapshot.setLayoutParams(layoutParams);
                }
            }
        }

        public void setParentSize(int parentWidth, int parentHeight) {
            this.parentWidth = parentWidth;
            this.parentHeight = parentHeight;
        }

        private void showAudioLayout() {
            audioLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Message times are in seconds, hence the factor of 1000. Visibility is set before
         * formatting, so a formatting error is logged and the text the recycled view last showed
         * stays in place.
         */
        private void bindOsd(Context context, String devId, boolean showOsd, long time) {
            osdText.setVisibility(showOsd ? View.VISIBLE : View.GONE);
            try {
                osdText.setText(TimeZoneUtils.formatOsdTime(time * 1000, TimeFormatUtils.getTimeFormat(context), context, devId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * An address that is not a valid URL hides the snapshot, play icon and video background
         * and returns. A video row with a bad address therefore shows no media at all.
         */
        private void bindSnapshot(String url, CameraMessageBean cameraMessageBean) {
            if (!URLUtil.isValidUrl(url)) {
                videoStartIcon.setVisibility(View.GONE);
                snapshot.setVisibility(View.GONE);
                videoBg.setVisibility(View.GONE);
                return;
            }
            snapshot.setVisibility(View.VISIBLE);
            snapshot.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            if (aspectRatio > 0) {
                snapshot.setAspectRatio(aspectRatio);
            }
            adjustSnapshotWidth();

            // In debug builds only, a long press opens the image check screen with this URL.
            if (com.calverex.utilscore.config.ThingAppConfig.isDebug()) {
                snapshot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_image_verify_url", url);
                        UrlRouter.execute(new UrlBuilder(MicroContext.getApplication(), "activity_cloud_tool_image_verify").withExtras(bundle));
                        ViewTrackerAgent.onLongClick(v);
                        return true;
                    }
                });
            }

            // A URL containing @ carries a key after its last @. For an address ending in
            // a.jpg@k1, the image is fetched from the part before that @ and decrypted with the
            // bytes of k1. A failure while loading is logged and not rethrown.
            if (url.contains("@")) {
                int rIdx = url.lastIndexOf("@");

                try {
                    String key = url.substring(rIdx + 1);
                    String newUri = url.substring(0, rIdx);
                    if (flipType != CameraFlipMode.CLOSE) {
                        // a camera that turns its picture: the thumbnail is turned the same way
                        FlipUtils.loadImage(snapshot, newUri, key.getBytes(), flipType, null, null, null);
                    } else {
                        snapshot.loadAesImage(newUri, key.getBytes());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (flipType != CameraFlipMode.CLOSE) {
                FlipUtils.loadImage(snapshot, url, null, flipType, null, null, null);
            } else {
                // Plain, unturned images go through a standard Fresco controller with no key.
                Uri uri = null;
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .build();
                snapshot.setController(controller);
            }
            // The video background follows the attached videos, not the media type, so an image
            // row with attached videos also shows it.
            if (cameraMessageBean.getAttachVideos() != null && cameraMessageBean.getAttachVideos().length > 0) {
                videoBg.setVisibility(View.VISIBLE);
            } else {
                videoBg.setVisibility(View.GONE);
            }
        }

        /**
         * Sets every view's visibility on each call, because holders are recycled and a row may
         * earlier have shown another message type. In edit mode the selection icon appears,
         * selected when the message is marked for deletion.
         */
        public void bind(final CameraMessageBean cameraMessageBean, boolean editMode, boolean showOsd, final Context context, final String devId, final OnItemClickListener
                listener, final View.OnClickListener clickListener) {
            if (editMode) {
                selectIcon.setVisibility(View.VISIBLE);
                selectIcon.setSelected(cameraMessageBean.isDelete());
            } else {
                selectIcon.setVisibility(View.GONE);
            }

            // Picks the badge by message code. A null or unknown code falls through to the motion
            // icon, because each test calls equals on the literal rather than on the code.
            if ("ipc_connected".equals(cameraMessageBean.getMsgCode())) {
                ovalIcon.setImageResource(R.drawable.camera_message_connect);
            } else if ("ipc_refuse".equals(cameraMessageBean.getMsgCode())) {
                ovalIcon.setImageResource(R.drawable.camera_message_refuse);
            } else if ("ipc_leave_msg".equals(cameraMessageBean.getMsgCode())) {
                ovalIcon.setImageResource(R.drawable.camera_message_leave);
            } else if ("ipc_doorbell".equals(cameraMessageBean.getMsgCode())) {
                ovalIcon.setImageResource(R.drawable.camera_message_doorbell);
            } else if ("ipc_linger".equals(cameraMessageBean.getMsgCode()) || "ipc_passby".equals(cameraMessageBean.getMsgCode())) {
                ovalIcon.setImageResource(R.drawable.camera_message_linger);
            } else {
                ovalIcon.setImageResource(R.drawable.camera_message_motion);
            }

            // A format failure is logged, and the recycled view keeps its previous start time.
            long time = cameraMessageBean.getTime();
            try {
                startTime.setText(TimeZoneUtils.formatStartTime(time * 1000, TimeFormatUtils.getTimeFormat(context), context, devId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            eventModel.setText(cameraMessageBean.getMsgTypeContent());
            String content = cameraMessageBean.getMsgContent();
            SpannableString sp;
            // The text is the same in both branches. The clickable detail link is added later by
            // EllipsizeTextView when it draws, using the span and label set here.
            if (readOnly) {
                sp = new SpannableString(content);
            } else {
                String stringCheckDetail = context.getString(StringRes.message_center_detail);
                sp = new SpannableString(content);
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NotNull View widget) {
                        if (listener != null) {
                            listener.onDetailClick(cameraMessageBean);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        //设置文字颜色
                        ds.setColor(Color.parseColor("#4B5EEF"));
                        // 去掉下划线
                        ds.setUnderlineText(false);
                    }
                };

                contentText.setEllipsisSuffix(clickSpan, stringCheckDetail);

            }
            contentText.setText(sp);
            // LinkMovementMethod routes a tap on the text to the ClickableSpan. Without it, the
            // detail suffix would not respond.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            String url = cameraMessageBean.getAttachPics();
            int type = TypeParseUtil.INSTANCE.getMessageType(cameraMessageBean);
            // Media types from TypeParseUtil: 100 and 104 are video, 101 is audio, 102 is
            // image, and 103 or anything else shows text only.
            switch (type) {
                // The play icon is made visible before bindSnapshot, which hides it again if the
                // snapshot URL is invalid.
                case 100:
                case 104:
                    videoStartIcon.setVisibility(View.VISIBLE);
                    bindSnapshot(url, cameraMessageBean);
                    bindOsd(context, devId, showOsd, cameraMessageBean.getTime());
                    audioLayout.setVisibility(View.GONE);
                    break;
                case 101:
                    showAudioLayout();
                    // The tag lets the shared click listener hand this message to onMediaClick
                    // when the audio block is tapped.
                    audioLayout.setTag(cameraMessageBean);
                    snapshot.setVisibility(View.GONE);
                    videoBg.setVisibility(View.GONE);
                    osdText.setVisibility(View.GONE);
                    videoStartIcon.setVisibility(View.GONE);
                    break;
                case 102:
                    bindSnapshot(url, cameraMessageBean);
                    videoStartIcon.setVisibility(View.GONE);
                    bindOsd(context, devId, showOsd, cameraMessageBean.getTime());
                    audioLayout.setVisibility(View.GONE);
                    break;
                case 103:
                default:
                    snapshot.setVisibility(View.GONE);
                    videoBg.setVisibility(View.GONE);
                    osdText.setVisibility(View.GONE);
                    videoStartIcon.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.GONE);
                    break;
            }
            // All three views share clickListener, which reads these tags. The audio block's tag
            // is set only for audio rows, the only rows where that block is visible.
            itemView.setTag(cameraMessageBean);
            snapshot.setOnClickListener(clickListener);
            snapshot.setTag(cameraMessageBean);
            itemView.setOnClickListener(clickListener);
            audioLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public MotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MotionViewHolder(inflater.inflate(LayoutRes.camera_newui_more_motion_recycle_item, parent, false));
    }

    /**
     * Width and height in pixels of the list's parent. They reach each holder only at its next
     * bind.
     */
    public void setItemSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    /**
     * Only stored here, so rows already on screen change when they are next bound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setShowOsd(boolean showOsd) {
        this.showOsd = showOsd;
    }

    /** The snapshots' width to height (16:9 on the message centre). */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /** How the camera turns its picture; the snapshots are turned the same way. */
    public void setFlipType(CameraFlipMode flipType) {
        this.flipType = flipType == null ? CameraFlipMode.CLOSE : flipType;
    }

    /** The camera's AI tags (the message centre's tag list). */
    public void setAiTags(List<AITagBean> tags) {
        aiTags.clear();
        if (tags != null) {
            aiTags.addAll(tags);
        }
    }

    /** The AI tags the list is filtered by (none: every message). */
    public void setFilterTags(List<AITagBean> tags) {
        filterTags.clear();
        if (tags != null) {
            filterTags.addAll(tags);
        }
    }

    @Override
    public void onBindViewHolder(MotionViewHolder holder, int position) {
        // The parent size must be set first, because bind reaches adjustSnapshotWidth through
        // bindSnapshot.
        holder.setParentSize(width, height);
        holder.bind(messages.get(position), editMode, showOsd, context, deviceId, listener, clickListener);
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are replaced and
     * the whole list is redrawn.
     */
    public void updateData(List<CameraMessageBean> data) {
        if (data != null) {
            messages.clear();
            messages.addAll(data);
            notifyDataSetChanged();
        }

    }

    /**
     * Sorts taps by the clicked view's id. The snapshot and the audio block go to onMediaClick and
     * the row itself goes to onItemClick, each with the bean that bind set as the view's tag.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            if (IdRes.iv_time_range_snapshot != v.getId() && IdRes.layout_audio != v.getId()) {
                listener.onItemClick((CameraMessageBean) v.getTag());
            } else {
                listener.onMediaClick((CameraMessageBean) v.getTag());
            }
        }
    };
}
