/*
 * Shows the terms an applicant must accept before certification: three checkboxes, two underlined
 * links that open BrowserActivity, and an agree view. One onClick handles every click, and ticking
 * any box recomputes whether agree is enabled. Agree opens AuthActivity, passes on any userinfo
 * extra this screen received, then closes this screen. If any box is unticked, agree shows a toast
 * instead.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UserDo;

/**
 *   认证说明协议页面
 */
public class AuthProvisionActivity extends BaseActivity {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.provision_checkbox_regeist)
    CheckBox provision_checkbox_regeist;
    @Bind(R.id.provision_tv_regeist)
    TextView provision_tv_regeist;
    @Bind(R.id.provision_checkbox_order)
    CheckBox provision_checkbox_order;
    @Bind(R.id.provision_tv_order)
    TextView provision_tv_order;
    @Bind(R.id.provision_checkbox_age)
    CheckBox provision_checkbox_age;
    @Bind(R.id.privision_agree)
    TextView privision_agree;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_provision);
        ButterKnife.bind(this);
        initView();
    }

    private void  initView(){
        title_name.setText("申请认证");
        // setFlags replaces all of the paint's flags with the underline flag alone, which is why
        // anti-aliasing is switched back on right after.
        provision_tv_regeist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        provision_tv_regeist.getPaint().setAntiAlias(true);
        provision_tv_order.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        provision_tv_order.getPaint().setAntiAlias(true);
    }

    /**
     * 点击监听
     */
    @OnClick({R.id.back, R.id.provision_checkbox_regeist, R.id.provision_tv_regeist, R.id.provision_checkbox_order, R.id.provision_tv_order, R.id.provision_checkbox_age, R.id.privision_agree })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.privision_agree:
                    // All three boxes are checked again here rather than relying on agree's
                    // enabled state; for example, regist and order ticked but age not gives the
                    // toast.
                    if(provision_checkbox_age.isChecked() && provision_checkbox_regeist.isChecked() && provision_checkbox_order.isChecked() ){
                        Intent intent = new Intent(this, AuthActivity.class);
                        // userinfo is forwarded only when this screen received it, so AuthActivity
                        // may start without it.
                        UserDo userDo = (UserDo) getIntent().getSerializableExtra("userinfo");
                        if(userDo != null && !"".equals(userDo)){
                            intent.putExtra("userinfo", userDo);
                        }
                        startActivity(intent);
                        // Finishing removes the terms screen, so going back from AuthActivity
                        // skips it.
                        this.finish();
                    }else{
                        showToast("必选确认并同意以上协议才能注册");
                    }
                break;
            case R.id.provision_tv_order:
                Intent orderIntent = new Intent(this, BrowserActivity.class);
                orderIntent.putExtra("adv_url","xxx");
                startActivity(orderIntent);
                break;
            case R.id.provision_tv_regeist:
                Intent r_intent = new Intent(this, BrowserActivity.class);
                r_intent.putExtra("adv_url","http://agreement.example/app/r_agreement.html");
                startActivity(r_intent);
                break;
            // The CheckBox toggles itself, so the handler only recomputes agree's enabled state.
            case R.id.provision_checkbox_regeist:
                checkISenable();
                break;
            case R.id.provision_checkbox_order:
                checkISenable();
                break;
            case R.id.provision_checkbox_age:
                checkISenable();
                break;
        }
    }

    /**
     * check isEnable
     */
    private void checkISenable(){
        // Agree is enabled only while all three boxes are ticked; unticking any one, say age,
        // disables it again.
        if(provision_checkbox_order.isChecked() && provision_checkbox_regeist.isChecked() && provision_checkbox_age.isChecked()){
            privision_agree.setEnabled(true);
        }else{
            privision_agree.setEnabled(false);
        }
    }

}
