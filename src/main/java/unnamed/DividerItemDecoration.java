package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's divider between rows, in the list's orientation (the library's divider, made from the
 * list, its layout manager and its adapter as the screens hand them in).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {
    public DividerItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager,
                                 RecyclerView.Adapter<?> adapter) {
        super(recyclerView.getContext(), layoutManager.getOrientation());
    }
}
