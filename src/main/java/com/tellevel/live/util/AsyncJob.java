package com.tellevel.live.util;

import android.os.Handler;
import android.os.Looper;

/** Runs an action on a background thread, then hands its result to an action on the main thread. */
public class AsyncJob<T> {
    private AsyncAction<T> action;
    private AsyncResultAction<T> resultAction;

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = action.doAsync();
                if (resultAction != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            resultAction.onResult(result);
                        }
                    });
                }
            }
        }).start();
    }

    public interface AsyncAction<T> {
        T doAsync();
    }

    public interface AsyncResultAction<T> {
        void onResult(T result);
    }

    public static class AsyncJobBuilder<T> {
        private final AsyncJob<T> job = new AsyncJob<>();

        public AsyncJobBuilder<T> doInBackground(AsyncAction<T> action) {
            job.action = action;
            return this;
        }

        public AsyncJobBuilder<T> doWhenFinished(AsyncResultAction<T> resultAction) {
            job.resultAction = resultAction;
            return this;
        }

        public AsyncJob<T> create() {
            return job;
        }
    }
}
