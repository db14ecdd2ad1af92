/*
 * Builds the sticker picker panel: a ViewPager of six sticker grids, the first of which holds
 * recently used stickers, plus a row of tab views that select pages. init() must run before the
 * view or the pager is used. It inflates the layout, wires up the pages and tabs, and restores the
 * last viewed page from the recents manager's preferences. onPageSelected keeps the highlighted
 * tab and the saved page in step with the pager. addRecentSticker, reached through the
 * StickerRecents interface, records a sticker and refreshes the recents grid.
 */
package com.lanmeza.mqttchat.plugins.stickers;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmeza.mqttchat.plugins.stickers.adapter.StickerPagerAdapter;
import com.lanmeza.mqttchat.plugins.stickers.model.StickerIcon;
import com.lanmeza.mqttchat.plugins.stickers.model.StickerRecents;
import com.lanmeza.mqttchat.plugins.stickers.model.StickerRecentsManager;
import com.lanmeza.mqttchat.plugins.stickers.sticker.Doraemon;
import com.lanmeza.mqttchat.plugins.stickers.sticker.Facebook;
import com.lanmeza.mqttchat.plugins.stickers.sticker.Lovebigli;
import com.lanmeza.mqttchat.plugins.stickers.sticker.Marie;
import com.lanmeza.mqttchat.plugins.stickers.sticker.Meep;
import com.lanmeza.mqttchat.plugins.stickers.view.RecentsStickerGridView;
import com.lanmeza.mqttchat.plugins.stickers.view.StickerGridView;

import java.util.Arrays;
import java.util.List;

public class mainView implements ViewPager.OnPageChangeListener, StickerRecents {

    public Context mContext;
    public View view;
    public View[] mStickersTabs;
    /**
     * A value of -1 means no tab is highlighted yet, so the first onPageSelected neither skips nor
     * unselects anything.
     */
    public int mStickerTabLastSelectedIndex = -1;
    public ViewPager stickerPager;
    public PagerAdapter stickersAdapter;

    public StickerRecentsManager mRecentsManager;

    /**
     * Set by the Stickers plugin right after construction with the handler that sends a picked
     * sticker.
     */
    public StickerGridView.OnStickerClickedListener onStickerClickedListener;

    public mainView(Context mContext){
        this.mContext = mContext;
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.mqttchat_stickers_main_view, null, false);
        stickerPager = (ViewPager) view.findViewById(R.id.stickers_pager);
        stickerPager.setOnPageChangeListener(this);
        LinearLayout tabhost = (LinearLayout) view.findViewById(R.id.stickers_tab);

        // The order of this list fixes the page indexes, with 0 for recents followed by five
        // sticker sets; the tab array below and the 0 to 5 check in onPageSelected depend on that
        // order.
        List<StickerGridView> views = Arrays.asList(
                new RecentsStickerGridView(mContext, null, null, this),
                new StickerGridView(mContext, Facebook.DATA, this, this),
                new StickerGridView(mContext, Meep.DATA, this, this),
                new StickerGridView(mContext, Doraemon.DATA, this, this),
                new StickerGridView(mContext, Marie.DATA, this, this),
                new StickerGridView(mContext, Lovebigli.DATA, this, this));

        stickersAdapter = new StickerPagerAdapter(views);
        stickerPager.setAdapter(stickersAdapter);


        // The array has one slot per page, and slot i must hold the tab for page i of the list
        // above.
        mStickersTabs = new View[views.size()];
        mStickersTabs[0] = view.findViewById(R.id.stickers_tab_0_recents);
        mStickersTabs[1] = view.findViewById(R.id.stickers_tab_1_facebook);
        mStickersTabs[2] = view.findViewById(R.id.stickers_tab_2_meep);
        mStickersTabs[3] = view.findViewById(R.id.stickers_tab_3_Draemon);
        mStickersTabs[4] = view.findViewById(R.id.stickers_tab_4_Marie);
        mStickersTabs[5] = view.findViewById(R.id.stickers_tab_5_lovebigli);


        // Each tab jumps straight to its page, and the pager's page-change callback then moves the
        // highlight.
        for (int i = 0, count = mStickersTabs.length; i < count; i++) {
            final int position = i;
            mStickersTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stickerPager.setCurrentItem(position);
                }
            });
        }

        stickerPager.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tabhost.setBackgroundColor(Color.parseColor("#FFFFFF"));

        mRecentsManager = StickerRecentsManager.getInstance(view.getContext());
        // The saved page is whatever onPageSelected last stored, or 0 on the first run.
        int page = mRecentsManager.getPreferences().getInt("sticker_recent_page", 0);
        // Without recent stickers, open the first sticker set instead of the empty recents page
        if (page == 0 && mRecentsManager.size() == 0) {
            page = 1;
        }

        // Page 0 is where a new pager starts, so its tab is highlighted by calling onPageSelected
        // directly, while other pages go through setCurrentItem without animation. For example, a
        // saved 0 with no recents becomes 1, so the pager jumps to the first sticker set, and
        // onPageSelected highlights tab 1 and stores 1.
        if (page == 0) {
            onPageSelected(page);
        } else {
            stickerPager.setCurrentItem(page, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the same page again does nothing, which avoids a repeated preference write.
        if (mStickerTabLastSelectedIndex == position) {
            return;
        }
        // Only the six known page indexes update the tabs and the saved page; any other position
        // is ignored.
        if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4 || position == 5) {
            if (mStickerTabLastSelectedIndex >= 0 && mStickerTabLastSelectedIndex < mStickersTabs.length) {
                mStickersTabs[mStickerTabLastSelectedIndex].setSelected(false);
            }
            mStickersTabs[position].setSelected(true);
            mStickerTabLastSelectedIndex = position;
            // commit() writes synchronously, so the saved page is stored before the method
            // returns.
            mRecentsManager.getPreferences().edit().putInt("sticker_recent_page", position).commit();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Ignore
    }

    @Override
    public void addRecentSticker(Context context, StickerIcon sticker) {
        // time to notify the recent tab
        PagerAdapter adapter = stickerPager.getAdapter();
        // Finds the recents grid by its type and not by index, taking the first match.
        RecentsStickerGridView recent = null;
        List<StickerGridView> views = ((StickerPagerAdapter) adapter).views;
        for (StickerGridView subView : views) {
            if (subView instanceof RecentsStickerGridView) {
                recent = (RecentsStickerGridView) subView;
                break;
            }
        }
        // Calling getClass() on a null reference throws NullPointerException, so a page list with
        // no recents grid stops here before anything is pushed.
        recent.getClass();
        // Stores the sticker through the shared manager, then tells the recents grid's adapter, if
        // it has been built, to redraw so the new entry shows.
        StickerRecentsManager.getInstance(context).push(sticker);
        ArrayAdapter recentAdapter = recent.mAdapter;
        if (recentAdapter != null) {
            recentAdapter.notifyDataSetChanged();
        }
    }
}
