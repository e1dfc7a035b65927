package unnamed;

import com.calverex.smart.uispec.list.plug.empty.EmptyBean;

/** A blank gap between a list's groups: its height in dp and its background colour resource. */
public class SpaceItemBean extends EmptyBean {

    public void setSize(int height) {
        setHeight(height);
    }

    public void setTitleSize(int height) {
        setHeight(height);
    }

    public void setBgColorRes(int colorRes) {
        setBackgroundRes(colorRes);
    }

    public void setBackgroundColor(int colorRes) {
        setBackgroundRes(colorRes);
    }
}
