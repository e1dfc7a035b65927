/*
 * Plugs the avatar row into the list through the hooks of BaseUIDelegate. It claims only
 * AvatarItemBean items, builds an AvatarHolder from the avatar row layout and binds each bean
 * through that holder. Tap handling goes through one Clickable helper: the listener is stored
 * there, and the delegate hands the same helper's operator to its base.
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

/** The avatar rows ({@link AvatarItemBean}); a tap hands the row to the listener. */
public class AvatarDelegate extends BaseUIDelegate<AvatarItemBean, AvatarHolder> {
    /**
     * One helper for each delegate, so the listener set below and the operator that getOperator
     * returns belong to the same object.
     */
    private final IClickAble clickHelper = new Clickable();

    public AvatarDelegate(Context context) {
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
        return PersonalInfoRes.layout.list_item_avatar;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        return item instanceof AvatarItemBean;
    }

    @Override
    protected AvatarHolder createViewHolder(View view) {
        return new AvatarHolder(view);
    }

    @Override
    protected void onBindViewHolder(AvatarHolder holder, AvatarItemBean bean) {
        holder.bind(bean);
    }
}
