/*
 * Sex values with an Integer key and a label, plus DEFAULT, which copies Male's key and label, a
 * lookup from a nullable key and a list for pickers.
 */
package com.tellevel.live.bean.enums;

import com.tellevel.live.bean.ISelector;
import com.tellevel.live.bean.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public enum SexEnum implements ISelector {
    Famale(0, "女"),
    Male(1, "男"),
    DEFAULT(Male.key, Male.value),;
    public Integer key;
    public String value;

    SexEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Null or an unknown key gives DEFAULT. The search runs in declaration order, so key 1 finds
     * Male before DEFAULT: getSex(1) is Male and getSex(7) is DEFAULT.
     */
    public static SexEnum getSex(Integer sex) {
        if (sex == null) {
            return DEFAULT;
        } else {
            SexEnum[] values = values();
            for (SexEnum se : values) {
                if (se.key.equals(sex)) {
                    return se;
                }
            }
            return DEFAULT;
        }

    }
    
    /**
     * Treats 0, which is Famale's key, the same as null.
     */
    public static boolean isUndefine(Integer sex){
    	return sex == null || sex == 0;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> list = new ArrayList<SelectorDo>();
        SexEnum[] values = values();
        for (SexEnum se : values) {
            // Skipping DEFAULT leaves Famale then Male, with key 1 listed once.
            if (se != DEFAULT) {
                list.add(new SelectorDo(se.key, se.value));
            }
        }
        return list;
    }
}
