/*
 * Shows a grid of recommended users with a close button. onCreate inflates the layout, binds the
 * views, and fills the grid once from a locally built list. The only interaction is closing the
 * screen.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellevel.live.R;
import com.tellevel.live.adapter.CallRecommendAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UserDo;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_recommend)
    TextView titleRecommend;
    @Bind(R.id.recommend_list)
    GridView recommendList;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    CallRecommendAdapter mAdapter;
    List<UserDo> userList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocall_recommend);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        userList = new ArrayList<>();
        // Builds six users whose nicknames are a fixed prefix plus 0 to 5, all sharing the same
        // face image URL.
        for (int i = 0; i < 6; i++) {
            UserDo user = new UserDo();
            user.setNick("啊" + i);
            user.setFace("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1733071988,3600838707&fm=26&gp=0.jpg");
            userList.add(user);
        }
        // The grid is filled only here, once per creation; nothing reloads it later.
        mAdapter = new CallRecommendAdapter(this, userList);
        recommendList.setAdapter(mAdapter);
        // Close clicks go to this activity's onClick, where iv_close finishes the screen.
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
