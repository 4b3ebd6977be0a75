/*
 * Fills one evaluation row per EvaluateBean. Each row shows a circular avatar, the nick, the
 * creation time, a read-only star rating, up to three tags from a semicolon-separated string and a
 * praise icon chosen by c_type. Each shown tag gets a random background from randomBg through
 * setTag, and showNoTagView covers the case of no tags.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.StarBar;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HostEvaluateAdapter extends BGARecyclerViewAdapter<EvaluateBean> {
    Activity activity;

    public HostEvaluateAdapter(RecyclerView recyclerView, Activity mContext) {
        super(recyclerView, R.layout.item_host_evaluate);
        activity = mContext;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, EvaluateBean model) {
        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), model.getFace(),
                helper.getImageView(R.id.face), R.drawable.ic_defualt);

        helper.getTextView(R.id.nick).setText(model.getNick());

        // The creation time is treated as epoch milliseconds and shown as "yyyy-MM-dd HH:mm".
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String format = sdfTime.format(new Date(model.getCreate_time()));
        helper.getTextView(R.id.time).setText(format);

        ((StarBar) helper.getView(R.id.starBar)).setTouchAble(false);
        ((StarBar) helper.getView(R.id.starBar)).setStarMark(model.getStart());
        if (!TextUtils.isEmpty(model.getContentTag())) {
            // String.split drops trailing empty pieces, so "a;b;" gives two items. An inner empty
            // piece is kept, so "a;;b" gives three items with a blank middle tag. With "a;b;c;d",
            // only the first three are kept.
            List<String> items = Arrays.asList(model.getContentTag().split(";"));
            if (items != null) {
                if (items.size() > 3) {
                    items = items.subList(0, 3);
                }
                // The no-tag placeholder is hidden as soon as the string is non-empty. A string
                // made only of separators, such as ";;", splits to nothing and shows only the
                // placeholder.
                helper.getTextView(R.id.layout_found_gz_ls_tv_tag0).setVisibility(View.GONE);
                // Each branch sets the visibility of all three tag views, so a recycled row never
                // keeps a tag from its previous item.
                if (items.size() == 1) {
                    setTag(helper, R.id.layout_found_gz_ls_tv_tag1, items.get(0));
                    helper.getTextView(R.id.layout_found_gz_ls_tv_tag1).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.layout_found_gz_ls_tv_tag2).setVisibility(View.GONE);
                    helper.getTextView(R.id.layout_found_gz_ls_tv_tag3).setVisibility(View.GONE);
                } else if (items.size() == 2) {
                    setTag(helper, R.id.layout_found_gz_ls_tv_tag1, items.get(0));
                    setTag(helper, R.id.layout_found_gz_ls_tv_tag2, items.get(1));
                    helper.getTextView(R.id.layout_found_gz_ls_tv_tag1).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.layout_found_gz_ls_tv_tag2).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.layout_found_gz_ls_tv_tag3).setVisibility(View.GONE);
                } else if (items.size() == 3) {
                    setTag(helper, R.id.layout_found_gz_ls_tv_tag1, items.get(0));
                    setTag(helper, R.id.layout_found_gz_ls_tv_tag2, items.get(1));
                    setTag(helper, R.id.layout_found_gz_ls_tv_tag3, items.get(2));
                    helper.getTextView(R.id.layout_found_gz_ls_tv_tag1).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.layout_found_gz_ls_tv_tag2).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.layout_found_gz_ls_tv_tag3).setVisibility(View.VISIBLE);
                } else {
                    // Reached only when the split gives no items, because longer lists were
                    // already cut to three.
                    showNoTagView(helper);
                }
            }
        } else {
            showNoTagView(helper);
        }

        // A c_type of 1 shows the good-praise icon and 2 the bad-praise icon; any other value
        // hides the icon.
        if (model.getC_type() == 1) {
            helper.getImageView(R.id.iv_praise_state).setVisibility(View.VISIBLE);
            helper.getImageView(R.id.iv_praise_state).setImageResource(R.drawable.icon_good_praise_big);
        } else if (model.getC_type() == 2) {
            helper.getImageView(R.id.iv_praise_state).setVisibility(View.VISIBLE);
            helper.getImageView(R.id.iv_praise_state).setImageResource(R.drawable.icon_bad_praise_big);
        } else {
            helper.getImageView(R.id.iv_praise_state).setVisibility(View.GONE);
        }
    }

    /**
     * Nine backgrounds; setTag picks one independently for each tag on every bind.
     */
    int[] randomBg = new int[]{R.drawable.bg_random_1, R.drawable.bg_random_2, R.drawable.bg_random_3,
            R.drawable.bg_random_4, R.drawable.bg_random_5, R.drawable.bg_random_6,
            R.drawable.bg_random_7, R.drawable.bg_random_8, R.drawable.bg_random_9};

    private void setTag(BGAViewHolderHelper helper, int layout_found_gz_ls_tv_tag1, String tags) {
        // Math.random() is in [0, 1), so multiplying by 9 and truncating always gives an index
        // from 0 to 8. A new colour is picked each time a row is rebound.
        helper.getTextView(layout_found_gz_ls_tv_tag1).setBackgroundResource(randomBg[(int) (Math.random() * randomBg.length)]);
        helper.getTextView(layout_found_gz_ls_tv_tag1).setText(tags);
    }

    /**
     * Shows the placeholder and hides all three tag views.
     */
    private void showNoTagView(BGAViewHolderHelper helper) {
        helper.getTextView(R.id.layout_found_gz_ls_tv_tag0).setVisibility(View.VISIBLE);
        helper.getTextView(R.id.layout_found_gz_ls_tv_tag1).setVisibility(View.GONE);
        helper.getTextView(R.id.layout_found_gz_ls_tv_tag2).setVisibility(View.GONE);
        helper.getTextView(R.id.layout_found_gz_ls_tv_tag3).setVisibility(View.GONE);
    }
}
