/*
 * Watches a directory tree recursively by giving each directory its own platform FileObserver, and
 * all of them send their events into one synchronized handler. startWatching walks the tree once
 * to build and start the observers. Later, CREATE or MOVED_TO events for directories add observers
 * for them and their subdirectories, while DELETE or MOVED_FROM events stop and drop the observer
 * with that exact path. Every event is logged, and a CLOSE_WRITE event also reports the file's
 * full path to the completion listener.
 */
package com.tellevel.live.listener;

import android.os.FileObserver;

import com.tellevel.live.bean.AddFileCompleteListener;
import com.tellevel.live.util.Mlog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class SmartFileObserver {
    private static final String TAG = "SmartFileObserver";
    private void log(Object msg) {
        Mlog.e(TAG, "" + msg);
    }

    /**
     * Root of the tree; the walk in startWatching begins here.
     */
    private String mPath;
    /**
     * Null while not watching. addObserver, deleteObserver and listObservers do nothing in that
     * state, and startWatching returns early when the list is already set.
     */
    private List<SingleFileObserver> mObservers;
    private AddFileCompleteListener addFileCompleteListener;

    public SmartFileObserver(String path, AddFileCompleteListener addFileCompleteListener) {
        mPath = path;
        this.addFileCompleteListener = addFileCompleteListener;
    }

    public synchronized void startWatching() {
        // Repeat calls while watching are ignored, so the tree is not walked twice.
        if (mObservers != null) return;
        mObservers = new ArrayList<SingleFileObserver>();

        // Walk the directory tree and create one observer per directory
        Stack<String> stack = new Stack<String>();
        stack.push(mPath);

        while (!stack.isEmpty()) {
            String parent = stack.pop();
            mObservers.add(new SingleFileObserver(parent));
            File path = new File(parent);
            File[] files = path.listFiles();
            // listFiles returns null for a path that cannot be listed; its observer was already
            // added, but nothing beneath it is walked.
            if (null == files)
                continue;
            for (File f : files) {
                if (f.isDirectory() && !f.getName().equals(".")
                        && !f.getName().equals("..")) {
                    stack.push(f.getPath());
                }
            }
        }

        for (SingleFileObserver sfo : mObservers) {
            sfo.startWatching();
        }
    }

    /**
     * Each SingleFileObserver calls this with a full path. It shares the lock with startWatching
     * and stopWatching, so the list is not changed while they run.
     */
    public synchronized void onEvent(int event, String newPath) {
        // evt2str runs even though its result is only logged, because it is also where the
        // completion callback fires on CLOSE_WRITE.
        log("event=" + evt2str(event, newPath) + ", newPath = " + newPath);
        processEvent(event, newPath);
    }

    public synchronized void stopWatching() {
        if (mObservers != null) {
            for (SingleFileObserver sfo : mObservers) {
                sfo.stopWatching();
            }
            mObservers.clear();
            // Setting the list to null lets a later startWatching walk the tree again from
            // scratch.
            mObservers = null;
        }
    }

    public void listObservers() {
        if (mObservers == null) return;
        for (SingleFileObserver sfo : mObservers) {
            log("sfo = " + sfo.getPath());
        }
    }

    private void addObserver(String newPath) {
        if (mObservers == null) return;
        File file = new File(newPath);
        // Only directories get an observer. Subdirectories already inside the new directory
        // are walked as well.
        if (file.isDirectory()) {
            SingleFileObserver sfo = new SingleFileObserver(newPath);
            mObservers.add(sfo);
            sfo.startWatching();
            log("addObserver sfo = " + sfo.getPath());
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory()) addObserver(f.getPath());
                }
            }
        }
    }

    private void deleteObserver(String newPath) {
        if (mObservers == null) return;
        Iterator<SingleFileObserver> iterator = mObservers.iterator();
        while (iterator.hasNext()) {
            SingleFileObserver sfo = iterator.next();
            // Every observer whose path equals the event path is removed, but observers of
            // directories below it are left as they are.
            if (sfo.getPath().equals(newPath)) {
                sfo.stopWatching();
                iterator.remove();
                log("deleteObserver sfo = " + sfo.getPath());
            }
        }
    }

    private void processEvent(int event, String newPath) {
        // Event types other than these four are only logged.
        switch (event) {
            case FileObserver.CREATE:
            case FileObserver.MOVED_TO:
                addObserver(newPath);
                break;
            case FileObserver.DELETE:
            case FileObserver.MOVED_FROM:
                deleteObserver(newPath);
                break;
        }
    }

    /**
     * Gives a readable name for logging; any value not listed, such as several flags combined,
     * falls back to its decimal number.
     */
    private String evt2str(int event, String path) {
        switch (event) {
            case FileObserver.ACCESS:
                return "ACCESS";
            case FileObserver.MODIFY:
                return "MODIFY";
            case FileObserver.ATTRIB:
                return "ATTRIB";
            case FileObserver.CLOSE_WRITE:
                // A file that was written and then closed is reported to the listener here, before
                // the name is returned.
                addFileCompleteListener.addFileComplete(path);
                return "CLOSE_WRITE";
            case FileObserver.CLOSE_NOWRITE:
                return "CLOSE_NOWRITE";
            case FileObserver.OPEN:
                return "OPEN";
            case FileObserver.MOVED_FROM:
                return "MOVED_FROM";
            case FileObserver.MOVED_TO:
                return "MOVED_TO";
            case FileObserver.CREATE:
                return "CREATE";
            case FileObserver.DELETE:
                return "DELETE";
            case FileObserver.DELETE_SELF:
                return "DELETE_SELF";
            case FileObserver.MOVE_SELF:
                return "MOVE_SELF";
            case FileObserver.ALL_EVENTS:
                return "ALL_EVENTS";
        }
        return Integer.toString(event);
    }

    class SingleFileObserver extends FileObserver {
        private String mPath;

        public SingleFileObserver(String path) {
            super(path);
            mPath = path;
        }

        public String getPath() {
            return mPath;
        }

        @Override
        public void onEvent(int event, String newPath) {
            // Keeps only the low 24 bits, clearing flags carried in the top byte so the switch
            // cases can match the bare event constants.
            event = event & 0xffffff;
            String fpath = mPath;
            if (newPath != null) {
                // The name is joined to the directory with a separator. A null name means the event
                // is about the watched directory itself.
                fpath = new File(mPath, newPath).getPath();
            }
            SmartFileObserver.this.onEvent(event, fpath);
        }
    }
}
