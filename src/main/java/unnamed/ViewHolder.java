package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A list row's views, kept in the row's tag so that a reused row finds its views without looking
 * them up again.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;

    private ViewHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    /** The holder of a reused row, or a new row inflated from the layout. */
    public static ViewHolder get(Context context, int layoutId, View convertView, ViewGroup parent) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return (ViewHolder) convertView.getTag();
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getItemView() {
        return itemView;
    }

    /** The name the activator's search list adapter gives {@link #getItemView}. */
    public View getConvertView() {
        return itemView;
    }

    /** Shows the value in the row's view: an image's address in an image view, else as text. */
    public void bindData(int viewId, String value) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(value == null ? null : Uri.parse(value));
        } else if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
    }
}
