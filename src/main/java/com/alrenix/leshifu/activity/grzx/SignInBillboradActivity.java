/*
 * Shows the sign-in ranking. It loads the master's saved profile and requests the attendance
 * ranking for that master. It then fills in the master's own rank and day count, the top three
 * entries with avatar, name and days, and a list of the remaining entries. The response's ranking
 * becomes mList; initData takes the first three out of it, and PointBillboardAdapter then reads
 * the shortened mList directly for its rows.
 */
package com.alrenix.leshifu.activity.grzx;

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
import com.alrenix.leshifu.dto.person.AtendanceRankVoDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.AtendanceRankVo;
import com.alrenix.leshifu.model.person.SifuAtendanceRankingVo;
import com.alrenix.leshifu.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到排行榜
 */
public class SignInBillboradActivity extends BaseActivity {
	private TextView tv_isranking, tv_income_money, third_rearName, third_money, second_rearName, second_money, first_rearName, first_money;
	private SimpleDraweeView firstImg, secondImg, thirdImg;
	private ListView lv_ranking;
	private SifuModel sifuModel;
	/**
	 * Ranking entries from the server; after initData it holds only the entries from the fourth
	 * on, which is what the list adapter shows.
	 */
	private List<AtendanceRankVo> mList = new ArrayList<>();
	private SifuAtendanceRankingVo rank;
	private AtendanceRankVoDto rankDto;
	private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		sifuModel = SPUtils.getObj(LsfApplication.getInstance(), "sifoInfo", SifuModel.class);
		initView();	
		getIncomeRankByRankType(sifuModel.getMasterId().toString());
	}

	/**
	 * 获取一个界面所有的view
	 */
	private void initView() {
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
		lv_ranking = (ListView) findViewById(R.id.lv_ranking);
		initToolBar("签到排行榜");
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		try {
			// Ranks above 10 show an encouragement message instead of the number: rank 12 shows
			// the message, while rank 3 shows "当前排名：3".
			if (rank.getMasterIdRank() > 10) {
				tv_isranking.setText("还没排上名哦,努力哦");
			} else {
				tv_isranking.setText("当前排名：" + rank.getMasterIdRank());
			}
			
			
			tv_income_money.setText(rank.getAttendanceCount() + "天");
			// An avatar is loaded only when a non-empty path is present, by appending the path to
			// Constant.PIC_URL.
			if (mList.get(0).getAvatar() != null && !mList.get(0).getAvatar().isEmpty()) {
				firstImg.setImageURI(Uri.parse(Constant.PIC_URL + mList.get(0).getAvatar()));
			}
			first_rearName.setText(mList.get(0).getRealName());
			first_money.setText(mList.get(0).getAttendanceCount() + "天");
			
			if (mList.get(1).getAvatar() != null && !mList.get(1).getAvatar().isEmpty()) {
				secondImg.setImageURI(Uri.parse(Constant.PIC_URL + mList.get(1).getAvatar()));
			}
			second_rearName.setText(mList.get(1).getRealName());
			second_money.setText(mList.get(1).getAttendanceCount() + "天");
			
			if (mList.get(2).getAvatar() != null && !mList.get(2).getAvatar().isEmpty()) {
				thirdImg.setImageURI(Uri.parse(Constant.PIC_URL + mList.get(2).getAvatar()));
			}
			third_rearName.setText(mList.get(2).getRealName());
			third_money.setText(mList.get(2).getAttendanceCount() + "天");
			// Removing index 0 three times drops the three entries already shown on the podium, so
			// the list starts at the fourth entry.
			mList.remove(0);
			mList.remove(0);
			mList.remove(0);
			lv_ranking.setAdapter(new PointBillboardAdapter());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取师傅签到排行
	private void getIncomeRankByRankType(String masterId) {
		HttpManager.getIncomeRankByRankType(masterId, new AsynHttpListener(getContext(), "获取中") {

			@Override
			public void onSuccessState(String json) {
				rankDto = gson.fromJson(json, AtendanceRankVoDto.class);
				rank = rankDto.getResultText();
				mList.clear();
				// The list is replaced by the server's ranking before initData reads it.
				mList = rank.getRanking();
				initData();
			}

			@Override
			public void OnErrorFailure(String errorMsg) {
				ToastManager.show(SignInBillboradActivity.this.getContext(), errorMsg);
			}
		});
	}

	// 排行榜列表适配器
		class PointBillboardAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				// Counts only the entries left after initData removed the top three.
				if (mList.size() > 0) {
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
				PointBillboardHolder holder;
				View view = null;
				// Rows are reused: a new row is inflated with a holder stored as its tag;
				// otherwise the holder is read back from the recycled view.
				if (convertView == null) {
					holder = new PointBillboardHolder();
					view = View.inflate(SignInBillboradActivity.this, R.layout.item_point_billborad, null);
					holder.tv_number = (TextView) view.findViewById(R.id.tv_number);
					holder.tv_masterName = (TextView) view.findViewById(R.id.tv_masterName);
					holder.riv_avadar = (SimpleDraweeView) view.findViewById(R.id.riv_avadar);
					holder.tv_days = (TextView) view.findViewById(R.id.tv_days);
					view.setTag(holder);
				} else {
					holder = (PointBillboardHolder) convertView.getTag();
					view = convertView;
				}
				if (mList.get(position).getAvatar() != null && !mList.get(position).getAvatar().isEmpty()) {
					holder.riv_avadar.setImageURI(Uri.parse(Constant.PIC_URL + mList.get(position).getAvatar()));
				}
				// The number shown is the entry's own rank from the server, not the row position.
				holder.tv_number.setText("" + mList.get(position).getRank());
				holder.tv_masterName.setText(mList.get(position).getRealName());
				holder.tv_days.setText(mList.get(position).getAttendanceCount() + "天");
				return view;
			}
		}

		/**
		 * Caches a row's views so getView does not look them up again when the row is reused.
		 */
		class PointBillboardHolder {
			SimpleDraweeView riv_avadar;
			TextView tv_number, tv_masterName, tv_days;
		}

	@Override
	public void onPressBackButton() {
		finish();
	}

	@Override
	public void onPressRightButton() {

	}
}
