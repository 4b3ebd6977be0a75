/*
 * Toggles the checked state of one label in a shared list when its tip view is tapped, and
 * restyles that view to match. A checked tip gets a filled background, one colour for good-praise
 * lists and another otherwise, with white text. An unchecked tip goes back to the hollow
 * background with gray text.
 */
package com.tellevel.live.listener;

import android.content.Context;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.bean.LabelDo;
import com.tellevel.live.view.SearchTipsGroupView;

import java.util.List;

public class EvaluateItemClickListener implements SearchTipsGroupView.OnItemClick {

    private List<LabelDo> tagList;
    private Context mContext;
    private boolean isGoodPraise;

    public EvaluateItemClickListener(Context mContext, List<LabelDo> tagList, boolean isGoodPraise) {
        this.mContext = mContext;
        this.tagList = tagList;
        this.isGoodPraise = isGoodPraise;
    }

    @Override
    public void onTipClick(int position, TextView view) {
        // The position indexes tagList directly, so the list must be in the same order as the tips
        // shown.
        LabelDo labelDo = tagList.get(position);
        labelDo.setCheck(!labelDo.getIsCheck());
        if (isGoodPraise) {
            view.setBackgroundResource(labelDo.getIsCheck() ? R.drawable.bg_fuchsia_conner : R.drawable.bg_black_hollow_conner);
        } else {
            view.setBackgroundResource(labelDo.getIsCheck() ? R.drawable.bg_sandybrown_conner : R.drawable.bg_black_hollow_conner);
        }
        view.setTextColor(labelDo.getIsCheck() ?  mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.gray_66));
    }
}
