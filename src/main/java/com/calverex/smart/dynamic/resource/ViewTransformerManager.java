/*
 * Runs a registered chain of view transformers over an inflated view, each getting the view and
 * its XML attributes. A transformer is picked by the view class it declared when added. Matching
 * is always tested against the view passed in, while each matching transformer receives the
 * previous one's result, so the output of one becomes the input of the next.
 */
package com.calverex.smart.dynamic.resource;

import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps transformers in registration order and applies every one whose view class matches. The
 * transformer service (ViewAttributeTransformerServiceImpl) registers them in DynamicResource's one.
 */
public class ViewTransformerManager {
    /**
     * Each entry pairs a transformer with the view class it reported when added, so a later change
     * in what getViewClass returns is never seen.
     */
    private List<Pair<Class<? extends View>, Transformer>> transformers;

    public ViewTransformerManager() {
        AppMethodBeat.i(70256);
        transformers = new ArrayList();
        AppMethodBeat.o(70256);
    }

    public void addTransformer(Transformer transformer) {
        AppMethodBeat.i(70257);
        // Duplicates are not filtered: adding the same transformer twice makes it run twice on a
        // matching view.
        transformers.add(new Pair(transformer.getViewClass(), transformer));
        AppMethodBeat.o(70257);
    }

    public View transform(View view, AttributeSet attrs) {
        AppMethodBeat.i(70258);
        // A null view returns null without calling any transformer; with no matching transformers
        // the same view comes back unchanged.
        if (view != null) {
            Iterator iterator = this.transformers.iterator();
            View result = view;
            while (iterator.hasNext()) {
                Pair pair = (Pair) iterator.next();
                // The check uses the original view, not result, so a transformer that swaps in a
                // view of another type does not change which later transformers run.
                if (((Class) pair.first).isInstance(view)) {
                    result = ((Transformer) pair.second).transform(result, attrs);
                }
            }
            AppMethodBeat.o(70258);
            return result;
        } else {
            AppMethodBeat.o(70258);
            return null;
        }
    }

    public interface Transformer {
        Class<? extends View> getViewClass();
        View transform(View view, AttributeSet attrs);
    }
}
