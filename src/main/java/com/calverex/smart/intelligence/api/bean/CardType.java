package com.calverex.smart.intelligence.api.bean;

/**
 * The intelligence cards of the home page, by the card id under which their data is observed and
 * routed.
 */
public enum CardType {
    WEATHER_CARD("weather_card"),
    ENERGY_CARD("energy_card"),
    AI_REMIND("ai_remind"),
    ALL_CARD("all_card"),
    FEATURES_CARD("features_card"),
    MINI_DPC_WIDGET("mini_dpc_widget"),
    RECENTLY_USED_MINI("recently_used_mini"),
    SMART_CARD_LAYOUT("smart_card_layout");

    private final String cardId;

    CardType(String cardId) {
        this.cardId = cardId;
    }

    public String getCardId() {
        return cardId;
    }
}
