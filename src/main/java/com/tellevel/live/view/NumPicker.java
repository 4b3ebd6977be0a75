/*
 * Number picker placed in a layout next to a unit label. In number mode the choices are built at
 * construction from the XML min, max and step; in data mode setPickerData fills them with
 * SelectorDo values and keeps the matching keys in a parallel list. num_code holds the chosen
 * position in number mode and the chosen key in data mode. When scrolling stops, the choice is
 * recorded and a handler message tells the listener. numPicker and tv_unit exist only after
 * onFinishInflate, so setDefNum, setPickerData, setUnit and getChooseData must come after it.
 */
package com.tellevel.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.bean.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public class NumPicker extends LinearLayout {
    private Context context;
    private ScrollerNumberPicker numPicker;
    private TextView tv_unit;
    /**
     * Id of the last selection handled; starting at -1 means the first selection always counts.
     */
    private int tempNumIndex = -1;

    public NumPicker(Context context) {
        super(context);
        this.context = context;
        getNumberInfo();
    }

    public NumPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        getNumberInfo();
    }

    private String num_string;
    //正常数字
    private ArrayList<String> num_list=new ArrayList<>();
    //带代码数据
    private ArrayList<SelectorDo> data_list =new ArrayList<>();
    //对应的代码数据
    private ArrayList<Integer> data_index_list=new ArrayList<>();
    /**
     * Overwritten with the default position in onFinishInflate.
     */
    private int num_code=4;
    private int data_code;
    private int defNum =1;
    private int min=1, max=1;
    private int level=1;
    private String unit="";
    private boolean isNumber=true;


    private void initAttrs(Context context, AttributeSet attrs) {
        // attribute indices within R.styleable.NumberPicker
        TypedArray numberpicker = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        // Indices as read here: 0 default, 12 min, 11 max, 8 step, 22 unit. With every default at
        // 1 the list is just "1". unit stays empty when the attribute is absent.
        defNum = numberpicker.getInteger(0, 1);
        min = numberpicker.getInteger(12, 1);
        max = numberpicker.getInteger(11, 1);
        level = numberpicker.getInteger(8, 1);
        String unitAttr = numberpicker.getString(22);
        if (unitAttr != null) {
            unit = unitAttr;
        }
        numberpicker.recycle();
    }


    /**
     * A step below 1 falls back to 1, because i += level would then never pass max. With min 1,
     * max 10 and step 3 the list is 1, 4, 7, 10. This runs from the constructors after the
     * attributes are read, while isNumber still holds its initial true.
     */
    private void getNumberInfo() {
            if (isNumber){
                if (num_list != null) {
                    num_list.clear();
                }
                if (level<1){
                    for (int i = min; i <= max; i++) {
                        num_list.add(i + "");
                    }
                }else {
                    for (int i = min; i <= max; i+=level) {
                        num_list.add(i + "");
                    }
                }
            }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.num_picker, this);
        numPicker = (ScrollerNumberPicker) findViewById(R.id.province);
        numPicker.setData(num_list);
        tv_unit=(TextView)findViewById(R.id.tv_unit);
        tv_unit.setText(unit);
        Log.d("数字选择器", "defNum:" + defNum+",min:"+min);
        if (level>1){
            // The default's position is its distance from min divided by the step: default 7, min
            // 1 and step 3 give position 2, which is the "7". A default above min that falls
            // between steps rounds down to the step below it.
            numPicker.setDefault((defNum-min)/level);
            num_code = (defNum-min)/level;
        }else {
            numPicker.setDefault(defNum-min);
            num_code = defNum-min;
        }

        numPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                System.out.println("id-->" + id + "text----->" + text);
                if (text == null || text.equals(""))
                    return;
                // num_code is recomputed only when the selected id changes, but the listener is
                // still notified on every stop.
                if (tempNumIndex != id) {//严禁重复点击

                    System.out.println("endselect");
                    if (isNumber){
                        // In data mode the key is taken from the same position in data_index_list,
                        // which setPickerData keeps aligned with num_list.
                        num_code = num_list.indexOf(text);
                    }else {
                        int index = num_list.indexOf(text);
                        num_code =data_index_list.get(index);
                    }
                    int m  = Integer.valueOf(numPicker.getListSize());
                    // An id past the list size resets the selection to the last item.
                    if(id>m){
                        numPicker.setDefault(m-1);
                    }

                }
                tempNumIndex = id;
                //选择器停止后通知监听器
                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

    }
    private static final int REFRESH_VIEW = 0x001;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_VIEW:
                    if (onSelectingListener!=null){
                        // The listener always receives true.
                        onSelectingListener.selected(true);
                    }
                    break;
            }
        }

    };

    private OnSelectingListener onSelectingListener;

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    public Integer getNum_code() {
        return num_code;
    }

    public Integer getData_code() {
        return data_code;
    }

    /**
     * In data mode the unit is appended to the shown text; in number mode the text is returned on
     * its own.
     */
    public String getChooseData() {
        //防止展示对应代码值
        if (isNumber){
            num_string = numPicker.getSelectedText();
        }else {
            num_string = numPicker.getSelectedText()+unit;
        }

        return num_string;
    }

    public interface OnSelectingListener {
        void selected(boolean selected);
    }

    public int getDefNum() {
        return defNum;
    }

    public void setDefNum(int defNum) {
                // Uses the same position formula as onFinishInflate; the list of choices is not
                // rebuilt.
                this.defNum = defNum;
        if (level>1){
            numPicker.setDefault((defNum-min)/level);
            num_code = (defNum-min)/level;
        }else {
            numPicker.setDefault(defNum-min);
            num_code = defNum-min;
        }
    }

    public void setPickerData(List<SelectorDo> list){
        // Because of this cast, the list must be an ArrayList or null. Values become the shown
        // choices, and keys go in the same order into data_index_list.
        data_list= (ArrayList<SelectorDo>) list;
        num_list.clear();
        data_index_list.clear();
        if (list!=null&&list.size()>0){
            for (SelectorDo sd:list){
                num_list.add(sd.getValue());
                data_index_list.add(Integer.valueOf(sd.getKey()));
            }
        }
        numPicker.setData(num_list);
    }
    public void isNumber(boolean isNumber){
        // Only changes how selections are read; the choices already built are kept.
        this.isNumber=isNumber;
    }
    public void setUnit(String unit){
        this.unit=unit;
        tv_unit.setText(unit);
        invalidate();
    }

    public void setDefDataIndex(int index){
        if (data_index_list!=null&&data_index_list.size()>0){
            // Looks up the position of the key: with keys 10, 20, 30, an index of 20 selects
            // position 1. num_code is then read back from whatever the picker shows, so an unknown
            // key leaves the selection as it was but still refreshes num_code from it.
            int position=data_index_list.indexOf(index);
            if (position!=-1){
                numPicker.setDefault(position);
            }
            if (num_list!=null&&data_index_list.size()>0){
                int index2=num_list.indexOf(numPicker.getSelectedText());
                if (index2!=-1){
                    num_code =data_index_list.get(index2);
                }
            }
        }
    }

    public void setDefDataIndex(long index){
        if (data_index_list!=null&&data_index_list.size()>0){
            // Only moves the selection; num_code keeps its previous value.
            int position=data_index_list.indexOf((int) index);
            if (position!=-1){
                numPicker.setDefault(position);
            }
        }
    }
}
