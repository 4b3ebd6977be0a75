/*
 * Lists price options, showing each option's content text and showing the tv_choose marker only on
 * the row whose price equals currPrice. The selection is changed through setCurrPrice, which
 * rebinds every row so the marker moves.
 */
package com.tellevel.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.SettingPriceDo;

public class SettingPriceAdapter extends BGARecyclerViewAdapter<SettingPriceDo> {
    BaseActivity activity;
    int currPrice;

    public SettingPriceAdapter(RecyclerView recyclerView, BaseActivity activity,int currPrice) {
        super(recyclerView, R.layout.item_setting_price);
        this.activity = activity;
        this.currPrice=currPrice;
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }
    /**
     * For example, changing 10 to 20 hides the marker on the row priced 10 and shows it on the row
     * priced 20.
     */
    public void setCurrPrice(int currPrice){
        this.currPrice=currPrice;
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SettingPriceDo spd) {
        helper.getTextView(R.id.tv_price).setText(spd.getContent());
        // An exact int match is required, so if no option's price equals currPrice, no row shows
        // the marker.
        if(spd.getPrice() == currPrice){
            helper.setVisibility(R.id.tv_choose,View.VISIBLE);
        }else{
            helper.setVisibility(R.id.tv_choose,View.GONE);
        }
    }

}
