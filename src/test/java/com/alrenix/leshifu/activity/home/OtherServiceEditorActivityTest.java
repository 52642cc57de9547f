/*
 * Edits the "other services" text: the counter under the field follows the typed length, and the
 * saved text shows on the home page and in the store's master record.
 */
package com.alrenix.leshifu.activity.home;

import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.fragment.HomeTestCase;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;

/** The "other services" text of the home page. */
public class OtherServiceEditorActivityTest extends HomeTestCase {

    @Test
    public void editOtherServices() throws Exception {
        Store.Master m = settled("13800000102");
        m.ortherService = "可开发票";
        MainActivity main = openHome();
        OtherServiceEditorActivity editor = edit(main, R.id.layout_other_service, OtherServiceEditorActivity.class);
        // The preset text is 4 characters, so the counter starts at 4.
        assertEquals("已输入4字", ((TextView) editor.findViewById(R.id.tv_num)).getText().toString());
        type(editor, R.id.edit_text, "可开发票，旧家具回收");
        // 4 + 1 full-width comma + 5 = 10 characters.
        assertEquals("已输入10字", ((TextView) editor.findViewById(R.id.tv_num)).getText().toString());
        click(editor, R.id.btn_save);
        back(main, editor);
        assertEquals("可开发票，旧家具回收", text(main, R.id.tv_other_service));
        assertEquals("可开发票，旧家具回收", m.ortherService);
    }
}
