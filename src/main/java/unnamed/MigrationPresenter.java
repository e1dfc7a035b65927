package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;


/** The row of the panel "more" page's recommended goods or migration entry. */
public class MigrationPresenter extends AbsTextViewHolder<RecommendPresenter> {
    public final TextView titleView;
    public final TextView subTitleView;

    public MigrationPresenter(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(ListRowRes.id.tv_title);
        subTitleView = itemView.findViewById(ListRowRes.id.tv_subtitle);
    }

    /** Shows the row's title, and its hint or, with the dot, a dot after the title. */
    public void update(RecommendPresenter bean) {
        bindBean(bean);
        titleView.setText(bean.isShowDot() ? bean.getText() + " \u2022" : bean.getText());
        subTitleView.setText(bean.getSubtitle());
        subTitleView.setVisibility(TextUtils.isEmpty(bean.getSubtitle()) ? View.GONE : View.VISIBLE);
    }
}
