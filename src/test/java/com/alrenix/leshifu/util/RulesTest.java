/*
 * Pins the app's input checks with examples on each side of their limits. Phone numbers are tested
 * by length, digits and second digit; passwords by length and letters or digits; and ID numbers by
 * length, birth date and check digit. The test also compares the app's MD5 helpers with Store.md5,
 * which the server's login check applies to the sent password.
 */
package com.alrenix.leshifu.util;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input rules and the hashing that the app and the server must agree on. */
public class RulesTest {

    @Test
    public void phoneNumbersAreElevenDigitsStartingOneTwoToEight() {
        assertTrue(ValidateUtil.validatePhone("13800000000"));
        assertTrue(ValidateUtil.validatePhone("18999999999"));
        // A 9 as the second digit is refused even with eleven digits, while the server's phone()
        // accepts any 1 followed by ten digits.
        assertFalse(ValidateUtil.validatePhone("19800000000"));
        assertFalse(ValidateUtil.validatePhone("1380000000"));
        assertFalse(ValidateUtil.validatePhone("138000000001"));
        assertFalse(ValidateUtil.validatePhone("1380000000a"));
    }

    @Test
    public void passwordsAreSixToSixteenLettersOrDigits() {
        assertTrue(ValidateUtil.checkPass(null, "abc123"));
        assertTrue(ValidateUtil.checkPass(null, "abcdefgh12345678"));
        assertFalse(ValidateUtil.checkPass(null, ""));
        assertFalse(ValidateUtil.checkPass(null, "abc12"));
        assertFalse(ValidateUtil.checkPass(null, "abcdefgh123456789"));
        // A space fails even inside the allowed length.
        assertFalse(ValidateUtil.checkPass(null, "abc 123"));
    }

    @Test
    public void everyMd5IsLowerHexAndMatchesTheServer() {
        assertEquals("94765944613db2f958b04d28d3f8d2d1", com.alrenix.leshifu.secretutil.MD5Utils.encode("token"));
        assertEquals(Store.md5("abc123"), MD5Utils.encode("abc123"));
        assertEquals(Store.md5("中文密码"), TextUtils.getMD5Str("中文密码"));
    }

    @Test
    public void idNumbersNeedRealBirthDateAndCheckDigit() {
        IdcardValidator validator = new IdcardValidator();
        assertTrue(validator.isValidatedAllIdcard("11010519491231002X"));
        // Only the last character differs from the valid number above, so this fails on the check
        // digit alone.
        assertFalse(validator.isValidatedAllIdcard("110105194912310021"));
        // The birth month is 13, so the date check refuses this number.
        assertFalse(validator.isValidatedAllIdcard("110105194913310023"));
        assertFalse(validator.isValidatedAllIdcard("11010519491231002"));
    }
}
