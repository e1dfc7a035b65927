/*
 * Sits between a member query and the caller's callback. On success it removes from the delivered
 * list every member whose status is not 1, then forwards the same result object; errors pass
 * straight through.
 */
package com.calverex.smart.family.domain;

import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;

import java.util.Iterator;
import java.util.List;

/**
 * 过滤掉状态不为 1 的成员，只返回剩下的成员数据
 */

class MemberFilterCallback implements IFamilyDataCallback<BizResponseData<List<MemberBean>>> {

  /**
   * Raw-typed target set from within the package; when it is null, results are filtered and then
   * dropped.
   */
  IFamilyDataCallback callback;

  @Override
  public void onSuccess(BizResponseData<List<MemberBean>> result) {
    // Removal happens in place through the iterator, so result.data must support removal, and the
    // caller receives the shortened list.
    Iterator<MemberBean> iterator = result.data.iterator();
    while (iterator.hasNext()) {
      MemberBean memberBean = iterator.next();
      // 请求成功 就添加没有的话就跳过
      if (memberBean.getMemberStatus() != 1) {
        iterator.remove();
      }
    }

    if (callback != null) {
      callback.onSuccess(result);
    }
  }

  @Override
  public void onError(String errorCode, String errorMessage) {
    if (callback != null) {
      callback.onError(errorCode, errorMessage);
    }
  }
}
