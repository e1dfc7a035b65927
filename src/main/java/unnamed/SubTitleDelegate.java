/*
 * Lets the list framework draw sub title rows. It claims only SubTitleItemBean items, inflates the
 * shared text row layout, builds a SubTitleHolder on it and binds by handing the bean to the
 * holder. Clicks go through one Clickable: getOperator returns its operator, and
 * setItemClickListener sets its listener.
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

/** Shows the sub title rows ({@link SubTitleItemBean}); a tap hands the row's bean to the listener. */
public class SubTitleDelegate extends BaseUIDelegate<SubTitleItemBean, SubTitleHolder> {
    /**
     * One per delegate, holding both the listener and the operator that getOperator returns.
     */
    private final IClickAble clickHelper = new Clickable();

    public SubTitleDelegate(Context context) {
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
        return ListRowRes.layout.list_item_text;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        // A subclass of SubTitleItemBean also matches, since the check uses instanceof.
        return item instanceof SubTitleItemBean;
    }

    @Override
    protected SubTitleHolder createViewHolder(View view) {
        return new SubTitleHolder(view);
    }

    @Override
    protected void onBindViewHolder(SubTitleHolder holder, SubTitleItemBean bean) {
        holder.bind(bean);
    }
}
