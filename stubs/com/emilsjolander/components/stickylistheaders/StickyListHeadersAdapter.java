// Stand-in for StickyListHeaders' StickyListHeadersAdapter (the app uses an old fork in this
// package; only se.emilsjolander is served): a ListAdapter whose rows fall into groups, each group
// named by a header id and drawn under a header view.
package com.emilsjolander.components.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
