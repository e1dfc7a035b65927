package com.calverex.smart.dynamic.resource;

import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The view attribute transformers registered through the transformer service, in their order:
 * each one whose view class the inflated view is applies to it.
 */
public class ViewTransformerManager {
    private final List<Transformer> transformers = new CopyOnWriteArrayList<>();

    public interface Transformer {
        Class<? extends View> getViewClass();

        View transform(View view, AttributeSet attrs);
    }

    public void addTransformer(Transformer transformer) {
        transformers.add(transformer);
    }

    public View transform(View view, AttributeSet attrs) {
        if (view == null) {
            return null;
        }
        View result = view;
        for (Transformer transformer : transformers) {
            if (transformer.getViewClass().isInstance(view)) {
                result = transformer.transform(result, attrs);
            }
        }
        return result;
    }
}
