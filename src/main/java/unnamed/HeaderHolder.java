/*
 * Finds the row's title view once when the holder is created, so binding only sets text; a null
 * title shows as empty text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A section header's row: its title. */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public HeaderHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(ListRowRes.id.tv_title);
    }

    public void bind(HeaderItemBean bean) {
        titleView.setText(bean.getTitle());
    }
}
