/*
 * Runs a payment inside an embedded WebView for the Order passed in the intent. On create or on a
 * new intent it fetches a pay order from the server (action 10075 for type "3", 10028 otherwise),
 * then loads the returned URL or HTML according to mPayType. The outcome is learned by status
 * queries with action 10029, sent from the back button, the page's payEnd script call, or a resume
 * after the screen was left. A first status of 1 starts a 3-second timer heartbeat; status 2 or 3,
 * or an expired heartbeat, finishes with a result intent carrying the order. mPayType, mOrder, the
 * retry budget and the timer fields are shared by these paths.
 */
package com.tellevel.live.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.pay.Order;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.Utils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 支付界面
 */
public class PayActivity extends BaseActivity
{
    private static final String TAG = "PayActivity";
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.visit)
    Button visit;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title;

    /**
     * Read from the "pay_order" extra; it feeds both request builders and is returned in every
     * result intent.
     */
    private Order mOrder;
    /**
     * Set from the order's type. "1", "2" and "3" select the WeChat, Alipay and UnionPay paths
     * everywhere, and it is read without a null check in callbacks and onResume.
     */
    private String mPayType;
    /**
     * Cleared when the first status 1 reply starts the heartbeat, so later status 1 replies do not
     * restart it. Nothing sets it back to true.
     */
    private boolean isFirstStartHeart = true;  // 是否首次启动心跳
    /**
     * Number of times a failed status query is re-sent before giving up. It is reset to 3 on
     * create and on each new intent.
     */
    private int reQueryCountForException = 3;  // 支付查询异常时的重试次数
    /**
     * Set by onPause and onStop and never cleared. After the first pause, every later resume
     * therefore sends a status query.
     */
    boolean onPause;
    boolean onStop;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Mlog.e(TAG, "----------------onCreate");
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // init may call finish() when the order is missing, but finish does not end this method,
        // so the null check below is what stops the request.
        init();
        if (mOrder == null)
        {
            return;
        }
        // The dialog stays up until the order callback or the exception handler dismisses it.
        showProgressDialog(this);
        getPayOrderByType();
    }

    private void init()
    {
        title.setText(getResources().getString(R.string.pay_title));
        Intent intent = getIntent();
        if (intent != null)
        {
            mOrder = (Order) intent.getSerializableExtra("pay_order");  // 获取订单对象
            if (mOrder != null)
            {
                mPayType = mOrder.getType();
            }
            else
            {  // 传入order失败，直接退出支付界面
                finish();
            }
        }
        WebSettings settings = mWebView.getSettings();
        settings.setSupportMultipleWindows(true);// 是否支持多窗口。如果设置为true，主程序要实现onCreateWindow(WebView, boolean, boolean, Message)。
        settings.setJavaScriptEnabled(true);// 设置执行Javascript。
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置自动执行窗口
        // Raises the minimum font size by 8 relative to the current setting, not to a fixed size.
        settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);// 设置最小字体大小的值。
        settings.setDomStorageEnabled(true);// 分配本地存储客户端存储的空间

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动型样式
        // Page scripts reach this activity under the name "android"; payEnd is the method they use
        // to trigger a status query.
        mWebView.addJavascriptInterface(this, "android");  // 将当前界面作为javascript对象注册到webview中
        mWebView.setWebViewClient(new MyWebViewClient());  // 设置WebViewClien用于处理请求
        mWebView.setWebChromeClient(new WebChromeClient()
        {// 设置WebChromeClient用于处理Javascript等对话框
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Any lower value shows it again if an earlier load had
                // hidden it, then updates the progress.
                if (newProgress == 100)
                {
                    progressBar.setVisibility(View.INVISIBLE);// 加载完毕隐藏进度条
                }
                else
                {
                    if (progressBar.getVisibility() == View.INVISIBLE)
                    {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Downloads are not saved by the WebView; the listener below hands the URL on.
        mWebView.setDownloadListener(downloadListener);// 设置下载监听器组件

        reQueryCountForException = 3;  // 支付查询异常时的重试次数
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Mlog.e(TAG, "----------------onNewIntent");
        if (intent != null)
        {
            mOrder = (Order) intent.getSerializableExtra("pay_order");  // 获取订单对象
            if (mOrder != null)
            {
                mPayType = mOrder.getType();
            }
            else
            {  // 传入order失败，直接退出支付界面
                finish();
            }
        }
        // Each new intent starts a fresh attempt, so the retry budget is restored.
        // isFirstStartHeart and count are left as they were.
        reQueryCountForException = 3;
        showProgressDialog(this);
        getPayOrderByType();  // 再次支付 再获取订单
    }

    /**
     * 根据支付方式获取订单信息
     */
    public void getPayOrderByType()
    {
        // The action code chosen here is matched again in urlRequestEnd and urlRequestException to
        // recognise the reply.
        if (mPayType.equals("3"))
        {
            getPayOrder(10075);// 银联支付方式
        }
        else
        {
            getPayOrder(10028);// 其他支付方式
        }
    }

    /**
     * 获取支付订单
     */
    public void getPayOrder(int actionType)
    {
        // A null map means no request can be built. The dialog is dismissed and nothing is sent,
        // leaving the screen open with no page.
        Map<String, String> map = HttpUtil.getPayMap(mOrder);
        if (map == null)
        {
            dismissProgressDialog();
            return;
        }
        // The reply is handled in urlRequestEnd or urlRequestException, which branch on
        // request_action equal to the actionType passed here.
        HttpDispath.getInstance().doHttpUtil(this, map, this, actionType, 2, 0);
    }

    @Override
    public void urlRequestEnd(CallBackResult result)
    {
        if (result.request_action == 10028 || result.request_action == 10075)
        {  // 获取订单回调
            dismissProgressDialog();
            try
            {
                // A null json body is treated as a server failure and exits with the reply's error
                // code and text.
                if (result.json != null)
                {
                    // Malformed JSON throws and is caught below, which also exits as a failure.
                    final JSONObject jo = new JSONObject(result.json);
                    Mlog.e(TAG, "result:" + jo.toString());
                    // Page loading is posted to the UI thread. A type other than "1" to "3" loads
                    // nothing.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (mPayType.equals("1"))
                            {
                                doWechatPay(jo);  // 接入网页微信支付
                            }
                            else if (mPayType.equals("2"))
                            {
                                doAliPay(jo);  // 支付宝网页支付
                            }
                            else if (mPayType.equals("3"))
                            {
                                doUnionPay(jo);  // 银联支付
                            }
                        }
                    });
                }
                else
                {
                    exitAndSetResult(false, result.err_code, result.err_info);
                }
            }
            catch (Exception e)
            {
                exitAndSetResult(false, result.err_code, result.err_info);
                e.printStackTrace();
            }
        }
        else if (result.request_action == 10029)
        {  // 订单状态查询回调
            try
            {
                // Status 1 keeps the screen open and, on the first such reply only, starts
                // polling. Status 2 exits with result.code passed as the boolean pay result, and
                // status 3 exits as a failure. Any other value is ignored.
                if (result.result == 1)
                {
                    // 首次收到查询结果时开始轮询支付结果
                    if (isFirstStartHeart)
                    {
                        showProgressDialog(this);
                        beginPayResultHeart();
                        isFirstStartHeart = false;
                    }
                }
                else if (result.result == 2)
                {
                    exitAndSetResult(result.code);  // 退出并返回结果
                }
                else if (result.result == 3)
                {
                    exitAndSetResult(false, result.err_code, result.err_info);
                }
            }
            catch (Exception e)
            {
                exitAndSetResult(false, result.err_code, result.err_info);
                e.printStackTrace();
            }
        }
    }

    /**
     * 接入网页微信支付
     */
    private void doWechatPay(JSONObject jo)
    {
        if (jo != null)
        {
            try
            {  // 打开微信
                // If "result" is missing or not an object, jos is null, and the exception from
                // optString is caught and reported as a failure.
                JSONObject jos = jo.optJSONObject("result");
                String mweb = jos.optString("pay_info");
                // An empty pay_info loads nothing and leaves the screen open without exiting.
                if (!TextUtils.isEmpty(mweb))
                {
                    mWebView.loadUrl(mweb);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                exitAndSetResult(false);
            }
        }
        else
        {
            exitAndSetResult(false);
        }
    }

    /**
     * 支付宝网页支付
     */
    private void doAliPay(JSONObject jo)
    {
        if (jo != null)
        {
            // For Alipay, "result" is an HTML string rather than an object. It is rendered with a
            // null base URL, and an empty value exits as a failure.
            String content = jo.optString("result");
            if (!TextUtils.isEmpty(content))
            {
                mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
            else
            {
                exitAndSetResult(false);
            }
        }
        else
        {
            exitAndSetResult(false);
        }
    }

    /**
     * 银联支付
     */
    private void doUnionPay(JSONObject jo)
    {
        if (jo != null)
        {
            try
            {
                // Same structure as WeChat: a URL in result.pay_info, with a null "result" caught
                // as a failure.
                JSONObject jos = jo.optJSONObject("result");
                String info = jos.optString("pay_info");
                if (!TextUtils.isEmpty(info))
                {
                    mWebView.loadUrl(info);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                exitAndSetResult(false);
            }
        }
        else
        {
            exitAndSetResult(false);
        }
    }

    @Override
    public void urlRequestException(CallBackResult result)
    {
        if (result.request_action == 10029)
        {  // 订单状态查询回调
            // Example: starting at 3, three failed queries in a row are each re-sent (3 to 2 to 1
            // to 0), and the fourth exception exits with failure.
            if (reQueryCountForException > 0)
            {
                queryOrder();
                reQueryCountForException--;
            }
            else
            {
                exitAndSetResult(false, result.err_code, result.err_info);
            }
        }
        else if (result.request_action == 10028 || result.request_action == 10075)
        {

            // A failed order fetch only dismisses the dialog and shows a toast; the screen stays
            // open.
            dismissProgressDialog();
            showToast("支付异常，请重试！");

        }
    }

    /**
     * js回调，用于查询支付结果
     */
    @JavascriptInterface
    public void payEnd()
    {
        // A call from page script may arrive off the UI thread, so the query is posted to the UI
        // thread.
        Mlog.e(TAG, "js回调");
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                queryOrder();
            }
        });
    }

    /**
     * Intercepts navigations for WeChat and Alipay so their URLs are handled in code. UnionPay and
     * other types fall through to normal loading.
     */
    private class MyWebViewClient extends WebViewClient
    {
        /**
         * 当页面重定向的时候会执行这个方法
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning true stops the WebView from loading the URL itself, so the helpers call
            // loadUrl when the page should continue.
            if (mPayType.equals("1"))
            {
                wechatOverrideUrlLoading(view, url);  // 微信支付
                return true;
            }
            else if (mPayType.equals("2"))
            {
                alipayOverrideUrlLoading(view, url);  // 支付宝支付
                return true;
            }
            return false;
        }

        /**
         * Forwards to the string overload using the request's URL. A null request or URL returns
         * false and loading proceeds.
         */
        @SuppressLint("NewApi")
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            if (request != null && request.getUrl() != null)
            {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
            return false;
        }

        /**
         * 当页面加载结束的时候会执行这个方法
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
            setTitle(view.getTitle());
            // An empty or about:blank title, such as a page loaded from data with a null base URL,
            // is replaced by a label for the pay type.
            if (TextUtils.isEmpty(view.getTitle()) || view.getTitle().contains("about:blank"))
            {
                if (mPayType.equals("2"))
                {
                    title.setText("支付宝支付");
                }
                else if (mPayType.equals("1"))
                {
                    title.setText("微信支付");
                }
                else if (mPayType.equals("3"))
                {
                    title.setText("银联支付");
                }
            }
            else
            {
                if(!TextUtils.isEmpty(view.getTitle())){
                    title.setText(view.getTitle());
                }else {
                    title.setText("支付");
                }
            }
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    /**
     * 微信支付时处理返回的url
     */
    private void wechatOverrideUrlLoading(WebView view, String url)
    {
        // URLs starting with "http" (which includes "https") keep loading in the WebView. Any
        // other scheme is handed to the system as a view intent.
        if (url.startsWith("http"))
        {
            view.loadUrl(url);
        }
        else if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null)
        {
        }
        else
        {
            String scheme = Uri.parse(url).getScheme().trim();
            // The WeChat package is checked first, so a missing app produces a toast and the
            // WeChat site instead of an intent that nothing can handle.
            if (Utils.hasInstall(getApplicationContext(), "com.tencent.mm"))
            {
                try
                {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With no component set, the system resolves whichever app handles the URL's
                    // scheme.
                    intent.setComponent(null);
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    Mlog.d("", "Start pay failed:" + e.getMessage());
                }
            }
            else
            {
                showToast("检测到系统没有安装微信，请先安装微信！");
                view.loadUrl("https://weixin.qq.com");
            }
        }
    }

    /**
     * 支付宝支付时处理返回的url
     */
    private void alipayOverrideUrlLoading(final WebView view, String url)
    {
        // Non-http URLs are ignored here, and since the override returned true they neither load
        // nor open an app.
        if (url.startsWith("http") || url.startsWith("https"))
        {
            final PayTask task = new PayTask(this);// 支付宝支付任务
            // A non-empty result means the SDK recognised an H5 pay URL and will take over the
            // payment. Otherwise the URL loads as a normal page.
            final String orderInfo = task.fetchOrderInfoFromH5PayUrl(url);// 调用改方法，若url符合要求即可返回一个新的订单，否则返回null
            if (!TextUtils.isEmpty(orderInfo))
            {
                // h5Pay runs on a new thread, and its return URL is loaded back on the UI thread.
                // An empty return URL leaves the page unchanged.
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        final H5PayResultModel result = task.h5Pay(orderInfo, true);
                        if (!TextUtils.isEmpty(result.getReturnUrl()))
                        {
                            runOnUiThread(new Runnable()
                            {// 因为不能再非UI线程中加载url，所以切换到UI线程
                                @Override
                                public void run()
                                {
                                    view.loadUrl(result.getReturnUrl());// 加载url
                                }
                            });
                        }
                    }
                }).start();
            }
            else
            {
                view.loadUrl(url);// 不符合要求，则直接加载
            }
        }
    }

    private DownloadListener downloadListener = new DownloadListener()
    {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength)
        {
            // Passes the URL to Utils.browseUrl with the application context, so nothing ties the
            // download to this activity.
            Utils.browseUrl(PayActivity.this.getApplicationContext(), url);
        }
    };

    @OnClick(R.id.back)
    public void onClick(View v)
    {
        // The back icon does not close the screen. It sends a status query, and only a later
        // status 2 or 3 reply or heartbeat expiry finishes it.
        switch (v.getId())
        {
            case R.id.back:
                queryOrder();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so system back also only sends a status query instead of closing
        // the screen.
        queryOrder();
    }

    /**
     * 向服务器查询支付结果
     */
    private void queryOrder()
    {
        // The dialog is shown before the map is built, so the null case below must dismiss it
        // again.
        showProgressDialog(this);
        Map<String, String> map = HttpUtil.getQureyOraderMap(mOrder);
        if (map == null)
        {
            dismissProgressDialog();
            return;
        }
        // Every status query uses action 10029, which both callbacks check for.
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10029, 2, 0);
    }

    /**
     * 退出界面，并返回结果
     */
    private void exitAndSetResult(boolean flag)
    {
        // The result code is always RESULT_OK; success or failure travels in the pay_result extra
        // together with the order.
        Intent intent = new Intent();
        intent.putExtra("pay_order", mOrder);
        intent.putExtra("pay_result", flag);
        setResult(RESULT_OK, intent);  // 返回支付结果
        dismissProgressDialog();
        finish();
    }

    /**
     * 退出界面，并返回结果及错误码、错误信息
     */
    private void exitAndSetResult(boolean flag, String errCode, String errInfo)
    {
        // Same as the one-argument form, plus the server's error code and text for the caller.
        Intent intent = new Intent();
        intent.putExtra("pay_order", mOrder);
        intent.putExtra("pay_result", flag);
        intent.putExtra("err_code", errCode);
        intent.putExtra("err_info", errInfo);
        setResult(RESULT_OK, intent);  // 返回支付结果
        dismissProgressDialog();
        finish();
    }
    // 以下为生命周期相关内容

    @Override
    protected void onStop()
    {
        super.onStop();
        Mlog.i(TAG, "onStop");
        onStop = true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Mlog.i(TAG, "onPause");
        onPause = true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Mlog.i(TAG, "onResume");
        // WeChat and UnionPay query on any resume after a pause, while Alipay requires both a
        // pause and a stop. Since the flags stay set, each later resume queries again.
        if (mPayType.equals("1"))
        {// 微信支付
            if (onPause)
            {
                queryOrder();
            }
        }
        else if (mPayType.equals("2"))
        {// 支付宝网页支付
            if (onPause && onStop)
            {
                queryOrder();
            }
        }
        else if (mPayType.equals("3"))
        {// 网银支付
            if (onPause)
            {
                queryOrder();
            }
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        Mlog.i(TAG, "onRestart");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Errors from destroy are swallowed so teardown still reaches the heartbeat and timer
        // cleanup.
        if (mWebView != null)
        {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            try
            {
                mWebView.destroy();
            }
            catch (Throwable e)
            {
            }
            mWebView = null;
        }
        endPayResultHeart();  // 结束心跳
        // After cancel the Timer accepts no new tasks, and no other Timer is created for this
        // instance.
        timer.cancel();

    }

    /**
     * There is one Timer per activity. task holds the active heartbeat, and count holds the number
     * of ticks that sent a query, which is never reset.
     */
    Timer timer = new Timer();
    TimerTask task = null;
    int count = 0;

    /**
     * 开始向服务器发送支付心跳
     */
    private void beginPayResultHeart()
    {
        if (timer != null)
        {
            // Any earlier heartbeat is cancelled first, so at most one task is scheduled.
            if (task != null)
            {
                task.cancel();
            }
            task = new TimerTask()
            {
                @Override
                public void run()
                {
                    // Example from count 0: at 3 s a query is sent and count becomes 1, and at 6 s
                    // the screen exits as a failure. So polling sends one query unless a status 2
                    // or 3 reply finishes earlier.
                    if (count == 1)
                    {
                        exitAndSetResult(false);
                        endPayResultHeart();
                    }
                    else
                    {
                        queryOrder();
                        count++;
                        Mlog.e(TAG, "第" + count + "次查询支付结果，访问后台");
                    }
                }
            };
            // The first tick comes 3 seconds after the start, then every 3 seconds.
            timer.schedule(task, 3000L, 3000L);
        }
    }

    /**
     * 结束向服务器发送支付心跳
     */
    private void endPayResultHeart()
    {
        // Cancelling the task stops its future ticks, but the Timer itself stays usable for a new
        // task.
        if (task != null)
        {
            task.cancel();
            task = null;
        }
    }

}
