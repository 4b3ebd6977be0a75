package com.tellevel.live.bean;

/**
 * The subject that tells PicPathListener watchers where a cut or chosen picture was saved.
 */
public interface GetPathWatched {
    void addWatcher(PicPathListener watcher);

    void removeWatcher(PicPathListener watcher);

    void notifyWatchers(boolean success, String path);

    void notifyWatchers(PicPathListener watcher, boolean success, String path);
}
