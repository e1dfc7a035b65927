/*
 * Lists scenes as selectable rows and tracks which ones are ticked. buildItems wraps each
 * SceneAuthBean in a SceneItem, and setItems installs that list. Binding shows the scene's name,
 * its tick and its cover image, plus a colour bar and a gradient taken from the scene's display
 * colour. Tapping the cover flips the bean's auth flag, redraws the row and tells the
 * OnSelectionChangeListener. getItems hands the live list to readers that collect the ticked
 * scenes.
 */
package com.calverex.smart.familymember.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.calverex.smart.family.base.utils.ThemeAdaptUtils;
import com.calverex.smart.family.ui.kit.R;

import java.util.ArrayList;
import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneViewHolder> {

    private List<SceneItem> items = new ArrayList<>();
    private OnSelectionChangeListener selectionListener;
    private Context context;

    public SceneAdapter(Context context){
        this.context=context;
    }

    /**
     * A null input gives an empty list; otherwise there is one item per bean, in order, each
     * holding the caller's own bean, so later taps change those beans.
     */
    public static List<SceneItem> buildItems(List<SceneAuthBean> data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<SceneItem> items = new ArrayList<>(data.size());
        for (SceneAuthBean bean : data) {//场景数据
            SceneItem item = new SceneItem(bean);
            items.add(item);
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so readers see the current auth flags.
     */
    public List<SceneItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {

        SceneItem item = items.get(position);
        SceneAuthBean sceneAuthBean=item.authBean;
        holder.title.setText(sceneAuthBean.getName());
        if(holder.icon!=null){
            ThemeAdaptUtils.applyCheckState(holder.icon,sceneAuthBean.isAuth());
        }
        // Both branches set the cover, so a recycled row never keeps another scene's image.
        if (!TextUtils.isEmpty(sceneAuthBean.getBackground())) {//场景图片背景
            Uri uri = Uri.parse(sceneAuthBean.getBackground());
            holder.cover.setImageURI(uri);
        }else {
            holder.cover.setActualImageResource(R.drawable.i);
        }
        // The display colour is expected without a hash sign; for example FF8800 becomes #FF8800
        // before parsing.
        String color="#"+sceneAuthBean.getDisplayColor();
        // A missing or malformed colour makes Color.parseColor throw. The exception is caught so
        // binding still completes, and the colour bar and gradient are cleared so a recycled
        // holder does not keep what it last showed.
        try {//根据场景颜色设置色条及渐变背景
            holder.colorBar.setBackgroundColor(Color.parseColor(color));
            GradientDrawable mGroupDrawable;
            // The gradient runs left to right, from the scene colour to a fixed resource colour.
            int[] colors=new int[]{Color.parseColor(color),
                context.getResources().getColor(R.color.k)};
            mGroupDrawable=new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                colors);
            holder.gradientBar.setBackground(mGroupDrawable);
        }catch (Exception e){
            e.printStackTrace();
            holder.colorBar.setBackgroundColor(Color.TRANSPARENT);
            holder.gradientBar.setBackground(null);
        }
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = View.inflate(context, R.layout.G, null);
        return new SceneViewHolder(view);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Keeps the given list itself and does not notify; the caller refreshes the view afterwards.
     */
    public void setItems(List<SceneItem> list) {
        items = list;
    }

    public class SceneViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private ImageView icon;
        private SimpleDraweeView cover;//fresco加载图片类，因为场景数据中有设置背景的操作，这里要动态加载
        private View colorBar,gradientBar;

        public SceneViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.t);
            title = (TextView) itemView.findViewById(R.id.q0);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.l0);
            colorBar=itemView.findViewById(R.id.i1);
            gradientBar=itemView.findViewById(R.id.j1);
            // Only the cover takes taps, so other parts of the row do not toggle the scene.
            cover.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // A tap while a layout change is pending has no position and is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SceneItem item = items.get(position);//场景选中判断
                    SceneAuthBean sceneAuthBean=item.authBean;
                    boolean isAuth=sceneAuthBean.isAuth();
                    sceneAuthBean.setAuth(!isAuth);
                    // Rebinding this row redraws the tick from the flipped flag.
                    notifyItemChanged(position);
                    if(selectionListener!=null){
                        selectionListener.onSelectionChanged();
                    }
                }
            });
        }
    }

    public static class SceneItem {

        public final SceneAuthBean authBean;

        public SceneItem(SceneAuthBean authBean) {
            this.authBean = authBean;
        }

    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }
}
