package com.calverex.smart.home.adv.api.bean.room;

import java.util.Objects;

/**
 * A hint row of a room page (type 81): a text and, after it, a tappable text that leads to the
 * room's device management.
 */
public class RoomSpannableHintItemBean extends RoomItemBean {

    private final CharSequence prefix;

    private final CharSequence suffix;

    public RoomSpannableHintItemBean(CharSequence prefix, CharSequence suffix) {
        super(81);
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public CharSequence getPrefix() {
        return prefix;
    }

    public CharSequence getSuffix() {
        return suffix;
    }

    @Override
    public boolean isSameId(RoomItemBean bean) {
        return bean instanceof RoomSpannableHintItemBean;
    }

    @Override
    public boolean isSameContent(RoomItemBean bean) {
        return bean instanceof RoomSpannableHintItemBean
            && Objects.equals(String.valueOf(prefix), String.valueOf(((RoomSpannableHintItemBean) bean).prefix))
            && Objects.equals(String.valueOf(suffix), String.valueOf(((RoomSpannableHintItemBean) bean).suffix));
    }
}
