/*
 * Fills one row of the layout_found_zr_ls list for each UserDo. Each row shows the nick, age,
 * address, price, good-rating percentage, online state, circular avatar, cover image, badge, tag
 * and, for type 1, a top divider. The three tappable areas each get a new VideoClickListener built
 * from mContext, the fragment's host activity and the row's model. The fields are set once in the
 * constructor and read on every bind. The fragment must still be attached, because its resources
 * and getActivity() are used during binding.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.listener.VideoClickListener;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

// 列表布局的热门
public class FindZxLsAdapter extends BGARecyclerViewAdapter<UserDo> {

    /**
     * Hosting fragment. Its resources supply the price unit, it is passed to the avatar loader,
     * its context loads the cover, and its host activity goes to each click listener.
     */
    Fragment activity;
    Context mContext;
    /**
     * Only the value 1 makes fillData set the top divider's visibility; any other value leaves the
     * divider as the layout defines it.
     */
    int type ;

    public FindZxLsAdapter(RecyclerView recyclerView, Fragment context, Context mContext,int type) {
        super(recyclerView, R.layout.layout_found_zr_ls);
        this.activity = context;
        this.mContext = mContext;
        this.type = type;
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, UserDo model) {
        helper.getTextView(R.id.layout_found_zr_ls_tv_name).setText(model.getNick());
        helper.getTextView(R.id.layout_found_zr_ls_tv_age).setText(model.getAge() + "");
        helper.getTextView(R.id.layout_found_zr_ls_tv_address).setText(model.getAddress());
        // The price text is the number followed by a unit string from resources, so a price of 30
        // shows "30" plus that suffix; the next check replaces it with "免费" when the price is 0.
        helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText(String.valueOf(model.getPrice()) + activity.getResources().getString(R.string.layout_found_zr_ls_tv_price));
        if (model.getPrice() == 0)
            helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText("免费");
        //男性用户隐藏价格
        helper.getTextView(R.id.layout_found_zr_ls_tv_price).setVisibility(model.getSex() == 1 ? View.GONE : View.VISIBLE);

        // Shows the raw rating value followed by a percent sign; a value of 98 gives "好评率：98%".
        helper.getTextView(R.id.layout_found_zr_ls_tv_jt).setText("好评率：" + model.getGood_perceng() + "%");
        helper.getView(R.id.layout_found_zr_ls_iv_fm_rl)
                .setOnClickListener(new VideoClickListener(mContext, activity.getActivity(), model));
        helper.getView(R.id.layout_found_zr_ls_iv_sp_2)
                .setOnClickListener(new VideoClickListener(mContext, activity.getActivity(), model));
        helper.getView(R.id.ll_user_info)
                .setOnClickListener(new VideoClickListener(mContext, activity.getActivity(), model));
        // The first call icon is always hidden and the second always shown, so only iv_sp_2
        // carries the state image chosen below.
        helper.getView(R.id.layout_found_zr_ls_iv_sp).setVisibility(View.GONE);
        helper.getView(R.id.layout_found_zr_ls_iv_sp_2).setVisibility(View.VISIBLE);
        // Online 2 and 3 both show the offline icon and "忙碌"; 1 shows "在线" in the primary colour;
        // any other value shows the layout's call icon and no text.
        if (model.getOnline() == 2) {
            //离线
            helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.video_call_offline);
            helper.getTextView(R.id.tv_state).setText("忙碌");
            helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (model.getOnline() == 3) {
            //通话中
            helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.video_call_offline);
            helper.getTextView(R.id.tv_state).setText("忙碌");
            helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (model.getOnline() == 1) {
            //空闲
            helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.video_call_normal_selector);
            helper.getTextView(R.id.tv_state).setText("在线");
            helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.public_colorPrimary));
        } else {
            helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.video_call_normal_selector);
            helper.getTextView(R.id.tv_state).setText("");
        }

        // The avatar is circle-cropped and loaded with the fragment as owner. The cover below uses
        // the same face URL without a transform and passes the same default drawable for both
        // image arguments.
        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(mContext), model.getFace(), helper.getImageView(R.id.layout_found_zr_ls_iv_icon)
                , R.drawable.find_hot_item_default_icon
        );
        GlideImageUtil.setImage(activity.getContext(), model.getFace(), helper.getImageView(R.id.layout_found_zr_ls_iv_fm)
                , R.drawable.find_hot_item_default_bg, R.drawable.find_hot_item_default_bg
        );
        // The badge appears only when getIsUser() returns exactly 8.
        helper.getView(R.id.verify_tab).setVisibility(model.getIsUser() == 8 ? View.VISIBLE : View.GONE);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the tag label.
        if (!TextUtils.isEmpty(model.getTag())) {
            helper.getTextView(R.id.type).setVisibility(View.VISIBLE);
            helper.getTextView(R.id.type).setText(model.getTag());
        }else {
            helper.getTextView(R.id.type).setVisibility(View.GONE);
        }

        // Rows are recycled, so position 0 shows the divider and every other position hides it
        // explicitly; otherwise a reused first row would keep its divider.
        if (type == 1) {
            if (position == 0) {
                helper.getView(R.id.view_divider_top).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.view_divider_top).setVisibility(View.GONE);
            }
        }
    }

}
