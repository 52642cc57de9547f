/*
 * Collects a withdrawal password twice through a SheZiPasswordView keypad. Once both entries
 * match, it sends their MD5 hash, together with the launching intent's captcha, to
 * HttpManager.updatePwd. On success, a "biaoji" extra of 1 continues straight into a cash
 * withdrawal that uses the same hash and the card and amount extras, then opens
 * BandBankCenterActivity. Otherwise the activity returns RESULT_OK. Every path after a successful
 * update stores the hash in the cached SifuModel under "sifoInfo". The activity finishes in
 * onStop, so leaving it discards any half-entered password.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.MD5Utils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.SheZiPasswordView;

public class AffirmActivity extends BaseActivity {
    /**
     * Empty or null means that entry has not been made yet. Both fields are reset to "" on a
     * mismatch or a failed update, so the user starts over from the first entry.
     */
    private  String firstPwd;
    private  String secondPwd;

    /**
     * Loaded from preferences in onCreate. getData reads the master id and phone number from it.
     */
    private SifuModel sifuModel;
    private Intent applyIntent;

    @Override
    public void onPressBackButton() {

    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       setContentView(SheZiPasswordView.getInstance("请输入提现密码", this, new SheZiPasswordView.OnSheziPayListener() {
            @Override
            public void onSurePay(String password) {
                // Trace: the first submit of 123456 only fills firstPwd. The second submit fills
                // secondPwd, and the two are then compared.
                if(firstPwd==""||firstPwd==null){
                    firstPwd=password;
                }else {
                    if(secondPwd==""||secondPwd==null){
                        secondPwd=password;
                    }

                    if(firstPwd!=null&&firstPwd!=""&&secondPwd!=null&&secondPwd!=""){
                        if(firstPwd.equals(secondPwd)){
                               getData();
                        }else {
                            // Clearing both makes the next submit count as a new first entry.
                            firstPwd="";
                            secondPwd="";
                            Toast.makeText(AffirmActivity.this, "密码不一致", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onCancelPay() {
                Toast.makeText(getApplicationContext(), "取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void finishActivity() {
                finish();
            }

            @Override
            public void update(SheZiPasswordView.UpdateHandler handler) {
                handler.sendEmptyMessage(1);
            }
        }).getView());
        // Read after the view is set. Only the callbacks use it, and they run later.
        sifuModel= SPUtils.getObj(this, "sifoInfo",SifuModel.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means the screen is not kept once it is hidden.
        finish();
    }

    private void getData(){
        // The server receives the MD5 hash of the password, never the typed digits. The captcha
        // comes from the launching intent.
        HttpManager.updatePwd(sifuModel.getMasterId(),sifuModel.getPhoneNumber(), getIntent().getStringExtra("captcha"), "2",
                MD5Utils.encode(firstPwd), new AsynHttpListener(this, "...") {
                    @Override
                    public void onSuccessState(String result) {
                        // A value of 1 selects the withdraw-after-set flow. Any other value,
                        // including a missing extra (default 0), only sets the password.
                        if(getIntent().getIntExtra("biaoji",0) ==1){
                            applyIntent = getIntent();
                            // A missing masterId or cardNum defaults to 0. The card number is sent
                            // as its decimal string.
                            HttpManager.applyToCash(applyIntent.getLongExtra("masterId", 0),
                                    applyIntent.getLongExtra("cardNum", 0) + "", applyIntent.getStringExtra("money"),
                                    MD5Utils.encode(firstPwd),applyIntent.getStringExtra("bankName"),
                                    new AsynHttpListener() {
                                        @Override
                                        public void onSuccessState(String result) {
                                            // finish only schedules closing, so the calls after
                                            // it, including startActivity, still run.
                                            finish();
                                           sifuModel.setExtractCashPwd(MD5Utils.encode(firstPwd));
                                            SPUtils.setObj(AffirmActivity.this,"sifoInfo",sifuModel);
                                            Intent intent = new Intent(AffirmActivity.this, BandBankCenterActivity.class);
                                            intent.putExtra("masterId", sifuModel.getMasterId());
                                            intent.putExtra("cardNum", applyIntent.getLongExtra("cardNum", 0));
                                            intent.putExtra("bankName", applyIntent.getStringExtra("bankName"));
                                            intent.putExtra("money", applyIntent.getStringExtra("money"));
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void OnErrorFailure(String text) {
                                            // updatePwd has already succeeded at this point, so
                                            // the hash is stored locally even when the withdrawal
                                            // fails.
                                            sifuModel.setExtractCashPwd(MD5Utils.encode(firstPwd));
                                            SPUtils.setObj(AffirmActivity.this,"sifoInfo",sifuModel);
                                            Toast.makeText(AffirmActivity.this, "失败：" + text, 0).show();
                                        }
                                    });
                        }else{
                            // RESULT_OK tells the caller that the password was set.
                            setResult(RESULT_OK);
                            sifuModel.setExtractCashPwd(MD5Utils.encode(firstPwd));
                            SPUtils.setObj(AffirmActivity.this,"sifoInfo",sifuModel);
                            Toast.makeText(AffirmActivity.this,"密码设置成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void OnErrorFailure(String text) {
                        firstPwd="";
                        secondPwd="";
                        Toast.makeText(AffirmActivity.this, "失败：" + text, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    public interface GrxxListener {
        void callBack();
    }


}
