/*
 * Hooks that read a template node's class, animation and style properties and decide whether the
 * node is gone.
 */
package com.tuya.smart.litho.mist.component.parser;

import com.tuya.smart.litho.mist.template.TemplateObject;

public interface IParseNodeStyle {
    void parseNodeClass(TemplateObject nodeProps);

    void parseNodeAnimation(TemplateObject nodeProps);

    void parseNodeStyle(TemplateObject nodeProps);

    boolean isNodeGone(TemplateObject nodeProps);
}
