/*
 * Single-choice content: the item strings (copied on set and get), the chosen index, and the index
 * from the first setChooseItem call.
 */
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypeSingleChooseBean extends AbsContentTypeViewBean {

    private String[] items;
    private int chooseItem;
    private int first;
    private boolean isFirst = true;

    public int getChooseItem() {
        return chooseItem;
    }

    public String[] getItems() {
        return items.clone();
    }

    public int getFirst() {
        return first;
    }

    /**
     * E.g. setChooseItem(2) then setChooseItem(0) leaves first at 2; before any call, first is 0.
     */
    public void setChooseItem(int chooseItem) {
        this.chooseItem = chooseItem;
        if (isFirst){
            first = chooseItem;
            isFirst = false;
        }
    }

    public void setItems(String[] items) {
        this.items = items.clone();
    }

}
