/*
 * Claims every list item that is a BannerPresenter, inflates the shared text row layout for it,
 * wraps the row in a GoodsPresenter and binds the bean through that holder's update method. Clicks
 * go through one Clickable, which both holds the listener and supplies the operator the list uses.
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
import com.tuya.smart.panel.base.bean.BannerPresenter;

/** The panel "more" page's firmware banner rows; a tap hands the row to the listener. */
public class GoodsBannerDelegate extends BaseUIDelegate<BannerPresenter, GoodsPresenter> {
    /**
     * Holds the listener and yields the operator, so setItemClickListener and getOperator must
     * reach this one instance.
     */
    private final IClickAble clickHelper = new Clickable();

    public GoodsBannerDelegate(Context context) {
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
        return item instanceof BannerPresenter;
    }

    @Override
    protected GoodsPresenter createViewHolder(View view) {
        return new GoodsPresenter(view);
    }

    /**
     * Title, dot and subtitle visibility are all decided in GoodsPresenter.update.
     */
    @Override
    protected void onBindViewHolder(GoodsPresenter holder, BannerPresenter bean) {
        holder.update(bean);
    }
}
