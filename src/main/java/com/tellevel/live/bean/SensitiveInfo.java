package com.tellevel.live.bean;

/**
 * A sensitive-word update (action 10050, results): type 0 adds the '#'-separated words, else deletes them.
 */
public class SensitiveInfo {
    private int type;
    private String words;
    private int version;
    private boolean update;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getWords() { return words; }
    public void setWords(String words) { this.words = words; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public boolean isUpdate() { return update; }
    public void setUpdate(boolean update) { this.update = update; }
}
