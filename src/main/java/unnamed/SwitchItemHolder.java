package unnamed;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.component.SwitchButton;

/** A switch row: its title and its switch. */
public class SwitchItemHolder extends AbsTextViewHolder<SwitchItemBean> {
    public final TextView titleView;
    public final SwitchButton switchButton;

    public SwitchItemHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(ListRowRes.id.tv_title);
        switchButton = itemView.findViewById(ListRowRes.id.switch_button);
    }

    /** Shows the bean without telling the switch's listener, and binds the bean to this switch. */
    public void bind(SwitchItemBean bean) {
        bindBean(bean);
        titleView.setText(bean.getTitle());
        switchButton.setCheckedImmediatelyNoEvent(bean.isChecked());
        bean.setSwitchButton(switchButton);
    }
}
