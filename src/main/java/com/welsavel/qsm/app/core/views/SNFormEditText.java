/*
 * A list row that shows a serial number and an expandable remark, inflated from sn_list_item into
 * itself. The remark is shown read-only in remarkView or, after a long press, in the editable
 * remarkEdit, whose TextWatcher cuts input to 100 characters and warns with a toast.
 * onClickListenerChange expands and collapses the remark group and flips the arrow icon. itemId
 * and isDel are values the caller sets and reads back.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

public class SNFormEditText extends RelativeLayout {

    public boolean isShowRemark=false;

    private TextView snView=null;
    private TextView remarkView=null;
    private ImageView arrowView=null;
    private EditText remarkEdit=null;
    private LinearLayout remarkGroup=null;

    /**
     * Kept so the text watcher can build its Toast.
     */
    private Context context = null;

    private int itemId =0;
    private boolean isDel=false;

    public SNFormEditText(Context context) {
        super(context);
        this.context = context;

        // attachToRoot is true, so the inflated children belong to this layout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.sn_list_item, this,true);

        snView = (TextView)findViewById(R.id.sn);
        remarkView = (TextView)findViewById(R.id.remark);
        arrowView = (ImageView)findViewById(R.id.arrow);
        remarkEdit = (EditText)findViewById(R.id.remark_edit);
        remarkGroup = (LinearLayout)findViewById(R.id.remark_group);

        remarkEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // Acts only while the field is enabled and focused, so a setText on an unfocused
                // field is not cut.
                if(remarkEdit.isEnabled()&&remarkEdit.isFocused()){
                    Editable editable = remarkEdit.getText();
                    // The limit counts Java chars (UTF-16 units), so a pasted 105-char text fails
                    // and is cut to its first 100.
                    if (!checkLength(String.valueOf(remarkEdit.getText()), 100)) {
                        Toast toast = Toast.makeText(SNFormEditText.this.context, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        int selEndIndex;
                        // The cursor end is saved first because setText replaces the text and
                        // resets the selection.
                        selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        //截取新字符串
                        String newStr = str.substring(0,100);
                        // setText fires this watcher again, but the text is now exactly 100 long,
                        // so the check passes and no further cut happens.
                        remarkEdit.setText(newStr);
                        // Read again because setText installed a new Editable.
                        editable = remarkEdit.getText();
                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if(selEndIndex> newLen)
                        {
                            // Clamp example: a cursor at 105 after the paste moves to 100.
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public boolean checkLength(String text, int length){
        // Returns true for lengths up to and including the limit.
        if(text.length()<=length){
            return true;
        }
        else{
            return false;
        }
    }


    public boolean getIsDel(){
        return isDel;
    }

    public int getItemId(){
        return  itemId;
    }

    public String getRemarkText(){
        return remarkEdit.getText().toString();
    }

    public String getSnText(){
        return  snView.getText().toString();
    }

    /** 隐藏小箭头 */
    public void hideArrow(boolean isHide){
        if(isHide){
            arrowView.setVisibility(GONE);
        }else{
            arrowView.setVisibility(VISIBLE);
        }
    }

    /** 控制备注显示和隐藏 */
    public void onClickListenerChange(boolean isChecked){
        // The collapsed and expanded states use arrow_down and arrow_up; the long-press state uses
        // a third drawable.
        if(!isChecked){
            this.remarkGroup.setVisibility(GONE);
            this.arrowView.setImageResource(R.drawable.arrow_down);
        }else {
            this.remarkGroup.setVisibility(VISIBLE);
            this.arrowView.setImageResource(R.drawable.arrow_up);
        }
    }

    /** 长按时弹出备注编辑框 */
    public void onLongClickListenerChange() {
        // Swaps the read-only remark text for the edit field; onClickListenerChange only toggles
        // remarkGroup, so the edit field stays shown afterwards.
        this.remarkGroup.setVisibility(VISIBLE);
        this.arrowView.setImageResource(R.drawable.list_item_arrow_black_up);
        this.remarkView.setVisibility(GONE);
        this.remarkEdit.setVisibility(VISIBLE);
    }

    /** 初始化备注等信息 */
    public void setAllText(String sn,String remark){
        snView.setText(sn);
        // The label gets the remark through StringUtil.replaceNullStr, while the edit field gets
        // it as passed.
        remarkView.setText(StringUtil.replaceNullStr(remark));
        remarkEdit.setText(remark);
    }

    public void setIsDel(boolean isDel){
        this.isDel=isDel;
    }


    public void setItemId(int id){
        this.itemId=id;
    }

}
