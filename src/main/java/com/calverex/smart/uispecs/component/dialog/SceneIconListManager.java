/*
 * Shows a titled six-column grid of icons loaded from URI strings and reports taps by position.
 * The constructor stores the click listener, then setupList fills in the title, attaches a
 * SceneIconAdapter and scrolls to the chosen icon. When selectedIcons is given, it runs parallel
 * to icons: the entry at the same index is that icon's highlighted version. The cell whose
 * selectedIcons entry equals selectedIcon is drawn with that version.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.uispecs.component.lighting.R;

import java.util.List;

public class SceneIconListManager extends IContentManager {

    private TextView titleView;
    private RecyclerView recyclerView;
    private ItemClickListener listener;

    public SceneIconListManager(Context context, String title, List<String> icons, List<String> selectedIcons, String selectedIcon, ItemClickListener listener) {
        super(context, R.layout.h, null);
        this.listener = listener;
        setupList(title, icons, selectedIcons, selectedIcon);
    }

    private void setupList(String title, List<String> icons, List<String> selectedIcons, String selectedIcon) {

        titleView = rootView.findViewById(R.id.t);
        recyclerView = rootView.findViewById(R.id.p);

        titleView.setText(title);
        SceneIconAdapter adapter = new SceneIconAdapter(contextRef.get(), icons, selectedIcons, selectedIcon);
        GridLayoutManager layoutManager = new GridLayoutManager(contextRef.get(),6);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Scrolls to the first index in selectedIcons equal to selectedIcon; if none matches,
        // position stays 0 and the grid scrolls to the start.
        if (selectedIcons != null) {
            int position = 0;
            for (int i = 0; i < selectedIcons.size(); i++) {
                if(TextUtils.equals(selectedIcons.get(i), selectedIcon)){
                    position = i;
                    break;
                }
            }
            recyclerView.smoothScrollToPosition(position);
        }
    }


    /**
     * An inner class, so item taps go straight to the enclosing manager's listener.
     */
    public class SceneIconAdapter extends RecyclerView.Adapter<SceneIconAdapter.ItemHolder> {
        private Context context;
        private List<String> icons;
        private List<String> selectedIcons;
        private String selectedIcon;

        public SceneIconAdapter(Context context, List<String> scenes, List<String> selectedScenes, String selectedScene) {
            this.context = context;
            this.icons = scenes;
            this.selectedIcons = selectedScenes;
            this.selectedIcon = selectedScene;
        }

        @Override
        public int getItemCount() {
            return this.icons.size();
        }


        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

            if(position >= this.icons.size()) return;

            // Every cell first gets its plain icon tinted colour G with SRC_IN, which keeps the
            // image's shape and paints it in that colour. A matching cell then switches to its
            // selected image and colour Y.
            holder.image.setImageURI(icons.get(position));
            holder.image.setColorFilter(context.getResources().getColor(com.calverex.smart.theme.R.color.G), PorterDuff.Mode.SRC_IN);
            // selectedIcons is read at the same position as icons, so when non-null it must hold
            // at least as many entries as icons.
            if(selectedIcons != null && TextUtils.equals(selectedIcons.get(position), selectedIcon)){
                holder.image.setImageURI(selectedIcons.get(position));
                holder.image.setColorFilter(context.getResources().getColor(com.calverex.smart.theme.R.color.Y));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // getAdapterPosition reads the position at tap time rather than at bind
                        // time, and is -1 (NO_POSITION) if the item is no longer in the adapter.
                        listener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });

        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new ItemHolder(View.inflate(context, R.layout.g, null));
        }



        public class ItemHolder extends RecyclerView.ViewHolder {

            public SimpleDraweeView image;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);

                image = itemView.findViewById(R.id.r);

            }


        }
    }

    public interface ItemClickListener extends IDialogListener {
        void onItemClick(int position);
    }
}
