/*
 * Shows CommentDto tags as check boxes, followed by a trailing entry drawn as "+" that opens a
 * dialog for adding a tag. setData and addData both keep an entry with an empty name at the end of
 * the list, and getView draws whatever sits in the last position as "+". Tapping a tag toggles its
 * check flag, and the click handler counts checked entries to stop at three. A name confirmed in
 * the dialog is inserted at the front, already checked, through addData, which then rebuilds the
 * trailing placeholder and redraws.
 */
package com.alrenix.leshifu.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.dto.CommentDto;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:评价的适配器
 */
public class CommentAdapter extends BaseAdapter {
    /**
     * Each confirmed dialog input is appended here with a trailing comma, for example entering "a"
     * and then "b" gives "a,b,".
     */
    private String newImpressionName="";//新增的评价
    private List<CommentDto> data;
    private Context mContext;
    public CommentAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    /**
     * The given list is kept by reference and the placeholder is added to it, so the caller's list
     * also grows by one entry.
     */
    public void setData(List<CommentDto> list) {
        data = list;
        //容错处理（当出现二次请求这个接口的时候）
        int j=-1;
        for (int i = 0; i < data.size(); i++) {
            if (list.get(i).equals("")) {
                j = i;
            }
        }
        if (j != -1) {
            data.remove(j);
        }

        // This empty-named entry is the placeholder that getView draws as the "+" row.
        CommentDto dto = new CommentDto();
        dto.setCheckName("");
        data.add(dto);
        notifyDataSetChanged();
    }

    public List<CommentDto> getData(){
        return data;
    }

    /**
     * Trace with [A, B, ""] and name C: inserting at the front gives [C, A, B, ""], removing the
     * old placeholder gives [C, A, B], and appending a new one gives [C, A, B, ""].
     */
    public void addData(String name) {
        CommentDto dto = new CommentDto();
        dto.setCheckName(name);
        dto.setCheck(true);
        dto.setCheckId("");
        data.add(0, dto);
        //再重新组拼一下
        int j1=-1;//原来最后一个—+—
        for (int i = 0; i < data.size(); i++) {
            // The loop keeps the last index with an empty name, so only the old trailing
            // placeholder is removed, not an earlier empty entry.
            if (data.get(i).getCheckName().equals("")) {
                j1=i;
            }
        }
        if (j1 != -1) {
           data.remove(j1);
        }
        CommentDto dto2 = new CommentDto();
        dto2.setCheckName("");
        dto2.setCheck(false);
        dto2.setCheckId("");
        data.add(dto2);

        // Removes at most one entry, the first that is checked and has an empty name, so the
        // checked count is not inflated by a blank tag.
        int j3=-1;
        for(int i=0;i<data.size();i++){
            if(data.get(i).isCheck()&&TextUtils.isEmpty(data.get(i).getCheckName())){
                j3=i;
                break;
            }
        }
        if (j3 != -1) {
            data.remove(j3);
        }
        notifyDataSetChanged();
    }
    public void NotifyDataSetChanged() {
        for (int i = 0; i < data.size(); i++) {
        }

        notifyDataSetChanged();
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewTag tag;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_seletcity, null);
            tag = new ViewTag();
            tag.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_item_workplace);
            convertView.setTag(tag);
        } else {
            tag = (ViewTag) convertView.getTag();
        }
        tag.mCheckBox.setText(data.get(position).getCheckName());
        if (data.get(position).isCheck()) {
            tag.mCheckBox.setChecked(true);
        } else {
            tag.mCheckBox.setChecked(false);
        }
        // The last position always becomes the "+" button; the else branch restores color,
        // background and size because a recycled view may still carry the "+" styling.
        if (position == data.size() - 1) {
            tag.mCheckBox.setTextColor(Color.BLUE);
            tag.mCheckBox.setBackgroundColor(Color.WHITE);
            tag.mCheckBox.setText("+");
            tag.mCheckBox.setTextSize(20);
        } else {
            ColorStateList colorStateList = mContext.getResources().getColorStateList(R.color.item_workplace_textcolor_selector);
            tag.mCheckBox.setTextColor(colorStateList);
            tag.mCheckBox.setBackgroundResource(R.drawable.cb_workplace_selector);
            tag.mCheckBox.setTextSize(14);
        }

        tag.mCheckBox.setOnClickListener(new View.OnClickListener() {
            Dialog dialog;

            @Override
            public void onClick(View view) {

                // num starts at 1, so it equals the checked entries plus the tap. Two checked
                // gives 3 and the tap toggles; three checked gives 4, so a checked tag is
                // unchecked and anything else, the "+" row included, stays unchecked with a toast.
                int num = 1;
                for (CommentDto dto : data) {
                    LogUtils.e("" + dto.isCheck());
                    if (dto.isCheck()) {
                        num++;
                    }
                }
                if (num > 3) {
                    if (data.get(position).isCheck()) {
                        data.get(position).setCheck(false);
                    } else {
                        data.get(position).setCheck(false);//点击肯定无效
                        ToastManager.show(mContext, "不能超过三个");
                    }
                } else {
                    // The placeholder row opens the dialog instead of toggling. Its flag is forced
                    // false and the method returns before NotifyDataSetChanged, since addData
                    // redraws on its own.
                    if (position == data.size() - 1) {
                        AlertDialog.Builder builder= new AlertDialog.Builder(mContext);
                        View inflate = View.inflate(mContext, R.layout.dialog_impression, null);
                        builder.setView(inflate);
                        EditText etComment = (EditText) inflate.findViewById(R.id.et_dialog_comment);
                        Button bt = (Button) inflate.findViewById(R.id.bt_dialog_comment);
                        Button btCancel = (Button)inflate.findViewById(R.id.bt_dialog_comment_cancel);
                        // One listener serves both buttons: the confirm id adds the trimmed text
                        // and closes only when it is non-empty, and any other id, the cancel
                        // button, just closes.
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.bt_dialog_comment:
                                        String text = etComment.getText().toString().trim();
                                        newImpressionName += etComment.getText().toString().trim() + ",";
                                        if (!TextUtils.isEmpty(text)) { //当获取到的值不为空的时候，将值添加到列表中
                                            addData(text);
                                            // dialog is the enclosing click listener's field,
                                            // assigned by builder.create() before show(), so it is
                                            // set by the time a button can be pressed.
                                            dialog.dismiss();
                                        } else {
                                            ToastManager.show(mContext, "请输入内容");
                                        }
                                        break;
                                    default:
                                        dialog.dismiss();
                                }
                            }
                        };
                        bt.setOnClickListener(listener);
                        btCancel.setOnClickListener(listener);
                        dialog = builder.create();
                        dialog.show();
                        data.get(position).setCheck(false);
                        return;
                    }
                    data.get(position).setCheck(!data.get(position).isCheck());
                }
                // Redraws so the new check state and any reset are shown.
                NotifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class ViewTag {
        CheckBox mCheckBox;
    }
}
