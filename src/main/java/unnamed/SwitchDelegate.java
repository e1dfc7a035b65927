package unnamed;

import android.content.Context;
import android.view.View;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener;

/**
 * The switch rows ({@link SwitchItemBean}) of the older list screens. A toggle by the user stores
 * the new state in the row's bean, then hands the bean to the listener.
 */
public class SwitchDelegate extends BaseUIDelegate<SwitchItemBean, SwitchItemHolder> {
    private OnSwitchListener switchListener;

    public SwitchDelegate(Context context) {
        super(context);
    }

    public void setSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    protected int getLayoutId() {
        return ListRowRes.layout.list_item_switch;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        return item instanceof SwitchItemBean;
    }

    @Override
    protected SwitchItemHolder createViewHolder(View view) {
        return new SwitchItemHolder(view);
    }

    @Override
    protected void onBindViewHolder(SwitchItemHolder holder, SwitchItemBean bean) {
        holder.bind(bean);
        holder.switchButton.setOnCheckedChangeListener((button, isChecked) -> {
            bean.setChecked(isChecked);
            if (switchListener != null) {
                switchListener.onSwitchChanged(bean);
            }
        });
    }
}
