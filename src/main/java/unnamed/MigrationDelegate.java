/*
 * Claims list items that are RecommendPresenter beans, inflates the text row layout for them and
 * wraps it in a MigrationPresenter holder that update fills. Taps go through a Clickable helper:
 * the listener is set on it, and the base class takes its operator.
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

/** The panel "more" page's recommended goods and migration rows; a tap hands the row to the listener. */
public class MigrationDelegate extends BaseUIDelegate<RecommendPresenter, MigrationPresenter> {
    /**
     * One helper serves every row; the listener stored here is what getOperator exposes.
     */
    private final IClickAble clickHelper = new Clickable();

    public MigrationDelegate(Context context) {
        super(context);
    }

    /**
     * Taps go to the listener last set; a later call replaces it.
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
        return ListRowRes.layout.list_item_text;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        // Only this type matches, so other beans fall to other delegates.
        return item instanceof RecommendPresenter;
    }

    @Override
    protected MigrationPresenter createViewHolder(View view) {
        return new MigrationPresenter(view);
    }

    @Override
    protected void onBindViewHolder(MigrationPresenter holder, RecommendPresenter bean) {
        // update binds the bean to the holder before setting the texts, so taps report this row.
        holder.update(bean);
    }
}
