/*
 * Lets the user write a description for a video and save it. The video id comes from the launching
 * intent, the save button sends the trimmed text to the server, and the result callback closes the
 * screen on success or shows a failure message.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.StringUtil;

import java.util.Map;

/**
 * 视频简介
 */
public class DesVideoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.more)
    TextView more;
    private String content;
    String videoID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The id is read from the "video_descip" extra and sent unchanged with the description.
        videoID = getIntent().getStringExtra("video_descip");
        title_name.setText("添加描述");
        more.setText("保存");
        more.setVisibility(View.VISIBLE);
    }

    /**
     * Both ButterKnife click bindings and the View.OnClickListener interface land here, and the
     * case is chosen by the clicked view's id.
     */
    @Override
    @OnClick({R.id.back,R.id.more})
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.more:
                content = et_content.getText().toString().trim();
                // Blank or whitespace-only text is rejected on the device with a toast, and no
                // request is made.
                if (StringUtil.isBlank(content)) {
                    showToast("不能提交空内容");
                    return;
                }
                Map<String, String> video_descip = HttpUtil.getVideoDes(videoID,content);
                HttpDispath.getInstance().doHttpUtil(this, video_descip, this, 10049, 2, 0);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // 10049 matches the action passed in onClick; a callback with any other action is shown as
        // a failure.
        if (result.request_action == 10049) {
            showToast("设置成功");
            finish();
        } else {
            showToast("修改失败，请稍后重试！");
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        if (result.request_action == 10049) {
            showToast("修改失败，请稍后重试！");
        }
    }

    @Override
    public void urlRequestAbort(Object object) {

    }

}
