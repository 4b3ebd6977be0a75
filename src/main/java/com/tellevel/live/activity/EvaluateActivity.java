/*
 * Lets the user rate another user with a star mark, labels from one group (good or bad) and free
 * text. Label data comes from a cached JSON string in PropertiesUtil when present, otherwise from
 * a server request answered in urlRequestEnd. Either way the list is split by type into
 * goodTagList and badTagList and shown in two label views. Confirm joins the checked labels into
 * semicolon-separated ids and names, requires exactly one group to have picks, and uploads; a
 * successful upload closes the screen. getIntentData must run before initData and initView, which
 * read userInfo.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.text.Editable;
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
import com.tellevel.live.bean.LabelDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.listener.EvaluateItemClickListener;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.SearchTipsGroupView;
import com.tellevel.live.view.StarBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户评价
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.iv_face)
    ImageView iv_face;
    @Bind(R.id.tv_nick)
    TextView tv_nick;
    @Bind(R.id.starBar)
    StarBar starBar;
    @Bind(R.id.good_comment_label_list)
    SearchTipsGroupView good_comment_label_list;

    @Bind(R.id.bad_comment_label_list)
    SearchTipsGroupView bad_comment_label_list;
    @Bind(R.id.et_desc)
    EditText et_desc;

    @Bind(R.id.comment_text_count)
    TextView comment_text_count;

    @Bind(R.id.tv_confirm)
    TextView bt_confirm;
    /**
     * The user being rated, taken from the "zhibo_bean" extra. Its face, nick, sex and id are read
     * without a null check, so the extra must be present.
     */
    private UserDo userInfo;
    private List<LabelDo> goodTagList;
    private List<LabelDo> badTagList;
    private int star;
    private String goodContent = "";
    private String badContent = "";
    private List<LabelDo> tagList;
    private int type;
    private String randomUid;
    String chooseGoodTags = "";
    String chooseBadTags = "";
    /**
     * Starting at -1 makes the first confirm pass the throttle, since the current time minus -1 is
     * far above 2000 ms.
     */
    private long clicktime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        getIntentData();
        initData();
        initView();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            userInfo = (UserDo) getIntent().getSerializableExtra("zhibo_bean");
            type = getIntent().getIntExtra("waiting_type", 0);
            randomUid = getIntent().getStringExtra("randomUid");
        }
    }

    private void initData() {
        goodTagList = new ArrayList<>();
        badTagList = new ArrayList<>();
        // An empty or missing cache triggers a fetch with action 10048, and its reply fills the
        // lists in urlRequestEnd. A cached string is parsed and shown at once; if parsing gives
        // null, nothing is shown.
        String evaluateData = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.EVALUATE_TAG_LIST, "");
        if (evaluateData == null || "".equals(evaluateData)) {
            getTagList();
        } else {
            tagList = JsonUtil.Json2List(evaluateData, LabelDo.class);
            if (tagList != null) {
                classifyTag();
                good_comment_label_list.addData(goodTagList, new EvaluateItemClickListener(EvaluateActivity.this, goodTagList, true), null);
                bad_comment_label_list.addData(badTagList, new EvaluateItemClickListener(EvaluateActivity.this, badTagList, false), null);
            }
        }
    }

    /**
     * Labels whose c_type is 1 go to the good list and every other value goes to the bad list. The
     * lists are appended to without being cleared first.
     */
    private void classifyTag() {
        for (LabelDo ld : tagList) {
            if (ld.getC_type() == 1) {
                goodTagList.add(ld);
            } else {
                badTagList.add(ld);
            }
        }
    }

    private void initView() {
        title_name.setText("评价");
        GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), userInfo.getFace(), iv_face, R.drawable.ic_defualt);
        tv_nick.setText(userInfo.getNick());
        // Starts at a mark of 5; onClick later casts the mark to int, dropping any fraction.
        starBar.setStarMark(5f);
        starBar.setIntegerMark(true);
        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the full character count after each edit, for example "12"
                // after twelve characters; no limit is enforced here.
                comment_text_count.setText(et_desc.getText().toString().length() + "");
            }
        });
    }

    @Override
    @OnClick({R.id.back, R.id.tv_confirm})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                //提交评价
                long time = System.currentTimeMillis() - clicktime;
                if (time < 2000) {
                    showToast("点击太频繁，请稍后再试");
                    return;
                }
                clicktime = System.currentTimeMillis();
                star = (int) starBar.getStarMark();
                // All four strings are reset on each confirm, so picks from an earlier attempt do
                // not carry over.
                chooseGoodTags = "";
                chooseBadTags = "";
                goodContent = "";
                badContent = "";
                for (LabelDo ld : goodTagList) {
                    if (ld.getIsCheck()) {
                        // Checked labels with ids 3 and 7 build "3;7;", and the trim below gives
                        // "3;7"; the names are joined the same way in step.
                        chooseGoodTags = chooseGoodTags + ld.getTag_id() + ";";
                        goodContent = goodContent + ld.getTag_name() + ";";
                    }
                }
                if (!TextUtils.isEmpty(chooseGoodTags)) {
                    chooseGoodTags = chooseGoodTags.substring(0, chooseGoodTags.length() - 1);
                    goodContent = goodContent.substring(0, goodContent.length() - 1);
                }
                for (LabelDo ld : badTagList) {
                    if (ld.getIsCheck()) {
                        chooseBadTags = chooseBadTags + ld.getTag_id() + ";";
                        badContent = badContent + ld.getTag_name() + ";";
                    }
                }
                if (!TextUtils.isEmpty(chooseBadTags)) {
                    chooseBadTags = chooseBadTags.substring(0, chooseBadTags.length() - 1);
                    badContent = badContent.substring(0, badContent.length() - 1);
                }

                // Exactly one group may have picks; none or both shows a toast and nothing is
                // sent.
                if (TextUtils.isEmpty(chooseGoodTags) && TextUtils.isEmpty(chooseBadTags)) {
                    showToast("请至少选择一个标签");
                } else if(!TextUtils.isEmpty(chooseGoodTags) && !TextUtils.isEmpty(chooseBadTags)){
                    showToast("只能选择一种类型的评价，请重选");
                } else {
                    uploadEvaluate();
                }
                break;
        }
    }

    /**
     * 获取评价标签列表
     */
    private void getTagList() {
        // Requests the labels for the rated user's sex, with action 10048 matched later in
        // urlRequestEnd.
        Map<String, String> listData = HttpUtil.getTagList(userInfo.getSex(), 1);
        HttpDispath.getInstance().doHttpUtil(this, listData, this, 10048, 2, 0);
    }

    /**
     * 提交评价
     */
    private void uploadEvaluate() {
        // Each non-empty group sends its own 10047 request, with type 1 for good and 2 for bad.
        // After onClick's check, only one of them is non-empty.
        if (!TextUtils.isEmpty(chooseGoodTags)) {
            Map<String, String> map = HttpUtil.getEvaluateMap(userInfo.getUserId(), randomUid, star, goodContent, chooseGoodTags, 1);
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10047, 2, 0);
        }
        if (!TextUtils.isEmpty(chooseBadTags)) {
            Map<String, String> map = HttpUtil.getEvaluateMap(userInfo.getUserId(), randomUid, star, badContent, chooseBadTags, 2);
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10047, 2, 0);
        }
    }


    @Override
    public void urlRequestEnd(CallBackResult result) {
        // A 10048 reply carries the label JSON in result.obj; a null obj or a null parse result
        // leaves both label views empty.
        if (result.request_action == 10048) {
            if (result.obj != null) {
                tagList = JsonUtil.Json2List(result.obj.toString(), LabelDo.class);
                if (tagList != null) {
                    classifyTag();
                    good_comment_label_list.addData(goodTagList, new EvaluateItemClickListener(EvaluateActivity.this, goodTagList, true), null);
                    bad_comment_label_list.addData(badTagList, new EvaluateItemClickListener(EvaluateActivity.this, badTagList, false), null);

                }
            }
        } else if (result.request_action == 10047) {
            // A 10047 reply with code false keeps the screen open so the user can retry; success
            // closes it unless it is already finishing.
            if (!result.code) {
                showToast("评价上传失败");
                return;
            }
            showToast("评价上传成功");
            if (!isFinishing()) {
                finish();
            }
        }

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // The base handling runs first, then a message that depends on which request failed.
        super.urlRequestException(result);
        if (result.request_action == 10048) {
            showToast("评价标签获取失败,");
        } else if (result.request_action == 10047) {
            showToast("评价上传失败");
        }
    }
}
