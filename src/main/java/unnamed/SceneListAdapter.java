/*
 * Shows a list of scenes as simple cards built in code. Each card binds a bean's name and an
 * action label that depends on the adapter-wide type. The list is the caller's own object and is
 * changed in place by updateItem and removeItem, each followed by the matching notify call. The
 * two click listeners are stored and set on each card as it is bound. Cards that are already bound
 * keep the listener they had until they are bound again, so the listeners should be set before the
 * list is shown.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

/**
 * The cards of a device's scenes (DevManualAndSmartActivity): the scene's name and its button, "Run"
 * for a tap-to-run (type 1), "On" or "Off" for an automation (type 2). Both views carry the card's
 * position as their tag, which the page's listeners read.
 */
public class SceneListAdapter extends RecyclerView.Adapter<SceneListAdapter.Holder> {
    private final Context context;
    private final List<SmartSceneBean> beans;
    /**
     * With 1, each card shows "Run"; any other value shows the scene's on or off state.
     */
    private final int type;
    private View.OnClickListener onItemClick;
    private View.OnClickListener onActionClick;

    public SceneListAdapter(Context context, List<SmartSceneBean> beans, int type) {
        this.context = context;
        this.beans = beans;
        this.type = type;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClick = listener;
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        onActionClick = listener;
    }

    /**
     * Replaces the bean at position and rebinds only that card; position must be in 0..size-1, or
     * List.set throws.
     */
    public void updateItem(SmartSceneBean bean, int position, int payload) {
        beans.set(position, bean);
        notifyItemChanged(position);
    }

    /**
     * After a removal, each card below the removed one moves up and its position tag becomes
     * stale. Rebinding from position to the end refreshes those tags; for example, removing index
     * 2 of 5 leaves 4 beans and rebinds positions 2 and 3.
     */
    public void removeItem(int position) {
        beans.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, beans.size() - position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Converts 12 dp to pixels and truncates the result; at density 3.0 this gives 36 px, and
        // half of it goes above the action label.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, pad);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setTextSize(15f);
        TextView action = new TextView(context);
        action.setTextSize(13f);
        action.setTextColor(0xFF1E6FD9);
        action.setPadding(0, pad / 2, 0, 0);
        card.addView(name);
        card.addView(action);
        return new Holder(card, name, action);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SmartSceneBean bean = beans.get(position);
        holder.name.setText(bean.getName());
        // For example, type 2 with an enabled scene shows "On"; type 1 shows "Run" whatever
        // isEnabled returns.
        holder.action.setText(type == 1 ? "Run" : bean.isEnabled() ? "On" : "Off");
        // The tag is the position at bind time, which the listeners read to find the bean.
        holder.itemView.setTag(position);
        holder.action.setTag(position);
        holder.itemView.setOnClickListener(onItemClick);
        holder.action.setOnClickListener(onActionClick);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView action;

        Holder(View card, TextView name, TextView action) {
            super(card);
            this.name = name;
            this.action = action;
        }
    }
}
