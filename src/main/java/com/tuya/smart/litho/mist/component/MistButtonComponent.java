/*
 * Builds a Litho Text component that renders a button, defaulting to 14dip text, centred vertical
 * gravity and end ellipsizing before styles apply. The constructor registers a style parser that
 * accepts the text style keys plus title and title-color. onCreateLayout then creates a fresh
 * builder and applies the class style through that parser, then the inline style, then the
 * transition key. The static create methods pair a new component with a Builder whose init seeds
 * the same defaults.
 */
package com.tuya.smart.litho.mist.component;

import android.text.TextUtils;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;

public class MistButtonComponent extends MistComponent {

    /**
     * Replaced on every onCreateLayout, so the builder made in Builder.init is not the one whose
     * build() result is returned.
     */
    private Text.Builder mBuilder;

    public MistButtonComponent(MistComponentContext mistComponentContext) {
        super(mistComponentContext);
        AppMethodBeat.i(89752);
        appendExtensionAttributeParser("style", new ButtonNodeStyleParser());
        AppMethodBeat.o(89752);
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        AppMethodBeat.i(89753);
        mComponentContext = c;

        System.currentTimeMillis();

        mBuilder = (Text.Builder) initBuilder();

        // Class style goes first and inline mStyle second, so where both set the same property the
        // inline value is written to the builder last.
        if (mClassStyle != null) {
            AttributeParser styleParser = getAttributeParser("style");
            styleParser.parse("style", mClassStyle, mBuilder);
        }

        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }

        if (transition != null) {
            mBuilder.transitionKey(transitionKey);
        }

        Text component = mBuilder.build();
        AppMethodBeat.o(89753);

        return component;

    }

    @Override
    public Component.Builder initBuilder() {
        AppMethodBeat.i(89754);
        Text.Builder builder = Text.create(mComponentContext)
                .textSizeDip(14)
                .verticalGravity(VerticalGravity.CENTER)
                .ellipsize(TextUtils.TruncateAt.END);
        AppMethodBeat.o(89754);
        return builder;
    }

    /**
     * Inherits every text style key and adds title and title-color, mapped to MistTextComponent's
     * text and colour parsers.
     */
    static class ButtonNodeStyleParser extends MistTextComponent.TextComponentStyleParser {

        ButtonNodeStyleParser() {
            AppMethodBeat.i(89751);
            appendExtensionAttributeParser("title", new MistTextComponent.TextAttributeParser());
            appendExtensionAttributeParser("title-color", new MistTextComponent.ColorAttributeParser());
            AppMethodBeat.o(89751);
        }
    }

    public static MistButtonComponent.Builder create(MistComponentContext mistComponentContext, ExpressionContext expressionContext) {
        AppMethodBeat.i(89755);
        // Zero width and height are passed through to Builder.init unchanged.
        MistButtonComponent.Builder builder = create(0, 0, mistComponentContext, expressionContext);
        AppMethodBeat.o(89755);
        return builder;
    }

    public static MistButtonComponent.Builder create(int width, int height, MistComponentContext mistComponentContext, ExpressionContext expressionContext) {
        AppMethodBeat.i(89756);
        MistButtonComponent.Builder builder = new MistButtonComponent.Builder();
        MistButtonComponent mistComponent = new MistButtonComponent(mistComponentContext);
        builder.init(mistComponentContext.componentContext, width, height, mistComponent, expressionContext);
        AppMethodBeat.o(89756);
        return builder;
    }

    public static class Builder extends MistComponentBuilder {
        @Override
        protected void init(ComponentContext c, int width, int height, MistComponent mistComponent, ExpressionContext expressionContext) {
            AppMethodBeat.i(89750);
            // The cast selects the more specific init overload below rather than recursing into
            // this one; a component of another type throws ClassCastException here.
            init(c, width, height, (MistButtonComponent) mistComponent, expressionContext);
            AppMethodBeat.o(89750);
        }

        protected void init(ComponentContext c, int width, int height, MistButtonComponent mistButtonComponent, ExpressionContext expressionContext) {
            AppMethodBeat.i(89749);
            super.init(c, width, height, mistButtonComponent, expressionContext);
            ((MistButtonComponent)mistComponent).mBuilder = (Text.Builder) ((MistButtonComponent)mistComponent).initBuilder();
            AppMethodBeat.o(89749);
        }
    }
}
