/*
 * Finds the title and sub title views of the text row layout once, then fills them from a
 * SubTitleItemBean on each bind.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;

/** The holder of a sub title row: the title and the sub title beside it. */
public class SubTitleHolder extends AbsTextViewHolder<SubTitleItemBean> {
    public final TextView titleView;
    public final TextView subTitleView;

    public SubTitleHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(ListRowRes.id.tv_title);
        subTitleView = itemView.findViewById(ListRowRes.id.tv_subtitle);
    }

    public TextView getTextView() {
        return titleView;
    }

    public TextView getSubTitleView() {
        return subTitleView;
    }

    public void bind(SubTitleItemBean bean) {
        bindBean(bean);
        titleView.setText(bean.getTitle());
        subTitleView.setText(bean.getSubTitle());
        subTitleView.setContentDescription(bean.getSubTitleContentDesc());
        // A null or empty sub title hides its view with GONE, so it takes no space, though its
        // text and content description are still set.
        subTitleView.setVisibility(TextUtils.isEmpty(bean.getSubTitle()) ? View.GONE : View.VISIBLE);
    }
}
