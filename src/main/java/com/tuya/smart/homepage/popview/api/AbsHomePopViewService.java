package com.tuya.smart.homepage.popview.api;

import unnamed.BaseService;

public abstract class AbsHomePopViewService extends BaseService {

}
