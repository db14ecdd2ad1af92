/*
 * Builds and drives the emoji panel: a ViewPager of emoji grids with a recents page first, one tab
 * view per page, and a backspace key that repeats while held. build() must run before the other
 * methods, since it creates the pager, tabs and recents manager that the callbacks use. Tab clicks
 * move the pager, and page changes mark the matching tab selected and store the page index in the
 * recents manager's preferences. build() reopens that stored page. Backspace and emoji clicks go
 * to the listener fields the caller sets.
 */
package com.lanmeza.mqttchat.plugins.smileys;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmeza.mqttchat.plugins.smileys.adapter.EmojisPagerAdapter;
import com.lanmeza.mqttchat.plugins.smileys.emoji.Nature;
import com.lanmeza.mqttchat.plugins.smileys.emoji.Objects;
import com.lanmeza.mqttchat.plugins.smileys.emoji.People;
import com.lanmeza.mqttchat.plugins.smileys.emoji.Places;
import com.lanmeza.mqttchat.plugins.smileys.emoji.Symbols;
import com.lanmeza.mqttchat.plugins.smileys.model.Emojicon;
import com.lanmeza.mqttchat.plugins.smileys.model.EmojiconRecents;
import com.lanmeza.mqttchat.plugins.smileys.model.EmojiconRecentsManager;
import com.lanmeza.mqttchat.plugins.smileys.view.EmojiconGridView;
import com.lanmeza.mqttchat.plugins.smileys.view.EmojiconRecentsGridView;

import java.util.Arrays;
import java.util.List;

public class mainView implements ViewPager.OnPageChangeListener, EmojiconRecents
{
	public Context mContext;
	/**
	 * -1 means no tab is selected yet, so the first onPageSelected call runs and unselects
	 * nothing.
	 */
	public int mEmojiTabLastSelectedIndex = -1;
	public View[] mEmojiTabs;
	public View view;
	public PagerAdapter mEmojisAdapter;
	public EmojiconRecentsManager mRecentsManager;
	public ViewPager emojisPager;
	public OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;
	public EmojiconGridView.OnEmojiconClickedListener onEmojiconClickedListener;

	@Override
	public void addRecentEmoji(Context context, Emojicon emojicon) {
		EmojiconRecentsGridView fragment = null;

		EmojiconGridView grw  = null;
		// The first recents grid in the pager receives the emoji; build() places it at page 0.
		for( EmojiconGridView gr : ((EmojisPagerAdapter) this.emojisPager.getAdapter()).views) {
			if ( gr instanceof  EmojiconRecentsGridView) {
				grw = gr;
				break;
			}
		}

		fragment = (EmojiconRecentsGridView)grw;
		fragment.addRecentEmoji(context, emojicon);
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {
		// nothing
	}

	@Override
	public void onPageSelected(int i) {
		// Reselecting the current page is ignored, which also skips rewriting the stored page.
		if (mEmojiTabLastSelectedIndex == i) {
			return;
		}
		// one case per emoji tab page
		switch (i) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				// The bounds check skips unselecting on the first call, while the last index is
				// still -1.
				if (mEmojiTabLastSelectedIndex >= 0 && mEmojiTabLastSelectedIndex < mEmojiTabs.length) {
					mEmojiTabs[mEmojiTabLastSelectedIndex].setSelected(false);
				}
				mEmojiTabs[i].setSelected(true);
				mEmojiTabLastSelectedIndex = i;
				// commit() writes the preference synchronously; build() reads this key to reopen
				// the page.
				mRecentsManager.getPreferences().edit().putInt("recent_page", i).commit();
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	public static interface OnEmojiconBackspaceClickedListener {
		void onEmojiconBackspaceClicked(View v);
	}
	public mainView(Context context)
	{
		this.mContext = context;
	}

	/**
	 * Inflates the panel: the recents page and one page per emoji set, a tab per page and the
	 * backspace key, then opens the page shown last.
	 */
	public void build()
	{
		// Inflated without a parent, so the caller must attach view itself.
		view = LayoutInflater.from(mContext).inflate(R.layout.mqttchat_emojicons_main_view, null, false);
		emojisPager = (ViewPager) view.findViewById(R.id.emojis_pager);
		emojisPager.setOnPageChangeListener(this);

		// Page order must match the tab ids below and the index stored under recent_page: 0
		// recents, 1 people, 2 nature, 3 objects, 4 places, 5 symbols.
		List<EmojiconGridView> views = Arrays.asList(
				new EmojiconRecentsGridView(mContext, null, null, this),
				new EmojiconGridView(mContext, People.DATA, this, this),
				new EmojiconGridView(mContext, Nature.DATA, this, this),
				new EmojiconGridView(mContext, Objects.DATA, this, this),
				new EmojiconGridView(mContext, Places.DATA, this, this),
				new EmojiconGridView(mContext, Symbols.DATA, this, this));
		mEmojisAdapter = new EmojisPagerAdapter(views);
		emojisPager.setAdapter(mEmojisAdapter);

		mEmojiTabs = new View[views.size()];
		mEmojiTabs[0] = view.findViewById(R.id.emojis_tab_0_recents);
		mEmojiTabs[1] = view.findViewById(R.id.emojis_tab_1_people);
		mEmojiTabs[2] = view.findViewById(R.id.emojis_tab_2_nature);
		mEmojiTabs[3] = view.findViewById(R.id.emojis_tab_3_objects);
		mEmojiTabs[4] = view.findViewById(R.id.emojis_tab_4_places);
		mEmojiTabs[5] = view.findViewById(R.id.emojis_tab_5_symbols);
		for (int i = 0; i < mEmojiTabs.length; i++) {
			mEmojiTabs[i].setOnClickListener(new PagerTabClickListener(this, i));
		}
		// Holding backspace deletes at once, again after 500 ms, then every 50 ms until release.
		view.findViewById(R.id.emojis_backspace).setOnTouchListener(new RepeatListener(500, 50, new BackspaceClickListener(this)));

		// The recents manager is set before any page is selected, because onPageSelected writes
		// through it.
		mRecentsManager = EmojiconRecentsManager.getInstance(view.getContext());
		int page = mRecentsManager.getPreferences().getInt("recent_page", 0);
		// Without recent emojis the first set opens instead of the empty recents page.
		if (page == 0 && mRecentsManager.size() == 0) {
			page = 1;
		}
		// setCurrentItem to the page already shown fires no callback, so page 0 is selected here.
		if (page == 0) {
			onPageSelected(page);
		} else {
			emojisPager.setCurrentItem(page, false);
		}
	}
	/**
	 * A class, that can be used as a TouchListener on any view (e.g. a Button).
	 * It cyclically runs a clickListener, emulating keyboard-like behaviour. First
	 * click is fired immediately, next one after the initialInterval, and subsequent
	 * ones after the normalInterval.
	 */
	public static class RepeatListener implements View.OnTouchListener {

		/**
		 * Created on the constructing thread's looper, so repeats run on that thread.
		 */
		public Handler handler = new Handler();

		public int initialInterval;
		public final int normalInterval;
		public final View.OnClickListener clickListener;

		/**
		 * Each run reschedules itself normalInterval later with downView as its token, then
		 * clicks, and it stops once release clears downView.
		 */
		public Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				if(downView == null) {
					return;
				}
				// Clearing pending posts for this token first keeps only one repeat scheduled.
				handler.removeCallbacksAndMessages(downView);
				handler.postAtTime(this, downView, SystemClock.uptimeMillis() + normalInterval);
				clickListener.onClick(downView);
			}
		};

		public View downView;

		/**
		 * @param initialInterval The interval after first click event
		 * @param normalInterval The interval after second and subsequent click
		 *       events
		 * @param clickListener The OnClickListener, that will be called
		 *       periodically
		 */
		public RepeatListener(int initialInterval, int normalInterval,
		                      View.OnClickListener clickListener) {
			// Zero intervals are allowed; only negative ones are rejected.
			if (initialInterval < 0 || normalInterval < 0)
				throw new IllegalArgumentException("negative interval");

			this.initialInterval = initialInterval;
			this.normalInterval = normalInterval;
			this.clickListener = clickListener;
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downView = view;
					// Removing by runnable drops a repeat still pending from an earlier press,
					// whatever its token.
					handler.removeCallbacks(handlerRunnable);
					// The pressed view is the token, so release can cancel by view.
					handler.postAtTime(handlerRunnable, downView, SystemClock.uptimeMillis() + initialInterval);
					clickListener.onClick(view);
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					// If downView is already null, a null token removes every pending callback and
					// message on this handler.
					handler.removeCallbacksAndMessages(downView);
					downView = null;
					return true;
			}
			// Other actions, such as moves, are not consumed.
			return false;
		}
	}
}
