/*
 * Shows recharge options (SettingPriceDo) as coin amount and price, with one row drawn as
 * selected. The selected index comes from the constructor and changes through setCurrPosition,
 * which redraws the list.
 */
package com.tellevel.live.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.SettingPriceDo;

public class RechargeAdapter extends BGARecyclerViewAdapter<SettingPriceDo> {

        BaseActivity activity;

        /**
         * The initializer is overwritten by the constructor argument.
         */
        int currPosition=0;//默认选中第一个

        public RechargeAdapter(RecyclerView recyclerView, BaseActivity activity, int currPosition) {
            super(recyclerView, R.layout.item_recharge);
            this.activity = activity;
            this.currPosition = currPosition;
        }

        @Override
        protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
            super.setItemChildListener(helper, viewType);
        }

        public void setCurrPosition(int currPosition) {
            this.currPosition = currPosition;
            // Rebinds every row so the old selection loses its highlight and the new one gains it.
            this.notifyDataSetChanged();
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, SettingPriceDo spd) {
            helper.setText(R.id.tv_coin,spd.getCoin()+"币");
            helper.setText(R.id.tv_price,"￥"+spd.getPrice());
            // With currPosition 2 the third row gets the green background and white price text;
            // all others are transparent with green_light text.
            if (position == currPosition) {
                helper.setBackgroundRes(R.id.tv_price,R.drawable.bg_recharge_green);
                helper.setTextColor(R.id.tv_price,activity.getResources().getColor(R.color.white));
            } else {
                helper.setBackgroundRes(R.id.tv_price,R.drawable.bg_recharge_trans);
                helper.setTextColor(R.id.tv_price,activity.getResources().getColor(R.color.green_light));
            }
        }
    }
