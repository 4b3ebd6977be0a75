/*
 * Lists purchasable signature packages in item_buy_sign rows. One row is marked as selected with a
 * green outline, and the others get a gray outline. Each row shows the package name and its price
 * with its coin amount.
 */
package com.tellevel.live.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.SettingPriceDo;

/**
 * 购买签名列表
 * 
 */

public class BuySignAdapter extends BGARecyclerViewAdapter<SettingPriceDo>{
	BaseActivity activity;
	/**
	 * Defaults to 0, so the first row is outlined green until setSelectIndex is called.
	 */
	private int selectIndex=0;
	public BuySignAdapter(RecyclerView recyclerView, BaseActivity activity) {
		super(recyclerView, R.layout.item_buy_sign);
		this.activity=activity;
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
	}
	
	/**
	 * This only stores the index; rows change outline when they are next bound, for example after
	 * the caller notifies the adapter.
	 */
	public void setSelectIndex(int selectIndex){
		this.selectIndex = selectIndex;
	}
	
	@Override
	protected void fillData(BGAViewHolderHelper helper, int position,SettingPriceDo model) {
		if(position == this.selectIndex){
			helper.setBackgroundRes(R.id.ll_parent, R.drawable.bg_green_hollow);
		}else{
			helper.setBackgroundRes(R.id.ll_parent, R.drawable.bg_gray_e5_hollow);
		}
		helper.setText(R.id.tv_goods_name, model.getName());
		// For price 6 and coin 60, this shows "6元(60币)".
		helper.setText(R.id.goods_price, model.getPrice()+"元("+model.getCoin()+"币)");
	}

}
