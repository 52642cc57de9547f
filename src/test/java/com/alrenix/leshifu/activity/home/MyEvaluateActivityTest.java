/*
 * Edits the master's self-description tags and detailed intro. open waits until the tag grid has
 * rows, tag taps the view inside the grid item whose text matches, and the "+" tile's dialog adds
 * a tag of the master's own. Saving returns to the home page, where the tags and intro show, and
 * the store's master record keeps them. The second test walks the refusals in order: no tag, then
 * no intro, then a fourth tag.
 */
package com.alrenix.leshifu.activity.home;

import android.app.Dialog;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.fragment.HomeTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Self-description tags and the detailed intro. */
public class MyEvaluateActivityTest extends HomeTestCase {

    /** Taps the tag showing that text ("+" adds one of my own). */
    static void tag(MyEvaluateActivity screen, String text) {
        // The tap goes to the item's inner view rather than through the grid's item click, and the
        // looper then runs what the tap posts.
        row((AdapterView<?>) screen.findViewById(R.id.gv_myhome_impression), text).findViewById(R.id.myhome_item_workplace).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MyEvaluateActivity open(MainActivity main) {
        MyEvaluateActivity screen = edit(main, R.id.layout_self_describe, MyEvaluateActivity.class);
        // Both checks are needed: the grid may not be found yet, and once found it may still be
        // empty while the tags load.
        waitUntil(() -> screen.findViewById(R.id.gv_myhome_impression) != null
                && ((AdapterView<?>) screen.findViewById(R.id.gv_myhome_impression)).getChildCount() > 0);
        return screen;
    }

    @Test
    public void editTagsAndIntro() throws Exception {
        Store.Master m = settled("13800000101");
        MainActivity main = openHome();
        MyEvaluateActivity screen = open(main);
        AdapterView<?> tags = (AdapterView<?>) screen.findViewById(R.id.gv_myhome_impression);
        // The tag count before the custom tag is added, for the check after the dialog.
        int shown = tags.getCount();
        tag(screen, "技术过硬");
        tag(screen, "+");
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.et_dialog_comment)).setText("手艺好");
        add.findViewById(R.id.bt_dialog_comment).performClick();
        // The dialog's tag adds exactly one tile.
        assertEquals(shown + 1, tags.getCount());
        type(screen, R.id.tv_personal_narrative, "从业十年，擅长灯具安装");
        click(screen, R.id.bt_save);
        back(main, screen);
        // The custom tag comes first on the home page and the picked preset tag second.
        assertEquals("手艺好", text(main, R.id.tv_tag_1));
        assertEquals("技术过硬", text(main, R.id.tv_tag_2));
        assertEquals("从业十年，擅长灯具安装", text(main, R.id.tv_describe));
        // diyTag joins the chosen tags with a comma in that same order; customTags holds only the
        // typed one.
        assertEquals("手艺好,技术过硬", m.diyTag);
        assertEquals("[手艺好]", m.customTags.toString());
        assertEquals("从业十年，擅长灯具安装", m.detailIntroduction);
    }

    @Test
    public void tagAndIntroChecks() throws Exception {
        Store.Master m = settled("13800000111");
        MainActivity main = openHome();
        MyEvaluateActivity screen = open(main);
        click(screen, R.id.bt_save);
        // With nothing chosen the first refusal asks for a tag ("please select a self tag").
        assertEquals("请选择自我标签", toast());
        tag(screen, "技术过硬");
        click(screen, R.id.bt_save);
        // A tag alone is not enough; the intro is asked for next.
        assertEquals("请输入自我描述", toast());
        tag(screen, "准时守约");
        tag(screen, "服务周到");
        tag(screen, "价格公道");
        // The fourth chosen tag is refused ("no more than three").
        assertEquals("不能超过三个", toast());
        // None of the refusals saved anything, and the screen stays open.
        assertEquals(null, m.diyTag);
        assertEquals(false, screen.isFinishing());
    }
}
