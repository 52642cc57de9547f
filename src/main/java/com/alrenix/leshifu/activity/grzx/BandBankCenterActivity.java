/*
 * Shows the result of a withdrawal: the bank name, the last four digits of the card, and the
 * amount, all taken from the launching intent's extras. A button moves on to
 * MasterAccountActivity. The screen finishes itself when stopped.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;

public class BandBankCenterActivity extends BaseActivity {
    private TextView tv_bankCardAnd_cardName;
    private TextView tv_tixian_money;
    private Button bt_tixianCenter_finish;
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
        setContentView(R.layout.activity_account_content);
        initView();
        Intent intentInfo=getIntent();
        // Trace: a cardNum of 6222021234567890 becomes the string "6222021234567890", and the
        // substring keeps "7890". The string must have at least four characters.
        String cardNumStr = intentInfo.getLongExtra("cardNum", 0)+"";
        String weihao = cardNumStr.substring(cardNumStr.length()-4, cardNumStr.length());
        // String concatenation turns a missing bankName into the text "null".
        tv_bankCardAnd_cardName.setText(""+intentInfo.getStringExtra("bankName")+" 尾号"+weihao);
        tv_tixian_money.setText(intentInfo.getStringExtra("money"));
        bt_tixianCenter_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BandBankCenterActivity.this,MasterAccountActivity.class);
                // finish is followed by startActivity, so MasterAccountActivity still opens while
                // this screen closes.
                finish();
                startActivity(intent);
            }
        });
    }

    private void initView() {
       initToolBar("提现");
        tv_bankCardAnd_cardName=(TextView) findViewById(R.id.tv_bankCardAnd_cardName);
        tv_tixian_money=(TextView) findViewById(R.id.tv_tixian_money);
        bt_tixianCenter_finish=(Button) findViewById(R.id.bt_tixianCenter_finish);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop removes the screen from the back stack whenever it is hidden.
        finish();
    }
}
