package unnamed;

import android.widget.CompoundButton;

import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispecs.component.SwitchButton;

/**
 * A switch row of the older list screens: a title, the tag of its menu entry and the switch's
 * state. While the row is shown, the bean also knows the switch it is bound to, so a listener can
 * set the switch back.
 */
public class SwitchItemBean extends TextBean {
    private String tag;
    private boolean checked;
    private SwitchButton switchButton;

    public String getTitle() {
        return getText();
    }

    public void setTitle(String title) {
        setText(title);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** The panel screens name the row's tag its key. */
    public String getKey() {
        return tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSwitchOn() {
        return checked;
    }

    public void setSwitchOn(boolean switchOn) {
        checked = switchOn;
    }

    public SwitchButton getSwitchButton() {
        return switchButton;
    }

    public CompoundButton getSwitchView() {
        return switchButton;
    }

    void setSwitchButton(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }
}
