/*
 * Binds each CashRecordDo to one item_cash_record row. The stored time is rendered as "yyyy-MM-dd
 * HH:mm", the amount gets the 元 suffix, and the state code picks one of two status labels; the
 * activity is only stored.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.CashRecordDo;
import com.tellevel.live.util.Utils;

public class CashRecordAdapter extends BGARecyclerViewAdapter<CashRecordDo> {

	Activity activity;

	public CashRecordAdapter(RecyclerView recyclerView,Activity activity) {
		super(recyclerView, R.layout.item_cash_record);
		this.activity = activity;
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
	}

	/**
	 * 填充列表项子控件
	 */
	@Override
	protected void fillData(BGAViewHolderHelper helper, int position, final CashRecordDo model) {
		helper.setText(R.id.tv_date,""+ Utils.longToStrng(model.getCash_date(),"yyyy-MM-dd HH:mm"));

		helper.setText(R.id.tv_money,model.getCash_money()+"元");

		// Only state 1 reads as credited (已到帐); 0 or any other code falls to 未到帐.
		if(1 == model.getCash_state()){
			helper.setText(R.id.tv_state,"已到帐");
		}else{
			helper.setText(R.id.tv_state,"未到帐");

		}

	}

}
