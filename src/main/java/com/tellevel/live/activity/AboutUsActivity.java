/*
 * Shows an about screen. On creation it binds the views, fills in the stored version, and requests
 * the about-us content over HTTP with action code 10056. The response comes back in urlRequestEnd,
 * which saves picUrl and shows the content text. Tapping the icon opens picUrl in BrowserActivity,
 * but only after the response has set it to a non-empty value.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.PropertiesUtil;

import java.util.Map;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.tv_version_code)
    TextView tv_version_code;
    @Bind(R.id.tv_qq_num)
    TextView tv_qq_num;
    @Bind(R.id.img_icon)
    ImageView img_icon;
    public String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        // The request is sent after binding, so the views exist by the time the response is
        // handled.
        getQQnum();
        initView();
    }
    private void getQQnum(){
        final Map<String,String> params=HttpUtil.getAboutUsMap();
        // urlRequestEnd matches on the action code 10056 to recognise this response.
        HttpDispath.getInstance().doHttpUtil(this,params,this, 10056,2,0);
    }
    private void initView(){
        title_name.setText("关于我们");
        // If no version has been stored, the label shows the fallback "1.0".
        tv_version_code.setText(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION,"1.0"));
    }

    @OnClick({ R.id.back,R.id.img_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_icon:
                // picUrl stays null until the response arrives, so a tap on the icon before then
                // does nothing.
                if(picUrl!=null&&!"".equals(picUrl)){
                    Intent intent=new Intent(this, BrowserActivity.class);
                    intent.putExtra("adv_url",picUrl);
                    startActivity(intent);
                    // Finishing after the launch means this screen is not on the back stack behind
                    // the browser.
                    finish();
                }
                break;

        }
    }
    @Override
    public void urlRequestEnd(CallBackResult result) {
        super.urlRequestEnd(result);
        if (result.request_action == 10056) {
            if (null != result.obj) {
                JSONObject jb = JSONObject.parseObject(result.obj.toString());
                picUrl=jb.getString("picUrl");
                // The content arrives with line breaks written as a literal backslash followed by
                // n. These are turned into real newlines, so "a\nb" as text shows as two lines.
                final String num =jb.getString("content").replace("\\n","\n");

                // The text change is posted through runOnUiThread, so the view is updated on the
                // UI thread whatever thread delivered the callback.
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field may be null after unbind, so the update is skipped when the
                        // view is gone.
                        if(tv_qq_num!=null){
                            tv_qq_num.setText(num);
                        }
                    }
                });

            }


        }
    }
}
