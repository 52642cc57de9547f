package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.auth.AuthInfoActivity;
import com.alrenix.leshifu.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** F6: binding a bank card, with the card lookup filling in the bank. */
public class BankCardTest extends LsfTestCase {

    @Test
    public void bindBankCard() throws Exception {
        Store.Master m = loggedIn("13800000076", true);
        m.realName = "张师傅";
        m.certificateNumber = "11010519491231002X";
        SPUtils.setString(RuntimeEnvironment.getApplication(), "sifoInfo", post("/sifu/login", "phoneNumber",
                "13800000076", "password", Store.md5("abc123")).getAsJsonObject("resultText").get("sifu").toString());
        // The Intent the certification hub's bank row builds (AuthInfoPresenter.IntentBandCard).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BandBankCardActivity.class);
        intent.putExtra("cardName", "张师傅");
        intent.putExtra("isfinish", false);
        final BandBankCardActivity a = launch(BandBankCardActivity.class, intent);
        assertEquals("张师傅", AccountTest.text(a, R.id.tv_name));
        click(a, R.id.bt_bank_finish);
        assertEquals("请输入卡号", toast());
        EditText card = (EditText) a.findViewById(R.id.edit_cardNum);
        card.requestFocus();
        card.setText("6222021234567890");
        a.findViewById(R.id.edit_bank_info).requestFocus();
        waitUntil(() -> AccountTest.text(a, R.id.edit_bank_info).equals("中国工商银行 牡丹灵通卡"));
        click(a, R.id.bt_bank_finish);
        assertEquals("请上传银行卡图片", toast());
        click(a, R.id.bt_upload);
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        options.performItemClick(null, 1, 1);
        click(a, R.id.bt_bank_finish);
        waitToast("绑定成功");
        Store.BankCard c = m.cards.get(0);
        assertEquals(6222021234567890L, (long) c.bankAccount);
        assertEquals("中国工商银行 牡丹灵通卡", c.bankName);
        assertEquals(0, c.bindStatus);
        assertNotNull(server.store().pics.get(c.cardImg));
        assertEquals(AuthInfoActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertNull(nextIntent());
    }
}
