/*
 * One page of an intro pager. The "index" argument (0 to 3) picks one of four layouts, whose image
 * views are gathered into viewList and hidden. When the page becomes visible, the views are shown
 * and the matching AnimationUntil routine runs on viewList; when it is hidden, they are hidden
 * again. The last page's btn_img clears key_isfirst, opens LoginActivity and finishes the host
 * activity.
 */
package com.alrenix.leshifu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.util.AnimationUntil;
import com.alrenix.leshifu.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends Fragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		viewList = new ArrayList<ImageView>();
		// getArguments must be non-null and hold "index". A value outside 0 to 3 matches no page,
		// so mView stays null and this returns no view.
		index = getArguments().getInt("index");
		setShowView();
		// Cleared only after the views exist, so visibility hints that arrive earlier are ignored
		// instead of touching an empty list.
		isInit = false;
		return mView;
	}

	private boolean isInit = true;

	/**
	 * When visible, it shows the views and replays this page's animation; when hidden, it hides
	 * them so the next visit starts from the hidden state again.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isInit) {
			return;
		}
		if (isVisibleToUser) {
			setAllViewVisible();
			startAnim();
		} else {
			setAllViewGone();
		}
	}

	/**
	 * Calling this again inflates a fresh layout and appends more views to viewList without
	 * clearing the earlier ones.
	 */
	public void setShowView() {
		// The default case coming first does not matter, because Java matches cases by value, not
		// by position.
		switch (index) {
		default:
			break;
		case 0:
			setPage0();
			break;
		case 1:
			setPage1();
			break;
		case 2:
			setPage2();
			break;
		case 3:
			setPage3();
			break;
		}
	}

	private void startAnim() {
		switch (index) {
		default:
			break;
		case 0:
			startViewAnim0();
			break;
		case 1:
			startViewAnim1();
			break;
		case 2:
			startViewAnim2();
			break;
		case 3:
			startViewAnim3();
			break;
		}
	}

	private List<ImageView> viewList = null;

	private int index;

	private View mView;

	private LayoutInflater inflater;

	private void setPage0() {
		mView = inflater.inflate(R.layout.layout_page_1, null);
		initView0();
	}

	private void setPage1() {
		mView = inflater.inflate(R.layout.layout_page_2, null);
		initView1();
	}

	private void setPage2() {
		mView = inflater.inflate(R.layout.layout_page_3, null);
		initView2();
	}

	private void setPage3() {
		mView = inflater.inflate(R.layout.layout_page_4, null);
		initView3();
	}

	private void initView0() {
		ImageView iv_zhong = (ImageView) mView.findViewById(R.id.img_top);
		ImageView iv_like = (ImageView) mView.findViewById(R.id.img_shifu);
		ImageView iv_qq = (ImageView) mView.findViewById(R.id.img_register);
		ImageView iv_heart = (ImageView) mView.findViewById(R.id.img_in);
		ImageView iv_top = (ImageView) mView.findViewById(R.id.img_validation);

		// AnimationUntil receives viewList in this add order.
		viewList.add(iv_zhong);
		viewList.add(iv_like);
		viewList.add(iv_qq);
		viewList.add(iv_heart);
		viewList.add(iv_top);
		// Each page hides its views right after collecting them, so they only appear once the page
		// becomes visible.
		setAllViewGone();
	}

	private void initView1() {
		ImageView ivSun = (ImageView) mView.findViewById(R.id.img_sun);
		ImageView ivTop = (ImageView) mView.findViewById(R.id.img_top_2);
		ImageView ivMusic = (ImageView) mView.findViewById(R.id.img_music);
		ImageView iv_lsf = (ImageView) mView.findViewById(R.id.img_lsf);
		viewList.add(ivSun);
		viewList.add(ivTop);
		viewList.add(ivMusic);
		viewList.add(iv_lsf);
		setAllViewGone();
	}

	private void initView2() {
		ImageView imageSifu = (ImageView) mView.findViewById(R.id.img_income);
		ImageView imageDi = (ImageView) mView.findViewById(R.id.img_money);
		ImageView iv_lsf = (ImageView) mView.findViewById(R.id.img_lsf_2);
		viewList.add(imageSifu);
		viewList.add(imageDi);
		viewList.add(iv_lsf);
		setAllViewGone();
	}

	private void initView3() {
		ImageView imageRing = (ImageView) mView.findViewById(R.id.img_head);
		ImageView imageLeg = (ImageView) mView.findViewById(R.id.img_light);
		ImageView imageBody = (ImageView) mView.findViewById(R.id.img_lsf_3);
		ImageView imageLight = (ImageView) mView.findViewById(R.id.img_run);
		viewList.add(imageRing);
		viewList.add(imageLeg);
		viewList.add(imageBody);
		viewList.add(imageLight);
		// Only page 3 wires the click listener, so onClick fires from this button alone.
		mView.findViewById(R.id.btn_img).setOnClickListener(this);
		setAllViewGone();
	}

	public void startViewAnim0() {
		// The views are shown here too, so the public startViewAnim0 also works when called
		// directly, not only through setUserVisibleHint.
		setAllViewVisible();
		AnimationUntil.startAnimationTranslateStartPage0(viewList);
	}

	private void startViewAnim1() {
		setAllViewVisible();
		AnimationUntil.startAnimationTranslateStartPage1(viewList);
	}

	private void startViewAnim2() {
		setAllViewVisible();
		AnimationUntil.startAnimationTranslateStartPage2(viewList);
	}

	private void startViewAnim3() {
		setAllViewVisible();
		AnimationUntil.startAnimationTranslateStartPage3(viewList);
	}

	private void setAllViewGone() {
		for (ImageView imgview : viewList) {
			imgview.setVisibility(View.GONE);
		}
	}

	private void setAllViewVisible() {
		for (ImageView imgview : viewList) {
			imgview.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Stores key_isfirst as false before leaving; finish() then removes the guide's activity,
		// so back does not return to it.
		SPUtils.setBoolean(getContext(), "key_isfirst", false);
		startActivity(new Intent(getActivity(), LoginActivity.class));
		getActivity().finish();
	}
}
