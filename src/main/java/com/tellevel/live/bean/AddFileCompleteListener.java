/*
 * Callback that receives a path once a file has been added.
 */
package com.tellevel.live.bean;

public interface AddFileCompleteListener {
    public void addFileComplete(String path);
}
