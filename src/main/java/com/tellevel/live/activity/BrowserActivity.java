package com.tellevel.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.util.Constant;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the web page whose address comes in the extra "adv_url" (agreements, rules, banners,
 * withdraw and about-us links). Without an address the page stays empty.
 */
public class BrowserActivity extends BaseActivity implements View.OnClickListener {
    TextView title_name;
    WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        title_name = (TextView) findViewById(R.id.title_name);
        web_view = (WebView) findViewById(R.id.web_view);
        findViewById(R.id.back).setOnClickListener(this);
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page; the page title is shown once it has loaded.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (title_name != null && view.getTitle() != null) title_name.setText(view.getTitle());
            }
        });
        String url = getIntent().getStringExtra(Constant.INTENT_ADV_URL);
        if (!TextUtils.isEmpty(url)) {
            web_view.loadUrl(url.trim());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) finish();
    }

    @Override
    protected void onDestroy() {
        if (web_view != null) {
            web_view.destroy();
            web_view = null;
        }
        super.onDestroy();
    }
}
