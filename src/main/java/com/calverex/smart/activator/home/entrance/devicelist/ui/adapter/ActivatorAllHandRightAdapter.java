/*
 * Renders a flat list of grid items in a RecyclerView as section titles (view type 0) or
 * device-category entries (any other type), and turns taps on entries into analytics uploads plus
 * a callback. getItemViewType and onBindViewHolder both read each item's view type, which keeps
 * every holder cast in line with the holder onCreateViewHolder made for that type.
 * setDisplayOptions sets two flags that choose the entry layout at creation and the entry
 * background at binding, so it belongs before the list is first shown. The first bind also records
 * a page-start event through an optional page-count service.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.devicelist.interfaces.IHandClickCallBack;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.bean.GrideData;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.homepage.exposure.api.AbsPageCountService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivatorAllHandRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<GrideData> items;

    private IHandClickCallBack clickCallback;

    /**
     * Set on the first bind so the page-start event is recorded once per adapter instance, not
     * once per row.
     */
    private boolean pageStartReported = false;
    private AbsPageCountService pageCountService;

    public ActivatorAllHandRightAdapter(Context context, List<GrideData> items, IHandClickCallBack iHandClickCallBack) {
        this.context = context;
        this.items = items;
        this.clickCallback = iHandClickCallBack;
        // Looked up once and may be null, which onBindViewHolder checks before recording.
        pageCountService = (AbsPageCountService) MicroServiceManager.getInstance()
                .findService(AbsPageCountService.class.getName());
    }

    /**
     * Attaches the category and pid to the row view under tag R.id.D, then uploads a category
     * click and a "manual" activator-mode event.
     */
    private void reportItemClick(View itemView, CategoryLevelThirdBean bean) {
        Map<String, Object> properMap = new HashMap<>();
        properMap.put("category",bean.getCategory());
        properMap.put("pid",bean.getPid());
        itemView.setTag(R.id.D,properMap);
        ThingActivatorEventPointsUploadKit.getInstance().uploadCategoryClick(bean.getCategory(), bean.getPid());
        ThingActivatorEventPointsUploadKit.getInstance().uploadActivatorMode("manual", bean.getCategory());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!pageStartReported) {
            pageStartReported = true;
            if (pageCountService != null) {
                pageCountService.recordEvent("active_page_start_click");
            }
            String timeStamp = "active_page_render_finish = " + System.currentTimeMillis();
        }

        GrideData data = items.get(position);
        int viewType = data.getViewType();
        if (viewType == 0) {
            //标题
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.titleView.setText(data.getTitle());

        } else {
            //内容
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

            final CategoryLevelThirdBean bean = data.getCategoryLevelThirdBean();
            if (null != bean) {
                // The background is applied only when enabled: the compact layout uses drawable a
                // and the regular one uses b.
                if (backgroundEnabled) {
                    if (compactLayout) {
                        contentViewHolder.container.setBackgroundResource(R.drawable.a);
                    } else {
                        contentViewHolder.container.setBackgroundResource(R.drawable.b);
                    }
                }
                contentViewHolder.nameView.setText(bean.getName());
                // The description is shown in parentheses, e.g. "Wi-Fi" becomes "(Wi-Fi)". An
                // empty one is cleared so a recycled row does not keep the previous entry's text.
                if (!TextUtils.isEmpty(bean.getActivatorDes())) {
                    contentViewHolder.descView.setText("(" + bean.getActivatorDes() + ")");
                } else {
                    contentViewHolder.descView.setText("");
                }

                // Drawable e is shown while the icon loads and when loading fails.
                Glide.with(context)
                        .load(bean.getIcon())
                        .centerCrop()
                        .placeholder(R.drawable.e)//占位图片
                        .error(R.drawable.e)
                        .into(contentViewHolder.iconView);

            }

            // 设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != bean) {
                        reportItemClick(holder.itemView,bean);
                        String pid = bean.getPid();
                        String category = bean.getCategory();
                        // A non-empty pid gives type 1 with that pid; otherwise the category is
                        // used as the id with type 0, e.g. pid "" and category "abc" give type 0
                        // and "abc". The callback fires only when the chosen id is non-empty, but
                        // the analytics above are sent either way.
                        int type = 0;
                        if (!TextUtils.isEmpty(pid)) {
                            type = 1;
                        } else {
                            pid = category;
                        }
                        if (!TextUtils.isEmpty(pid)) {
                            clickCallback.onItemClick(bean, type, pid);
                        }
                    }
                }
            });
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.e0);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView descView;

        private LinearLayout container;

        public ContentViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.e);
            nameView = itemView.findViewById(R.id.c0);
            descView = itemView.findViewById(R.id.d0);
            container = itemView.findViewById(R.id.z);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so the inflater does not apply the XML root's
        // layout_ width, height and margins.
        if (viewType == 0) {
            //标题
            View titleView = LayoutInflater.from(context).inflate(R.layout.o, null);
            return new TitleViewHolder(titleView);
        } else {
            //内容
            View contentView;
            // The layout is fixed when the holder is created, so changing compactLayout later
            // affects only holders created after the change.
            if (compactLayout) {
                contentView = LayoutInflater.from(context).inflate(R.layout.r, null);
            } else {
                contentView = LayoutInflater.from(context).inflate(R.layout.q, null);
            }
            return new ContentViewHolder(contentView);
        }
    }

    private boolean backgroundEnabled;
    private boolean compactLayout;

    /**
     * Sets the flags read by onCreateViewHolder and onBindViewHolder; this call does not refresh
     * rows that already exist.
     */
    public void setDisplayOptions(boolean showItemBackground, boolean showCompactLayout) {
        backgroundEnabled = showItemBackground;
        compactLayout = showCompactLayout;
    }
}
