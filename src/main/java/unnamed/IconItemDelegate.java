/*
 * Binds IconItemBean rows in a list. The base delegate picks this delegate for any item that is an
 * IconItemBean, inflates the icon-row layout, wraps each view in an IconItemHolder and hands the
 * bean to its bind. Taps go through one Clickable helper, whose operator this delegate returns to
 * the base class.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable;
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble;

/** The icon rows ({@link IconItemBean}) of the older list screens; a tap hands the row to the listener. */
public class IconItemDelegate extends BaseUIDelegate<IconItemBean, IconItemHolder> {
    /**
     * One helper for the delegate's whole life, so the listener set on it and the operator
     * returned by getOperator belong to the same object.
     */
    private final IClickAble clickHelper = new Clickable();

    public IconItemDelegate(Context context) {
        super(context);
    }

    public void setOnTextItemClickListener(OnTextItemClickListener l) {
        clickHelper.setOnItemClickListener(l);
    }

    /**
     * Has the same effect as setOnTextItemClickListener, since both forward to the one helper.
     */
    public void setItemClickListener(OnTextItemClickListener l) {
        clickHelper.setOnItemClickListener(l);
    }

    @Override
    protected IOperator getOperator() {
        return clickHelper.getOperator();
    }

    @Override
    protected int getLayoutId() {
        return ListRowRes.layout.list_item_icon;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        return item instanceof IconItemBean;
    }

    @Override
    protected IconItemHolder createViewHolder(View view) {
        return new IconItemHolder(view);
    }

    @Override
    protected void onBindViewHolder(IconItemHolder holder, IconItemBean bean) {
        holder.bind(bean);
    }
}
