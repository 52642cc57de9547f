/*
 * Drives the bank-card binding screen through one successful bind and one refused bind, checking
 * the toasts, the card the store records and the screen opened afterwards. bankScreen gives a
 * master a real name and ID number and saves the login reply as a preference. It then launches the
 * activity and leaves that master in the shared field, which both tests read. The finish button's
 * toasts show the checks running in a fixed order: card number, then bank info, then image. So
 * cardNumber must run before photo can matter.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Looper;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a bank card, with the card lookup filling in the bank. */
public class BankCardTest extends LsfTestCase {

    /**
     * Set by bankScreen, so each test can inspect the cards stored for the master it just logged
     * in.
     */
    Store.Master master;

    /** The bank-card screen of a master past real-name audit. */
    BandBankCardActivity bankScreen(String phone) throws Exception {
        master = loggedIn(phone, true);
        master.realName = "张师傅";
        master.certificateNumber = "11010519491231002X";
        // Logs in over HTTP and saves the reply's sifu object as JSON under "sifoInfo" before
        // launching, so the preference is already there when the activity starts.
        SPUtils.setString(RuntimeEnvironment.getApplication(), "sifoInfo", post("/sifu/login", "phoneNumber",
                phone, "password", Store.md5("abc123")).getAsJsonObject("resultText").get("sifu").toString());
        // The Intent the certification hub's bank row builds (AuthInfoPresenter.IntentBandCard).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BandBankCardActivity.class);
        intent.putExtra("cardName", "张师傅");
        intent.putExtra("isfinish", false);
        return launch(BandBankCardActivity.class, intent);
    }

    /** Types the card number, then leaves the field, which looks the card up. */
    static void cardNumber(BandBankCardActivity a, String number) {
        EditText card = (EditText) a.findViewById(R.id.edit_cardNum);
        // Focusing the card field before typing makes the later focus request on the bank field a
        // real focus loss for the card field.
        card.requestFocus();
        card.setText(number);
        a.findViewById(R.id.edit_bank_info).requestFocus();
    }

    /** Picks the card photo from the gallery. */
    static void photo(BandBankCardActivity a) {
        click(a, R.id.bt_upload);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
        // Running the queued main-looper work applies the picked image before the finish button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindBankCard() throws Exception {
        final BandBankCardActivity a = bankScreen("13800000076");
        Store.Master m = master;
        assertEquals("张师傅", AccountTest.text(a, R.id.tv_name));
        // With nothing typed, the first check in the chain, the card number, is the one that
        // refuses.
        click(a, R.id.bt_bank_finish);
        assertEquals("请输入卡号", toast());
        cardNumber(a, "6222021234567890");
        // The card lookup finishes asynchronously, so the test polls until the bank field shows
        // the name found for this number.
        waitUntil(() -> AccountTest.text(a, R.id.edit_bank_info).equals("中国工商银行 牡丹灵通卡"));
        click(a, R.id.bt_bank_finish);
        assertEquals("请上传银行卡图片", toast());
        photo(a);
        click(a, R.id.bt_bank_finish);
        waitToast("绑定成功");
        // The card is expected as the master's first entry, with the typed number, the looked-up
        // bank name, status 0 and an image id held in the store's picture map.
        Store.BankCard c = m.cards.get(0);
        assertEquals(6222021234567890L, (long) c.bankAccount);
        assertEquals("中国工商银行 牡丹灵通卡", c.bankName);
        assertEquals(0, c.bindStatus);
        assertNotNull(server.store().pics.get(c.cardImg));
        assertEquals(AuthInfoActivity.class.getName(), nextIntent().getComponent().getClassName());
        // A null second intent proves the bind opened exactly one screen.
        assertNull(nextIntent());
    }

    @Test
    public void unknownOrWrongCardIsRefused() throws Exception {
        BandBankCardActivity a = bankScreen("13800000088");
        // A six-digit number the lookup cannot find gives the not-found toast and leaves the bank
        // field empty, as the next toast confirms.
        cardNumber(a, "123456");
        waitToast("找不到该卡信息，请确认输入是否有误");
        click(a, R.id.bt_bank_finish);
        assertEquals("请输入银行卡信息", toast());
        // A hand-typed bank name gets past the screen's own checks, but the server still refuses
        // the number, so no card is stored.
        type(a, R.id.edit_bank_info, "某银行");
        photo(a);
        click(a, R.id.bt_bank_finish);
        waitToast("输入的卡号信息有误");
        assertTrue(master.cards.isEmpty());
    }
}
