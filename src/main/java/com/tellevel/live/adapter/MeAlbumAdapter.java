/*
 * Binds album items (PicBean) into a grid cell for either a photo album or a video album, chosen
 * once by the type passed in. For photos it loads the URL, hides the video marker and shows a tag
 * when the photo equals the user's current face URL. For videos it loads a cover image and shows a
 * file name cut from the URL. A second pass on the item's review status then sets the same
 * iv_auditing badge, so it runs after the type branch and can replace whatever that branch put
 * there.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.util.Mlog;

public class MeAlbumAdapter extends BGARecyclerViewAdapter<PicBean> {

    private Activity mActivity;
    /**
     * Compared only against 1 and 2 in fillData; any other value binds neither image nor video
     * marker, only the status badge.
     */
    private int mType;//相册类型 1 图片 2 视频

    public MeAlbumAdapter(RecyclerView recyclerView, Activity activity,int type) {
        super(recyclerView, R.layout.item_me_album);
        mActivity = activity;
        mType = type;

    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PicBean model) {
        if (mType == 1) {
            Glide.with(mActivity)
                    .load(model.getUrl())
                    .into(helper.getImageView(R.id.image));
            helper.getView(R.id.iv_video_tag).setVisibility(View.GONE);

//            标记头像
            UserDo user ;
            // Falls back to the local UserDao record for the signed-in id when the cached user has
            // no face URL, so the comparison below has a face to match.
            if(MyApplication.getUser(mActivity).getFace()==null){
                  user = new UserDao(mActivity).getUser(MyApplication.getMyUserId());
            }else {
                  user =  MyApplication.getUser(mActivity);
            }
            Mlog.i("zngy", "本地的封面url:" +user.getFace());
            Mlog.i("zngy", "相册的url:" +model.getUrl()   );
            // Exact string match: the photo is tagged as the face only if its URL is identical to
            // the stored face URL.
            if(model.getUrl().equals(user.getFace())){
                helper.setText(R.id.iv_auditing, "头像");
                helper.setBackgroundRes(R.id.iv_auditing, R.drawable.audit_now);
                helper.setVisibility(R.id.iv_auditing, View.VISIBLE);
            }else {
                helper.setVisibility(R.id.iv_auditing, View.GONE);
            }

        }else if (mType == 2){
            Glide.with(mActivity)
                    .load(model.getCover())
                    .error(R.drawable.ic_defualt)
                    .into(helper.getImageView(R.id.image));
            helper.getView(R.id.iv_video_tag).setVisibility(View.VISIBLE);
            helper.setVisibility(R.id.iv_auditing, View.GONE);
            if (!TextUtils.isEmpty(model.getUrl()) &&
                    model.getUrl().lastIndexOf("/") != -1) {
                // Keeps the text after the last slash as the display name, e.g. a URL ending in
                // "/v/clip.mp4" gives "clip.mp4".
                String sub = model.getUrl().substring(model.getUrl().lastIndexOf("/") + 1);
                helper.getTextView(R.id.video_name).setText(sub);
                helper.getTextView(R.id.video_name).setSelected(true);
            }
        }


        // Status 1, 2 and 3 each overwrite the badge set above, including the face tag on photos;
        // only other status values leave the type branch's badge as it was.
        if(model.getStatus()==1) {
            helper.setText(R.id.iv_auditing, " 审核中    ");
            helper.setBackgroundRes(R.id.iv_auditing, R.drawable.audit_now);
            helper.setVisibility(R.id.iv_auditing, View.VISIBLE);
        }else  if(model.getStatus()==3){
            helper.setText(R.id.iv_auditing, " 未通过    ");
            helper.setBackgroundRes(R.id.iv_auditing, R.drawable.audit_no_pass);
            helper.setVisibility(R.id.iv_auditing, View.VISIBLE);
        }else if(model.getStatus()==2){
            Mlog.i("zngy","isVideoFace:"+model.getIsVideoFace());
            if (model.getIsVideoFace()){
                helper.setText(R.id.iv_auditing, "视频头像");
                helper.setBackgroundRes(R.id.iv_auditing, R.drawable.audit_pass);
                helper.setVisibility(R.id.iv_auditing, View.VISIBLE);
            }else {
                helper.setText(R.id.iv_auditing, " 审核通过    ");
                helper.setBackgroundRes(R.id.iv_auditing, R.drawable.audit_pass);
                helper.setVisibility(R.id.iv_auditing, View.VISIBLE);
            }

        }

    }
}
