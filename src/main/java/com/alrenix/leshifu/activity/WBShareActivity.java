/*
 * Exposes Umeng's Weibo share callback activity under this app's package, with nothing added.
 */
package com.alrenix.leshifu.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
