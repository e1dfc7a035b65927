/*
 * Finds a text row's title and subtitle views once and fills them from a TextItemBean on each
 * bind.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;

/** A text row: its title and its subtitle. */
public class TextHolder extends AbsTextViewHolder<TextItemBean> {
    public final TextView titleView;
    public final TextView subTitleView;

    public TextHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(ListRowRes.id.tv_title);
        subTitleView = itemView.findViewById(ListRowRes.id.tv_subtitle);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Returns the title view, as getTitleView does.
     */
    public TextView getTextView() {
        return titleView;
    }

    public void bind(TextItemBean bean) {
        bindBean(bean);
        titleView.setText(bean.getTitle());
        subTitleView.setText(bean.getSubTitle());
        // A null or empty subtitle hides its view and leaves it no space.
        subTitleView.setVisibility(TextUtils.isEmpty(bean.getSubTitle()) ? View.GONE : View.VISIBLE);
    }
}
