package unnamed;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/** The panel "more" page's recommended goods row (or a gateway migration row): its key, its data (a RecommendGoodsBean) and whether its new dot shows. */
public class RecommendPresenter extends TextBean {
    private boolean showDot;
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }
}
