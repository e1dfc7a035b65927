package com.calverex.smart.familylist.ui.view;

import com.calverex.smart.familylist.ui.bean.FamilyItem;

import java.util.List;

/** The family list popup as its presenter tells it (written from HomeFuncManager). */
public interface IHomeFuncView {
    /** The list is ready: the popup may open. */
    void showList();

    void showError(String errorCode, String errorMsg);

    void updateList(List<FamilyItem> items);
}
