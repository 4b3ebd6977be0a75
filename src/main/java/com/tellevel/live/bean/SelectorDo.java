package com.tellevel.live.bean;

/**
 * One item of a picker: the key it reports and the text it shows.
 */
public class SelectorDo {
    private Integer key;
    private String value;

    public SelectorDo(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    public Integer getKey() { return key; }
    public String getValue() { return value; }
}
