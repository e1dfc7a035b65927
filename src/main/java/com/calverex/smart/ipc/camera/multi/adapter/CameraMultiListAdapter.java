/*
 * Adapts one page of cameras into a RecyclerView grid of equally sized tiles. Each item is a bare
 * RelativeLayout. On bind, the holder asks CameraCacheManager for the bean's MultiCameraView
 * inside that container, and the item is sized to the widget width divided by columns and the
 * height divided by rows. setGridSize must run before the first bind, because those divisions use
 * its values. fetchData and stopFetchData flip a flag and start or pause views found in the map
 * taken from CameraCacheManager, and binding refreshes a tile only while that flag is set. Taps
 * and long presses go to the OnCameraItemListener.
 */
package com.calverex.smart.ipc.camera.multi.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.dimencompat.R;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CameraMultiListAdapter extends RecyclerView.Adapter<CameraMultiListAdapter.GridViewVH> {
    private static final String TAG = "CameraMultiListAdapter";
    /**
     * Looked up by bean in fetchData and stopFetchData; beans without an entry are skipped there.
     */
    private Map<MultiCameraBean, MultiCameraView> cameraViewMap;
    private final List<MultiCameraBean> beanList = new ArrayList<>();
    /**
     * Stamped onto every bean at bind, and used on double tap to turn a tile position into an
     * index across all pages.
     */
    private int pageIndex;
    private int pageSize;
    private OnCameraItemListener itemListener;
    private int columnCount;
    private int rowCount;
    private int widgetWidth;
    private int widgetHeight;
    private int itemMargin;
    private final Context context;
    /**
     * True between fetchData and stopFetchData; while it is set, each bind also refreshes the
     * bound view.
     */
    private boolean dataFetched;

    public CameraMultiListAdapter(List<MultiCameraBean> cameraList, Context context) {
        if (cameraList != null && cameraList.size() > 0) {
            beanList.addAll(cameraList);
        }
        cameraViewMap = CameraCacheManager.getInstance().getViews();
        this.context = context;
        // The dimension is truncated to int, then halved with a floor of 1 px: 5 becomes 2, while
        // 1 would halve to 0 and is raised to 1.
        itemMargin = (int) context.getResources().getDimension(R.dimen.b);
        int minSpace = Math.max(1, itemMargin / 2);
        itemMargin = minSpace;
    }

    /**
     * Integer division drops remainders: a 1080 px widget with 2 columns gives 540 px per tile,
     * while 1000 px with 3 columns gives 333 and leaves 1 px unused. A zero columnCount or
     * rowCount makes this throw ArithmeticException.
     */
    private void updateItemSize(GridViewVH holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = widgetWidth / columnCount;
        layoutParams.height = widgetHeight / rowCount;
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the beans and page index without notifying, so tiles only change on a later notify
     * or rebind.
     */
    public void setData(List<MultiCameraBean> dataList, int pageIndex) {
        this.beanList.clear();
        this.beanList.addAll(dataList);
        this.pageIndex = pageIndex;
    }

    public void updateWidgetSize(int widgetWidth, int widgetHeight) {
        L.d(TAG, "updateWidgetSize: widgetWidth: " + widgetWidth + " widgetHeight: " + widgetHeight);
        this.widgetWidth = widgetWidth;
        this.widgetHeight = widgetHeight;
        // Rebinding every item reruns updateItemSize with the new dimensions.
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public void fetchData() {
        L.d(TAG, "fetchData: pageIndex: " + pageIndex +
                " mData.size: " + beanList.size() +
                " cameraViewMap.size: " + cameraViewMap.size());
        // The flag is set before the loop, so tiles bound afterwards also refresh themselves in
        // onBindViewHolder.
        dataFetched = true;
        for (MultiCameraBean bean : beanList) {
            MultiCameraView multiCameraView = cameraViewMap.get(bean);
            L.d(TAG, "fetchData: multiCameraView: " + multiCameraView + " name: " + bean.getDeviceBean().getName());
            if (multiCameraView != null) {
                multiCameraView.fetchData();
            }
        }
    }



    @Override
    public void onBindViewHolder(@NonNull GridViewVH holder, int position) {
        MultiCameraBean bean = beanList.get(position);
        // bindData must come before updateViewSize, which only acts once the holder has a
        // cameraView.
        bean.setPageIndex(pageIndex);
        holder.bindData(bean, position);
        holder.updateViewSize(pageSize);
        updateItemSize(holder);
        // The tag holds the position within this page, not the index across all pages.
        holder.itemView.setTag(Integer.valueOf(position));
        L.e(TAG, "onBindViewHolder: position: " + position + " name: " + bean.getDeviceBean().getName());
        if (dataFetched) {
            holder.refreshView();
        }
    }

    @NotNull
    @Override
    public GridViewVH onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // MATCH_PARENT is a placeholder, because updateItemSize replaces the width and height on
        // every bind. Clipping is turned off so children are not cut at the container's bounds or
        // padding.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.setClipChildren(false);
        relativeLayout.setClipToPadding(false);
        return new GridViewVH(relativeLayout);
    }

    /**
     * Keeps the bean, view and page position from the last bind, so the click handlers act on
     * whatever the holder shows now.
     */
    public class GridViewVH extends RecyclerView.ViewHolder {

        private MultiCameraView cameraView;
        private MultiCameraBean bean;
        private int position;

        public GridViewVH(View itemView) {
            super(itemView);
            setClickListeners(itemView);
        }

        private void setClickListeners(View itemView) {
            itemView.setOnClickListener(new View.OnClickListener() {
                // Per-holder time of the last counted single tap, taken from elapsedRealtime so
                // wall-clock changes do not affect it.
                private long lastClickTime;

                @Override
                public void onClick(View v) {
                    // The first click fires onCameraViewClick at once, so a double tap delivers a
                    // click followed by onCameraViewChanged.
                    if (itemListener != null && itemListener.canSelect() && cameraView != null) {
                        long clickTime = SystemClock.elapsedRealtime();
                        // a second click within 500 ms counts as a double tap
                        if (clickTime - lastClickTime > 500) {
                            lastClickTime = clickTime;
                            L.d(TAG, " onSingleTapConfirmed ---------------");
                            itemListener.onCameraViewClick(cameraView);
                        } else {
                            // Reset so a third quick click starts a new pair instead of counting
                            // as another double tap.
                            lastClickTime = 0;
                            L.d(TAG, " onDoubleTap -------------------");
                            // Index across all pages: page 2 with pageSize 4 and position 1 gives
                            // 9.
                            itemListener.onCameraViewChanged(cameraView, pageIndex * pageSize + position);
                        }

                    }
                }
            });


            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null && itemListener.canSelect() && bean != null) {
                        L.d(TAG, " onLongPress ---------------");
                        itemListener.onCameraSelected(bean);
                    }
                    // Consuming every long press, even when nothing is selected, keeps the click
                    // listener from also firing.
                    return true;
                }
            });
        }

        public void refreshView() {
            if (cameraView != null) {
                cameraView.fetchData();
            }
        }

        public void bindData(MultiCameraBean bean, int position) {
            this.bean = bean;
            bean.setExitKeepConnect(false);
            this.position = position;
            // obtainView gets this holder's container, margin and pageSize. The view it returns is
            // the one that the click handlers, refreshView and updateViewSize use.
            cameraView = CameraCacheManager.getInstance().obtainView(bean, (ViewGroup) itemView,
                    context, itemMargin, pageSize);
        }

        /**
         * channel is the adapter's pageSize, passed on to the view.
         */
        public void updateViewSize(int channel) {
            if (cameraView != null) {
                cameraView.setViewSize(channel);
            }
        }
    }


    public void stopFetchData() {
        // Cleared first, so rebinds during or after the pause do not start views again.
        dataFetched = false;
        for (MultiCameraBean bean : beanList) {
            MultiCameraView cameraView = cameraViewMap.get(bean);
            if (cameraView != null) {
                cameraView.pause();
            }
        }
    }

    /**
     * columnCount and visibleRows become the divisors in updateItemSize, so both must be nonzero
     * before any item binds.
     */
    public void setGridSize(int pageSize, int columnCount, int visibleRows) {
        this.pageSize = pageSize;
        this.columnCount = columnCount;
        rowCount = visibleRows;
    }

    public void setItemListener(OnCameraItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
