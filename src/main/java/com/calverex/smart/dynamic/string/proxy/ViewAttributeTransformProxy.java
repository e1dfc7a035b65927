/*
 * Adapts a ViewAttributesTransformer to ViewTransformerManager.Transformer by forwarding both
 * calls unchanged: getViewClass answers with the target view class, and transform goes straight to
 * the wrapped transformer.
 */
package com.calverex.smart.dynamic.string.proxy;

import android.util.AttributeSet;
import android.view.View;

import com.calverex.android.dynamic_resource_api.ViewAttributesTransformer;
import com.calverex.smart.dynamic.resource.ViewTransformerManager;

/**
 * A transformer registered through the transformer service, as the view transformer manager
 * takes it.
 */
public class ViewAttributeTransformProxy implements ViewTransformerManager.Transformer {
    private final ViewAttributesTransformer transformer;

    public ViewAttributeTransformProxy(ViewAttributesTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public Class<? extends View> getViewClass() {
        return transformer.getTargetViewClass();
    }

    @Override
    public View transform(View view, AttributeSet attrs) {
        // Whatever view the wrapped transformer returns is handed back without checks.
        return transformer.transform(view, attrs);
    }
}
