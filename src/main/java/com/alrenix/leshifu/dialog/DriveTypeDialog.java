/*
 * Lets the user pick a vehicle type from a grid, confirm its cargo box length, width and height in
 * three edit fields, and hand the chosen model to a DriveTypeListener. A current car given by
 * setCheckData is matched by type name during setData, which preselects that cell and copies the
 * car's sizes into the model. Selecting a cell sets clickIndex and rebinds the grid, and binding
 * the selected cell writes its sizes into the fields; filledIndex limits this to once per
 * selection. OK parses the fields back into the selected model before notifying the listener.
 */
package com.alrenix.leshifu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.interactor.DriveTypeListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.auth.SifuCourierCarModel;
import com.alrenix.leshifu.model.auth.SystemCartypeModel;

import java.util.ArrayList;
import java.util.List;

public class DriveTypeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View mView;

    /**
     * Position of the selected grid cell, or -1 while nothing is selected; OK refuses to proceed
     * at -1.
     */
    private int clickIndex =-1;

    /**
     * Index whose sizes were last written into the edit fields, -1 if none.
     */
    private int filledIndex =-1;

    private List<SystemCartypeModel> data;
    private MyAdapter myAdapter;

    private DriveTypeListener mDriveTypeListener;

    private EditText edit_type_1,edit_type_2,edit_type_3;

    private SifuCourierCarModel selectCar = null;

    public DriveTypeDialog(Context context) {
        super(context);
        initView(context);
    }

    public DriveTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected DriveTypeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_drive_type, null);
        setContentView(mView);

        data = new ArrayList<>();

        GridView gv_drive = (GridView) mView.findViewById(R.id.gv_drive);

        myAdapter = new MyAdapter();
        gv_drive.setAdapter(myAdapter);

        mView.findViewById(R.id.btn_cancle).setOnClickListener(this);
        mView.findViewById(R.id.btn_ok).setOnClickListener(this);

        edit_type_1 = (EditText) mView.findViewById(R.id.edit_type_1);
        edit_type_2 = (EditText) mView.findViewById(R.id.edit_type_2);
        edit_type_3 = (EditText) mView.findViewById(R.id.edit_type_3);
    }

    /**
     * The list is held by reference, and its entries may be changed by checkSelectData and by OK.
     * Resetting filledIndex makes the next bind of the selected cell refill the fields from the
     * new list.
     */
    public void setData(List<SystemCartypeModel> data){
        this.data = data;
        this.filledIndex = -1;

        // setCheckData must be called before this for the current car to be preselected, since the
        // match runs only here.
        checkSelectData();

        myAdapter.notifyDataSetChanged();
    }

    public void setDriveTypeListener(DriveTypeListener driveTypeListener){
        this.mDriveTypeListener = driveTypeListener;
    }

    private void setDriveTypeInfo(String driveType1,String driveType2,String driveType3){
        edit_type_1.setText(driveType1);
        edit_type_2.setText(driveType2);
        edit_type_3.setText(driveType3);
    }

    public void setCheckData(SifuCourierCarModel sifuCourierCarModel){
        this.selectCar = sifuCourierCarModel;
    }

    /**
     * Scans for the first entry whose name equals the car's type. For example, with names [A, B,
     * C] and a car of type B, clickIndex becomes 1 and B's length, width, height and carry number
     * are replaced by the car's. With no match nothing changes.
     */
    private void checkSelectData(){
        if (selectCar == null){
            return;
        }
            for (int i=0;i<data.size();i++){
                if (data.get(i).getName().equals(selectCar.getCarType())){
                    this.clickIndex =i;
                    data.get(i).setCarLong(selectCar.getCarLong());
                    data.get(i).setCarWidth(selectCar.getCarWidth());
                    data.get(i).setCarHeight(selectCar.getCarHeight());
                    data.get(i).setCarryNum(selectCar.getCarryNum());

                    return;
                }
            }
    }

    /**
     * Cancel and a successful OK both fall through to dismiss(). OK with no selection or with a
     * size that is not a number returns early, so the dialog stays open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:

                break;
            case R.id.btn_ok:
                if (clickIndex == -1){
                    ToastManager.show(mContext,"您还没有选择车型");
                    return;
                }
                // The sizes shown in the three fields, edited or not, go with the selected type.
                try {
                    // Double.valueOf throws NumberFormatException on an empty or non-numeric field
                    // such as "" or "abc", while "3.5" becomes 3.5. If a later field fails, the
                    // fields parsed before it stay written to the model.
                    data.get(clickIndex).setCarLong(Double.valueOf(edit_type_1.getText().toString()));
                    data.get(clickIndex).setCarWidth(Double.valueOf(edit_type_2.getText().toString()));
                    data.get(clickIndex).setCarHeight(Double.valueOf(edit_type_3.getText().toString()));
                } catch (NumberFormatException e) {
                    ToastManager.show(mContext,"请输入车厢尺寸");
                    return;
                }
                // Carry number is not read from the fields; it keeps whatever the model held, such
                // as the value copied by checkSelectData.
                mDriveTypeListener.onDriveType(data.get(clickIndex));
                break;
        }

        dismiss();
    }

    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return data.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_drive_check, null);
            TextView tv_drive = (TextView) item.findViewById(R.id.tv_drive);
            tv_drive.setText(data.get(position).getName());

            // When the selection has moved to this cell, binding it also refills the three edit
            // fields from its length, width and height. Appending "" turns each value into its text form.
            if (position == clickIndex){
                tv_drive.setBackgroundResource(R.drawable.bg_rect_white_dottedline_blue);
                tv_drive.setTextColor(0xff8375fe);

                // Without this guard, every rebind of the selected cell, such as one caused by a
                // later notifyDataSetChanged, would overwrite what the user typed.
                if (filledIndex != clickIndex){
                    filledIndex = clickIndex;
                    setDriveTypeInfo(data.get(position).getCarLong() + "",data.get(position).getCarWidth()+"",data.get(position).getCarHeight()+"");
                }
            }else {
                tv_drive.setBackgroundResource(R.drawable.bg_rect_white_line_black);
                tv_drive.setTextColor(0xff666666);
            }

            tv_drive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this cell's position. notifyDataSetChanged rebinds all
                    // cells, so the old cell loses its highlight and the new one gains it and
                    // fills the fields.
                    clickIndex = position;

                    myAdapter.notifyDataSetChanged();
                }
            });

            return item;
        }
    }
}
