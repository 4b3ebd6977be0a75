/*
 * Binds SPBean items into item_sipai rows: nick, age with a sex icon, address, price, play count,
 * a circular avatar and a cover image. A tap on the user-info area opens HostActivity for that
 * user. A tap on the cover sends a request tagged 10037 through HttpDispath, and the adapter
 * receives the callbacks itself as UrlRequestCallBack. If that request succeeds and its result
 * reads as true, Utils.watchMV shows a dialog whose handlers lead either to recharging or to a
 * second request tagged 10035; otherwise the video opens directly. The callbacks get only a
 * CallBackResult, so they take the video from fields written by the last cover tap.
 */
package com.tellevel.live.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.NewPlayVideoActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.MyDialogHandln;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.util.Map;

public class SPMainAdapter extends BGARecyclerViewAdapter<SPBean> implements UrlRequestCallBack {

    /**
     * The fragment supplies the Glide load scope and, through getActivity, the BaseActivity whose
     * progress dialog is shown and dismissed; mContext is used for resources, toasts and starting
     * activities.
     */
    Fragment activity;
    BaseActivity mContext;
    /**
     * Overwritten on every tap, whichever of the two views was tapped.
     */
    private SPBean mCurrentSPBean;
    /**
     * Price of the last tapped cover, passed to Utils.watchMV when the 10037 result reads as true.
     */
    private int price1;
    /**
     * Video id of the last tapped cover; it is written under NEED_PLAY_VIDEO_ID before
     * NewPlayVideoActivity starts, because the intents built here carry no extras.
     */
    private String videoID1;
    /**
     * Sent with videoID1 in the 10035 request that the dialog's second handler triggers.
     */
    private String videoUrl1;

    public SPMainAdapter(RecyclerView recyclerView, Fragment activity, BaseActivity mContext) {
        super(recyclerView, R.layout.item_sipai);
        this.activity = activity;
        this.mContext = mContext;
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SPBean bean) {

        helper.getTextView(R.id.layout_found_zr_ls_tv_name).setText(bean.getNick());
        helper.getTextView(R.id.layout_found_zr_ls_tv_age).setText(bean.getAge() + "");
        helper.getTextView(R.id.layout_found_zr_ls_tv_address).setText(bean.getAddress());
        // The price text is the number followed by the currency suffix resource, so a price of 30
        // shows "30" and then that suffix.
        helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText(bean.getPrice() + mContext.getResources().getString(R.string.layout_found_zr_ls_tv_price_bi));

        // A price of zero replaces the text with the free label; this check must come after the
        // line above, or the suffix text would overwrite it.
        if (bean.getPrice() == 0)
            helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText("免费");

        // Every row hides tv_jt and shows iv_sp, and both are set on each bind, so the two views
        // have the same state in every row.
        helper.getView(R.id.layout_found_zr_ls_tv_jt).setVisibility(View.GONE);
        helper.getView(R.id.layout_found_zr_ls_iv_sp).setVisibility(View.VISIBLE);
        // A null sex skips the icon step entirely; a value of 1 selects the male background, and
        // any other value selects the female one.
        if (bean.getSex() != null) {
            if (bean.getSex() == 1) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.text_sex_male_bg);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its minimum size first; with empty bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                helper.getTextView(R.id.layout_found_zr_ls_tv_age).setCompoundDrawables(drawable, null, null, null);
                helper.getTextView(R.id.layout_found_zr_ls_tv_age).setCompoundDrawablePadding(5);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.text_sex_female_bg);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                helper.getTextView(R.id.layout_found_zr_ls_tv_age).setCompoundDrawables(drawable, null, null, null);
                helper.getTextView(R.id.layout_found_zr_ls_tv_age).setCompoundDrawablePadding(5);
            }
        }
        // The avatar is cropped to a circle and uses its default icon as a placeholder; the cover
        // passes the same default background drawable in both drawable arguments.
        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(mContext), bean.getFace(), helper.getImageView(R.id.layout_found_zr_ls_iv_icon), R.drawable.find_hot_item_default_icon);
        GlideImageUtil.setImage(activity.getContext(), bean.getCover(), helper.getImageView(R.id.layout_found_zr_ls_iv_fm), R.drawable.find_hot_item_default_bg, R.drawable.find_hot_item_default_bg);

        //监听事件
        helper.getView(R.id.ll_user_info).setOnClickListener(new MyonClickListen(bean));
        // Each of the two click targets gets a fresh listener that holds this row's bean, so a tap
        // acts on the item bound to that row at that moment.
        helper.getView(R.id.layout_found_zr_ls_iv_fm_rl).setOnClickListener(new MyonClickListen(bean));

        // Concatenating with "" makes the view count text; passing a bare int to setText would be
        // read as a string resource id.
        helper.getTextView(R.id.tv_play_count).setText("" + bean.getViews());

    }

    /**
     * Holds the bean of the row it was attached to and chooses its action by the id of the clicked
     * view.
     */
    class MyonClickListen implements View.OnClickListener {
        private SPBean spBean;

        public MyonClickListen(SPBean spBean) {
            this.spBean = spBean;
        }

        @Override
        public void onClick(View view) {
            mCurrentSPBean = spBean;
            switch (view.getId()) {
                case R.id.ll_user_info:
                    // The intent is built from the fragment's host activity, but it is started
                    // through mContext.
                    Intent intent = new Intent(activity.getActivity(), HostActivity.class);
                    intent.putExtra("host_user_id", spBean.getUserId());
                    mContext.startActivity(intent);
                    break;
                case R.id.layout_found_zr_ls_iv_fm_rl:
                    // Sends the 10037 request with the video id and URL; its response is handled
                    // in urlRequestEnd, which reads the fields assigned on the next lines.
                    initWeToPay(0, spBean.getVideoId(), spBean.getVideoUrl());
                    price1 = spBean.getPrice();
                    videoID1 = spBean.getVideoId();
                    videoUrl1 = spBean.getVideoUrl();
                    break;
            }
        }
    }

    /**
     * Builds the parameters with HttpUtil.getVideoWePayMap and dispatches them with action code
     * 10037, so urlRequestEnd can tell the two requests apart; id is passed through unchanged and
     * is 0 at every call shown.
     */
    private void initWeToPay(int id, String id2, String id3) {
        Map<String, String> videoUrl = HttpUtil.getVideoWePayMap(id2, id3);
        HttpDispath.getInstance().doHttpUtil(mContext, videoUrl, this, 10037, 2, id);
    }

    /**
     * Same as initWeToPay, but with getVideoPayMap and action code 10035; it is called only from
     * the dialog's second handler.
     */
    private void initUrl(int id, String id2, String id3) {
        Map<String, String> videoUrl = HttpUtil.getVideoPayMap(id2, id3);
        HttpDispath.getInstance().doHttpUtil(mContext, videoUrl, this, 10035, 2, id);
    }

    /**
     * Casts the fragment's host to BaseActivity to show the progress dialog, so that host must be
     * a BaseActivity.
     */
    @Override
    public void urlRequestStart(Object request) {
        ((BaseActivity) activity.getActivity()).showProgressDialog(mContext);
    }

    @Override
    public void urlRequest(Object request) {

    }

    /**
     * Branches on request_action, and result.code tells success from failure; the progress dialog
     * is dismissed at the end of every path, including action codes other than these two.
     */
    @Override
    public void urlRequestEnd(CallBackResult result) {

        // If 10035 succeeds, the video stored in videoID1 opens; if it fails, a fail_to_pay toast
        // appears.
        if (result.request_action == 10035) {
            if (result.code) {
                String resultPlayer = (String) result.obj;
                Intent intent = new Intent(mContext, NewPlayVideoActivity.class);
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID, videoID1);
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.fail_to_pay), Toast.LENGTH_SHORT).show();
            }
        } else if (result.request_action == 10037) {

            if (result.code) {
                String resultPlayer = (String) result.obj;

                // result.obj is read as a string; "true" in any letter case opens the dialog, and
                // any other text, or null (which parseBoolean treats as false), plays the video
                // directly.
                if (Boolean.parseBoolean(resultPlayer)) {
                    // watchMV receives the stored price and two handlers: the first opens
                    // RechargeActivity and cancels the dialog, and the second cancels it and sends
                    // the 10035 request.
                    Utils.watchMV(mContext, price1, new MyDialogHandln() {
                        @Override
                        public void onClick(Dialog dialog) {
                            Intent intent = new Intent(mContext, RechargeActivity.class);
                            mContext.startActivity(intent);
                            dialog.cancel();
                        }
                    }, new MyDialogHandln() {
                        @Override
                        public void onClick(Dialog dialog) {

                            dialog.cancel();
                            // The 10035 response comes back through urlRequestEnd, and its success
                            // branch opens the player.
                            initUrl(0, videoID1, videoUrl1);
                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, NewPlayVideoActivity.class);
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID, videoID1);
                    mContext.startActivity(intent);
                }
            } else {
                // A failed 10037 request shows fail_to_getresource instead of starting anything.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.fail_to_getresource), Toast.LENGTH_SHORT).show();
            }
        }
        ((BaseActivity) activity.getActivity()).dismissProgressDialog();
    }

    /**
     * Shows the failure toast that matches the action code, then dismisses the progress dialog, as
     * urlRequestEnd does.
     */
    @Override
    public void urlRequestException(CallBackResult result) {
        if (result.request_action == 10035) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.fail_to_pay), Toast.LENGTH_SHORT).show();
        } else if (result.request_action == 10037) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.fail_to_getresource), Toast.LENGTH_SHORT).show();
        }
        ((BaseActivity) activity.getActivity()).dismissProgressDialog();
    }

    @Override
    public void urlRequestAbort(Object abort) {

    }
}
