/*
 * Tests changing the login password from a logged-in, approved master. The happy path sends an SMS
 * code, reads it from the backend store and checks both the stored hash and a real login. The
 * second test feeds bad input and a wrong code, and checks that the password stays as it was.
 */
package com.alrenix.leshifu.activity;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Changing the login password with an SMS code, and the checks on the way. */
public class ChangeLoginPassTest extends LsfTestCase {

    @Test
    public void changeLoginPasswordBySms() throws Exception {
        Store.Master m = loggedIn("13800000082", true);
        ChangeLoginPassActivity a = launch(ChangeLoginPassActivity.class);
        assertEquals("您的手机号：13800000082", ((android.widget.TextView) a.findViewById(R.id.tv_bandin_phone)).getText().toString());
        click(a, R.id.tv_updatePwd_getcode);
        waitToast("验证码已发送");
        // The code is taken from the backend store, standing in for the SMS the user would
        // receive.
        String code = server.store().smsCode("13800000082");
        type(a, R.id.et_updatecatch_number, code);
        type(a, R.id.et_updatePwd_number, "newpass8");
        click(a, R.id.bt_sheziLoginPwd_bank);
        waitToast("密码修改成功");
        assertTrue(a.isFinishing());
        assertEquals(Store.md5("newpass8"), m.password);
        // A code of 0 from the login endpoint confirms that the new hash works.
        assertEquals(0, post("/sifu/login", "phoneNumber", "13800000082", "password", Store.md5("newpass8")).get("code").getAsInt());
    }

    @Test
    public void codeAndPasswordAreChecked() throws Exception {
        Store.Master m = loggedIn("13800000083", true);
        ChangeLoginPassActivity a = launch(ChangeLoginPassActivity.class);
        // Each row is code, password and expected toast. Each toast is read straight after the
        // click with no waiting, so it must appear before any reply arrives.
        String[][] cases = {{"", "newpass8", "请输入验证码"}, {"12345", "newpass8", "验证码为6位数字"},
                {"123456", "new pass", "密码只能输入数字或字母"}};
        for (String[] c : cases) {
            type(a, R.id.et_updatecatch_number, c[0]);
            type(a, R.id.et_updatePwd_number, c[1]);
            click(a, R.id.bt_sheziLoginPwd_bank);
            assertEquals(c[2], toast());
        }
        click(a, R.id.tv_updatePwd_getcode);
        waitToast("验证码已发送");
        // Picks a six-digit code that differs from the one the store issued.
        String wrong = server.store().smsCode("13800000083").equals("000000") ? "111111" : "000000";
        type(a, R.id.et_updatecatch_number, wrong);
        type(a, R.id.et_updatePwd_number, "newpass8");
        click(a, R.id.bt_sheziLoginPwd_bank);
        waitToast("密码修改失败：验证码错误或已过期");
        assertFalse(a.isFinishing());
        // After the refusal the activity stays open and the stored hash is still that of "abc123".
        assertEquals(Store.md5("abc123"), m.password);
    }
}
