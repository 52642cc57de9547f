/*
 * Shows a two-tab order screen, or an audit layout when the stored SifuModel's accountStatus is
 * not 3. onCreateView builds the view through checkView, and only the status-3 path creates the
 * ViewPager with two OrderFragment children (type 1 and type 2) plus the tab titles. Title taps
 * change the page, and onPageSelected then recolors the titles and underlines. removeOrder and
 * updata forward to both children, returning early when the audit path left them null.
 */
package com.alrenix.leshifu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.MyFragmentPagerAdapter;
import com.alrenix.leshifu.base.BaseFragment;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class AllOrderFragment extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private View mView;

	private ViewPager mViewPager;
	private OrderFragment mOrderFragment1;
	private OrderFragment mOrderFragment2;
	private TextView tv_title_1;
	private TextView tv_title_2;
	private View view_line1;
	private View view_line2;
	private SifuModel user;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		checkView();
		return mView;
	}

	private void checkView() {
		// The SifuModel saved under "sifoInfo" is dereferenced at once, so it must already be
		// stored before this view is created.
		user = SPUtils.getObj(getActivity(), "sifoInfo",
				SifuModel.class);
		if (user.getAccountStatus() != 3) {
			mView = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_myorder_audit, null);
		} else {
			// Inflated without a parent, so the root's layout params from XML are ignored.
			mView = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_all_order, null);
			initView();
			initData();
		}

	}

	private void initView() {
		tv_title_1 = (TextView) mView.findViewById(R.id.tv_order_title_1);
		tv_title_2 = (TextView) mView.findViewById(R.id.tv_order_title_2);
		tv_title_1.setOnClickListener(this);
		tv_title_2.setOnClickListener(this);

		view_line1 = mView.findViewById(R.id.view_order_line1);
		view_line2 = mView.findViewById(R.id.view_order_line2);

		mViewPager = (ViewPager) mView.findViewById(R.id.vp_order);
		// Page order follows add order: type 1 sits at position 0 and type 2 at position 1,
		// matching the indexes used in onClick and onPageSelected.
		List<Fragment> fragments = new ArrayList<Fragment>();
		mOrderFragment1 = new OrderFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("type", 1);
		mOrderFragment1.setArguments(bundle1);
		mOrderFragment2 = new OrderFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("type", 2);
		mOrderFragment2.setArguments(bundle2);
		fragments.add(mOrderFragment1);
		fragments.add(mOrderFragment2);
		// The child fragment manager ties the pages' lifecycle to this fragment rather than to the
		// activity.
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getChildFragmentManager(), fragments);
		mViewPager.setAdapter(adapter);
		mViewPager.addOnPageChangeListener(this);
	}

	private void initData() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 处理异常问题 PageFragment不为null
	 * 
	 * @param sifuOrderListVo
	 */
	public void removeOrder(SifuOrderListVo sifuOrderListVo) {
		// True means the audit layout was shown and no children exist, so the call is dropped.
		if (checkFragmentIsInit()) {
			return;
		}
		// The order is passed to both children, not only to the visible page.
		mOrderFragment1.removeOrder(sifuOrderListVo);
		mOrderFragment2.removeOrder(sifuOrderListVo);
	}

	public void updata(SifuOrderListVo sifuOrderListVo) {
		if (checkFragmentIsInit()) {
			return;
		}
		mOrderFragment1.updata(sifuOrderListVo);
		mOrderFragment2.updata(sifuOrderListVo);
	}

	private boolean checkFragmentIsInit() {
		return mOrderFragment1 == null || mOrderFragment2 == null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_order_title_1:
			// setCurrentItem fires onPageSelected on a real page change, which then restyles the
			// tabs.
			mViewPager.setCurrentItem(0);
			break;

		case R.id.tv_order_title_2:
			mViewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			tv_title_1
					.setTextColor(ContextCompat.getColor(getContext(), R.color.purple));
			// 0x99000000 is black at alpha 0x99, about 60 percent opacity.
			tv_title_2.setTextColor(0x99000000);
			view_line1.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the line's space so the tab row does not shift; positions other than
			// 0 and 1 change nothing.
			view_line2.setVisibility(View.INVISIBLE);
		} else if (position == 1) {

			tv_title_2
					.setTextColor(ContextCompat.getColor(getContext(), R.color.purple));
			tv_title_1.setTextColor(0x99000000);
			view_line2.setVisibility(View.VISIBLE);
			view_line1.setVisibility(View.INVISIBLE);
		}

	}
}
