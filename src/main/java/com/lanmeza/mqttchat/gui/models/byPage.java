/*
 * Scroll listener for a message list that asks the activity for another page when the list comes
 * to rest at its end. Direction 0 loads at the bottom and direction 1 at the top. At the top it
 * also hides the toolbar user layout while the first row is visible and shows it again once the
 * list scrolls away. onScroll stores the positions that onScrollStateChanged reads later, and both
 * actions cast the listener to MessagesActivity.
 */
package com.lanmeza.mqttchat.gui.models;

import android.view.View;
import android.widget.AbsListView;

import com.lanmeza.mqttchat.gui.ui.messages.MessagesActivity;

public abstract class byPage implements AbsListView.OnScrollListener {

    //Direction to Bottom 0, to top 1
    public int direction;

    public byPage(int direction, byPageListener mByPageListener) {
        this.direction = direction;
        this.mByPageListener = mByPageListener;
    }

    public int currentFirstVisibleItem = 0, currentVisibleItemCount = 0, totalItemCount = 0,
        currentScrollState = 0;
    /**
     * Set to true before a page request. This class never resets it, so another request happens
     * only after code elsewhere sets it back to false.
     */
    public boolean loadingMore = false;

    public byPageListener mByPageListener;
    /**
     * Remembers whether the toolbar was already hidden at the top, so its visibility changes once
     * per crossing rather than on every scroll callback.
     */
    public boolean eventOk = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        this.currentFirstVisibleItem = firstVisibleItem;
        this.currentVisibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;

        if(this.direction == 1) {
            //make toolbarUserLayout hidden and shown onScroll
            if (mByPageListener != null) {
                if (this.currentFirstVisibleItem == 0) {
                    if(!eventOk) {
                        MessagesActivity activity = (MessagesActivity) mByPageListener;
                        if (activity.firstItemShown) {
                            activity.toolbarUserLayout.setVisibility(View.GONE);
                        }
                        eventOk = true;
                    }
                } else {
                    if(eventOk) {
                        MessagesActivity activity = (MessagesActivity) mByPageListener;
                        if (activity.firstItemShown) {
                            activity.toolbarUserLayout.setVisibility(View.VISIBLE);
                        }
                        eventOk = false;
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.currentScrollState = scrollState;
        boolean loadMore = false;

        // Example for direction 0: with 20 rows, the first visible at 15 and 5 visible, 15+5=20
        // reaches the last row, so a page loads once scrolling stops.
        if(this.direction == 0)
            loadMore = this.currentVisibleItemCount > 0 && this.currentScrollState == SCROLL_STATE_IDLE &&
                    this.totalItemCount == (this.currentFirstVisibleItem + this.currentVisibleItemCount);
        else
            loadMore = this.currentVisibleItemCount > 0 && this.currentScrollState == SCROLL_STATE_IDLE &&
                    this.currentFirstVisibleItem == 0;

        if(loadMore && !this.loadingMore) {
            if(mByPageListener != null) {
                this.loadingMore = true;
                ((MessagesActivity) mByPageListener).getMoreMessages();
            }
        }
    }
}
