/*
 * Edits one profile field chosen by the "jump_flag" extra: 3 is the nickname with at most 6
 * characters, 4 the signature with 40, and 5 the WeChat id with 20; 3 is the default. The screen
 * prefills the current value, caps its length with a LengthFilter and keeps a live "n/max字"
 * counter. Saving trims the text, rejects blank input, checks the nickname, then sends request
 * 10013 carrying the user id and the edited field. When the server returns code "200", the change
 * is written to the local database, the stored user is reloaded and the screen closes.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.StringUtil;

import java.util.Map;

/**
 * 资料填写页面，包括昵称，个性签名，微信号
 */
public class FillActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {
    /**
     * 输入的内容
     */
    @Bind(R.id.et_content)
    EditText et_content;

    /**
     * 标题
     */
    @Bind(R.id.title_name)
    TextView title_name;

    /**
     * 返回按钮
     */
    @Bind(R.id.back)
    ImageView back;

    /**
     * 保存按钮
     */
    @Bind(R.id.more)
    TextView more;

    /**
     * 编辑状态，3昵称，4个性签名，5微信号
     */
    private int jumpFlag;

    /**
     * 输入内容数量（提示）
     */
    @Bind(R.id.tv_text_count)
    TextView tv_text_count;

    /**
     * Kept across the request so that urlRequestEnd writes the same object to the database.
     */
    private UserDo updateUser;

    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Any flag other than 3, 4 or 5 sets no text or filter and shows a limit of 0.
        jumpFlag = getIntent().getIntExtra("jump_flag", 3);
        int length = 0;
        if (jumpFlag == 3) {
            title_name.setText("昵称");
            et_content.setText(getUser_2().getNick() + "");
            length = 6;
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else if (jumpFlag == 4) {
            title_name.setText("个性签名");
            et_content.setText(getUser_2().getSign() == null ? "" : getUser_2().getSign() + "");
            length = 40;
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        } else if (jumpFlag == 5) {
            title_name.setText("微信号");
            et_content.setText(getUser_2().getWxId() == null ? "" : getUser_2().getWxId() + "");
            length = 20;
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        if (!TextUtils.isEmpty(et_content.getText())) {
            et_content.setSelection(et_content.getText().length()); //将光标移至文字末尾
        }
        // A prefilled nickname of "abc" shows "3/6字".
        tv_text_count.setText(et_content.getText().toString().length() + "/" + length + "字");
        // Copied into a final local because the anonymous TextWatcher can capture only effectively
        // final variables.
        final int finalLength = length;
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_text_count.setText(editable.toString().length() + "/" + finalLength + "字");
            }
        });
        more.setText("保存");
        more.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.back, R.id.more})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // Surrounding spaces are removed before the blank check and before sending.
                content = et_content.getText().toString().trim();
                if (StringUtil.isBlank(content)) {
                    showToast("不能提交空内容");
                    return;
                }
                if(jumpFlag == 3) {
                    String nickMatch = StringUtil.isNickMatch(content);
                    // A non-empty result from the second check blocks the save, and the message
                    // shows the result of the first.
                    String s = StringUtil.isNickMatch(nickMatch);
                    if(s.length() > 0) {
                        showToast("昵称含有非法字符" + nickMatch + "，请重新输入");
                        return;
                    }
                }
                // The new UserDo has only the user id and the edited field set.
                updateUser = new UserDo();
                updateUser.setUserId(MyApplication.getMyUserId());
                if (jumpFlag == 3) {
                    updateUser.setNick(content);
                } else if (jumpFlag == 4) {
                    updateUser.setSign(content);
                } else if (jumpFlag == 5){
                    updateUser.setWxId(content);
                }
                Map<String, String> updateUserMap = HttpUtil.getUpdateUserMap(updateUser);
                HttpDispath.getInstance().doHttpUtil(this, updateUserMap, this, 10013, 2, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Start, progress and abort callbacks do nothing; only the end and exception callbacks act.
     */
    @Override
    public void urlRequestStart(Object url) {

    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        if (callBackResult.request_action == 10013) { //修改个人信息
            //修改个人信息返回
            if (String.valueOf(200).equals(callBackResult.err_code)) {
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, true);
                // The database is updated first so that the reload by id returns the edited user,
                // which is then set on the base activity.
                new UserDao(this).updateUser(updateUser);
                setUser(new UserDao(this).getUser(MyApplication.getMyUserId()));
                Mlog.e("更新个人信息成功", "");
                finish();
            } else {

                // A non-200 reply keeps the screen open so the user can retry.
                showToast("修改失败，请稍后重试！");
            }
        }
    }

    @Override
    public void urlRequest(Object url) {

    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        if (callBackResult.request_action == 10013) { //修改个人信息
            showToast("修改失败，请稍后重试！");
        }
    }

    @Override
    public void urlRequestAbort(Object url) {

    }
}
