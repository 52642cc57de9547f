/*
 * Shows the list of orders a worker can grab or, when the presenter reports the worker is not yet
 * approved, an audit screen whose single button leads to the missing driver or operation
 * certification. onCreateView asks the presenter for the audit status. Its isSifu callback
 * inflates one of the two layouts and, for an approved worker, wires the pull-to-refresh list and
 * starts a load whose results return through setQiangDanListData and related callbacks. The isStop
 * flag, driven by setLoadingIndicator, blocks new pulls while a load runs. Tapping grab first
 * checks the real-name certificate fetched at creation, sending the worker to ID scanning or face
 * liveness before an order can be taken.
 */
package com.alrenix.leshifu.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.auth.AuthDriveActivity;
import com.alrenix.leshifu.activity.auth.AuthOperationActivity;
import com.alrenix.leshifu.activity.auth.IdScanActivity;
import com.alrenix.leshifu.activity.roborder.JobworkOrderGetActivity;
import com.alrenix.leshifu.activity.roborder.JobworkOrderGetDetailActivity;
import com.alrenix.leshifu.activity.roborder.JobworkOrderRobActivity;
import com.alrenix.leshifu.activity.roborder.QiangDanDetailActivity;
import com.alrenix.leshifu.activity.roborder.QiangDanListActivity;
import com.alrenix.leshifu.adapter.QiangDanAdapter;
import com.alrenix.leshifu.base.BaseFragment;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.auth.CertificateBean;
import com.alrenix.leshifu.model.auth.SifuCourierCarModel;
import com.alrenix.leshifu.model.auth.SifuCourierElectricalModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.mvp.contract.QiangDanListContract;
import com.alrenix.leshifu.mvp.presenter.QiangDanListPresenter;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.secretutil.Base64Utils;
import com.alrenix.leshifu.util.FileUtil;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.OrderUtil;
import com.alrenix.leshifu.util.PreferenceUtil;
import com.alrenix.leshifu.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cz.msebera.android.httpclient.util.EncodingUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 描述：抢单页面
 */
public class QiangDanFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        QiangDanAdapter.ItemOnClickInterface,
        CompoundButton.OnCheckedChangeListener,
        QiangDanListContract.View {
    private View mView;
    private PullToRefreshListView mRefreshListView;
    private QiangDanAdapter mQiangDanAdapter;
    private QiangDanListContract.Presenter mQiangDanPresenter;
    private CheckBox cb_qiangdan_state;
    private CertificateBean mCertificateBean;
    /**
     * True from setLoadingIndicator(true) until setLoadingIndicator(false); while true, both pull
     * handlers return without asking the presenter for data, so only one load runs at a time.
     */
    private boolean isStop; //是否在刷新
    /**
     * Stays true until initData runs, so visibility changes that arrive before the grab list
     * exists skip the delayed refresh in upDataData.
     */
    private boolean isfirst = true;//是否为第一次
    /**
     * Request codes for the two certification screens; an OK result from either reaches
     * onActivityResult, which ends by re-running checkAuthImage.
     */
    private static final int ACTIVITY_RESULT_AUTH_DRIVE = 210;//司机认证
    private static final int ACTIVITY_RESULT_AUTH_OPERATION = 212;//操作认证
    /**
     * Non-null only while the audit layout is shown; upDataData and the show*Img methods use that
     * to tell which layout is active, and its tag (0, 1 or 2) picks the target in onClick.
     */
    private TextView img_order_auth_type = null;
    /**
     * Request code for the ID scan screen; on an OK result the scanned fields are copied from
     * SPUtils into mCertificateBean.
     */
    private static final int RAEL_NAME_CODE = 999;
    /**
     * Used both as the startActivityForResult code and as an extra for the liveness screen.
     */
    private static final int IDENTIFY_CODE = 1000;
    /**
     * Posts to the looper of the thread that created the fragment, so the delayed refresh in
     * upDataData runs there.
     */
    private Handler mHandler = new Handler();
    private SifuModel user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set up with the context here; faceIdentify later reads the liveness difficulty and voice
        // settings from PreferenceUtil.
        PreferenceUtil.init(getContext());
        mQiangDanPresenter = new QiangDanListPresenter(QiangDanFragment.this);
        // mView is only assigned in isSifu, so the view returned below is whatever that callback
        // last inflated.
        mQiangDanPresenter.checkSifuAuditStatus();
        // Fetches the real-name certificate in the background; until it arrives mCertificateBean
        // stays null and grab taps in onItemClick and onItemJobClick do nothing.
        RealnameAuthData(mQiangDanPresenter.getUser().getMasterId());
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes each time the page becomes visible; before initData has run, upDataData either
        // returns early or only recomputes the audit image.
        if(isVisibleToUser){
            upDataData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A null adapter means the grab list layout was never built, so there is nothing to remove.
     */
    public void notifyDataSetChanged(long id) {
        if (mQiangDanAdapter == null) return;
        mQiangDanAdapter.removeData(id);
        // When the last row is removed, the list's empty view is set to show the pull-again hint.
        if (mQiangDanAdapter.getData().size() == 0)
            loadEmptyLayout("无抢单数据\n下拉试试");
    }

    /**
     * 初始化认证布局
     */
    private void initAuthView() {
        // Clicks go to onClick, which reads the tag set by the show*Img methods.
        img_order_auth_type = (TextView) mView.findViewById(R.id.img_order_auth_type);
        img_order_auth_type.setOnClickListener(this);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mView.findViewById(R.id.img_yqdd).setOnClickListener(this);
        mRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.listview_qdan);
        mQiangDanAdapter = new QiangDanAdapter(getActivity(), mQiangDanPresenter.getUser().getMasterId());
        mQiangDanAdapter.setItemOnClickInterface(this);
        mRefreshListView.setAdapter(mQiangDanAdapter);
        // BOTH enables pull-down, which reloads via upDataQiangDanData, and pull-up, which fetches
        // more via getQiangDanData.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setOnItemClickListener(this);
        mRefreshListView.setOnRefreshListener(this);
        cb_qiangdan_state = (CheckBox) mView.findViewById(R.id.cb_qiangdan_state);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mQiangDanPresenter.checkSifuWorkStatus();
        // Once attached, every change of checked state, including one made by
        // UpdateSifuWorkStatus, calls updateSifuWorkStatus on the presenter.
        cb_qiangdan_state.setOnCheckedChangeListener(this);
        // Cleared before upDataData so that its guard lets the first refresh through.
        isfirst = false;
        upDataData();
    }

    /**
     * Three cases: if the audit layout is shown, only the auth image is recomputed from stored
     * data; if the grab list is not yet built, nothing happens; otherwise a refresh is scheduled
     * 500 ms later.
     */
    private void upDataData() {
        if (img_order_auth_type != null) {
            checkAuthImage();
            return;
        }
        if (isfirst) return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("进入刷新"+isStop);
                // If no load is running, any leftover refreshing state is closed first, before the
                // header is shown again.
                if (!isStop) {
                    mRefreshListView.onRefreshComplete();
                }
                mRefreshListView.setRefreshing(true);
                // The served PullToRefresh only shows the header here; it calls no listener.
                onPullDownToRefresh(mRefreshListView);
            }
        }, 500);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtils.e("抢单下拉....");
        // Ignored while a load runs, so repeated pulls cannot start overlapping reloads.
        if (isStop) return;
        mQiangDanPresenter.upDataQiangDanData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtils.e("抢单上拉....");
        // Same guard as pull-down: no request for more orders while a load is running.
        if (isStop) return;
        mQiangDanPresenter.getQiangDanData();
    }

    @Override
    public void isSifu(boolean isSifu) {
        // Not approved: the audit layout is inflated and only its button is wired. Approved: the
        // auth field is cleared first so upDataData treats the page as the grab list, then the
        // list is built and loaded.
        if(!isSifu){
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_qiangdan_audit, null);
            initAuthView();
        }else {
            img_order_auth_type = null;
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_qiangdan, null);
            initView();
            initData();
        }
    }

    @Override
    public void showDefaultImg() {
        // Each of these three setters leaves the page untouched when the grab list layout is
        // active, since the auth field is then null.
        if (img_order_auth_type != null) {
            img_order_auth_type.setBackgroundResource(R.drawable.icon_goto);
            // Tag 0 has no branch in onClick, so the button then opens nothing.
            img_order_auth_type.setTag(0);
        }
        LogUtils.e("showDefaultImg");
    }

    @Override
    public void showDriveAuthImg() {
        if (img_order_auth_type != null) {
            img_order_auth_type.setBackgroundResource(R.drawable.icon_goto_drive);
            // Tag 1 makes onClick open the driver certification screen.
            img_order_auth_type.setTag(1);
        }
        LogUtils.e("showDriveAuthImg");
    }

    @Override
    public void showOperationAuthImg() {
        if (img_order_auth_type != null) {
            img_order_auth_type.setBackgroundResource(R.drawable.icon_goto_operation);
            // Tag 2 makes onClick open the operation certification screen.
            img_order_auth_type.setTag(2);
        }
        LogUtils.e("showOperationAuthImg");
    }

    public void checkOtherAuth() {
        // Only acts once the presenter exists, that is after onCreateView has run.
        if (mQiangDanPresenter != null) {
            // Builds the view anew, so the layout for the stored audit status is the one shown.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public void setQiangDanListData(List<ScrambleOrderModel> list) {
        mQiangDanAdapter.setData(list);
        // An empty first page shows the pull-again hint as the list's empty view.
        if (list.size() == 0)
            loadEmptyLayout("无抢单数据\n下拉试试");
    }

    @Override
    public void setAddQiangDanListData(List<ScrambleOrderModel> list) {
        // Unlike the first page, an empty result here shows no hint.
        mQiangDanAdapter.setData(list);
    }

    @Override
    public void QiangDanListError(String msg) {
        ToastManager.show(getActivity(), "抢单列表加载失败：" + msg);
        // The failure hint appears only when no rows are loaded, so a failed load keeps rows
        // already on screen.
        if (mQiangDanAdapter.getData().size() == 0) {
            loadEmptyLayout("加载失败,拉下重试！");
        }
    }

    @Override
    public void UpdateSifuWorkStatus(boolean isWorking) {
        // Because the checkbox listener is attached in initData, a change of state made here also
        // calls updateSifuWorkStatus.
        cb_qiangdan_state.setChecked(isWorking);
    }

    @Override
    public void QiangDanListNoMore() {
        ToastManager.show(getActivity(), "没有更多数据了");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_yqdd:
                startActivity(new Intent(getActivity(), QiangDanListActivity.class));
                break;
            case R.id.img_order_auth_type:
                // The show*Img methods store the tag as a boxed int, so the cast unboxes it; tag 0
                // matches neither branch.
                if ((int) img_order_auth_type.getTag() == 1) {
                    startActivityForResult(new Intent(getContext(), AuthDriveActivity.class), ACTIVITY_RESULT_AUTH_DRIVE);
                } else if ((int) img_order_auth_type.getTag() == 2) {
                    startActivityForResult(new Intent(getContext(), AuthOperationActivity.class), ACTIVITY_RESULT_AUTH_OPERATION);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions run one ahead of the data index because the pull-to-refresh list counts its
        // header row. Type 1 orders open the plain detail screen, and any other type opens the
        // jobwork detail screen with receive type 4.
        if (mQiangDanAdapter.getData().get(position - 1).getOrderType() == 1) {
            Intent intent = new Intent(getActivity(), QiangDanDetailActivity.class);
            intent.putExtra("orderId", mQiangDanAdapter.getData().get(position - 1).getOrderId());
            intent.putExtra("data", (Serializable) mQiangDanAdapter.getData().get(position - 1));
            intent.putExtra("receiveType", mQiangDanAdapter.getData().get(position - 1).getReceiveType());
            startActivity(intent);
        }else {
            Intent intent = new Intent(getActivity(), JobworkOrderGetDetailActivity.class);
            intent.putExtra("data", (Serializable) mQiangDanAdapter.getData().get(position - 1));
            intent.putExtra("receiveType", 4);
            startActivity(intent);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not passed on; the presenter is only told that the state changed.
        mQiangDanPresenter.updateSifuWorkStatus();

    }

    /**
     * 没有抢单数据
     */
    private void loadEmptyLayout(String msg) {
        // The hint view is looked up in mView, so this expects the grab list layout to be the one
        // inflated.
        TextView tv_empty = (TextView) mView.findViewById(R.id.empty_img);
        tv_empty.setText(msg);
        // getResources needs the fragment to be attached to an activity, so the icon is only set
        // when isAdded is true; the text is set either way.
        if (isAdded()) {
            Drawable drawable = getResources().getDrawable(R.drawable.bg_dw);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_empty.setCompoundDrawables(null, drawable, null, null);
        }
        // The list shows this view whenever the adapter has no rows.
        mRefreshListView.setEmptyView(tv_empty);
    }

    @Override
    public void setPresenter(QiangDanListContract.Presenter presenter) {
        // Lets a presenter register itself; otherwise mQiangDanPresenter is the one created in
        // onCreateView.
        mQiangDanPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active, String msg) {
        // Ending a load clears isStop and closes the refresh header; starting one only sets
        // isStop, so pulls are ignored until the load ends.
        if (!active) {
            isStop = false;
            mRefreshListView.onRefreshComplete();
        } else {
            isStop = true;
        }
    }

    /**
     * Recomputes from SPUtils data which certification the worker still needs. A missing
     * courierCar record matters only if the service type name contains 配送, and a missing
     * courierEle record only if the product type name is exactly 灯具.
     */
    private void checkAuthImage() {
        user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        SifuCourierCarModel courierCar = SPUtils.getObj(getContext(), "courierCar", SifuCourierCarModel.class);
        SifuCourierElectricalModel courierEle = SPUtils.getObj(getContext(), "courierEle", SifuCourierElectricalModel.class);
        String serviceTypeName = user.getServiceTypeName();
        String productTypeName = user.getProductTypeName();
        boolean angency = true;
        if (serviceTypeName.indexOf("配送") != -1) {//需要配送
            if (courierCar == null) {//未认证
                angency = false;
                showDriveAuthImg();
            }
        }
        // Example: service 配送 with no car record and product 灯具 with no electrical record runs
        // showDriveAuthImg, then showOperationAuthImg overwrites it, leaving tag 2. With both
        // records present, angency stays true and tag 0 is shown.
        if (productTypeName.equals("灯具")) {//需要操作
            if (courierEle == null) {//未认证
                angency = false;
                showOperationAuthImg();
            }
        }
        if (angency)
            showDefaultImg();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, so checkAuthImage below only runs after an OK
        // result.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == RAEL_NAME_CODE) {//实名认证
            // Copies what the ID scan stored under these keys and marks both checks passed in
            // memory, so the next grab tap goes straight to the order.
            mCertificateBean.setRealName(SPUtils.getString(getContext(), "Name"));
            mCertificateBean.setCardNo(SPUtils.getString(getContext(), "CardNo"));
            mCertificateBean.setIssuingBody(SPUtils.getString(getContext(), "IssuingBody"));
            mCertificateBean.setIssuingDate(SPUtils.getString(getContext(), "IssuingDate"));
            mCertificateBean.setCertificateNumber(SPUtils.getString(getContext(), "CertificateNumber"));
            mCertificateBean.setValidityCertificate(SPUtils.getString(getContext(), "ValidityCertificate"));
            mCertificateBean.setAuthStatus(true);
            mCertificateBean.setLiveFaceStatus(true);
        } else if (requestCode == IDENTIFY_CODE) {//活体检测返回
            user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
            // Builds <external storage>/sensetime/interactive_liveness/motionLivenessResult.txt;
            // the file at that path is read whole, Base64-encoded and uploaded by startOld.
            String path = Environment.getExternalStorageDirectory().getPath();
            String mRelativeDir = path + "/sensetime/";
            String mimageDir = mRelativeDir + "interactive_liveness/";
            File imagDir = new File(mimageDir);
            String imagePath = imagDir.getAbsolutePath();
            imagePath = imagePath + File.separator + "motionLivenessResult.txt";
            data.getStringExtra("picOneUrl");
            try {
                String img = EncodingUtils.getString(imagePath.getBytes(), "utf-8");
                File file = new File(img);
                String picOneBase64 = Base64Utils.encode(FileUtil.File2byte(file));
                startOld(user.getMasterId(), picOneBase64);
            } catch (Exception e) {
                e.printStackTrace();
                ToastManager.show(getContext(), "认证资料读取失败，请重试");
            }
        }
        // Runs after both cases above and after the driver or operation certification results,
        // refreshing the audit button.
        checkAuthImage();
    }

    /**
     * 跳转活体检测
     */
    private void faceIdentify() {
        // RxPermissions is built from the host activity, so the context is cast to
        // FragmentActivity.
        RxPermissions permission = new RxPermissions((FragmentActivity) getContext());
        // Requested together, these emit one Boolean that is true only if all four permissions are
        // granted.
        permission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean value) {

                        if (value) {
                            Intent intent = new Intent(getContext(),
                                    MotionLivenessActivity.class);
                            intent.putExtra("extra_difficulty", PreferenceUtil.getDifficulty());
                            intent.putExtra("extra_voice", PreferenceUtil.isInteractiveLivenessVoiceOn());
                            int[] sequence = {0, 3};
                            intent.putExtra("extra_sequences", sequence);
                            intent.putExtra("identifyCode", IDENTIFY_CODE);
                            // The result comes back to onActivityResult under IDENTIFY_CODE, which
                            // reads the liveness output file.
                            startActivityForResult(intent, IDENTIFY_CODE);
                        } else {
                            // permission denied
                            ToastUtils.showShort(R.string.please_open_permission);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交认证
     */
    private void startOld(long userId, String opitonImage) {
        // Uploads the worker id together with the Base64 face image.
        HttpManager.RealNameAuthOld(userId, opitonImage, new AsynHttpListener(getContext(), "正在上传资料") {
            @Override
            public void onSuccessState(String content) {
                ToastManager.show(QiangDanFragment.this.getContext(), "请求成功");
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // On success the returned certificate replaces mCertificateBean and both checks
                // are marked passed, so the next grab tap goes to the order screen.
                mCertificateBean = gson.fromJson(ParseJson.getParseResult(content), CertificateBean.class);
                mCertificateBean.setAuthStatus(true);
                mCertificateBean.setLiveFaceStatus(true);
            }

            @Override
            public void OnErrorFailure(String message) {
                ToastManager.show(QiangDanFragment.this.getContext(), "认证失败:" + message);
            }

        });
    }

    /**
     * 获取实名认证信息
     */
    public void RealnameAuthData(long userId) {
        // Called from onCreateView; the certificate it loads gates every grab tap.
        HttpManager.getRealNameAuthenticationData(userId, new AsynHttpListener() {
            @Override
            public void onSuccessState(String content) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // Parsed with the server's date format; a failed request leaves mCertificateBean
                // unchanged, so grab taps stay ignored while it is null.
                mCertificateBean = gson.fromJson(ParseJson.getParseResult(content), CertificateBean.class);
            }

            @Override
            public void OnErrorFailure(String message) {
                ToastManager.show(QiangDanFragment.this.getContext(), "获取实名认证信息失败:" + message);
            }
        });
    }

    @Override
    public void onItemClick(View v, int pos, long id, ScrambleOrderModel scrambleOrder) {
        // Gate order: with no certificate, nothing happens; if the real-name check has not passed,
        // ID scan opens under RAEL_NAME_CODE; if it passed but the face check has not, liveness
        // starts; if both passed, the order is grabbed with its own receive type.
        if (mCertificateBean != null) {
            if (mCertificateBean.isAuthStatus()) {
                if (mCertificateBean.isLiveFaceStatus()) {
                    OrderUtil.startQiangdan(getContext(), id, scrambleOrder, scrambleOrder.getReceiveType());
                } else if (!mCertificateBean.isLiveFaceStatus()) {
                    faceIdentify();
                }

            } else if (!mCertificateBean.isAuthStatus()) {
                startActivityForResult(new Intent(getContext(), IdScanActivity.class), RAEL_NAME_CODE);
            }
        }
    }

    @Override
    public void onItemJobClick(View v, int pos, int type, long id, ScrambleOrderModel scrambleOrder) {
        if (mCertificateBean != null) {
            if (mCertificateBean.isAuthStatus()) {
                if (mCertificateBean.isLiveFaceStatus()) {
                    // Same gate as onItemClick; once it is passed, type 1 opens the rob screen and
                    // any other type opens the get screen, both with the order as an extra and
                    // without a result code.
                    if (type == 1) {
                        Intent intent = new Intent(getContext(), JobworkOrderRobActivity.class);
                        intent.putExtra("data", scrambleOrder);
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), JobworkOrderGetActivity.class);
                        intent.putExtra("data", scrambleOrder);
                        getContext().startActivity(intent);
                    }
                } else if (!mCertificateBean.isLiveFaceStatus()) {
                    faceIdentify();
                }

            } else if (!mCertificateBean.isAuthStatus()) {
                startActivityForResult(new Intent(getContext(), IdScanActivity.class), RAEL_NAME_CODE);
            }
        }
    }
}
