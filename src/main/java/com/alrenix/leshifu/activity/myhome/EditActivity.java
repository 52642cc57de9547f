/*
 * Lets a service provider edit their public profile. On creation it reads a cached provider model
 * and the profile passed in the intent, then asks HttpManager.sifuEdit for the editable options
 * (impression tags, districts, all service types). On success it fills the tag grid, the area and
 * weekday dialogs, and finally the widgets in initData. The area, weekday, time and location
 * pickers and the photo picker write their results back into the shared data object and the image
 * lists. The save button validates the widgets, builds a SifuEditMessageVo from them and from
 * data, and posts it.
 */
package com.alrenix.leshifu.activity.myhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.SelectCurrentLoctionActivity;
import com.alrenix.leshifu.adapter.MyHomeCommentAdapter;
import com.alrenix.leshifu.adapter.MyHomeServiceAdapter;
import com.alrenix.leshifu.base.BaseCameraActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dialog.SelectCityAreaDialog;
import com.alrenix.leshifu.dialog.SelectTimeDialog;
import com.alrenix.leshifu.dto.CommentDto;
import com.alrenix.leshifu.dto.SifuDetailDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.interactor.ChangeCityLister;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.CityModel;
import com.alrenix.leshifu.model.ProvinceCityDistrictModel;
import com.alrenix.leshifu.model.ServiceType;
import com.alrenix.leshifu.model.SifuEditMessageVo;
import com.alrenix.leshifu.model.SifuEditVo;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.SifuServiceAreaModel;
import com.alrenix.leshifu.model.SifuServiceTypeModel;
import com.alrenix.leshifu.model.home.SifuDetailVo;
import com.alrenix.leshifu.model.order.ImpressionModel;
import com.alrenix.leshifu.util.FileUtil;
import com.alrenix.leshifu.util.ImageUtils;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.JazzyViewPager;
import com.alrenix.leshifu.view.NoScrollGridView;
import com.alrenix.leshifu.view.OutlineContainer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EditActivity extends BaseCameraActivity implements View.OnClickListener {

	private Button bt_save_mainInfo;

	private EditText tv_nick_name;

	private EditText et_one_talk;

	private SifuEditVo editVo;

	private EditText et_detail;

	private MyHomeCommentAdapter mCommentAdapter;

	private NoScrollGridView gv_myhome_impression;

	private NoScrollGridView gv_service;


	private LinearLayout ly_often_position;

	private LinearLayout ly_service_location;

	private LinearLayout ly_service_date;

	private LinearLayout ly_service_time;

	private TextView tv_often_address;

	private ViewPager photo_viewpager;

	private List<Fragment> fdata;

	private JazzyViewPager mJazzy;

	private MyHomeServiceAdapter mServiceAdapter;

	/**
	 * Display URLs of server-side images: each stored name prefixed with Constant.PIC_URL, in the
	 * same order as serviImgs.
	 */
	private List<String> showServiceImgs = new ArrayList<String>();

	private List<String> showSdcardImgs = new ArrayList<String>();

	private TextView tv_service_area;

	/**
	 * Both are the same dialog class; the second is fed seven weekday CityModel entries instead of
	 * districts.
	 */
	private SelectCityAreaDialog mSelectCityAreaDialog, mSelectDateDialog;

	private TextView tv_service_date, tv_service_time;

	private SelectTimeDialog mSelectTimeDialog;

	private TextView tv_change_click;

	/**
	 * Comma-separated day numbers from the weekday dialog, trailing comma removed, e.g. "1,3,5".
	 */
	private String checkworkDates = "";

	private EditText et_other_info;

	/**
	 * Paths of the compressed copies of picked photos; these are appended after serviImgs to make
	 * imgList.
	 */
	private List<String> files = new ArrayList<String>();

	/**
	 * Rebuilt on every save as the comma-joined server image names.
	 */
	private String serviceImgs = "";

	/**
	 * Weekday labels indexed by day number minus one, so day 1 maps to index 0 and day 7 to index
	 * 6.
	 */
	String[] dateStr = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	/**
	 * Cached provider read from SPUtils under "sifoInfo"; only its master id is used, as the id
	 * sent on save.
	 */
	private SifuModel model;

	@Override
	public void onPressBackButton() {
		finish();
	}

	/**
	 * Profile passed in the intent; every picker writes into its sifu part or its service area
	 * list, and save reads from it.
	 */
	private SifuDetailVo data = null;
	private SifuDetailDto detailDto;
	/**
	 * Server image names, without URL prefix; on save they are joined into serviceImgs.
	 */
	private List<String> serviImgs = new ArrayList<String>();
	/**
	 * Raw paths returned by the photo picker; on save each becomes a File in the upload list.
	 */
	private List<String> sdcardIms = new ArrayList<String>();
	/**
	 * Everything the pager shows: server URLs first, then local file URLs.
	 */
	private List<String> showList = new ArrayList<String>();
	private List<CommentDto> mCommentData = null;
	/**
	 * Server names followed by compressed local paths, handed to the picker dialog whenever it is
	 * opened.
	 */
	List<String> imgList = new ArrayList<String>();
	List<CityModel> allList = null;
	List<CityModel> allDate = null;
	List<CityModel> checkDate = null;

	/**
	 * allList holds every district from the server and checkList the areas already chosen; both
	 * are given to the area dialog.
	 */
	List<CityModel> checkList = null;

	/**
	 * The provider's own tags, split from getDiyTag; an impression whose name equals one of them
	 * starts checked.
	 */
	String[] commentStrs = null;

	/**
	 * The same date format is used both to parse the server reply and to serialise service types
	 * and areas on save.
	 */
	private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();

	private List<CityModel> checkcity = null;

	List<SifuServiceTypeModel> mServiceTypeDatas = new ArrayList<SifuServiceTypeModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		model = SPUtils.getObj(getContext(), "sifoInfo",
				SifuModel.class);
		setContentView(R.layout.activity_edit);
		initView();
		getData();
	}

	/**
	 * Turns the area dialog's selection into SifuServiceAreaModel entries, skipping the "全部" entry
	 * and stamping each with the current server city name and code. The label ends with a comma,
	 * e.g. two areas A and B show "A,B,".
	 */
	private void setCheckData(List<CityModel> datas) {
		checkcity = datas;
		String name = "";
		List<SifuServiceAreaModel> mList = new ArrayList<SifuServiceAreaModel>();
		for (int i = 0; i < checkcity.size(); i++) {
			SifuServiceAreaModel model = new SifuServiceAreaModel();
			if (!checkcity.get(i).getCityName().equals("全部")) {
				model.setAreaCode(checkcity.get(i).getUniqueCode());
				model.setAreaName(checkcity.get(i).getCityName());
				model.setCityName(data.getSifu().getServerCityName());
				model.setCityCode(data.getSifu().getServerCityCode());
				name = name + checkcity.get(i).getCityName() + ",";
				mList.add(model);

			}
			// These run inside the loop, so after the last pass data holds the full list and the
			// label the full text; with an empty selection the loop never runs and both keep their
			// old values.
			data.setServiceAreaList(mList);
			LogUtils.e(name);
			tv_service_area.setText(name);
		}
	}

	private SelectTimeDialog.SelectTimeListener mSelectTimeListner = new SelectTimeDialog.SelectTimeListener() {

		// Expects the begin time at index 0 and the end time at index 1; both are stored on sifu
		// and shown joined by "至".
		@Override
		public void getTime(List<String> list) {
			beginTime = list.get(0);
			endTime = list.get(1);
			data.getSifu().setServiceTimeBegin(beginTime);
			data.getSifu().setServiceTimeEnd(endTime);
			tv_service_time.setText(beginTime + "至" + endTime);
		}
	};
	private String beginTime = "";

	private String endTime = "";

	private ChangeCityLister mChangeDateLister = new ChangeCityLister() {

		// Collects the parent id of each chosen weekday entry except "全部", each followed by a
		// comma, then stores the result on sifu and redraws the date label.
		@Override
		public void changeData(List<CityModel> datas) {
			String dataStr = "";
			if (datas.size() > 0) {
				for (CityModel cm : datas) {
					if (!cm.getCityName().equals("全部")) {
						dataStr = dataStr + cm.getParentId() + ",";
					}
				}
				// Drops the trailing comma, so "1,3,5," becomes "1,3,5".
				checkworkDates = dataStr.trim().substring(0, dataStr.length() - 1);
				data.getSifu().setServiceDate(checkworkDates);
				setServiceDate();
			} else {
				// An empty selection only clears the label; the date string already on sifu is
				// left as it was.
				tv_service_date.setText("");
			}
		}
	};

	private void setServiceDate() {

		serviceDateArray = data.getSifu().getServiceDate().trim().split(",");

		boolean isTrue = false;

		// Sorts in place as strings; this matches numeric order here because day numbers 1 to 7
		// are single digits.
		Arrays.sort(serviceDateArray);

		// a gap between sorted days means the days are not a continuous range
		for (int i = 1; i < serviceDateArray.length && i != serviceDateArray.length; i++) {
			if (Integer.parseInt(serviceDateArray[i])
					- Integer.parseInt(serviceDateArray[i - 1]) > 1) {
				isTrue = true;
				break;
			}
		}

		if (!isTrue) {
			getServiceDate();
			tv_service_date.setText(dateStr[min - 1] + "至" + dateStr[max - 1]);
		} else {
			String text = "";
			for (String s : serviceDateArray) {
				text = text + dateStr[Integer.parseInt(s) - 1];
			}
			tv_service_date.setText(text);
		}
	}

	private ChangeCityLister mChangeCityLister = new ChangeCityLister() {

		@Override
		public void changeData(List<CityModel> data) {
			setCheckData(data);
		}
	};

	/**
	 * Shared between setServiceDate and getServiceDate; serviceDateArray must be set before
	 * getServiceDate reads it.
	 */
	String[] serviceDateArray;
	int max;
	int min;
	int index;

	/**
	 * Scans the whole array for the numeric minimum and maximum, starting from the first entry;
	 * the values are left in min and max for setServiceDate.
	 */
	private void getServiceDate() {
		max = min = Integer.parseInt(serviceDateArray[0]);

		for (index = 0; index < serviceDateArray.length; index++) {
			System.out.print(serviceDateArray[index] + " ");
			if (Integer.parseInt(serviceDateArray[index]) > max) {
				max = Integer.parseInt(serviceDateArray[index]);
			}
			if (Integer.parseInt(serviceDateArray[index]) < min) {
				min = Integer.parseInt(serviceDateArray[index]);
			}
		}
	}

	@Override
	protected void imagePathSuccess(Object photoPath) {
		if (checkType == 3) {
			int size = showSdcardImgs.size();
			if (((List<String>) photoPath).size() + size > 6) {
				ToastManager.show(getContext(), "图片不能超过6张");
				return;
			}
			serviImgs = serviImgs;
			// The returned list replaces the previous selection wholesale rather than being
			// appended to it.
			serviImgs = ((List<String>) photoPath);
			showServiceImgs.clear();
			for (String str : (List<String>) photoPath) {
				showServiceImgs.add(Constant.PIC_URL + str);
			}
		} else {
			int size = showServiceImgs.size();
			if (((List<String>) photoPath).size() + size >6) {
				ToastManager.show(getContext(), "图片不能超过6张");
				return;
			}

			sdcardIms = ((List<String>) photoPath);
			showSdcardImgs.clear();
			files.clear();
			for (String str : (List<String>) photoPath) {
				files.add(ImageUtils.getCompressAgainFile(str.toString()));
				LogUtils.e("取值:"+str);
				showSdcardImgs.add("file://"
						+ ImageUtils.getCompressAgainFile(str.toString()));
			}

		}
		// Both lists are rebuilt in the same server-then-local order, so position i in the pager
		// matches position i in imgList.
		showList.clear();
		showList.addAll(showServiceImgs);
		showList.addAll(showSdcardImgs);

		imgList.clear();
		imgList.addAll(serviImgs);
		imgList.addAll(files);
		for (String path : showList) {
			LogUtils.e("图片返回路径:" + path);
		}
		// A new adapter forces every page to be rebuilt from the new showList.
		mJazzy.setAdapter(new MainAdapter());
	}

	private void getData() {
		// The profile comes from the "data" intent extra; its master id keys the request for the
		// editable options.
		data = (SifuDetailVo) super.getIntent().getSerializableExtra("data");
		if (data == null) {
			LogUtils.e("null");
		}

		HttpManager.sifuEdit(data.getSifu().getMasterId().toString(),
				new AsynHttpListener(getContext(), "获取中..") {
					@Override
					public void onSuccessState(String result) {
						detailDto = gson.fromJson(result, SifuDetailDto.class);
						editVo = detailDto.getResultText();
						// Each impression offered by the server becomes a CommentDto, unchecked
						// unless its name equals one of the provider's own tags.
						mCommentData = new ArrayList<CommentDto>();
						if (data.getSifu().getDiyTag() != null
								&& data.getSifu().getDiyTag() != "") {
							commentStrs = data.getSifu().getDiyTag().split(",");
						}
						if (editVo.getDiyImpressionList().size() > 0) {
							for (ImpressionModel str : editVo
									.getDiyImpressionList()) {
								CommentDto dto = new CommentDto();
								dto.setCheck(false);
								dto.setCheckName(str.getImpressionName());
								dto.setCheckId(str.getImpressionCode());
								if (commentStrs != null
										&& commentStrs.length > 0) {
									for (String ss : commentStrs) {
										if (str.getImpressionName().equals(ss)) {
											dto.setCheck(true);
											dto.setCheckName(str
													.getImpressionName());
											dto.setCheckId(str
													.getImpressionCode());
										}
									}
								} 
								mCommentData.add(dto);
							}
						}

						allList = new ArrayList<CityModel>();
						checkList = new ArrayList<CityModel>();

						// Current service areas become pre-checked entries; every CityModel here
						// is built with 1 as its third argument.
						for (SifuServiceAreaModel model : data
								.getServiceAreaList()) {
							CityModel cm = new CityModel(model.getAreaName(),
									model.getAreaCode(), 1);
							checkList.add(cm);
						}

						for (ProvinceCityDistrictModel allcity : editVo
								.getDistrictList()) {
							CityModel cm = new CityModel(allcity.getName(),
									allcity.getUniqueCode(), 1);
							allList.add(cm);
						}

						mSelectCityAreaDialog.setData(allList, checkList);

						// Seven fixed weekday entries numbered 1 to 7; checkDate holds those
						// matching the stored date string, where the literal text "null" counts as
						// empty.
						allDate = new ArrayList<CityModel>();
						allDate.add(new CityModel("周一", "", 1));
						allDate.add(new CityModel("周二", "", 2));
						allDate.add(new CityModel("周三", "", 3));
						allDate.add(new CityModel("周四", "", 4));
						allDate.add(new CityModel("周五", "", 5));
						allDate.add(new CityModel("周六", "", 6));
						allDate.add(new CityModel("周日", "", 7));

						checkDate = new ArrayList<CityModel>();

						if (!TextUtils.isEmpty(data.getSifu().getServiceDate())
								&& !data.getSifu().getServiceDate()
										.equals("null")) {
							String[] dateStr = data.getSifu().getServiceDate()
									.trim().split(",");

							for (String str : dateStr) {
								// Numbers outside 1 to 7 fall to default and are skipped.
								switch (Integer.parseInt(str)) {
								case 1:
									checkDate.add(new CityModel("周一", "", Integer
											.parseInt(str)));
									break;
								case 2:
									checkDate.add(new CityModel("周二", "", Integer
											.parseInt(str)));
									break;
								case 3:
									checkDate.add(new CityModel("周三", "", Integer
											.parseInt(str)));
									break;
								case 4:
									checkDate.add(new CityModel("周四", "", Integer
											.parseInt(str)));
									break;
								case 5:
									checkDate.add(new CityModel("周五", "", Integer
											.parseInt(str)));
									break;
								case 6:
									checkDate.add(new CityModel("周六", "", Integer
											.parseInt(str)));
									break;
								case 7:
									checkDate.add(new CityModel("周日", "", Integer
											.parseInt(str)));
									break;
								default:
									break;
								}
							}
						}

						mSelectDateDialog.setData(allDate, checkDate);

						// Widgets are filled only after a successful reply, so a failed request
						// leaves the form empty.
						initData();

					}

					@Override
					public void OnErrorFailure(String arg0) {
						ToastManager.show(EditActivity.this.getContext(), "错误：" + arg0);
					}
				});
	}

	/**
	 * Only looks up views and builds the three dialogs; apart from tv_change_click, click
	 * listeners are attached in initData, so the rows and the save button react only after data
	 * has loaded.
	 */
	private void initView() {
		initTitle();
		setTitle("编辑主页");

		tv_change_click = (TextView) findViewById(R.id.tv_change_click);
		tv_change_click.setOnClickListener(this);

		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_pager);

		bt_save_mainInfo = (Button) findViewById(R.id.bt_save_mainInfo);

		tv_nick_name = (EditText) findViewById(R.id.tv_nick_name);
		et_one_talk = (EditText) findViewById(R.id.et_one_talk);
		et_detail = (EditText) findViewById(R.id.et_detail);

		tv_often_address = (TextView) findViewById(R.id.tv_often_address);

		tv_service_area = (TextView) findViewById(R.id.tv_service_area);

		tv_service_date = (TextView) findViewById(R.id.tv_service_date);
		tv_service_time = (TextView) findViewById(R.id.tv_service_time);
		et_other_info = (EditText) findViewById(R.id.et_other_info);

		mCommentAdapter = new MyHomeCommentAdapter(getContext());
		gv_myhome_impression = (NoScrollGridView) findViewById(R.id.gv_myhome_impression);
		gv_service = (NoScrollGridView) findViewById(R.id.gv_service);

		ly_often_position = (LinearLayout) findViewById(R.id.ly_often_position);
		ly_service_location = (LinearLayout) findViewById(R.id.ly_service_location);
		ly_service_date = (LinearLayout) findViewById(R.id.ly_service_date);
		ly_service_time = (LinearLayout) findViewById(R.id.ly_service_time);

		mSelectCityAreaDialog = new SelectCityAreaDialog(getContext(),
				R.style.MyDialogStyleBottom);
		mSelectDateDialog = new SelectCityAreaDialog(getContext(),
				R.style.MyDialogStyleBottom);
		mSelectTimeDialog = new SelectTimeDialog(getContext(),
				R.style.MyDialogStyleBottom);
	}

	private void initData() {
		showServiceImgs.clear();
		// The transition effect is looked up by its enum constant name.
		JazzyViewPager.TransitionEffect effect = JazzyViewPager.TransitionEffect.valueOf("RotateUp");
		mJazzy.setTransitionEffect(effect);

		// Stored background images are a comma list of names; blank entries are skipped, and each
		// name is appended to serviImgs and, with the URL prefix, to showServiceImgs.
		if (data.getSifu().getBackgroundImgs() != null
				&& data.getSifu().getBackgroundImgs() != "") {
			String[] tag = data.getSifu().getBackgroundImgs().trim().split(",");
			for (String str : tag) {
				if (!TextUtils.isEmpty(str)) {
					serviImgs.add(str);
					showServiceImgs.add(Constant.PIC_URL + str);
				}
			}

			showList.clear();
			showList.addAll(showServiceImgs);
			showList.addAll(showSdcardImgs);

			imgList.clear();
			imgList.addAll(serviImgs);
			imgList.addAll(files);

		}
		mJazzy.setAdapter(new MainAdapter());
		tv_nick_name.setText(data.getSifu().getNickName());

		if (data.getSifu().getSimpleIntroduction() != null
				&& data.getSifu().getSimpleIntroduction() != "") {
			et_one_talk.setText(data.getSifu().getSimpleIntroduction());
		}

		if (data.getSifu().getDetailIntroduction() != null
				&& data.getSifu().getDetailIntroduction() != "") {
			et_detail.setText(data.getSifu().getDetailIntroduction());
		}

		// The usual location is shown as "city,area,subarea" only when an area code is present.
		if (!TextUtils.isEmpty(data.getSifu().getServerAreaCode())) {
			tv_often_address.setText(data.getSifu().getServerCityName() + ","
					+ data.getSifu().getServerAreaName() + ","
					+ data.getSifu().getSubAreaName());
		} else {
			tv_often_address.setText("");
		}

		// Area names are concatenated with no separator here, unlike the comma-terminated text
		// setCheckData writes.
		String serviceArea = "";
		for (SifuServiceAreaModel str : data.getServiceAreaList()) {
			serviceArea = serviceArea + str.getAreaName();
		}

		tv_service_area.setText(serviceArea);

		if (!TextUtils.isEmpty(data.getSifu().getServiceDate())
				&& !data.getSifu().getServiceDate().equals("null")) {

			setServiceDate();
		}

		if (data.getSifu().getServiceTimeBegin() != null
				&& data.getSifu().getServiceTimeBegin() != ""
				&& data.getSifu().getServiceTimeEnd() != null
				&& data.getSifu().getServiceTimeEnd() != "") {
			tv_service_time.setText(data.getSifu().getServiceTimeBegin() + "-"
					+ data.getSifu().getServiceTimeEnd());
		}

		if (data.getSifu().getOrtherService() != null
				&& data.getSifu().getOrtherService() != "") {
			et_other_info.setText("" + data.getSifu().getOrtherService());
		}

		bt_save_mainInfo.setOnClickListener(this);

		ly_often_position.setOnClickListener(this);
		ly_service_location.setOnClickListener(this);
		ly_service_date.setOnClickListener(this);
		ly_service_time.setOnClickListener(this);

		if (mCommentData != null) {
			mCommentAdapter.setData(mCommentData);
		}
		gv_myhome_impression.setAdapter(mCommentAdapter);

		List<ServiceType> stList = new ArrayList<ServiceType>();

		// Keeps every entry of the full type list whose id matches one of the provider's current
		// types; the adapter gets these as the selection and the full list as the choices.
		if (data.getServiceTypeList().size() > 0) {
			for (SifuServiceTypeModel model : data.getServiceTypeList()) {
				for (ServiceType st : editVo.getAllServiceTypeList()) {
					if (st.getId() == model.getServiceTypeId()) {
						stList.add(st);
					}
				}
			}
		}

		mServiceAdapter = new MyHomeServiceAdapter(getContext(), stList,
				editVo.getAllServiceTypeList());
		LogUtils.e("总长===" + editVo.getAllServiceTypeList().size());
		LogUtils.e("click：" + "====" + stList.size());
		gv_service.setAdapter(mServiceAdapter);

		// Presets the time dialog with the stored begin and end times.
		mSelectTimeDialog.setTime(data.getSifu().getServiceTimeBegin(), data
				.getSifu().getServiceTimeEnd());

	}

	/**
	 * Pager over showList. Pages are registered with the JazzyViewPager so that transitions and
	 * removal can find them by position.
	 */
	class MainAdapter extends PagerAdapter {


		@Override
		public int getCount() {
			// Reports one page when showList is empty, so a placeholder page remains that opens
			// the picker when tapped.
			return showList.size() == 0 ? 1 : showList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Pages handed back by the pager may be wrapped in an OutlineContainer, so the
			// comparison uses its first child.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == obj;
			} else {
				return view == obj;
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page whenever the data set
			// changes.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.edit_change_image, null);
			ImageView sdv = (ImageView) view.findViewById(R.id.bg_backgroup);
			// Loads an image only when there is one; a missing or failed image falls back to
			// R.drawable.mianimg with corner radius 20.
			if (showList.size() > 0) {
				LogUtils.e(showList.get(position));
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.mianimg)
						.showImageOnFail(R.drawable.mianimg)
						.displayer(new RoundedBitmapDisplayer(20)).build();
				ImageLoader.getInstance().displayImage(showList.get(position),
						sdv, options);
			}

			sdv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openServiceDialogForImage(false, data, imgList);
				}
			});

			container.addView(view, -1, -1);
			// Registering the view here is what lets destroyItem find it again through
			// findViewFromObject.
			mJazzy.setObjectForPosition(view, position);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView(mJazzy.findViewFromObject(position));
		}
	}

	@Override
	public void onPressRightButton() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent datas) {
		// Handles only the location picker started with request code 1001; the extras "city",
		// "area" and "subarea" each carry a CityModel.
		super.onActivityResult(requestCode, resultCode, datas);
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 1001) {
			if (requestCode == 1001) {

				CityModel city = (CityModel) datas
						.getSerializableExtra("city");

				CityModel districts = (CityModel) datas
						.getSerializableExtra("area");

				CityModel areas = (CityModel) datas
						.getSerializableExtra("subarea");

				// A missing city keeps the previous city; a missing subarea clears both its name
				// and its code.
				if (city != null) {
					data.getSifu().setServerCityName(city.getCityName());
					data.getSifu().setServerCityCode(city.getUniqueCode());
				}

				data.getSifu().setServerAreaName(districts.getCityName());
				data.getSifu().setServerAreaCode(districts.getUniqueCode());

				if (areas != null) {
					data.getSifu().setSubAreaName(areas.getCityName());
					data.getSifu().setSubAreaCode(areas.getUniqueCode());
				} else {
					data.getSifu().setSubAreaName("");
					data.getSifu().setSubAreaCode("");
				}

				tv_often_address.setText(data.getSifu().getServerCityName()
						+ "," + districts.getCityName() + ","
						+ data.getSifu().getSubAreaName());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_change_click:
			openServiceDialogForImage(false, data, imgList);
			break;
		case R.id.ly_often_position:
			// Passes the current city, district and street names so the picker can start from
			// them.
			Intent intent = new Intent(getContext(),
					SelectCurrentLoctionActivity.class);
			intent.putExtra("city", data.getSifu().getServerCityName());
			intent.putExtra("district", data.getSifu()
					.getServerAreaName());
			intent.putExtra("street", data.getSifu().getSubAreaName());
			intent.putExtra("ischeck", true);

			startActivityForResult(intent, 1001);
			break;
		case R.id.ly_service_location:
			// The listener is attached again before every show, so the latest selection always
			// goes through setCheckData.
			mSelectCityAreaDialog.setChangeCityLister(mChangeCityLister);
			mSelectCityAreaDialog.show();

			break;
		case R.id.ly_service_date:

			mSelectDateDialog.setChangeCityLister(mChangeDateLister);
			mSelectDateDialog.show();
			break;
		case R.id.ly_service_time:
			mSelectTimeDialog.setmSelectTimeListener(mSelectTimeListner);
			mSelectTimeDialog.show();
			// The width is set after show(), once the dialog's window exists, to stretch the time
			// dialog across the display.
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = mSelectTimeDialog.getWindow()
					.getAttributes();
			lp.width = display.getWidth();
			mSelectTimeDialog.getWindow().setAttributes(lp);
			break;
		case R.id.bt_save_mainInfo:
			// Each entry checked in the service adapter becomes a SifuServiceTypeModel carrying
			// its id and name.
			List<SifuServiceTypeModel> mServiceTypeDatas = new ArrayList<SifuServiceTypeModel>();
			for (Map.Entry<String, ServiceType> entry : mServiceAdapter
					.getCheckData().entrySet()) {
				SifuServiceTypeModel sstm = new SifuServiceTypeModel();
				sstm.setServiceTypeId(entry.getValue().getId());
				sstm.setServiceTypeName(entry.getValue().getServiceTypeName());
				// The product type is copied from the sifu's first existing service type; without
				// one it is not known, and nothing is saved, as in HomeFragment.
				if (data.getServiceTypeList().size() == 0) {
					ToastManager.show(getContext(), "请下拉获取数据");
					return;
				}
				sstm.setProductTypeId(data.getServiceTypeList().get(0)
						.getProductTypeId());
				sstm.setProductTypeName(data.getServiceTypeList().get(0)
						.getProductTypeName());
				mServiceTypeDatas.add(sstm);
			}
			LogUtils.e("========" + mServiceTypeDatas.size());
			// Checks run in this order, and the first empty field stops the save with a toast;
			// text fields also receive focus.
			if (TextUtils.isEmpty(tv_nick_name.getText())) {
				tv_nick_name.setFocusable(true);
				tv_nick_name.setFocusableInTouchMode(true);
				tv_nick_name.requestFocus();
				ToastManager.show(getContext(), "请输入昵称");
				return;
			} else if (TextUtils.isEmpty(et_one_talk.getText())) {
				et_one_talk.setFocusable(true);
				et_one_talk.setFocusableInTouchMode(true);
				et_one_talk.requestFocus();
				ToastManager.show(getContext(), "请输入简介");
				return;
			} else if (TextUtils.isEmpty(et_detail.getText())) {
				et_detail.setFocusable(true);
				et_detail.setFocusableInTouchMode(true);
				et_detail.requestFocus();
				ToastManager.show(getContext(), "请输入详细简介");
				return;
			} else if (mCommentAdapter.checkData().size() <= 0) {
				ToastManager.show(getContext(), "请选择自我标签");
				return;
			} else if (mServiceTypeDatas.size() <= 0) {
				ToastManager.show(getContext(), "请选择服务类型");
				return;
			} else if (TextUtils.isEmpty(tv_often_address.getText())) {
				ToastManager.show(getContext(), "请选择常在位置");
				return;
			} else if (TextUtils.isEmpty(tv_service_area.getText())) {
				ToastManager.show(getContext(), "请选择服务区域");
				return;
			} else if (TextUtils.isEmpty(tv_service_date.getText())) {
				ToastManager.show(getContext(), "请选择服务日期");
				return;
			} else if (TextUtils.isEmpty(tv_service_time.getText())) {
				ToastManager.show(getContext(), "请选择服务时间");
				return;
			} else if (TextUtils.isEmpty(et_other_info.getText())) {
				ToastManager.show(getContext(), "请注明其他服务信息");
				et_other_info.setFocusable(true);
				et_other_info.setFocusableInTouchMode(true);
				et_other_info.requestFocus();
				return;
			}

			// The id sent is the one from the cached SPUtils model, not from data.
			final SifuEditMessageVo mSifuEditMessageVo = new SifuEditMessageVo();
			mSifuEditMessageVo.setMasterId(model.getMasterId());
			mSifuEditMessageVo.setNickName(tv_nick_name.getText().toString());
			List<File> list = new ArrayList<File>();
			if (sdcardIms.size() > 0) {
				for (String imgPath : sdcardIms) {
					File file = new File(imgPath);
					list.add(file);
				}
			}
			mSifuEditMessageVo.setFiles(list);

			// Server names are joined with commas, e.g. ["a","b"] gives "a,b"; with none the field
			// is sent as "".
			serviceImgs = "";
			if (serviImgs.size() > 0) {
				for (String str : serviImgs) {
					serviceImgs = serviceImgs + str + ",";
				}
				serviceImgs = serviceImgs
						.substring(0, serviceImgs.length() - 1);
			}
			mSifuEditMessageVo.setServiceImgPath(serviceImgs);
			mSifuEditMessageVo.setSimpleIntroduction(et_one_talk.getText()
					.toString());
			mSifuEditMessageVo.setDetailIntroduction(et_detail.getText()
					.toString());

			// At least one tag is checked by this point, so the joined string ends in a comma that
			// the substring removes.
			String commentStrs = "";
			for (CommentDto dto : mCommentAdapter.checkData()) {
				commentStrs = commentStrs + dto.getCheckName().toString() + ",";
			}

			mSifuEditMessageVo.setClickImpressionNames(commentStrs.substring(
					0, commentStrs.length() - 1));

			// Added tags come back as one string whose last character is cut off before sending.
			String newInpress = mCommentAdapter.getNewInpress().trim();
			if (!TextUtils.isEmpty(newInpress)) {
				mSifuEditMessageVo.setAddImpressionNames(newInpress
						.substring(0, newInpress.length() - 1));
			}
			
			// Service types and service areas are sent as JSON produced by the shared gson
			// instance.
			mSifuEditMessageVo.setServiceTypes(gson.toJson(mServiceTypeDatas));
			mSifuEditMessageVo.setServerAreaCode(data.getSifu()
					.getServerAreaCode());
			mSifuEditMessageVo.setServerAreaName(data.getSifu()
					.getServerAreaName());
			mSifuEditMessageVo.setSubAreaCode(data.getSifu().getSubAreaCode());
			mSifuEditMessageVo.setSubAreaName(data.getSifu().getSubAreaName());
			mSifuEditMessageVo.setSifuServiceAreaSet(gson.toJson(data
					.getServiceAreaList()));
			mSifuEditMessageVo
					.setServiceTimeBegin(data.getSifu().getServiceTimeBegin());
			mSifuEditMessageVo
					.setServiceTimeEnd(data.getSifu().getServiceTimeEnd());
			mSifuEditMessageVo.setServiceDates(data.getSifu().getServiceDate());
			mSifuEditMessageVo.setOrtherService(et_other_info.getText()
					.toString());

			HttpManager.saveSifuInfo(mSifuEditMessageVo,
					new AsynHttpListener(getContext(), "保存中...") {
						// On success the screen returns RESULT_OK and closes; on failure it shows
						// a toast and stays open.
						@Override
						public void onSuccessState(String arg0) {
							ToastManager.show(EditActivity.this.getContext(), "保存成功");
							EditActivity.this.setResult(Activity.RESULT_OK);
							EditActivity.this.finish();
						}

						@Override
						public void OnErrorFailure(String arg0) {
							ToastManager.show(EditActivity.this.getContext(), "出现异常，保存失败");
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FileUtil.deleteAllFiles(new File(Constant.PHOTO_PATH));
	}

}
