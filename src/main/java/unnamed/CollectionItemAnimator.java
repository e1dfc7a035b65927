package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The memory point editor's list animator: the list's standard add, remove and move animations. */
public class CollectionItemAnimator extends DefaultItemAnimator {
}
