/*
 * Shows an income ranking: the caller's own rank and income, the top three earners in dedicated
 * slots, and everyone else in a list. onCreate loads the saved SifuModel and requests rank type 3,
 * and each tab click requests another rank type for the same master id. A successful reply
 * replaces mList and calls initData, which fills the top-three slots, removes those three entries
 * and attaches a PointBillboardAdapter over what remains. The adapter reads the mList field on
 * every call, so it always shows whichever list the field currently holds.
 */
package com.alrenix.leshifu.activity.grzx;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.application.LsfApplication;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dto.person.SifuIcomeRankingVoDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.IcomeRankingVo;
import com.alrenix.leshifu.model.person.SifuIcomeRankingVo;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入排行榜
 */
public class PointBillboardActivity extends BaseActivity implements View.OnClickListener {
    private SifuModel sifuModel;
    private TextView first_rearName,first_money,second_rearName,second_money,
            third_rearName,third_money,tv_income_money,tv_isranking,tv_week_billboard,
            tv_month_billboard,tv_all_billboard;//第一 第二 第三  收入 是否排名 周榜 月榜 总榜
    /**
     * Entries from the last reply in the order the server sent them; indices 0 to 2 fill the
     * first, second and third slots. After initData succeeds, it holds only the entries below
     * those three.
     */
    private List<IcomeRankingVo> mList = new ArrayList<>();
    private SimpleDraweeView firstImg,secondImg,thirdImg;//第一头像 第二头像 第三头像
    private ListView lv_ranking;
    private SifuIcomeRankingVoDto rankDto;
    /**
     * The caller's own ranking result from the last reply; initData reads its rank and income.
     */
    private SifuIcomeRankingVo rank;
    private Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_point_billborad);
        sifuModel  = SPUtils.getObj(LsfApplication.getInstance(), "sifoInfo", SifuModel.class);
        initView();
        // The first load uses rank type 3, the same type the week tab requests in onClick.
        getIncomeRankByRankType(sifuModel.getMasterId().toString(),"3");
        initEvent();
    }

    private void initView() {
        initToolBar("收入排名");
        third_rearName = (TextView) findViewById(R.id.third_rearName);
        third_money = (TextView) findViewById(R.id.third_money);
        second_rearName = (TextView) findViewById(R.id.second_rearName);
        second_money = (TextView) findViewById(R.id.second_money);
        first_money = (TextView) findViewById(R.id.first_money);
        first_rearName = (TextView) findViewById(R.id.first_rearName);
        tv_isranking = (TextView) findViewById(R.id.is_ranking);
        tv_income_money = (TextView) findViewById(R.id.tv_income_money);
        firstImg = (SimpleDraweeView) findViewById(R.id.first_avatar);
        secondImg = (SimpleDraweeView) findViewById(R.id.second_avatar);
        thirdImg = (SimpleDraweeView) findViewById(R.id.third_avatar);
        tv_week_billboard = (TextView) findViewById(R.id.tv_week_billboard);
        tv_month_billboard = (TextView) findViewById(R.id.tv_month_billboard);
        tv_all_billboard = (TextView) findViewById(R.id.tv_all_billboard);
        lv_ranking = (ListView) findViewById(R.id.lv_ranking);

    }
    private void initData() {
        // Any exception is printed, including a list with fewer than three entries. Top-three
        // slots without an entry are blanked, and the list adapter is set again to match mList.
        try {
            // Ranks above 10 show an encouragement message instead of a number: rank 11 shows the
            // message, while rank 10 shows the current-rank label followed by 10.
            if (rank.getRank()>10){
                tv_isranking.setText("还没排上名哦,努力哦");
            }else{
                tv_isranking.setText("当前排名："+rank.getRank());
            }
            // Prefixing an empty string renders the income value as text.
            tv_income_money.setText(""+rank.getMyIncome());
            // An avatar path that is null or empty falls back to a fixed default picture;
            // otherwise the path is appended to Constant.PIC_URL. The second and third slots
            // follow the same rule.
            if (mList.get(0).getAvatar()!=null&&!mList.get(0).getAvatar().isEmpty()){
                firstImg.setImageURI(Uri.parse(Constant.PIC_URL+mList.get(0).getAvatar()));
            }else{
                firstImg.setImageURI(Uri.parse("http://pic2.ooopic.com/01/03/51/25b1OOOPIC19.jpg"));
            }
            first_rearName.setText(mList.get(0).getRealName());
            first_money.setText("¥" + mList.get(0).getIncome());
            if (mList.get(1).getAvatar()!=null&&!mList.get(1).getAvatar().isEmpty()){
                secondImg.setImageURI(Uri.parse(Constant.PIC_URL+mList.get(1).getAvatar()));
            }  else{
                secondImg.setImageURI(Uri.parse("http://pic2.ooopic.com/01/03/51/25b1OOOPIC19.jpg"));
            }
            second_rearName.setText(mList.get(1).getRealName());
            second_money.setText("¥" + mList.get(1).getIncome());
            if (mList.get(2).getAvatar()!=null&&!mList.get(2).getAvatar().isEmpty()){
                thirdImg.setImageURI(Uri.parse(Constant.PIC_URL+mList.get(2).getAvatar()));
            } else{
                thirdImg.setImageURI(Uri.parse("http://pic2.ooopic.com/01/03/51/25b1OOOPIC19.jpg"));
            }
            third_rearName.setText(mList.get(2).getRealName());
            third_money.setText("¥" + mList.get(2).getIncome());
            // 前三名已单独显示，列表只显示其余名次
            mList.remove(0);
            mList.remove(0);
            mList.remove(0);
            lv_ranking.setAdapter(new PointBillboardAdapter());
        } catch (Exception e) {
            e.printStackTrace();
            // A null list counts as size 0, so all three slots are cleared.
            int size = mList == null ? 0 : mList.size();
            if (size < 3) {
                thirdImg.setImageURI((Uri) null);
                third_rearName.setText("");
                third_money.setText("");
            }
            if (size < 2) {
                secondImg.setImageURI((Uri) null);
                second_rearName.setText("");
                second_money.setText("");
            }
            if (size < 1) {
                firstImg.setImageURI((Uri) null);
                first_rearName.setText("");
                first_money.setText("");
            }
            // The list is emptied only when it was too short for the top three, so an exception
            // with three or more entries leaves the list as it was.
            if (mList != null && size < 3) {
                mList.clear();
            }
            lv_ranking.setAdapter(new PointBillboardAdapter());
        }
    }

    private void initEvent() {
        tv_week_billboard.setOnClickListener(this);
        tv_month_billboard.setOnClickListener(this);
        tv_all_billboard.setOnClickListener(this);

    }
    /**
     * 获取收入排名
     * @param masterId 师傅编号Id
     * @param rankType 排名类型
     */

    private void getIncomeRankByRankType(final String masterId, String rankType) {
        HttpManager.getIncomeRankByRankType(masterId,rankType,new AsynHttpListener(PointBillboardActivity.this,"加载中...") {
            @Override
            public void onSuccessState(String state) {
                LogUtils.e("json======================="+state);
                // The raw reply is mapped whole to the DTO, and the ranking itself is its
                // getResultText value.
                rankDto = gson.fromJson(state,SifuIcomeRankingVoDto.class);
                rank = rankDto.getResultText();
                // The old list is emptied before the field points at the new ranking list. The
                // adapter reads the field rather than a saved reference, so it follows the new
                // list.
                mList.clear();
                mList = rank.getRankList();
                initData();
            }

            @Override
            public void OnErrorFailure(String errMsg) {
              // On failure, the message is only shown and logged; the previous board stays on
              // screen.
              ToastManager.show(getContext(),"失败："+errMsg);
              LogUtils.e("失败==================================="+errMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab highlights itself with the underline background and accent color, resets the
        // other two to grey with the plain background, and requests its board: week 3, month 2,
        // all 1.
        switch (v.getId()) {
            case R.id.tv_week_billboard:
                tv_week_billboard.setBackgroundResource(R.drawable.tv_border_bottom);
                tv_week_billboard.setTextColor(Color.rgb(92,64,173));
                tv_month_billboard.setTextColor(Color.rgb(102,102,102));
                tv_all_billboard.setTextColor(Color.rgb(102,102,102));
                tv_month_billboard.setBackgroundResource(R.drawable.icon_);
                tv_all_billboard.setBackgroundResource(R.drawable.icon_);
                getIncomeRankByRankType(sifuModel.getMasterId().toString(),"3");

                break;
            case R.id.tv_month_billboard:
                tv_month_billboard.setBackgroundResource(R.drawable.tv_border_bottom);
                tv_month_billboard.setTextColor(Color.rgb(92,64,173));
                tv_week_billboard.setTextColor(Color.rgb(102,102,102));
                tv_all_billboard.setTextColor(Color.rgb(102,102,102));
                tv_week_billboard.setBackgroundResource(R.drawable.icon_);
                tv_all_billboard.setBackgroundResource(R.drawable.icon_);
                getIncomeRankByRankType(sifuModel.getMasterId().toString(),"2");
                break;
            case R.id.tv_all_billboard:
                tv_all_billboard.setBackgroundResource(R.drawable.tv_border_bottom);
                tv_all_billboard.setTextColor(Color.rgb(92,64,173));
                tv_week_billboard.setTextColor(Color.rgb(102,102,102));
                tv_month_billboard.setTextColor(Color.rgb(102,102,102));
                tv_month_billboard.setBackgroundResource(R.drawable.icon_);
                tv_week_billboard.setBackgroundResource(R.drawable.icon_);
                getIncomeRankByRankType(sifuModel.getMasterId().toString(),"1");
                break;
            default:
                break;
        }
    }

    class PointBillboardAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Returns the list size; an empty list yields no rows.
            if (mList.size()>0){
                return mList.size();
            }
            return 0;
        }
        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a recycled row keeps its looked-up views in its tag, so findViewById
            // runs only when the row is first inflated.
            PointBillboardHolder hodler = null;
            if (convertView==null){
                hodler = new PointBillboardHolder();
                convertView = View.inflate(PointBillboardActivity.this, R.layout.item_point_billborad,null);
                hodler.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
                hodler.tv_masterName = (TextView) convertView.findViewById(R.id.tv_masterName);
                hodler.riv_avadar = (SimpleDraweeView) convertView.findViewById(R.id.riv_avadar);
                hodler.tv_days = (TextView) convertView.findViewById(R.id.tv_days);
                convertView.setTag(hodler);
            }else{
                hodler = (PointBillboardHolder) convertView.getTag();
            }
            if (mList.get(position).getAvatar()!=null&&!mList.get(position).getAvatar().isEmpty()){
                hodler.riv_avadar.setImageURI(Uri.parse(Constant.PIC_URL+mList.get(position).getAvatar()));
            }else{
                hodler.riv_avadar.setImageURI(Uri.parse("http://pic2.ooopic.com/01/03/51/25b1OOOPIC19.jpg"));
            }
            // The number shown is the entry's own rank field, not position + 1, so removing the
            // top three does not shift the displayed ranks.
            hodler.tv_number.setText(""+mList.get(position).getRank());
            hodler.tv_masterName.setText(mList.get(position).getRealName());
            // tv_days shows the entry's income, prefixed with ¥.
            hodler.tv_days.setText("¥"+mList.get(position).getIncome());
            return convertView;
        }
    }

    class PointBillboardHolder{
        TextView tv_number,tv_masterName,tv_days;
        SimpleDraweeView riv_avadar;
    }
}
