package com.calverex.smart.sdk.bean.message;

import java.util.List;

/** One page of the message centre's list as the cloud answers it. */
public class MessageListBean {

    private List<MessageBean> datas;

    public List<MessageBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MessageBean> datas) {
        this.datas = datas;
    }
}
