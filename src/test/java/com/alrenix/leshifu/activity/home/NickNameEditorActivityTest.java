/*
 * Edits the avatar, nickname and short intro from the home page. The avatar comes from row 1 of
 * the picture dialog; after saving, the new values must show on the home page and in the store,
 * with the avatar uploaded under an "avatar/" key. The second test clears the nickname and expects
 * the save to be refused with nothing stored.
 */
package com.alrenix.leshifu.activity.home;

import android.os.Looper;
import android.widget.ListView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.fragment.HomeTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Avatar, nickname and short intro, edited from the home page. */
public class NickNameEditorActivityTest extends HomeTestCase {

    @Test
    public void editAvatarNicknameAndIntro() throws Exception {
        Store.Master m = settled("13800000092");
        MainActivity main = openHome();
        NickNameEditorActivity editor = edit(main, R.id.layout_editor_name, NickNameEditorActivity.class);
        // The editor opens filled with the stored nickname.
        assertEquals("老王", ((android.widget.TextView) editor.findViewById(R.id.edit_nick)).getText().toString());
        click(editor, R.id.img_head);
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        options.performItemClick(null, 1, 1);
        // Runs the work the chosen picture row posts before the text fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(editor, R.id.edit_nick, "王师傅");
        type(editor, R.id.edit_sign, "专业安装灯具");
        click(editor, R.id.btn_save);
        back(main, editor);
        assertEquals("王师傅", text(main, R.id.tv_nick_name));
        assertEquals("专业安装灯具", text(main, R.id.tv_sign));
        assertEquals("王师傅", m.nickName);
        assertEquals("专业安装灯具", m.simpleIntroduction);
        assertTrue(m.avatar.startsWith("avatar/"));
        // The uploaded avatar bytes are in the store's picture map and are not empty.
        assertTrue(server.store().pics.get(m.avatar).length > 0);
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        Store.Master m = settled("13800000109");
        MainActivity main = openHome();
        // Tapping the avatar on the home page opens the same editor.
        NickNameEditorActivity editor = edit(main, R.id.img_head, NickNameEditorActivity.class);
        type(editor, R.id.edit_nick, "");
        click(editor, R.id.btn_save);
        // waitToast, as the refusal ("submit failed: please enter a nickname") arrives
        // asynchronously.
        waitToast("提交失败:请输入昵称");
        assertEquals(false, editor.isFinishing());
        assertEquals("老王", m.nickName);
    }
}
