/*
 * Interface pairing three display callbacks, each handed a list (third-party bind info, authority
 * beans, cloud projects), with one method that supplies the menu beans to render.
 */
package com.tuya.smart.safety.base.model;

import com.calverex.smart.personal.core.bean.CloudProjectBean;
import com.calverex.smart.personal.core.bean.ThirdBindInfo;
import com.tuya.smart.social.auth.manager.api.AuthorityBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface IAccountModel {

    void showThirdBindInfos(List<ThirdBindInfo> list);

    void showAuthorityList(List<AuthorityBean> list);

    List<MenuBean> getMenuBeans();

    void showCloudProjects(List<CloudProjectBean> list);

}
