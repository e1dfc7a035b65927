package com.zenlanex.smart.gzlminiapp.widget.open;

/** What a mini-app widget is created from, handed to AbsMiniWidgetService.createWidget. */
public class WidgetCreatorBuilder {
}
