/*
 * Runs the wallet screens against the test server: the balance and bill list, withdrawal to a
 * bound card, setting the pay password by SMS, changing it, and the refusals along the way. rich
 * builds the usual starting state. It rewards a logged-in master, adds a bound default card,
 * stores the MD5 of the pay password and logs in again, so the cached sifoInfo matches the server.
 * The keypad helpers press digit buttons by index into KEYS. waitDialog, started and account wait
 * for server replies before a test reads the screen. Server effects are checked on the shared
 * Store.Master, while cash makes withdrawals by posting directly, outside the screens.
 */
package com.alrenix.leshifu.activity.grzx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The balance, the bills and a bill's detail; withdrawing to the bound card; setting the pay
 * password by SMS; changing it.
 */
public class AccountTest extends LsfTestCase {
    /**
     * Indexed by digit value, so KEYS[3] is the three key; keys() relies on this zero-to-nine
     * order.
     */
    static final int[] KEYS = {R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two,
            R.id.pay_keyboard_three, R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_sex,
            R.id.pay_keyboard_seven, R.id.pay_keyboard_eight, R.id.pay_keyboard_nine};

    /** Taps the digits on the 6-digit keypad under root. */
    static void keys(View root, String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' turns '7' into 7; a non-digit character would index outside the array and
            // throw.
            root.findViewById(KEYS[c - '0']).performClick();
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a radio button (it has no click listener of its own). */
    static void check(Activity a, int id) {
        // performClick runs the tap through the view's click handling, which switches the tab.
        a.findViewById(id).performClick();
    }

    static String dialogText() {
        // Reads the message of the most recent dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
    }

    /** An approved master with a reward on the balance, a bound card and this pay password (or none). */
    Store.Master rich(String phone, double balance, String payPassword) throws Exception {
        Store.Master m = loggedIn(phone, true);
        // The reward sets the usable balance that the account screens show, 300.0 for 300.
        server.backOffice().reward(m.masterId, balance, "开业奖励");
        Store.BankCard c = new Store.BankCard();
        c.id = server.store().nextId();
        c.masterId = m.masterId;
        // The last four digits, 7890, are what the screens show as 尾号7890.
        c.bankAccount = 6222021234567890L;
        c.bankName = "中国工商银行 牡丹灵通卡";
        // bindStatus 1 makes the card usable. withdrawalNeedsApprovalAndABoundCard adds a card
        // without it and gets the under-review dialog instead.
        c.bindStatus = 1;
        c.isDefault = true;
        m.cards.add(c);
        // The store keeps the MD5 of the password. A null password is stored as an empty string,
        // which sends the first withdrawal to SMS setup.
        m.extractCashPwd = payPassword == null ? "" : Store.md5(payPassword);
        // Fields were changed on the server after the first login, so the cached login is
        // refreshed.
        relogin(phone);
        return m;
    }

    /** Logs in again, so the stored login carries what changed on the server. */
    void relogin(String phone) throws Exception {
        // Logs in with the MD5 of the shared test password and stores the returned sifu object, as
        // JSON text, over sifoInfo.
        SPUtils.setString(RuntimeEnvironment.getApplication(), "sifoInfo", post("/sifu/login", "phoneNumber", phone,
                "password", Store.md5("abc123")).getAsJsonObject("resultText").get("sifu").toString());
    }

    /** A withdrawal made outside the screens under test; returns its trade number. */
    String cash(Store.Master m, String money) throws Exception {
        // Uses the card number and the 123456 password that rich sets up. The outTradeNo in the
        // reply identifies the withdrawal for the back-office calls.
        return post("/sifu/toCash", "masterId", "" + m.masterId, "cardNum", "6222021234567890", "money", money,
                "extractCashPwd", Store.md5("123456"), "bankInfo", "中国工商银行").getAsJsonObject("resultText")
                .get("outTradeNo").getAsString();
    }

    /** Waits for a message dialog with this text. */
    static void waitDialog(final String text) {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Each part is checked, because the latest dialog may be the keypad, may be gone, or
            // may not have its message view yet.
            return d != null && d.isShowing() && d.findViewById(R.id.tv_msg) != null && dialogText().equals(text);
        });
    }

    static boolean started() {
        // peek leaves the intent queued for the call that follows.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    static MyAccountActivity account(final String balance) {
        final MyAccountActivity a = launch(MyAccountActivity.class);
        // The balance arrives from the server after launch, so the caller passes the text it
        // expects, for example 300.0.
        waitUntil(() -> text(a, R.id.tv_useable).equals(balance));
        return a;
    }

    /** Taps 提现 and follows to the amount screen once the card check has answered. */
    static WithdrawalPriceEditorActivity withdraw(MyAccountActivity a) {
        click(a, R.id.tv_withmoney);
        // The amount screen opens only after the card check answers, so the test waits for an
        // activity to be started.
        waitUntil(() -> started());
        return next(WithdrawalPriceEditorActivity.class);
    }

    static void openBill(MyAccountActivity a, int index) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.prflv_account)).getRefreshableView();
        // The list's positions count 2 more than the bill index, so bill 0 is clicked at position
        // 2.
        list.performItemClick(null, index + 2, 0);
    }

    @Test
    public void balanceBillsAndDetail() throws Exception {
        Store.Master m = loggedIn("13800000072", true);
        server.backOffice().reward(m.masterId, 300, "开业奖励");
        MyAccountActivity a = account("300.0");
        // The withdrawals tab is empty before any withdrawal, while the income tab holds the
        // reward.
        check(a, R.id.rb_account_state_with);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_account_empty).getVisibility());
        check(a, R.id.rb_account_state_in);
        assertEquals(View.GONE, a.findViewById(R.id.tv_account_empty).getVisibility());
        openBill(a, 0);
        final AccountDetailActivity d = next(AccountDetailActivity.class);
        waitUntil(() -> text(d, R.id.tv_deal_money).equals("+300.0"));
        assertEquals("开业奖励", text(d, R.id.tv_excute_state));
        // The detail's order id is the id of the first account log.
        assertEquals(server.store().accountLogs.get(0).id + "", text(d, R.id.tv_orderId));
    }

    @Test
    public void withdrawToTheBoundCard() throws Exception {
        Store.Master m = rich("13800000073", 300, "123456");
        MyAccountActivity a = account("300.0");
        final WithdrawalPriceEditorActivity w = withdraw(a);
        assertEquals("中国工商银行 牡丹灵通卡", text(w, R.id.tv_bank_name));
        // Only the last four digits of the card are shown.
        assertEquals("尾号7890", text(w, R.id.tv_bank_number));
        type(w, R.id.et_withdrawal_price, "120");
        click(w, R.id.btn_next);
        Dialog pad = ShadowDialog.getLatestDialog();
        assertEquals("提现金额¥: 120", ((TextView) pad.findViewById(R.id.keyboard_content)).getText().toString());
        // The keypad lives in the dialog, so its decor view is the root searched for keys.
        keys(pad.getWindow().getDecorView(), "123456");
        waitUntil(() -> started());
        WithdrawalSuccessActivity ok = next(WithdrawalSuccessActivity.class);
        assertEquals("中国工商银行 牡丹灵通卡 尾号7890", text(ok, R.id.tv_withdrawal_cardname));
        assertEquals("120元", text(ok, R.id.tv_withdrawal_money));
        // 120 moves from usable to frozen: 300 - 120 leaves 180 usable and 120 frozen.
        assertEquals(180.0, m.amountUsableMoney, 0);
        assertEquals(120.0, m.amountFreezeMoney, 0);
        click(ok, R.id.btn_withal_success);
        // The success button closes both the account and amount screens and starts a new account
        // screen.
        assertTrue(a.isFinishing() && w.isFinishing());
        MyAccountActivity again = launch(MyAccountActivity.class, nextIntent());
        waitUntil(() -> text(again, R.id.tv_useable).equals("180.0"));
        assertEquals("冻结金额：¥120.0", text(again, R.id.tv_drawal));
        check(again, R.id.rb_account_state_with);
        openBill(again, 0);
        final AccountDetailActivity d = next(AccountDetailActivity.class);
        waitUntil(() -> text(d, R.id.tv_deal_money).equals("-120.0"));
        // An unsettled withdrawal shows 提现中 in its detail.
        assertEquals("提现中", text(d, R.id.tv_deal_succeed));
    }

    @Test
    public void setPayPasswordBySmsOnFirstWithdrawal() throws Exception {
        Store.Master m = rich("13800000074", 300, null);
        MyAccountActivity a = account("300.0");
        WithdrawalPriceEditorActivity w = withdraw(a);
        type(w, R.id.et_withdrawal_price, "100");
        click(w, R.id.btn_next);
        // With no pay password, next closes the amount screen and opens SMS setup.
        assertTrue(w.isFinishing());
        final SetPayPasswordSendMsgActivity sms = next(SetPayPasswordSendMsgActivity.class);
        assertEquals("13800000074", text(sms, R.id.tv_sifu_phonenum));
        click(sms, R.id.tv_setpay_getcode);
        waitToast("验证码发送成功");
        // Once the code is sent, the button shows a countdown in seconds, reading 119秒 here.
        assertEquals("119秒", text(sms, R.id.tv_setpay_getcode));
        // The code is read from the store, so the test needs no phone.
        type(sms, R.id.et_setpay_code, server.store().smsCode("13800000074"));
        click(sms, R.id.btn_setpay_next);
        waitUntil(() -> started());
        Intent intent = shadowOf(sms).getNextStartedActivityForResult().intent;
        // showtype 2 opens the pad in set mode, whose title is 请设置提现密码.
        assertEquals(2, intent.getIntExtra("showtype", 0));
        VaildPayPasswordActivity pad = launch(VaildPayPasswordActivity.class, intent);
        // Entered twice: once to set the password and once to confirm it.
        keys(pad.getWindow().getDecorView(), "246810");
        keys(pad.getWindow().getDecorView(), "246810");
        waitToast("密码设置成功");
        assertEquals(Store.md5("246810"), m.extractCashPwd);
        // The new password also reaches the cached sifoInfo.
        assertEquals(Store.md5("246810"), SPUtils.getObj(pad, "sifoInfo", SifuModel.class).getExtractCashPwd());
        shadowOf(sms).receiveResult(intent, Activity.RESULT_OK, null);
        // The pad's OK result finishes the SMS screen.
        assertTrue(sms.isFinishing());
    }

    @Test
    public void changePayPassword() throws Exception {
        Store.Master m = rich("13800000075", 10, "123456");
        // The certification hub's row "已设置(可修改)" opens this screen with a plain Intent.
        PassWordMoreExecuteActivity more = launch(PassWordMoreExecuteActivity.class);
        click(more, R.id.rl_update_pwd);
        Intent intent = nextIntent();
        // showtype 3 opens the pad in change mode, which asks for the old password first.
        assertEquals(3, intent.getIntExtra("showtype", 0));
        VaildPayPasswordActivity pad = launch(VaildPayPasswordActivity.class, intent);
        final View keyboard = pad.getWindow().getDecorView();
        keys(keyboard, "123456");
        // The title switches to the new-password prompt once the server has accepted the old one.
        waitUntil(() -> ((TextView) keyboard.findViewById(R.id.keyboard_title)).getText().toString().equals("请设置新提现密码"));
        keys(keyboard, "654321");
        keys(keyboard, "654321");
        waitToast("提现密码修改成功");
        assertEquals(Store.md5("654321"), m.extractCashPwd);
        assertTrue(pad.isFinishing());
        click(more, R.id.rl_find_pwd);
        // The find-password row leads to SMS setup.
        assertEquals(SetPayPasswordSendMsgActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void withdrawalAmountAndPasswordAreChecked() throws Exception {
        Store.Master m = rich("13800000084", 300, "123456");
        MyAccountActivity a = account("300.0");
        WithdrawalPriceEditorActivity w = withdraw(a);
        // The hint shows the usable balance.
        assertEquals("可提现金额¥300.0", ((TextView) w.findViewById(R.id.et_withdrawal_price)).getHint().toString());
        // An empty amount and one below the minimum are each refused with a toast.
        String[][] cases = {{"", "金额不能为空!"}, {"30", "金额必须大于50!"}};
        for (String[] c : cases) {
            type(w, R.id.et_withdrawal_price, c[0]);
            click(w, R.id.btn_next);
            assertEquals(c[1], toast());
        }
        type(w, R.id.et_withdrawal_price, "500");
        // Typing more than the balance clamps the field to 300.0, while 0.5 stays as typed; the
        // minimum is checked only on next.
        assertEquals("300.0", text(w, R.id.et_withdrawal_price));
        type(w, R.id.et_withdrawal_price, "0.5");
        assertEquals("0.5", text(w, R.id.et_withdrawal_price));
        type(w, R.id.et_withdrawal_price, "100");
        click(w, R.id.btn_next);
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        keys(pad, "111111");
        // A wrong password is refused by the server, and its message is shown with the 错误: prefix.
        waitToast("错误:提现密码错误");
        // cash withdraws 250 outside the screen, leaving 50, so the same 100 request now fails
        // with 余额不足.
        cash(m, "250");
        click(w, R.id.btn_next);
        keys(pad, "123456");
        waitToast("错误:余额不足");
        // 300 - 250 = 50; the refused attempt left the balance unchanged.
        assertEquals(50.0, m.amountUsableMoney, 0);
    }

    @Test
    public void withdrawalNeedsApprovalAndABoundCard() throws Exception {
        Store.Master m = loggedIn("13800000085", false);
        click(account("0.0"), R.id.tv_withmoney);
        // A master who is not approved is refused before any card check.
        assertEquals("失败:只有审核成功的师傅才能提现", toast());
        server.backOffice().approveMaster(m.masterId);
        // The approval must reach the cached login before the account screen's check can pass.
        relogin("13800000085");
        MyAccountActivity a = account("0.0");
        click(a, R.id.tv_withmoney);
        // With no card at all, a dialog offers to bind one.
        waitDialog("您未绑定银行定银行卡,请绑定银行卡.");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_agree).performClick();
        Intent bind = nextIntent();
        assertEquals(com.alrenix.leshifu.activity.auth.AuthInfoActivity.class.getName(), bind.getComponent().getClassName());
        // Agreeing opens the certification hub with isfinish set.
        assertTrue(bind.getBooleanExtra("isfinish", false));
        // A card added without bindStatus leaves the int field at 0, which gives the under-review
        // dialog.
        Store.BankCard c = new Store.BankCard();
        c.bankAccount = 6222021234567890L;
        c.isDefault = true;
        m.cards.add(c);
        click(a, R.id.tv_withmoney);
        waitDialog("银行卡正在审核中，审核通过后才能提现");
        // After rejection the dialog asks for the card to be bound again.
        server.backOffice().rejectBankCard(m.masterId, "照片不清晰");
        click(a, R.id.tv_withmoney);
        waitDialog("银行卡审核未通过，请重新绑定银行卡");
    }

    @Test
    public void settledWithdrawalsShowTheirOutcome() throws Exception {
        Store.Master m = rich("13800000086", 300, "123456");
        // One 100 withdrawal is completed and one 60 is failed with a reason. The failure refunds
        // the 60, so usable is 300 - 100 - 60 + 60 = 200.
        server.backOffice().completeWithdrawal(cash(m, "100"));
        server.backOffice().failWithdrawal(cash(m, "60"), "户名不符");
        MyAccountActivity a = account("200.0");
        check(a, R.id.rb_account_state_with);
        // Newest first, so bill 0 is the failed 60 and bill 1 the completed 100.
        openBill(a, 0);
        final AccountDetailActivity failed = next(AccountDetailActivity.class);
        waitUntil(() -> text(failed, R.id.tv_deal_succeed).equals("提现失败(户名不符)"));
        openBill(a, 1);
        final AccountDetailActivity paid = next(AccountDetailActivity.class);
        waitUntil(() -> text(paid, R.id.tv_deal_succeed).equals("提现成功"));
        // Only the completed withdrawal is checked here for its end time.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_endTime).getVisibility());
        check(a, R.id.rb_account_state_in);
        // The top of the income tab is the 60 refund from the failed withdrawal.
        openBill(a, 0);
        final AccountDetailActivity refund = next(AccountDetailActivity.class);
        waitUntil(() -> text(refund, R.id.tv_deal_money).equals("+60.0"));
        assertEquals("退款", text(refund, R.id.tv_excute_state));
        assertEquals("提现失败退款", text(refund, R.id.tv_deal_succeed));
    }

    @Test
    public void payPasswordEntriesAreChecked() throws Exception {
        rich("13800000087", 10, "123456");
        SetPayPasswordSendMsgActivity sms = launch(SetPayPasswordSendMsgActivity.class);
        // An empty code is refused before any request is made.
        click(sms, R.id.btn_setpay_next);
        assertEquals("验证码不能为空", toast());
        type(sms, R.id.et_setpay_code, "000000");
        click(sms, R.id.btn_setpay_next);
        // A code the store never sent is rejected by the server.
        waitToast("验证失败:验证码错误或已过期");
        Intent set = new Intent(sms, VaildPayPasswordActivity.class).putExtra("showtype", 2);
        View pad = launch(VaildPayPasswordActivity.class, set).getWindow().getDecorView();
        // Two different entries are refused, and the pad returns to its first prompt.
        keys(pad, "111111");
        keys(pad, "222222");
        assertEquals("两次密码输入不一致,请重新输入", dialogText());
        assertEquals("请设置提现密码", ((TextView) pad.findViewById(R.id.keyboard_title)).getText().toString());
        // In change mode a wrong old password is refused, and the title stays on the old-password
        // prompt.
        View change = launch(VaildPayPasswordActivity.class, new Intent(sms, VaildPayPasswordActivity.class)
                .putExtra("showtype", 3)).getWindow().getDecorView();
        keys(change, "000000");
        waitDialog("提现密码错误");
        assertEquals("请输入旧提现密码", ((TextView) change.findViewById(R.id.keyboard_title)).getText().toString());
    }
}
