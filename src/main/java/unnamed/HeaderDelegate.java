/*
 * Renders HeaderItemBean entries of a UI-spec list as text rows. isForViewType claims only header
 * beans, createViewHolder wraps the list_item_text layout in a HeaderHolder, and binding hands
 * each bean to that holder, which sets the title.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

/** A list's section headers ({@link HeaderItemBean}). */
public class HeaderDelegate extends BaseUIDelegate<HeaderItemBean, HeaderHolder> {

    public HeaderDelegate(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return ListRowRes.layout.list_item_text;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        return item instanceof HeaderItemBean;
    }

    @Override
    protected HeaderHolder createViewHolder(View view) {
        return new HeaderHolder(view);
    }

    @Override
    protected void onBindViewHolder(HeaderHolder holder, HeaderItemBean bean) {
        holder.bind(bean);
    }
}
