/*
 * Builds selector entries for heights, using the same number as both key and label.
 */
package com.tellevel.live.bean;

import java.util.ArrayList;
import java.util.List;

public class HeightSelector implements ISelector {

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> list = new ArrayList<SelectorDo>();
        // The bounds give 129 through 210 inclusive, which is 82 entries.
        for (int i = 129; i < 211; i++) {
            list.add(new SelectorDo(i, i + ""));
        }
        return list;
    }
    
    /**
     * The height argument is never read: the result is the same 82 entries with a key-0 "不限" entry
     * inserted at index 0, which makes 83.
     */
    public List<SelectorDo> getSelectors(int height) {
        List<SelectorDo> list = new ArrayList<SelectorDo>();
        for (int i = 129; i < 211; i++) {
            list.add(new SelectorDo(i, i + ""));
        }
        list.add(0, new SelectorDo(0, "不限"));
        return list;
    }

}
