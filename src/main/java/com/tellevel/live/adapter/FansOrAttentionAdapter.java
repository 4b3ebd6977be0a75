/*
 * Fills each item_fans_or_attantion row from a UserDo with a circle-cropped face image, the
 * nickname and the signature.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

public class FansOrAttentionAdapter extends BGARecyclerViewAdapter<UserDo>{

    private Activity       mActivity;
    public FansOrAttentionAdapter(RecyclerView recyclerView, Activity context) {
        super(recyclerView, R.layout.item_fans_or_attantion);
        this.mActivity = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, UserDo ud) {

        // A new GlideCircleTransform is built on every bind, and ic_defualt is passed as the
        // default image for the face.
        GlideImageUtil.setPhotoFast(mActivity,new GlideCircleTransform(mActivity), ud.getFace(), helper.getImageView(R.id.icon), R.drawable.ic_defualt);

        // Nick and sign are written when non-empty and cleared otherwise.
        if(!TextUtils.isEmpty(ud.getNick())){
            helper.getTextView(R.id.name).setText(ud.getNick());
        }else{
            // Without the explicit empty text, a recycled row would keep the previous user's nick;
            // the same holds for the sign below.
            helper.getTextView(R.id.name).setText("");
        }
        if(!TextUtils.isEmpty(ud.getSign())){
            helper.getTextView(R.id.sign).setText(ud.getSign());
        }else{
            helper.getTextView(R.id.sign).setText("");
        }
    }
}
