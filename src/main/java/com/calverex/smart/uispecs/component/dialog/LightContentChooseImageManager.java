/*
 * Dialog content that shows the bean's image URIs in a two-column grid and tracks one chosen
 * image. The constructor wires a RecyclerView with a grid layout, spacing decoration and adapter,
 * and the adapter reads the URI array and current choice from the bean on every call. A tap stores
 * the URI in the bean, marks the tapped cell and, if the listener is the single-choose type,
 * reports the URI to it; getValue returns whatever the bean currently holds.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.dialog.bean.LightContentTypeChooseBG;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.Utils;

public class LightContentChooseImageManager extends IContentManager {
    private LightContentTypeChooseBG contentBean;

    private RecyclerView recyclerView;
    private ChooseImageAdapter adapter;
    private IDialogListener listener;

    public LightContentChooseImageManager(Context context, LightContentTypeChooseBG contentBean,IDialogListener listener) {
        super(context, R.layout.C, null);
        this.contentBean = contentBean;
        this.listener = listener;
        // initViews reads contentView from the base class, so it runs only after super has been
        // called.
        initViews();
    }

    private void initViews() {
        recyclerView = contentView.findViewById(com.calverex.smart.uispecs.component.lighting.R.id.o);
        recyclerView.setLayoutManager(new GridLayoutManager(contextProvider.get(), 2));
        // Spacing of 13 dp in pixels; ItemDecoration splits it between the two columns.
        recyclerView.addItemDecoration(new ItemDecoration(Utils.dip2px(contextProvider.get(), 13.0F)));
        adapter = new ChooseImageAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View getContentView(Dialog dialog) {
        return contentView;
    }

    @Override
    public Object getValue() {
        // Starts as whatever the bean held at construction and changes on each tap.
        return contentBean.getCurrentObject();
    }

    static class ItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = spacing;
            // In the two-span grid even positions are the left column, so they get half the
            // spacing on the right and odd ones half on the left. Example: 39 px spacing gives 19
            // px per side by integer division, a 38 px gap, and 39 px above every cell.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.right = this.spacing / 2;
            } else {
                outRect.left = this.spacing / 2;
            }
        }
    }


    /**
     * Holds the selection mark and the Fresco image view of one grid cell.
     */
    static class ChooseImageViewHolder extends RecyclerView.ViewHolder {
        private View selectedMark;
        private SimpleDraweeView imageView;

        public ChooseImageViewHolder(View view) {
            super(view);
            selectedMark = view.findViewById(com.calverex.smart.uispecs.component.lighting.R.id.x);
            imageView = view.findViewById(com.calverex.smart.uispecs.component.lighting.R.id.q);
        }
    }


    class ChooseImageAdapter extends RecyclerView.Adapter<ChooseImageViewHolder> {

        @Override
        public int getItemCount() {
            // The count is read from the bean on each call, so it follows whatever array the bean
            // holds.
            return contentBean.getImageUris().length;
        }

        @Override
        public void onBindViewHolder(@NonNull ChooseImageViewHolder holder, int position) {
            String imageUri = contentBean.getImageUris()[position];
            holder.imageView.setImageURI(imageUri);
            // The layer drawable is loaded on each bind and its second layer tinted with the theme
            // color; SRC_ATOP keeps the layer's shape and replaces its color.
            LayerDrawable layerDrawable = (LayerDrawable) holder.selectedMark.getContext().getResources().getDrawable(com.calverex.smart.uispecs.component.lighting.R.drawable.a);
            layerDrawable.getDrawable(1).setColorFilter(new PorterDuffColorFilter(holder.selectedMark.getContext().getResources().getColor(com.calverex.smart.theme.R.color.Y), PorterDuff.Mode.SRC_ATOP));
            holder.selectedMark.setBackground(layerDrawable);

            // Compares with the string form of the current object, so a null current value
            // compares as the text null.
            if (TextUtils.equals(imageUri, String.valueOf(contentBean.getCurrentObject()))) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.INVISIBLE);
            }

            // The handler captures this bind's URI and holder and is replaced on each rebind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentBean.setCurrentObject(imageUri);
                    // No adapter notification follows, so other cells keep their current mark
                    // until they are rebound.
                    holder.selectedMark.setVisibility(View.VISIBLE);
                    if (listener instanceof FamilyDialogUtils.SingleChooseConfirmAndCancelListener){
                        ((FamilyDialogUtils.SingleChooseConfirmAndCancelListener) listener).onItemChosen(imageUri);
                    }
                }
            });
        }

        @NonNull
        @Override
        public ChooseImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout attributes on the item root are dropped and
            // RecyclerView supplies default layout params.
            return new ChooseImageViewHolder(View.inflate(contextProvider.get(), com.calverex.smart.uispecs.component.lighting.R.layout.c, null));
        }
    }

}
