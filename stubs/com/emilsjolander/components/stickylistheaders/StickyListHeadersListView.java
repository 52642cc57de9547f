// Stand-in for StickyListHeaders' StickyListHeadersListView, in the package of the app's fork
// (only se.emilsjolander is served, and it needs its generated R). A working, simpler version: a
// ListView that shows the StickyListHeadersAdapter's rows with the group's header view before the
// first row of each group (wherever getHeaderId changes); headers scroll with the rows instead of
// sticking to the top. Item clicks reach the OnItemClickListener with the adapter's own position;
// header clicks reach the OnHeaderClickListener. The fork's OnLoadingMoreLinstener.OnLoadingMore()
// is called when the user scrolls to the end of the list (when scrolling stops with the last row
// shown), once per list length.
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * In the library, a header click reports currentlySticky as true when the clicked header is the
 * one held at the top of the list. Here no header ever sticks, so header clicks always report
 * false.
 */
public class StickyListHeadersListView extends ListView {

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
                           boolean currentlySticky);
    }

    public interface OnLoadingMoreLinstener {
        void OnLoadingMore();
    }

    private HeaderAdapter mWrapper;
    private OnItemClickListener mItemClickListener;
    private OnHeaderClickListener mHeaderClickListener;
    private OnLoadingMoreLinstener mLoadingMoreListener;
    private OnScrollListener mScrollListener;
    private int mLoadedMoreAtCount = -1;

    public StickyListHeadersListView(Context context) {
        super(context);
        init();
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(parent, view, position, id);
            }
        });
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    checkLoadingMore();
                }
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollListener != null) {
                    mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        if (mWrapper != null) {
            mWrapper.detach();
        }
        mWrapper = adapter == null ? null : new HeaderAdapter(adapter);
        mLoadedMoreAtCount = -1;
        super.setAdapter(mWrapper);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyListHeadersAdapter) {
            setAdapter((StickyListHeadersAdapter) adapter);
        } else {
            if (mWrapper != null) {
                mWrapper.detach();
            }
            mWrapper = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mHeaderClickListener = listener;
    }

    public void setLoadingMoreListener(OnLoadingMoreLinstener listener) {
        mLoadingMoreListener = listener;
    }

    private void onRowClick(AdapterView<?> parent, View view, int position, long id) {
        int row = position - getHeaderViewsCount();
        if (mWrapper == null || row < 0 || row >= mWrapper.getCount()) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(parent, view, position, id);
            }
            return;
        }
        int item = mWrapper.itemOf(row);
        if (mWrapper.isHeader(row)) {
            if (mHeaderClickListener != null) {
                mHeaderClickListener.onHeaderClick(this, view, item, mWrapper.mAdapter.getHeaderId(item), false);
            }
        } else if (mItemClickListener != null) {
            mItemClickListener.onItemClick(parent, view, item, mWrapper.mAdapter.getItemId(item));
        }
    }

    private void checkLoadingMore() {
        int total = getCount();
        if (mLoadingMoreListener != null && total > 0 && getLastVisiblePosition() >= total - 1
                && mLoadedMoreAtCount != total) {
            mLoadedMoreAtCount = total;
            mLoadingMoreListener.OnLoadingMore();
        }
    }

    /** Interleaves a header row before the first item of each group of the app's adapter. */
    private static class HeaderAdapter extends BaseAdapter {
        final StickyListHeadersAdapter mAdapter;
        /** Per row: the item position, negative (-1 - item) for the header row of that item. */
        private final List<Integer> mRows = new ArrayList<Integer>();
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rebuild();
                notifyDataSetInvalidated();
            }
        };

        HeaderAdapter(StickyListHeadersAdapter adapter) {
            mAdapter = adapter;
            rebuild();
            adapter.registerDataSetObserver(mObserver);
        }

        void detach() {
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        private void rebuild() {
            mRows.clear();
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                if (i == 0 || mAdapter.getHeaderId(i) != mAdapter.getHeaderId(i - 1)) {
                    mRows.add(-1 - i);
                }
                mRows.add(i);
            }
        }

        boolean isHeader(int row) {
            return mRows.get(row) < 0;
        }

        int itemOf(int row) {
            int value = mRows.get(row);
            return value < 0 ? -1 - value : value;
        }

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int row) {
            return isHeader(row) ? null : mAdapter.getItem(itemOf(row));
        }

        @Override
        public long getItemId(int row) {
            return isHeader(row) ? mAdapter.getHeaderId(itemOf(row)) : mAdapter.getItemId(itemOf(row));
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int row) {
            return isHeader(row) ? mAdapter.getViewTypeCount() : mAdapter.getItemViewType(itemOf(row));
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            return isHeader(row) ? mAdapter.getHeaderView(itemOf(row), convertView, parent)
                    : mAdapter.getView(itemOf(row), convertView, parent);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int row) {
            return isHeader(row) || mAdapter.isEnabled(itemOf(row));
        }
    }
}
