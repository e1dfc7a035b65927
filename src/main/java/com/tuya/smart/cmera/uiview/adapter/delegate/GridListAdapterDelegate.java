/*
 * Renders a GridItem row as a horizontal strip of images, one for each child ThirdControlBean
 * whose attribute key is one of three recognised values. Each image sends its bean's URL to the
 * listener when tapped. isForViewType claims GridItem rows, and onBindViewHolder clears the strip,
 * then walks the item's children in order, having the holder build and append one Fresco
 * SimpleDraweeView per child. Image views are built anew on every bind rather than reused, and the
 * constructor initialises Fresco with the given context before any image is built.
 */
package com.tuya.smart.cmera.uiview.adapter.delegate;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.cmera.uiview.R;
import com.tuya.smart.cmera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.cmera.uiview.bean.ThirdControlBean;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.GridItem;

public class GridListAdapterDelegate extends AdapterDelegate {
    private LayoutInflater inflater;
    private Context context;
    private OnItemOperateListener listener;

    @Override
    protected boolean isForViewType(@NonNull Object itemObjects, int position) {
        return isThirdControlItem((List<IDisplayableItem>) itemObjects, position);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object itemObjects, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        // Raw AdapterDelegate type: the adapter's data arrives as Object and is cast to the item
        // list before binding.
        bindThirdControlItem((List<IDisplayableItem>) itemObjects, position, holder, payloads);
    }

    public GridListAdapterDelegate(Context context, OnItemOperateListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        // Fresco has to be initialised before newDraweeControllerBuilder or a SimpleDraweeView is
        // used in createImageItem, so this runs whenever the delegate is constructed.
        Fresco.initialize(context);

    }

    protected boolean isThirdControlItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof GridItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_grid_item_layout, parent, false), listener);
    }

    protected void bindThirdControlItem(@NonNull List<IDisplayableItem> items, int position,
                                        @NonNull RecyclerView.ViewHolder holder,
                                        @NonNull List<Object> payloads) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // Clearing first is required because a recycled holder still contains the images of the
        // item it showed before; without it images would pile up across binds.
        viewHolder.removeAllImage();
        // Repeats the type check isForViewType made, so a row of another type ends with an emptied
        // strip.
        if (items.get(position) instanceof GridItem) {
            List list = items.get(position).getChildren();
            // A null or empty child list leaves the strip empty after the clear above.
            if (list == null || list.size() == 0) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                // Each child must be a ThirdControlBean or the cast throws; the index i gives each
                // image a distinct tag. Example: three children yield tags other_support_0,
                // other_support_1 and other_support_2, and if the middle one has an unknown key
                // only the first and last are added, keeping tags 0 and 2.
                viewHolder.update(context, (ThirdControlBean) list.get(i), i);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        /**
         * Container found by grid_layout that receives the generated image views; removeAllImage
         * empties it.
         */
        public LinearLayout mLayout;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            mListener = listener;
            mLayout = (LinearLayout) itemView.findViewById(R.id.grid_layout);
        }

        public void update(Context context, ThirdControlBean item, int position) {
            createImageItem(mLayout, context, position, item, mListener);
        }

        private void createImageItem(LinearLayout container, Context context, int position, ThirdControlBean bean, OnItemOperateListener listener) {
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
            GenericDraweeHierarchy hierarchy = builder.build();
            // CENTER_INSIDE scales each image down to fit its cell without cropping and without
            // enlarging it.
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);

            SimpleDraweeView draweeview = new SimpleDraweeView(context, hierarchy);
            // 设置大小
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            //这里一定要设置weight为1表示平分
            layoutParams.weight = 1;
            // With zero-based width sharing from the weight above, gravity centres each image
            // inside its share of the strip.
            layoutParams.gravity = Gravity.CENTER;
            draweeview.setLayoutParams(layoutParams);
            // The tag comes from the child index, not from the bean, so anything that looks images
            // up by tag depends on the order of the children.
            draweeview.setTag("other_support_" + position);

            Uri uri = null;
            if ("ECHO_SUPPORT".equals(bean.getAttributeKey())) {
                uri = Uri.parse("res://" + context.getPackageName() + "/"
                        + R.drawable.camera_set_thrid_support_alex);
            } else if ("GOOGLE_HOME_SUPPORT".equals(bean.getAttributeKey())) {
                uri = Uri.parse("res://" + context.getPackageName() + "/"
                        + R.drawable.camera_set_thrid_support_google);
            } else if("IFTTT_SUPPORT".equals(bean.getAttributeKey())){
                uri = Uri.parse("res://" + context.getPackageName() + "/"
                        + R.drawable.camera_set_thrid_support_ifttt);
            }

            // An unrecognised key, or a null one since equals is called on the constant, returns
            // before the view is added, so that child takes no space in the strip.
            if (uri == null) {
                return;
            }
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .build();
            draweeview.setController(controller);
            draweeview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bean's URL rather than its key; each listener captures its own
                    // bean, so every image reports its own URL.
                    listener.onThirdSupportClick(bean.getUrl());
                }
            });
            container.addView(draweeview);
        }

        public void removeAllImage() {
            mLayout.removeAllViews();
        }
    }

}
