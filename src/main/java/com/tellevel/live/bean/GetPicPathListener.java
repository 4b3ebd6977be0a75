/*
 * Keeps an ordered list of PicPathListener watchers and hands a crop result, a success flag and a
 * path, to each watcher in the order it was added.
 */
package com.tellevel.live.bean;

import java.util.ArrayList;
import java.util.List;

public class GetPicPathListener implements GetPathWatched {
	private List<PicPathListener> list = new ArrayList<PicPathListener>();
	@Override
	public void addWatcher(PicPathListener watcher) {
		list.add(watcher);
	}

	@Override
	public void removeWatcher(PicPathListener watcher) {
		list.remove(watcher);
	}

	@Override
	public void notifyWatchers(boolean success, String path) {
		for(PicPathListener itr: list)
			itr.cutPicResult(success, path);
	}

	@Override
	public void notifyWatchers(PicPathListener watcher, boolean success,
			String path) {
		// The watcher is appended on every call, so a watcher passed twice is then notified twice
		// per result.
		list.add(watcher);
		for(PicPathListener itr: list)
			itr.cutPicResult(success, path);
	}
}
