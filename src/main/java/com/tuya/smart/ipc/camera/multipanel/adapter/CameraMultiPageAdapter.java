/*
 * Feeds camera tiles to a RecyclerView and sizes each tile at 16:9 from a container size, either
 * as a rows-by-columns grid or as one full-size channel. bindItem does the full binding, and the
 * payload overload of onBindViewHolder applies partial updates chosen by string commands, such as
 * record timers, focus marks, ripple effects and data fetches. displayMode and rotationEnabled
 * together choose the view type, and that type chooses the sizing formula. setContainerSize
 * rebinds everything, while setGridSize, replaceCameras and toggleDisplayMode do not notify, so
 * the caller must refresh after them. Taps on a tile go through a per-holder GestureDetector to
 * the optional gesture listener.
 */
package com.tuya.smart.ipc.camera.multipanel.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;
import com.tuya.smart.ipc.camera.multipanel.widget.MultiCameraVideoView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.calverex.smart.camera.utils.L;
import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class CameraMultiPageAdapter extends RecyclerView.Adapter<CameraMultiPageAdapter.MultiCameraViewHolder> {

    public final Context context;
    /**
     * Stays 0 until setContainerSize, and while it is 0 every tile is sized to zero.
     */
    public int containerWidth;
    public int containerHeight;
    /**
     * The adapter owns this list, and both the constructor and replaceCameras copy elements into
     * it instead of keeping the caller's list.
     */
    public List<MutilCamera> cameras = new ArrayList();
    public int columns = 2;
    public int rows = 2;
    /**
     * True selects width-based sizing (types 0 and 2) and false selects height-based sizing (types
     * 1 and 3).
     */
    public boolean rotationEnabled = true;
    public OnCameraMultiPageGestureListener gestureListener;

    public void setGestureListener(OnCameraMultiPageGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public interface OnCameraMultiPageGestureListener {

        boolean isGestureEnabled();

        void onItemLongPress(int position);

        void onItemSingleTap(int position);

        void onItemDoubleTap(int position);
    }

    // 2 shows a single channel, any other value the multi-channel grid
    public int displayMode = 0;

    /**
     * The video view is released before the holder returns to the pool, because a later bindItem
     * may bind a different camera to it.
     */
    @Override
    public void onViewRecycled(MultiCameraViewHolder holder) {
        MultiCameraVideoView videoView = holder.videoView;
        videoView.release();
        super.onViewRecycled(holder);

    }

    /**
     * bindItem divides by both values: a zero column count throws ArithmeticException in integer
     * division. No rebind is triggered here.
     */
    public void setGridSize(int row, int column) {
        this.rows = row;
        this.columns = column;
    }


    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /**
     * No notify call is made, so visible tiles keep their old binding until the caller notifies.
     */
    public void replaceCameras(List<MutilCamera> cameras) {
        this.cameras.clear();
        this.cameras.addAll(cameras);

    }


    /**
     * Every tile size is derived from these values, so all items are rebound.
     */
    public void setContainerSize(int width, int height) {
        this.containerWidth = width;
        this.containerHeight = height;
        notifyDataSetChanged();
    }
    /**
     * Toggles between single channel (2) and the grid value that matches rotationEnabled; for
     * example, with rotation off, 0 goes to 2 and then back to 1. Items are not rebound here.
     */
    public void toggleDisplayMode() {
        ((Activity) context).getRequestedOrientation();
        if (rotationEnabled) {
            displayMode = displayMode == 2 ? 0 : 2;
        } else {
            displayMode = displayMode == 2 ? 1 : 2;
        }
    }

    /**
     * A null or empty list leaves the adapter empty.
     */
    public CameraMultiPageAdapter(List<MutilCamera> cameras, Context context) {

        if (cameras != null && cameras.size() > 0) {
            this.cameras.addAll(cameras);
        }

        this.context = context;
    }


    @Override
    public int getItemCount() {
        return cameras.size();
    }

    // View types: 0 and 2 are sized from the container width, 1 and 3 from its height;
    // 0 and 1 show the grid, 2 and 3 a single channel.
    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so all items share one type at a time.
        if (rotationEnabled) {
            return displayMode == 2 ? 2 : 0;
        } else {
            return displayMode == 2 ? 3 : 1;
        }
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void bindItem(MultiCameraViewHolder holder, int position) {
        int _width = containerWidth;
        int _height = containerHeight;
        MutilCamera _camera = cameras.get(position);
        // Ripple and recording state are reset because a recycled holder may still show them from
        // another camera.
        holder.hideRippleView();
        holder.stopRecord();
        int mode = getItemViewType(position);
        // A focused tile always shows video and the check mark; an unfocused one hides its video
        // only when the camera is invalid.
        if (_camera.isFocused()) {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.checkedView.setVisibility(View.VISIBLE);
        } else {
            holder.videoView.setVisibility(_camera.isInvalid() ? View.GONE : View.VISIBLE);
            holder.checkedView.setVisibility(View.GONE);
        }
        // For example, width 1080 with a 2x2 grid gives tiles of 540 by 303 (1080 / 2 * 9 / 16 =
        // 303.75, truncated).
        if (0 == mode) {
            holder.itemView.getLayoutParams().width = _width / columns;
            holder.itemView.getLayoutParams().height = (int) ((float) _width * 1.0f / rows * 9f / 16f);
            holder.videoView.setLoadingView(rows * columns);
            holder.rippleView.setSize(rows * columns);
        } else if (1 == mode) {
            // The width is derived from the height at 16:9 in integer math; for example, height
            // 720 gives 1280, so a 2x2 grid gives tiles of 640 by 360.
            int width = _height * 16/9;
            holder.itemView.getLayoutParams().width = width/ columns ;
            holder.itemView.getLayoutParams().height =  _height / rows  ;
            holder.videoView.setLoadingView(rows * columns);
            holder.rippleView.setSize(rows * columns);
        } else if (2 == mode) {
            holder.itemView.getLayoutParams().width = _width;
            // For example, width 1080 gives a height of 607 (607.5 truncated).
            holder.itemView.getLayoutParams().height = (int) ((float) _width * 9f / 16f);
            holder.videoView.setLoadingView(1);
            holder.rippleView.setSize(1);
        } else if (3 == mode) {
            int width = _height * 16 / 9;
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = _height;
            holder.videoView.setLoadingView(1);
            holder.rippleView.setSize(1);
        }
        holder.bindCamera(cameras.get(position));
        // The tag keeps the position from this full bind; payload-only binds do not refresh it.
        holder.itemView.setTag(position);
    }

    @Override
    public void onBindViewHolder(@NotNull MultiCameraViewHolder holder, int position, @NotNull List payloads) {
        // An empty payload list means a full bind; otherwise only the first payload picks the
        // action, and a second one is read only after "focused".
        if (payloads.isEmpty()) {
            bindItem(holder, position);
        } else {
            // Every payload is cast to String, so a payload of any other type throws
            // ClassCastException, and unknown strings do nothing. RecyclerView can merge several
            // pending payloads for one item into this list, so later commands are not acted on.
            String payload = (String) payloads.get(0);
            switch (payload) {
                case "startRecord":
                    holder.startRecord();
                    break;
                case "stopRecord":
                    holder.stopRecord();
                    break;
                case "unfocused":
                    holder.videoView.setVisibility(cameras.get(position).isInvalid() ? View.GONE : View.VISIBLE);
                    holder.checkedView.setVisibility(View.GONE);
                    break;
                case "focused":
                    holder.videoView.setVisibility(View.VISIBLE);
                    holder.checkedView.setVisibility(View.VISIBLE);
                    // "focused" may carry a follow-up command: "enableSleep" or "fetchData"; any
                    // other second value is ignored.
                    if (payloads.size() > 1) {
                        String payload2 = (String) payloads.get(1);
                        if (!TextUtils.isEmpty(payload2) && payload2.equals("enableSleep")) {
                            holder.enableSleep();
                        } else if (!TextUtils.isEmpty(payload2) && payload2.equals("fetchData")) {
                            holder.videoView.fetchData();
                        }
                    }
                    break;
                case "enableSleep":
                    holder.enableSleep();
                    break;
                // Both commands reapply the same focus visibility rules as bindItem before
                // fetching, since the focus may have changed since the last full bind.
                case "fetchPageData":
                case "fetchData":
                    MutilCamera camera = cameras.get(position);
                    if (camera.isFocused()) {
                        holder.videoView.setVisibility(View.VISIBLE);
                        holder.checkedView.setVisibility(View.VISIBLE);
                    } else {
                        holder.videoView.setVisibility(camera.isInvalid() ? View.GONE : View.VISIBLE);
                        holder.checkedView.setVisibility(View.GONE);
                    }
                    holder.videoView.fetchData();
                    break;
                case "hideRippleView":
                    holder.hideRippleView();
                    break;
                case "showWaveAnimation":
                    holder.showWaveAnimation();
                    break;
                case "showMonidicator":
                    holder.showMonidicator();
                    break;
                case "dismissMonidicator":
                    holder.dismissMonidicator();
                    break;
                // Dismissing the indicator also hides the whole ripple view.
                case "clearWaveAnimation":
                    holder.clearWaveAnimation();
                    holder.dismissMonidicator();
                    break;
                case "sleepStatus":
                    holder.showSleepStatus();
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NotNull MultiCameraViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NotNull
    @Override
    public MultiCameraViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        // One layout serves every view type, so the type only affects sizing in bindItem.
        View itemView = LayoutInflater.from(context).inflate(LayoutRes4.layout_item, parent, false);
        MultiCameraViewHolder holder = new MultiCameraViewHolder(itemView);
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(MultiCameraViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }

    /**
     * A non-static inner class, so each holder can reach the adapter's context and
     * gestureListener.
     */
    public class MultiCameraViewHolder extends RecyclerView.ViewHolder {

        public RippleGroupView rippleView;
        public ChronometerLayout recordLayout;
        public MultiCameraVideoView videoView;
        public GestureDetector gestureDetector;
        public View checkedView;

        public MultiCameraViewHolder(View itemView) {
            super(itemView);
            // The ripple view and record layout may be missing from the layout, in which case they
            // are null; the has... checks guard every use.
            videoView = (MultiCameraVideoView) itemView.findViewById(IdRes2.ty_camera_monitor);
            checkedView = itemView.findViewById(IdRes2.view_checked);
            rippleView = (RippleGroupView) itemView.findViewById(IdRes2.camera_rgv_single_speaking);
            recordLayout = (ChronometerLayout) itemView.findViewById(IdRes2.camera_record_ly);
            gestureDetector = createGestureDetector(context);
            // Every touch goes to the detector, and its result decides whether the tile consumes
            // the event.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }

        public final boolean hasRippleView() {
            return rippleView != null;
        }

        public final boolean hasRecordLayout() {
            return recordLayout != null;
        }

        public void clearWaveAnimation() {
            if (hasRippleView()) {
                rippleView.clearWaveAnimation();
            }
        }

        public void dismissMonidicator() {

            if (hasRippleView()) {
                rippleView.dismissMonidicator();
                rippleView.setVisibility(View.GONE);
            }
        }

        public void enableSleep() {
            videoView.enableSleep();
        }

        public void hideRippleView() {
            if (hasRippleView()) {
                rippleView.setVisibility(View.GONE);
            }
        }

        public void showMonidicator() {
            if (hasRippleView()) {
                rippleView.showMonidicator();
                rippleView.setVisibility(View.VISIBLE);
            }
        }

        public void showWaveAnimation() {
            if (hasRippleView()) {
                rippleView.showWaveAnimation();
            }
        }

        public void showSleepStatus() {
            videoView.showSleepStatus();
        }

        public void startRecord() {
            if (hasRecordLayout()) {
                recordLayout.startRecordRefresh(context);
            }
        }

        public void stopRecord() {
            if (hasRecordLayout()) {
                recordLayout.stopRecordRefresh();
            }
        }

        public void bindCamera(MutilCamera camera) {
            videoView.bindCamera(camera);
        }

        public final GestureDetector createGestureDetector(Context context) {
            return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // With no listener, or with gestures disabled, the tap is still consumed but
                    // not reported.
                    if (gestureListener == null) {
                        return true;
                    }
                    if (!gestureListener.isGestureEnabled()) {
                        return true;
                    }
                    L.log("CameraMultiPageAdapter", " onDoubleTap -------------------");
                    // getAdapterPosition can be NO_POSITION (-1) while a change is pending layout,
                    // and that value is passed on as it is.
                    gestureListener.onItemDoubleTap(getAdapterPosition());
                    return super.onDoubleTap(e);
                }


                @Override
                public void onLongPress(MotionEvent e) {
                    if (gestureListener == null) {
                        return;
                    }
                    if (!gestureListener.isGestureEnabled()) {
                        return;
                    }
                    L.log("CameraMultiPageAdapter", " onLongPress ---------------");
                    gestureListener.onItemLongPress(getAdapterPosition());
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (gestureListener == null) {
                        return true;
                    }
                    if (!gestureListener.isGestureEnabled()) {
                        return true;
                    }
                    L.log("CameraMultiPageAdapter", " onSingleTapConfirmed ---------------");
                    gestureListener.onItemSingleTap(getAdapterPosition());
                    return true;
                }
            });
        }
    }
}
