/*
 * Builds and binds the plain text rows of a list and passes their taps through a Clickable helper.
 * isForViewType claims TextItemBean rows but turns down IconItemBean and LogoutItemBean rows. The
 * three listener setters do the same thing.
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

/** The text rows ({@link TextItemBean}, but for icon rows) of the older list screens; a tap hands the row to the listener. */
public class TextDelegate extends BaseUIDelegate<TextItemBean, TextHolder> {
    /**
     * Keeps the single tap listener and supplies the operator that getOperator returns.
     */
    private final IClickAble clickHelper = new Clickable();

    public TextDelegate(Context context) {
        super(context);
    }

    /**
     * Each of the three setters replaces the helper's one listener, so the last call wins.
     */
    public void setOnTextItemClickListener(OnTextItemClickListener l) {
        clickHelper.setOnItemClickListener(l);
    }

    public void setOnItemClickListener(OnTextItemClickListener l) {
        clickHelper.setOnItemClickListener(l);
    }

    public void setItemClickListener(OnTextItemClickListener l) {
        clickHelper.setOnItemClickListener(l);
    }

    @Override
    protected IOperator getOperator() {
        // Gives the base delegate the helper's operator, which carries the listener set above.
        return clickHelper.getOperator();
    }

    @Override
    protected int getLayoutId() {
        return ListRowRes.layout.list_item_text;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        // An IconItemBean or LogoutItemBean row is turned down even when it is also a
        // TextItemBean.
        return item instanceof TextItemBean && !(item instanceof IconItemBean) && !(item instanceof LogoutItemBean);
    }

    @Override
    protected TextHolder createViewHolder(View view) {
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, TextItemBean bean) {
        holder.bind(bean);
    }
}
