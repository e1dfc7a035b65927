/*
 * Binds divider header rows in a UI-spec list: the delegate claims EmptyTextItemBean items and
 * fills the shared text-row layout with the bean's title, its optional size and optional
 * background, hiding the subtitle.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;

/**
 * Shows the header rows that divide the account page's groups ({@link EmptyTextItemBean}): the
 * title in its size on the row's background, with no tap.
 */
public class DividerDelegate extends BaseUIDelegate<EmptyTextItemBean, DividerDelegate.Holder> {

    public DividerDelegate(Context context) {
        super(context);
    }

    @Override
    protected IOperator getOperator() {
        // No operator, so these rows take no action when tapped.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return ListRowRes.layout.list_item_text;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        return item instanceof EmptyTextItemBean;
    }

    @Override
    protected Holder createViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(Holder holder, EmptyTextItemBean bean) {
        holder.title.setText(bean.getTitle());
        // A size of 0 or less keeps the layout's own text size; sizes are in sp.
        if (bean.getTitleSize() > 0) {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.getTitleSize());
        }
        if (bean.getBackgroundColor() != 0) {
            // The value is used as a background resource id; 0 leaves the layout's background.
            holder.itemView.setBackgroundResource(bean.getBackgroundColor());
        }
        // The layout's subtitle view is hidden on every bind.
        holder.itemView.findViewById(ListRowRes.id.tv_subtitle).setVisibility(View.GONE);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ListRowRes.id.tv_title);
        }
    }
}
