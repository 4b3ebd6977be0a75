/*
 * Binds SignDo days into item_sign_in cells, each with a day name and, when getShowCoin is true, a
 * "+coin" label whose background depends on the day's state.
 */
package com.tellevel.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.SignDo;

public class SigninAdapter extends BGARecyclerViewAdapter<SignDo> {
    BaseActivity activity;

    public SigninAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_sign_in);
        this.activity = activity;
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SignDo sd) {
        // A name of "00" hides the whole cell with INVISIBLE, which keeps its space in the layout
        // so the other cells stay in place.
        if("00".equals(sd.getName())){
            helper.setVisibility(R.id.ll_parent,View.INVISIBLE);
        }else {
            helper.setVisibility(R.id.ll_parent,View.VISIBLE);
            helper.setText(R.id.tv_day, sd.getName());
            if (sd.getShowCoin()){
                helper.setVisibility(R.id.tv_coin,View.VISIBLE);
                // A coin of 5, for example, shows "+5".
                helper.setText(R.id.tv_coin, "+"+sd.getCoin());

                // A state of 1 selects the selected-coin background, and any other state selects
                // the plain one.
                if (sd.getState() == 1) {
                    helper.setBackgroundRes(R.id.tv_coin, R.drawable.bg_signin_coin_selected);
                } else {
                    helper.setBackgroundRes(R.id.tv_coin, R.drawable.bg_signin_coin);
                }
            }else{
                // INVISIBLE rather than GONE keeps the label's space, so rows with and without
                // coins stay the same height.
                helper.setVisibility(R.id.tv_coin,View.INVISIBLE);
            }
        }

    }
}
