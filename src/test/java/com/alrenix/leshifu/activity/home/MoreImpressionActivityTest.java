/*
 * Opens the impressions-and-reviews screen from the home page of a master whose rated orders the
 * test sets up, and checks the radio buttons' labels and the list length as the filters change.
 * list unwraps the pull-to-refresh list. Every row count subtracts the header and footer views,
 * because the wrapped adapter counts them too. The list reloads asynchronously after each filter
 * tap, so each change is followed by a wait for the expected count.
 */
package com.alrenix.leshifu.activity.home;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.fragment.HomeTestCase;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What customers said of me: impressions and reviews, by rating and by tag. */
public class MoreImpressionActivityTest extends HomeTestCase {

    static ListView list(MoreImpressionActivity screen) {
        // The pull-to-refresh widget wraps a plain ListView, which is where the rows and their
        // adapter live.
        return ((PullToRefreshListView) screen.findViewById(R.id.pull_listview)).getRefreshableView();
    }

    static String rb(MoreImpressionActivity screen, int id) {
        return ((RadioButton) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void readImpressionsAndReviews() throws Exception {
        Store.Master m = settled("13800000104");
        // Scores 5 and 4 fall under good and score 2 under bad, giving the labels good(2) and
        // bad(1) checked below.
        ratedOrder(m, 5, "准时,专业");
        ratedOrder(m, 4, "准时");
        ratedOrder(m, 2, "迟到");
        MainActivity main = openHome();
        tap(main, R.id.layout_comment_details);
        MoreImpressionActivity screen = next(MoreImpressionActivity.class);
        assertEquals("好评(2)", rb(screen, R.id.rg_good));
        assertTrue(((RadioButton) screen.findViewById(R.id.rg_good)).isChecked());
        assertEquals("差评(1)", rb(screen, R.id.rb_bad));
        // The first tag button counts the reviews carrying the tag: two of the three orders have
        // it.
        assertEquals("准时(2)", rb(screen, R.id.rb_comment_1));
        waitUntil(() -> list(screen).getAdapter().getCount() - list(screen).getHeaderViewsCount() - list(screen).getFooterViewsCount() == 2);
        screen.findViewById(R.id.rb_bad).performClick();
        waitUntil(() -> list(screen).getAdapter().getCount() - list(screen).getHeaderViewsCount() - list(screen).getFooterViewsCount() == 1);
        // The one bad review's row shows its own tag text.
        assertEquals("迟到", ((TextView) row(list(screen), "迟到").findViewById(R.id.tv_user_comment_1)).getText().toString());
    }

    @Test
    public void filtersByRatingAndTag() throws Exception {
        Store.Master m = settled("13800000112");
        ratedOrder(m, 5, "准时,专业");
        ratedOrder(m, 4, "准时");
        MainActivity main = openHome();
        tap(main, R.id.layout_comment_details);
        MoreImpressionActivity screen = next(MoreImpressionActivity.class);
        waitUntil(() -> list(screen).getAdapter().getCount() - list(screen).getHeaderViewsCount() - list(screen).getFooterViewsCount() == 2);
        screen.findViewById(R.id.rb_min).performClick();
        // With only scores 5 and 4, the rb_min filter finds no reviews, so the empty text ("no
        // review data") shows.
        waitUntil(() -> "没有评论数据哦!".equals(((TextView) screen.findViewById(R.id.empty_img)).getText().toString()));
        screen.findViewById(R.id.rg_good).performClick();
        waitUntil(() -> list(screen).getAdapter().getCount() - list(screen).getHeaderViewsCount() - list(screen).getFooterViewsCount() == 2);
        // Only the score-5 order carries this second tag, so its count is 1 and tapping it leaves
        // one row.
        assertEquals("专业(1)", rb(screen, R.id.rb_comment_2));
        screen.findViewById(R.id.rb_comment_2).performClick();
        waitUntil(() -> list(screen).getAdapter().getCount() - list(screen).getHeaderViewsCount() - list(screen).getFooterViewsCount() == 1);
    }
}
