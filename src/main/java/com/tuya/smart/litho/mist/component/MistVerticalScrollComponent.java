/*
 * Wraps Litho's VerticalScroll as a Mist component. create first runs the base
 * MistComponent.create for its effects on this component, then returns a new VerticalScroll
 * builder for the same Litho context.
 */
package com.tuya.smart.litho.mist.component;

import com.facebook.litho.Component;
import com.facebook.litho.widget.VerticalScroll;
import com.tuya.smart.litho.mist.MistComponentContext;

public class MistVerticalScrollComponent extends MistComponent {

    public MistVerticalScrollComponent(MistComponentContext c) {
        super(c);
    }

    public VerticalScroll.Builder createBuilder(MistComponentContext c) {
        // The builder this returns is discarded; the VerticalScroll builder below is returned
        // instead.
        super.create(c);
        VerticalScroll.Builder builder = VerticalScroll.create(c.componentContext);
        return builder;
    }

    @Override
    public Component.Builder create(MistComponentContext c) {
        return createBuilder(c);
    }
}
