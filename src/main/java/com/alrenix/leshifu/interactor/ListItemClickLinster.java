/*
 * Callback for a list item click, given the clicked position.
 */
package com.alrenix.leshifu.interactor;

public interface ListItemClickLinster {
    void ItemClick(int pos);
}
