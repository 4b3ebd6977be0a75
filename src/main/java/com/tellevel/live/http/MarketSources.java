/*
 * Runs HTTP requests through HttpUtil and reports to a UrlRequestCallBack. A softly referenced
 * singleton holds the Context. getUrlPost and getUrlPostFile wrap their arguments in an
 * HttpRequestAsyncTask and call getRun directly, with no thread of their own. getRun prepares a
 * CallBackResult with the action code, reFresh flag, URL and optional file. It then picks a form
 * POST, a string POST, an asset read or a GET.
 */
package com.tellevel.live.http;

import android.content.Context;
import android.text.TextUtils;

import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketSources {

	/**
	 * The garbage collector may clear this under memory pressure; getInstance then builds a new
	 * instance with whatever Context it receives.
	 */
	private static SoftReference<MarketSources> sInstance;

	private Context mContext;

	/**
	 * Synchronized so that concurrent callers cannot each build an instance. The context argument
	 * is used only when a new instance is created; otherwise the stored Context is kept.
	 */
	public static synchronized MarketSources getInstance(Context context) {
		MarketSources market = (null == sInstance ? null : sInstance.get());

		if (null == market) {
			market = new MarketSources(context);
			sInstance = new SoftReference<>(market);
		}
		return market;
	}

	private MarketSources(Context context) {
		mContext = context;

	}

	/**
	 * Holds one request's arguments; getRun does the work on the caller's thread.
	 */
	class HttpRequestAsyncTask {

		UrlRequestCallBack callback;

		Map<String, String> post;

		String url = null;

		int request_action;

		/**
		 * Copied into CallBackResult.reFresh, so the callback can tell which loading indicator to
		 * stop.
		 */
		int refrehs;
		String postString;

		File file;

		String file_name;

		public HttpRequestAsyncTask(int request_action,
				UrlRequestCallBack callback, Map<String, String> post,
				int refrehs) {
			super();
			this.callback = callback;
			this.refrehs = refrehs;
			this.request_action = request_action;
			this.post = post;
		}

		public HttpRequestAsyncTask(int request_action,
				UrlRequestCallBack callback, Map<String, String> post,
				int refrehs, File file, String file_name) {
			super();
			this.callback = callback;
			this.refrehs = refrehs;
			this.request_action = request_action;
			this.post = post;
			this.file = file;
			this.file_name = file_name;
		}

		/**
		 * Only the first argument is used as the URL.
		 */
		public void getRun(String... url) {
			if (url != null && url.length > 0) {
				this.url = url[0];
			}
			CallBackResult result = new CallBackResult();
			result.request_action = request_action;
			result.reFresh = refrehs;
			result.url = this.url;
			// The file fields are copied only when the file constructor was used.
			if (file != null) {
				result.file = file;
				result.file_name = file_name;
			}

			Mlog.e("MarketSourse", "head:");
			// A non-empty post map takes precedence over every other request form.
			if (post != null && post.size() > 0) {
				// only the parameter names are logged, the values may hold credentials
				Mlog.e("MarketSourse", "post:" + post.keySet());
				String postresult = HttpUtil.post(mContext, this.url, post,
						callback, result);
				Mlog.e("MarketSourse", "postresult:" + postresult);
			}

			else if (postString != null && "".equals(postString)) {
				HttpUtil.postByString(this.url, postString, callback, result);

			} else {
				// URLs ending in ".txt" go to HttpUtil.readAssert; all other URLs get a plain GET.
				if (this.url.endsWith(".txt")) {
					String xmlresult = HttpUtil.readAssert(this.url, callback,
							result);
					Mlog.e("MarketSourse", "xml:" + xmlresult);
				} else {
					String getresult = HttpUtil.get(this.url, callback, result);
					Mlog.e("MarketSourse", "getresult:" + getresult);
				}
			}

			Mlog.e("MarketSourse", "result:" + result.obj);
			Mlog.e("MarketSourse", "url:" + this.url);
		}

	}

	public void getUrlPost(int request_action, String url,
			UrlRequestCallBack callback, Map<String, String> post, int refrehs) {
		// A null or empty URL returns without invoking the callback at all.
		if (TextUtils.isEmpty(url))
			return;

		HttpRequestAsyncTask asyncTask = new HttpRequestAsyncTask(
				request_action, callback, post, refrehs);
		asyncTask.getRun(url);
	}
	public void getUrlPostFile(int request_action, String url,
			UrlRequestCallBack callback, Map<String, String> post,
			int refrehs,File file,String file_name) {
		if (TextUtils.isEmpty(url))
			return;

		HttpRequestAsyncTask asyncTask = new HttpRequestAsyncTask(
				request_action, callback, post, refrehs,file,file_name);
		asyncTask.getRun(url);
	}

	/**
	 * Returns true only when the text starts with "{", parses as a JSON object and has an "ok"
	 * key. A parse error is printed and yields false.
	 */
	private boolean isJson(String value) {
		boolean isjson = false;
		JSONObject body = null;
		try {
			if (value.startsWith("{")) {
				body = new JSONObject(value);

				if (body != null && body.has("ok")) {
					isjson = true;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isjson;
	}

}
