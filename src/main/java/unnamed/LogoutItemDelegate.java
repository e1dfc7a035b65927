/*
 * Binds LogoutItemBean rows of a uispec list to the button-text layout. isForViewType claims only
 * those beans, createViewHolder wraps the inflated view, and onBindViewHolder writes the title.
 * Taps go through the Clickable helper's operator, which reaches the listener that
 * setItemClickListener stored.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder;
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable;
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble;
import com.calverex.smart.uispecs.R;

/** The button row at a list's foot ({@link LogoutItemBean}: sign out, remove); a tap goes to the listener. */
public class LogoutItemDelegate extends BaseUIDelegate<LogoutItemBean, ButtonTextViewHolder> {
    /**
     * One helper per delegate: the listener set below and the operator returned to the list belong
     * to the same object, so they stay connected.
     */
    private final IClickAble clickHelper = new Clickable();

    public LogoutItemDelegate(Context context) {
        super(context);
    }

    public void setItemClickListener(OnTextItemClickListener l) {
        clickHelper.setOnItemClickListener(l);
    }

    @Override
    protected IOperator getOperator() {
        return clickHelper.getOperator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_button_text;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        return item instanceof LogoutItemBean;
    }

    @Override
    protected ButtonTextViewHolder createViewHolder(View view) {
        return new ButtonTextViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ButtonTextViewHolder holder, LogoutItemBean bean) {
        // The row's bean is the view's tag, which a tap hands to the listener.
        holder.itemView.setTag(bean);
        // If the layout's root is not a TextView, the row gets only the tag and no title is
        // written.
        if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(bean.getTitle());
        }
    }
}
