/*
 * Wraps the dealer-code server calls. Each call builds an ApiParams for a named API at version 1.0
 * and passes it to asyncRequest, with the class the reply is parsed into and the listener that
 * receives it. Bind, exchange and unbind send the given code as the "code" post field; the three
 * check calls and the skip call send no post data. The calls are independent and keep no state
 * here.
 */
package com.calverex.security.vas.dealercode.repository;

import com.calverex.security.vas.dealercode.repository.bean.DealerCodeStateBean;
import com.calverex.security.vas.dealercode.repository.bean.DealerExchangeResultBean;
import com.calverex.security.vas.dealercode.repository.bean.TopDealerCodeStatusBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class DealerCodeBusiness extends Business {
  public void bindDealerCode(String dealerCode, ResultListener<Boolean> listener){
    ThingApiParams apiParams=new ApiParams("thing.m.security.dealer.bind", "1.0");
    apiParams.putPostData("code",dealerCode);
    asyncRequest(apiParams, Boolean.class, listener);
  }
  
  /**
   * Unlike bind and unbind, the reply is parsed into DealerExchangeResultBean rather than Boolean.
   */
  public void exchangeDealerCode(String exchangeCode,ResultListener<DealerExchangeResultBean> listener){
    ThingApiParams apiParams=new ApiParams("thing.m.security.dealer.exchange", "1.0");
    apiParams.putPostData("code",exchangeCode);
    asyncRequest(apiParams, DealerExchangeResultBean.class, listener);
  }
  
  public void checkBaseCodeState(ResultListener<DealerCodeStateBean> listener){
    ApiParams apiParams=new ApiParams("thing.m.security.code.base.check", "1.0");
    asyncRequest(apiParams, DealerCodeStateBean.class, listener);
  }
  
  public void checkTopDealerCodeStatus(ResultListener<TopDealerCodeStatusBean> listener){
    ApiParams apiParams=new ApiParams("thing.m.security.top.dealer.check", "1.0");
    asyncRequest(apiParams, TopDealerCodeStatusBean.class, listener);
  }
  
  public void checkDealerExchange(ResultListener<Boolean> listener){
    ApiParams apiParams=new ApiParams("thing.m.security.dealer.exchange.check", "1.0");
    asyncRequest(apiParams, Boolean.class, listener);
  }
  
  public void skipDealerBind(ResultListener<Boolean> listener){
    ApiParams apiParams=new ApiParams("thing.m.security.dealer.bind.skip", "1.0");
    asyncRequest(apiParams, Boolean.class, listener);
  }
  
  public void unbindDealerCode(String dealerCode,ResultListener<Boolean> listener){
    ThingApiParams apiParams=new ApiParams("thing.m.security.dealer.unbind", "1.0");
    apiParams.putPostData("code",dealerCode);
    asyncRequest(apiParams, Boolean.class, listener);
  }
  
}
