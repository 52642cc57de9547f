/*
 * Shows a registered master's pending-review screen: it reads the saved "sifoInfo" profile, shows
 * the real name and ID number, and decides whether to show a banner offering driving or operation
 * authentication. checkOtherAuth bases that choice on the service and product type names and on
 * whether car or electrical data are saved under "courierCar" and "courierEle". It runs once at
 * creation and again after each successful sub-activity result. A saved "key_ruzhu" step counter
 * lets it auto-launch each sub-authentication at most once. The AuthType field, set by
 * setPsService or setDjService, tells the shared click listener which sub-activity the banner
 * opens.
 */
package com.alrenix.leshifu.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.WebActivity;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.auth.SifuCourierCarModel;
import com.alrenix.leshifu.model.auth.SifuCourierElectricalModel;
import com.alrenix.leshifu.util.SPUtils;

/**
 * @描述    师傅入驻流程选择
 */
public class AuthLoadActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the two sub-activities apart; they only
     * need to differ from each other.
     */
    private static final int ACTIVITY_RESULT_AUTH_DRIVE = 210;
    private static final int ACTIVITY_RESULT_AUTH_OPERATION = 212;
    private SifuModel user;
    private TextView tv_check_name, tv_check_id, tv_car_info, tv_operation;
    /**
     * Stays 0 until setPsService sets it to 1 or setDjService sets it to 2; when both run in one
     * pass, the later call wins.
     */
    private int AuthType;
    private TextView tv_other_sifu, tv_other_auth;
    private LinearLayout layout_other_auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditload);
        initView();
        initData();
    }

    /**
     * One listener is shared by the rules row, the main-screen row and the banner, and it switches
     * on the view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_check_restudy:
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", "file:///android_asset/ruzhuguize/secondIndex.html");
                    intent.putExtra("title", "入驻规则");
                    startActivity(intent);
                    break;
                case R.id.ll_check_mainui:
                    IntentActivity(MainActivity.class);
                    break;
                case R.id.layout_other_auth:
                    // With AuthType 0 the banner click does nothing, though the banner only gets
                    // this listener from one of the two setters, and those set AuthType.
                    if (AuthType == 1) {
                        startActivityForResult(new Intent(getContext(), AuthDriveActivity.class),
                                ACTIVITY_RESULT_AUTH_DRIVE);
                    } else if (AuthType == 2) {
                        startActivityForResult(new Intent(getContext(), AuthOperationActivity.class),
                                ACTIVITY_RESULT_AUTH_OPERATION);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {
        initToolBar(getResources().getString(R.string.title_AuditLoadActivity));
        setToolbarRightTitle("切换账号");

        tv_check_name = (TextView) findViewById(R.id.tv_check_name);
        tv_check_id = (TextView) findViewById(R.id.tv_check_id);
        findViewById(R.id.ll_check_restudy).setOnClickListener(mOnClickListener);
        findViewById(R.id.ll_check_mainui).setOnClickListener(mOnClickListener);

        layout_other_auth = (LinearLayout) findViewById(R.id.layout_other_auth);
        tv_other_sifu = (TextView) findViewById(R.id.tv_other_sifu);
        tv_other_auth = (TextView) findViewById(R.id.tv_other_auth);
        // Everything optional starts hidden; only the two setters reveal the banner, and only
        // saved data or a sub-activity result reveals the car and operation rows.
        layout_other_auth.setVisibility(View.GONE);

        tv_operation = (TextView) findViewById(R.id.tv_operation);
        tv_car_info = (TextView) findViewById(R.id.tv_car_info);
        tv_operation.setVisibility(View.GONE);
        tv_car_info.setVisibility(View.GONE);
    }

    private void initData() {
        // The profile is dereferenced straight away, so a "sifoInfo" object must already be saved;
        // CertificationActivity writes the same key after a successful upload.
        user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);

        tv_check_name.setText(user.getRealName());
        tv_check_id.setText(user.getCertificateNumber());

        checkOtherAuth();
    }

    /*
     * 检测师傅技能
     * <p/>
     * 1.检测车辆信息是否填写( 可能有 )
     * 2.检测操作证是否填写( 可能有 )
     */
    private void checkOtherAuth() {
        // Both models are re-read on every call, so a re-run after a sub-activity sees whatever is
        // saved at that moment.
        SifuCourierCarModel carDate = SPUtils.getObj(getContext(), "courierCar", SifuCourierCarModel.class);
        SifuCourierElectricalModel elecDate = SPUtils.getObj(getContext(), "courierEle", SifuCourierElectricalModel.class);
        String procName = user.getServiceTypeName();
        String serviceName = user.getProductTypeName();
        if (carDate != null)
        {
            // The car type is separated from the dimensions by a tab; for example type "T" with
            // 4.2, 1.8 and 1.9 shows as "T", a tab, then "4.2*1.8*1.9".
            tv_car_info.setText(carDate.getCarType() + "	" + carDate.getCarLong() + "*" + carDate.getCarWidth() + "*" + carDate.getCarHeight());
            tv_car_info.setVisibility(View.VISIBLE);
        }
        if (elecDate != null) {
            tv_operation.setText(elecDate.getPaperNum());
            tv_operation.setVisibility(View.VISIBLE);
        }
        // Hides the banner when nothing is left to do: non-灯具 with 配送 and car data, 灯具 with 配送
        // plus both car and electrical data, 灯具 without 配送 with electrical data, or non-灯具
        // without 配送. Both names are dereferenced here, so they must be non-null.
        if ((!serviceName.equals("灯具") && procName.indexOf("配送") != -1 && carDate != null) || (serviceName.equals("灯具") && elecDate != null && procName.indexOf("配送") != -1 && carDate != null) || (serviceName.equals("灯具") && elecDate != null && procName.indexOf("配送") == -1) || (!serviceName.equals("灯具") && procName.indexOf("配送") == -1))
        {
            layout_other_auth.setVisibility(View.GONE);
        }

        // -1 means the key is absent; with -1 or 2 neither launch branch below fires, so only the
        // banner is shown.
        long saveToLong = SPUtils.getLong(getContext(), "key_ruzhu", -1);

        boolean mBoolean = true;

        // Trace with 灯具, no electrical data and counter 0: operation auth is launched and 1 is
        // stored; if electrical data is still missing on the next pass, driving auth is launched
        // and 2 is stored; after that nothing auto-launches.
        if (!TextUtils.isEmpty(serviceName) && serviceName.equals("灯具") && elecDate == null)
        { // 只选择灯具服务
            setDjService();
            if (saveToLong == 0) { //没有进行过操作认证
                startActivityForResult(new Intent(getContext(), AuthOperationActivity.class), ACTIVITY_RESULT_AUTH_OPERATION);
                SPUtils.setLong(getContext(), "key_ruzhu", 1);
            } else if (saveToLong == 1) { //进行过操作认证，还没有进行驾驶认证
                startActivityForResult(new Intent(getContext(), AuthDriveActivity.class), ACTIVITY_RESULT_AUTH_DRIVE);
                SPUtils.setLong(getContext(), "key_ruzhu", 2);
            }
            // Clearing the flag gives the 灯具 path precedence, so the 配送 block is skipped in the
            // same pass and AuthType stays 2.
            mBoolean = false;
        }

        // The 配送 path auto-launches from 0, or from 1 once the 灯具 operation auth is done, and
        // jumps straight to 2.
        if (mBoolean && procName.indexOf("配送") != -1 && carDate == null) { //选择配送服务，
            setPsService();
            if (saveToLong == 0 || saveToLong == 1) { //没有进行驾驶证认证
                startActivityForResult(new Intent(getContext(), AuthDriveActivity.class), ACTIVITY_RESULT_AUTH_DRIVE);
                SPUtils.setLong(getContext(), "key_ruzhu", 2);
            }
        }
    }

    /**
     * Sets up the banner for the driving-auth prompt and binds it to the listener with AuthType 1.
     */
    private void setPsService() {
        layout_other_auth.setVisibility(View.VISIBLE);

        tv_other_sifu.setText("您选择的有配送服务");
        tv_other_auth.setText("还可以进行驾驶认证,快来认证吧>>");

        layout_other_auth.setOnClickListener(mOnClickListener);
        AuthType = 1;
    }

    /**
     * Same as setPsService, but for the electrician/operation prompt, with AuthType 2.
     */
    private void setDjService() {
        layout_other_auth.setVisibility(View.VISIBLE);

        tv_other_sifu.setText("您选择的是灯具师傅");
        tv_other_auth.setText("还要进行电工认证,快来认证吧>>");

        layout_other_auth.setOnClickListener(mOnClickListener);
        AuthType = 2;
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        // The right toolbar button, labelled for switching accounts, leaves for the login screen
        // and closes this one.
        IntentActivity(LoginActivity.class);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sub-activity leaves the screen as it was.
        if(resultCode != RESULT_OK)return;
        switch (requestCode) {

            case ACTIVITY_RESULT_AUTH_DRIVE:
                tv_car_info.setVisibility(View.VISIBLE);
                // The "data" string extra from the sub-activity is shown as is; the following
                // checkOtherAuth call rebuilds the banner and may launch the next step.
                tv_car_info.setText(data.getStringExtra("data"));
                checkOtherAuth();
                break;

            case ACTIVITY_RESULT_AUTH_OPERATION:
                tv_operation.setVisibility(View.VISIBLE);
                tv_operation.setText(data.getStringExtra("data"));
                checkOtherAuth();
                break;

            default:
                break;
        }
    }
}
