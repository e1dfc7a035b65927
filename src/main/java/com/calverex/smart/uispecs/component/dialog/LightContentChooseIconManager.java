/*
 * Builds a grid of images from the bean and reports taps. The constructor makes the RecyclerView,
 * sets its column count once from bean.isBig(), and attaches an IconAdapter that reads the bean's
 * URI array on every count and bind. A tap goes from the cell's click listener to onIconClick with
 * the row's current adapter position. onIconClick passes it on only when c is a
 * FamilyDialogUtils.ItemClickListener, and otherwise drops it.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.uispecs.component.dialog.bean.LightContentTypeChooseImageBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.Utils;

/**
 * Content of a light dialog that shows the bean's images in a grid (three a row when big, five
 * otherwise) and tells an {@link FamilyDialogUtils.ItemClickListener} which one was tapped.
 */
public class LightContentChooseIconManager extends IContentManager {
    private final LightContentTypeChooseImageBean bean;
    private final RecyclerView recyclerView;

    public LightContentChooseIconManager(Context context, LightContentTypeChooseImageBean bean, IDialogListener listener) {
        // No layout resource is named; the content view is the RecyclerView built in code below.
        super(context, 0, listener);
        this.bean = bean;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The column count is fixed here, but onCreateViewHolder reads isBig() again for each new
        // cell, so changing the bean's size after construction changes the cells and not the
        // columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, bean.isBig() ? 3 : 5));
        recyclerView.setAdapter(new IconAdapter());
        rootView = a = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getContentView(Dialog dialog) {
        return createView(dialog);
    }

    private void onIconClick(int position) {
        if (c instanceof FamilyDialogUtils.ItemClickListener) {
            ((FamilyDialogUtils.ItemClickListener) c).onItemClick(position);
        }
    }

    class IconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return bean.getImageUris().length;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
            // A big cell is 72dp square and a small one 48dp; with the 8dp margin on every side, a
            // big cell takes 88dp of width.
            int size = Utils.dip2px(parent.getContext(), bean.isBig() ? 72 : 48);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            int margin = Utils.dip2px(parent.getContext(), 8);
            params.setMargins(margin, margin, margin, margin);
            image.setLayoutParams(params);
            // RecyclerView.ViewHolder is abstract, which is why the image is wrapped in an empty
            // anonymous subclass.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((SimpleDraweeView) holder.itemView).setImageURI(Uri.parse(bean.getImageUris()[position]));
            // The position is read when the click happens, so it is the row's place at that moment
            // rather than at bind time.
            holder.itemView.setOnClickListener(v -> onIconClick(holder.getAdapterPosition()));
        }
    }
}
