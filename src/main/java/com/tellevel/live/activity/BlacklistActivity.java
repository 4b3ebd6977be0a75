/*
 * Screen where the user ticks any of four reason rows, optionally types extra text, and submits
 * them for the user id passed in the intent. Tapping a row flips its image view's selected flag.
 * Tapping more joins the texts of the selected rows with ';' and hands them, the typed text and
 * userID to HttpUtil.getTipMap, then sends the map through HttpDispath with action 10033.
 * urlRequestEnd and urlRequestException react only to that action; they toast the outcome and, on
 * success, set result 1 and close.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;

import java.util.Map;

public class BlacklistActivity extends BaseActivity implements View.OnClickListener,UrlRequestCallBack {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.layout_black_list_reason_1)
    RelativeLayout layout_black_list_reason_1;
    @Bind(R.id.layout_black_list_reason_2)
    RelativeLayout layout_black_list_reason_2;
    @Bind(R.id.layout_black_list_reason_3)
    RelativeLayout layout_black_list_reason_3;
    @Bind(R.id.layout_black_list_reason_4)
    RelativeLayout layout_black_list_reason_4;
    @Bind(R.id.layout_black_list_iv_reason_1)
    ImageView layout_black_list_iv_reason_1;
    @Bind(R.id.layout_black_list_iv_reason_2)
    ImageView layout_black_list_iv_reason_2;
    @Bind(R.id.layout_black_list_iv_reason_3)
    ImageView layout_black_list_iv_reason_3;
    @Bind(R.id.layout_black_list_iv_reason_4)
    ImageView layout_black_list_iv_reason_4;
    @Bind(R.id.layout_black_list_tv_reason_1)
    TextView layout_black_list_tv_reason_1;
    @Bind(R.id.layout_black_list_tv_reason_2)
    TextView layout_black_list_tv_reason_2;
    @Bind(R.id.layout_black_list_tv_reason_3)
    TextView layout_black_list_tv_reason_3;
    @Bind(R.id.layout_black_list_tv_reason_4)
    TextView layout_black_list_tv_reason_4;
    @Bind(R.id.layout_black_list_ev)
    EditText layout_black_list_ev;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView more;

    /**
     * Starts as "0", but init overwrites it with the host_user_id extra, which is null when the
     * intent lacks that extra.
     */
    String userID = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_black_list);
        // Binding follows setContentView because every view is looked up as required in the layout
        // just set.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        title_name.setText(getResources().getString(R.string.layout_black_list_tittle));
        more.setText(getResources().getString(R.string.layout_black_list_commit));
        more.setVisibility(View.VISIBLE);
        userID = getIntent().getStringExtra("host_user_id");

        // The selected flags of these four image views are the only record of which rows are
        // chosen, so each screen starts with none chosen.
        layout_black_list_iv_reason_1.setSelected(false);
        layout_black_list_iv_reason_2.setSelected(false);
        layout_black_list_iv_reason_3.setSelected(false);
        layout_black_list_iv_reason_4.setSelected(false);

    }

    @OnClick({R.id.back,R.id.layout_black_list_reason_1,R.id.layout_black_list_reason_2,R.id.layout_black_list_reason_3,
            R.id.layout_black_list_reason_4,R.id.more})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // Example: rows 2 and 4 selected with texts B and D give "B;D"; with none
                // selected, an empty string is still sent.
                String str = "";
                if (layout_black_list_iv_reason_1.isSelected()){
                    str = str + layout_black_list_tv_reason_1.getText();
                }
                if (layout_black_list_iv_reason_2.isSelected()){
                    // The separator is added only once str already holds text, so no ';' is placed
                    // before the first chosen text.
                    if (!str.equals("")){
                        str = str + ";";
                    }
                    str = str + layout_black_list_tv_reason_2.getText();
                }
                if (layout_black_list_iv_reason_3.isSelected()){
                    if (!str.equals("")){
                        str = str + ";";
                    }
                    str = str +layout_black_list_tv_reason_3.getText();
                }
                if (layout_black_list_iv_reason_4.isSelected()){
                    if (!str.equals("")){
                        str = str + ";";
                    }
                    str = str + layout_black_list_tv_reason_4.getText();
                }
                // type is fixed at 0 here and is only passed on as the last argument of
                // doHttpUtil.
                initTipUrl(0,str,layout_black_list_ev.getText().toString());
                break;
            case R.id.layout_black_list_reason_1:
                // Each row tap toggles only its own image view; nothing is sent until more is
                // tapped.
                layout_black_list_iv_reason_1.setSelected(!layout_black_list_iv_reason_1.isSelected());
                break;
            case R.id.layout_black_list_reason_2:
                layout_black_list_iv_reason_2.setSelected(!layout_black_list_iv_reason_2.isSelected());
                break;
            case R.id.layout_black_list_reason_3:
                layout_black_list_iv_reason_3.setSelected(!layout_black_list_iv_reason_3.isSelected());
                break;
            case R.id.layout_black_list_reason_4:
                layout_black_list_iv_reason_4.setSelected(!layout_black_list_iv_reason_4.isSelected());
                break;
        }
    }

    private void initTipUrl(int type,String tip_reason,String more) {
        // 加载网络
        Map<String, String> content1 = HttpUtil.getTipMap(userID, tip_reason,more);
        // The activity passes itself as both context and UrlRequestCallBack, so the result arrives
        // in the callback methods below; 10033 is the action code they check.
        HttpDispath.getInstance().doHttpUtil(this , content1, this,
                10033, 2,
                type);
    }


    /**
     * Start, progress and abort notifications are ignored; only end and exception give the user
     * feedback.
     */
    @Override
    public void urlRequest(Object arg0) {

    }

    @Override
    public void urlRequestAbort(Object arg0) {

    }

    @Override
    public void urlRequestEnd(CallBackResult arg0) {
        // Results for any other action code are ignored.
        if (arg0.request_action == 10033) {
            if (arg0.code == true) {
                showToast(getResources().getString(
                        R.string.success_to_handle));
                // Result code 1 lets the launching screen tell a successful submit from a back
                // tap, which finishes without setting a result.
                setResult(1);
                finish();
            } else {
                // The err_info text, when present, is shown instead of the generic failure text.
                if (arg0.err_info != null) {
                    showToast(arg0.err_info);
                } else {
                    showToast(getResources().getString(
                            R.string.fail_to_handle_2));
                }
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult arg0) {
        // On an exception the activity stays open with the choices intact, so the user can submit
        // again.
        if (arg0.request_action == 10033) {
            showToast(getResources().getString(R.string.fail_to_handle_2));
        }
    }

    @Override
    public void urlRequestStart(Object arg0) {

    }

}
