/*
 * Turns a list of LabelDo tags into selector entries, each keyed by tag id and labelled by tag
 * name, keeping the list order.
 */
package com.tellevel.live.bean;

import java.util.ArrayList;
import java.util.List;

public class UserTypeSelector implements ISelector {

    /**
     * Holds the caller's list itself, so later changes to that list appear in the next
     * getSelectors call.
     */
    List<LabelDo> labelDoList;

    public UserTypeSelector(List<LabelDo> labelDoList) {
        this.labelDoList = labelDoList;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> list = new ArrayList<SelectorDo>();
        // A null or empty list gives an empty, non-null result.
        if (labelDoList != null && labelDoList.size() > 0) {
            for (int i = 0; i < labelDoList.size(); i++) {
                list.add(new SelectorDo(labelDoList.get(i).getTag_id(), labelDoList.get(i).getTag_name()));
            }
        }
        return list;
    }

}
