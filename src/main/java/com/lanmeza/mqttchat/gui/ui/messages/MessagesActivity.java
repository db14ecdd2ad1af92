/*
 * Runs the chat screen for one contact: it builds the message list, toolbar and plugin buttons,
 * loads and pages history, and reacts to MQTT typing, presence, read and reject events. onCreate
 * wires every view and listener, then calls prepare, which loads history and then syncs the
 * contact; scrolling near the top makes byPage call getMoreMessages for older pages. The plugin
 * buttons, back handling and the keyboard listener all share the popup state from the base class:
 * openPopUpWindow and closePopUpWindow switch the bottom panel between EXPANDED and COLLAPSED and
 * swap the window's soft-input mode. The keyboard heights stored per orientation set the height of
 * leftPanel, so the plugin panel matches the keyboard it replaces.
 */
package com.lanmeza.mqttchat.gui.ui.messages;

import app.chat.ui.databinding.ChatBinding;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.ads.AdsManager;
import com.lanmeza.mqttchat.core.clbs.CallbackExtended;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.models.MessagesArrayList;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.core.store.SharedPreferencesClass;
import com.lanmeza.mqttchat.core.ui.MessagesActivityA;
import com.lanmeza.mqttchat.gui.models.SoftKeyboardStateHelper;
import com.lanmeza.mqttchat.gui.models.byPage;
import com.lanmeza.mqttchat.gui.models.byPageListener;
import com.lanmeza.mqttchat.gui.ui.view.BottomPanel;
import com.lanmeza.mqttchat.gui.ui.view.CircleUserLayout;
import com.lanmeza.mqttchat.gui.ui.view.FirstItemUserLayout;
import com.lanmeza.mqttchat.gui.ui.view.MessagesListView;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visioA;
import com.lanmeza.mqttchat.mqttchat.gui.R;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;
import com.lanmeza.mqttchat.tools.common.DateMessageUtils;

public class MessagesActivity extends MessagesActivityA implements byPageListener {

    public ChatBinding binding;
    public CircleUserLayout userView;
    public TextView name, user_status;
    public LinearLayout toolbarUserLayout;
    /**
     * Scroll listener for the message list; its loadingMore flag is set here while an older page
     * is requested.
     */
    public byPage mByPage;

    public View loading_more_view;
    public View error_loading_more_view;
    public View error_load_history_view;
    public View typing_view;
    /**
     * Welcome header built once and reused, since prepare and getMoreMessages can each try to add
     * it.
     */
    public View header_item_view;

    public FirstItemUserLayout firstItemUserLayout;
    /**
     * Set true when the welcome header is added, so it is added at most once and presence updates
     * know whether to refresh it.
     */
    public boolean firstItemShown;

    /**
     * True when the records_2 plugin is present; sendMessageBtnOn and sendMessageBtnOff then swap
     * settingsButton with the send button.
     */
    public boolean recordPluginExist;

    /**
     * Stored keyboard height that means "not yet measured"; a height is saved only while the
     * stored value equals it.
     */
    public static final int defaultValue = 0;

    /**
     * Records the first keyboard height seen in each orientation under its own key, then resizes
     * the plugin panel to match; later openings never overwrite it, because the stored value is no
     * longer 0.
     */
    public SoftKeyboardStateHelper.SoftKeyboardStateListener softKeyboardStateListener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeight) {
            setKeyBoardOpened(true);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                // On LandSCape
                if(SharedPreferencesClass.getDataInt(getApplicationContext(), "KeyboardLAND") == defaultValue){
                    SharedPreferencesClass.insertDataInt(getApplicationContext(), "KeyboardLAND", keyboardHeight);
                    initPluginsViewHeight();
                }
            }
            else {
                // On Portrait
                if(SharedPreferencesClass.getDataInt(getApplicationContext(), "KeyboardPORT") == defaultValue){
                    SharedPreferencesClass.insertDataInt(getApplicationContext(), "KeyboardPORT", keyboardHeight);
                    initPluginsViewHeight();
                }
            }
        }

        @Override
        public void onSoftKeyboardClosed() {
            // Only the flag changes here; openPopUpWindow reads it to decide whether to hide the
            // keyboard first.
            setKeyBoardOpened(false);
        }
    };

    public MessagesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first, because getContact and the other base-class getters used below depend on
        // state that super.onCreate sets up.
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.mqttchat_activity_messages);
        // The toolbar has to be the action bar before getSupportActionBar is used further down to
        // install the custom header.
        setSupportActionBar(binding.toolbar);

        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.main_content), false);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getApplicationContext().getResources().getDisplayMetrics());

        // From here on, keyboard open and close events on main_content reach
        // softKeyboardStateListener, which stores heights and keeps the keyboard flag current.
        softKeyboardStateHelper.addSoftKeyboardStateListener(softKeyboardStateListener);

        setMessageEditText(binding.textInput);
        // Lifting a finger on the input closes any open plugin panel, so the keyboard can take its
        // place; returning false leaves the touch to the EditText, so focus and cursor handling
        // still work.
        getMessageEditext().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean action = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        closePopUpWindow();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    default:
                }
                return action;
            }
        });

        setSendMessageBtn(binding.optionsButton);
        // The drawable is wrapped and mutated before tinting so the tint stays on this button and
        // does not spread to other users of the same resource.
        Drawable drawableSendBtn = DrawableCompat.wrap(getSendMessageBtn().getDrawable());
        Drawable drawableSendBtnColored = drawableSendBtn.mutate();
        DrawableCompat.setTint(drawableSendBtnColored, getResources().getColor(R.color.mqttchat_pluginsToolbarColor));
        binding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseOff();
            }
        });

        // Besides paging, the list scroll shows the avatar shortcut once the last visible row is
        // 10 or more rows above the end; with 50 rows, a last visible position of 40 shows it and
        // 45 hides it.
        mByPage = new byPage(1, MessagesActivity.this) {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleCount, totalItemCount);

                if(binding.messagesList.getLastVisiblePosition() <= (totalItemCount - 10)){
                    binding.avatarImage.setVisibility(View.VISIBLE);
                }else {
                    binding.avatarImage.setVisibility(View.GONE);
                }
            }
        };
        binding.messagesList.setOnScrollListener(mByPage);
        // Jumps back to the newest message and hides the shortcut until the user scrolls up again.
        binding.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollListMessagesToEnd();
                binding.avatarImage.setVisibility(View.GONE);
            }
        });

        // Without a contact there is nothing to show, so the activity closes and all setup below
        // is skipped.
        if (getContact() == null) {
            finish();
        } else {
            MessagesArrayList<Message> messages = getContact().getMessages();

            // The adapter wraps the contact's own message list, so later notifyDataSetChanged
            // calls show whatever history loading has added to it.
            adapter = new MessagesAdapter(messages);
            binding.messagesList.setAdapter(adapter);

            ActionBar actionBar = getSupportActionBar();
            // The flag is ORed onto the current display options so the custom header shows without
            // dropping the options already set.
            actionBar.setDisplayOptions(actionBar.getDisplayOptions()
                    | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.mqttchat_message_activity_top);

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);

            toolbarUserLayout = actionBar.getCustomView().findViewById(R.id.leftpart);
            userView = actionBar.getCustomView().findViewById(R.id.photo);
            name = actionBar.getCustomView().findViewById(R.id.name);
            user_status = actionBar.getCustomView().findViewById(R.id.user_status);

            /*
             * visio audio video buttons init
             */
            visioA visio = (visioA) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
            ImageButton audioCall = actionBar.getCustomView().findViewById(R.id.audioCall);
            // The call buttons are shown only when the visio module is registered; the click
            // handlers check for null again before calling it.
            audioCall.setVisibility(visio != null ? View.VISIBLE : View.GONE);
            audioCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(visio != null) visio.onAudioCallBtnClick(getToUserId());
                }
            });
            ImageButton videoCall = actionBar.getCustomView().findViewById(R.id.videoCall);
            videoCall.setVisibility(visio != null ? View.VISIBLE : View.GONE);
            videoCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(visio != null) visio.onVideoCallBtnClick(getToUserId());
                }
            });

            //init user avatar and infos
            userView.renderAvatar(getContact().getUser().getGender(), getContact().getUser().getAvatarLink());
            // Fills the toolbar name, status dot and status text from the contact's user.
            showToolbarUserInfos();

            actionBar.setDisplayShowCustomEnabled(true);

            /*
              init plugins plugins buttons view
             */

            final int pluginPindexByName = MqttChatA.getInstance().getPluginPindexByName(pluginA.smileys);
            // Each plugin button below follows the same toggle: if the popup is open on this
            // plugin's index, it closes it and shows the idle icon; otherwise it resets every
            // icon, shows this plugin in pluginsView, opens the popup and shows the tinted pressed
            // icon. A negative index means the plugin is absent and the button stays hidden.
            if (pluginPindexByName >= 0) {
                final pluginA smileys = MqttChatA.getInstance().getPluginByPindex(pluginPindexByName);
                binding.backButton.setVisibility(View.VISIBLE);
                binding.backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isPopupOpened() && binding.pluginsView.getOpenedPluginIndex() == pluginPindexByName){
                            // close current opened plugin first
                            closePopUpWindow();
                            binding.bottomPanel.requestLayout();
                            binding.backButton.setImageResource(smileys.getIdle_icon());
                        }else {
                            setAllPluginsIconsIdle();
                            binding.backButton.setImageResource(smileys.getPressed_icon());
                            Drawable drawable = DrawableCompat.wrap(binding.backButton.getDrawable());
                            Drawable colored = drawable.mutate();
                            DrawableCompat.setTint(colored, getResources().getColor(R.color.mqttchat_pluginsToolbarColor));
                            binding.pluginsView.showPluginView(MqttChatA.getInstance().getPluginPindexByName(pluginA.smileys));
                            openPopUpWindow();
                        }
                    }
                });
            }

            final int pluginPindexByName_1 = MqttChatA.getInstance().getPluginPindexByName(pluginA.pictures_cam);
            if (pluginPindexByName_1 >= 0) {
                // A camera plugin makes the input collapsible, so collapseOn and collapseOff start
                // to act.
                setCollapseEnabled(true);
                final pluginA pictures_cam = MqttChatA.getInstance().getPluginByPindex(pluginPindexByName_1);
                binding.attachButton.setVisibility(View.VISIBLE);
                binding.attachButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isPopupOpened() && binding.pluginsView.getOpenedPluginIndex() == pluginPindexByName_1){
                            // close current opened plugin first
                            closePopUpWindow();
                            binding.bottomPanel.requestLayout();
                            binding.attachButton.setImageResource(pictures_cam.getIdle_icon());
                        }else {
                            setAllPluginsIconsIdle();
                            binding.pluginsView.showPluginView(MqttChatA.getInstance().getPluginPindexByName(pluginA.pictures_cam));
                            openPopUpWindow();
                            binding.attachButton.setImageResource(pictures_cam.getPressed_icon());
                            Drawable drawable = DrawableCompat.wrap(binding.attachButton.getDrawable());
                            Drawable colored = drawable.mutate();
                            DrawableCompat.setTint(colored, getResources().getColor(R.color.mqttchat_pluginsToolbarColor));
                        }
                    }
                });
            }

            final int pluginPindexByName_2 = MqttChatA.getInstance().getPluginPindexByName(pluginA.pictures_disk);
            if (pluginPindexByName_2 >= 0) {
                // The pictures_disk plugin also makes the input collapsible.
                setCollapseEnabled(true);
                final pluginA pictures_disk = MqttChatA.getInstance().getPluginByPindex(pluginPindexByName_2);
                binding.emojiButton.setVisibility(View.VISIBLE);
                binding.emojiButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isPopupOpened() && binding.pluginsView.getOpenedPluginIndex() == pluginPindexByName_2){
                            // close current opened plugin first
                            closePopUpWindow();
                            binding.bottomPanel.requestLayout();
                            binding.emojiButton.setImageResource(pictures_disk.getIdle_icon());
                        }else {
                            setAllPluginsIconsIdle();
                            binding.pluginsView.showPluginView(MqttChatA.getInstance().getPluginPindexByName(pluginA.pictures_disk));
                            openPopUpWindow();
                            binding.emojiButton.setImageResource(pictures_disk.getPressed_icon());
                            Drawable drawable = DrawableCompat.wrap(binding.emojiButton.getDrawable());
                            Drawable colored = drawable.mutate();
                            DrawableCompat.setTint(colored, getResources().getColor(R.color.mqttchat_pluginsToolbarColor));
                        }
                    }
                });
            }

            final int pluginPindexByName_3 = MqttChatA.getInstance().getPluginPindexByName(pluginA.records_2);
            if (pluginPindexByName_3 >= 0) {
                this.recordPluginExist = true;
                final pluginA records_3 = MqttChatA.getInstance().getPluginByPindex(pluginPindexByName_3);
                // The record plugin gets its button view, and sendMessageBtnOn/Off later hide or
                // show it as text is typed or cleared.
                records_3.setPluginIconView(binding.settingsButton);
                binding.settingsButton.setVisibility(View.VISIBLE);
                binding.settingsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isPopupOpened() && binding.pluginsView.getOpenedPluginIndex() == pluginPindexByName_3){
                            // close current opened plugin first
                            closePopUpWindow();
                            binding.bottomPanel.requestLayout();
                            binding.settingsButton.setImageResource(records_3.getIdle_icon());
                        }else {
                            setAllPluginsIconsIdle();
                            binding.pluginsView.showPluginView(MqttChatA.getInstance().getPluginPindexByName(pluginA.records_2));
                            openPopUpWindow();
                            binding.settingsButton.setImageResource(records_3.getPressed_icon());
                            Drawable drawable = DrawableCompat.wrap(binding.settingsButton.getDrawable());
                            Drawable colored = drawable.mutate();
                            DrawableCompat.setTint(colored, getResources().getColor(R.color.mqttchat_pluginsToolbarColor));
                        }
                    }
                });
            }

            //micButton used to show all others plugins
            boolean otherPluginsExist = false;
            // micButton opens the OTHERS group, for plugins that have no button of their own; it
            // appears only when at least one plugin has the OTHERS view type.
            if(MqttChatA.getInstance().getPlugins().size() > 0) {
                for (pluginA plugin : MqttChatA.getInstance().getPlugins()) {
                    if(plugin.getmViewType().equals(pluginA.viewType.OTHERS)) {
                        otherPluginsExist = true;
                        break;
                    }
                }

                if(otherPluginsExist){
                    setCollapseEnabled(true);
                    binding.micButton.setVisibility(View.VISIBLE);
                    binding.micButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles on the panel's view type and not on a plugin index, since
                            // several plugins share the OTHERS layout; the icon switches between
                            // plus and close.
                            if(isPopupOpened() && binding.pluginsView.getmViewType().equals(pluginA.viewType.OTHERS)){
                                closePopUpWindow();
                                binding.bottomPanel.requestLayout();
                                binding.micButton.setImageResource(R.drawable.ic_mqttchat_message_plus);
                            }else {
                                setAllPluginsIconsIdle();
                                binding.pluginsView.setLayoutsViews(pluginA.viewType.OTHERS);
                                openPopUpWindow();
                                binding.micButton.setImageResource(R.drawable.ic_mqttchat_icon_close);
                                Drawable drawable = DrawableCompat.wrap(binding.micButton.getDrawable());
                                Drawable colored = drawable.mutate();
                                DrawableCompat.setTint(colored, getResources().getColor(R.color.mqttchat_pluginsToolbarColor));
                            }
                        }
                    });
                }
            }

            // Applies any stored keyboard height before the panel is first opened.
            initPluginsViewHeight();

            // Init ad view :
            initAdView();

            // History loading starts only after the adapter and the toolbar views exist, because
            // its callbacks use both.
            prepare();
        }
    }

    @Override
    public void initAdView() {
        // When an ad exists for the MESSAGES location it replaces the content of inputLayout;
        // otherwise inputLayout is hidden.
        if(MqttChatA.getInstance().getAdsManager().LocationAdExist(AdsManager.AdLocation.MESSAGES)){
            binding.inputLayout.setVisibility(View.VISIBLE);
            final View ad = MqttChatA.getInstance().getAdsManager().getViewByAdLocation(AdsManager.AdLocation.MESSAGES);
            if (ad != null){
                // A View can have only one parent, so the ad is detached from its previous
                // container first; addView would fail otherwise.
                if(ad.getParent() != null) ((ViewGroup)ad.getParent()).removeAllViews();
                binding.inputLayout.removeAllViews();
                binding.inputLayout.addView(ad);
            }
        }else {
            binding.inputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes leftPanel from the keyboard height stored for the current orientation. In portrait the
     * height is at least 32% of the screen height: with a stored 600 px on a 2000 px screen,
     * max(600, 640) gives 640. When no height is stored yet, focus goes to the message input, and
     * the keyboard listener calls this method again once it has saved a height.
     */
    public void initPluginsViewHeight(){
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // On LandSCape
            if(SharedPreferencesClass.getDataInt(getApplicationContext(), "KeyboardLAND") > defaultValue){
                binding.leftPanel.getLayoutParams().height = SharedPreferencesClass.getDataInt(getApplicationContext(), "KeyboardLAND");
            }else {
                getMessageEditext().requestFocus();
            }
        }
        else {
            // On Portrait
            if (SharedPreferencesClass.getDataInt(getApplicationContext(), "KeyboardPORT") > defaultValue) {
                binding.leftPanel.getLayoutParams().height = Math.max(SharedPreferencesClass.getDataInt(getApplicationContext(), "KeyboardPORT"), (int) Math.round(getResources().getDisplayMetrics().heightPixels * 0.32));
            }else {
                getMessageEditext().requestFocus();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the toolbar closes the activity instead of going to a parent screen.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An expanded plugin panel takes the first back press, which collapses it; only a back
        // press with the panel collapsed leaves the screen.
        if(binding.bottomPanel.getmSlideState().equals(BottomPanel.PanelState.EXPANDED)){
            closePopUpWindow();
            binding.leftPanel.requestLayout();
        }else super.onBackPressed();
    }

    /**
     * The status text appears only when the contact is not ONLINE and is built by
     * DateMessageUtils.ContactAgo from the user's timestamp.
     */
    public final void showToolbarUserInfos(){
        userView.setUserStatus(getContact().getUser().getStatus());
        name.setText(getContact().getUser().getName() +" "+ getContact().getUser().getSurName());
        user_status.setVisibility(getContact().getUser().getStatus().equals(Presence.ONLINE) ? View.GONE : View.VISIBLE);
        if (getContact().getUser().getStatus() != Presence.ONLINE) {
            user_status.setText(DateMessageUtils.ContactAgo(getApplicationContext(), getContact().getUser().getTimestamp()));
        }
    }

    /**
     * firstItemUserLayout exists only after the welcome header has been inflated, so callers check
     * firstItemShown before calling this.
     */
    public final void showWelcomeUserInfos(){
        firstItemUserLayout.getUserName().setText(getContact().getUser().getName() +" "+ getContact().getUser().getSurName());
        firstItemUserLayout.getUserPhoto().setUserStatus(getContact().getUser().getStatus());
    }

    /**
     * Fetches one older page of history, but only when the server has not reported the end of
     * history and at least Config.offset messages are already loaded; a shorter list means
     * everything was loaded at once. A loading header is shown and byPage's loadingMore is set
     * while the request runs.
     */
    public void getMoreMessages() {
        if(!getContact().getmHistory().isHistory_end() && getContact().getMessages().size() >= Config.offset){
            MessagesListView listView = binding.messagesList;
            if(loading_more_view == null) loading_more_view = getLayoutInflater().inflate(R.layout.mqttchat_listview_loading_footer, null, false);
            listView.addHeaderViewA(loading_more_view, adapter);
            mByPage.loadingMore = true;
            getContact().loadMoreHistory(new CallbackListener() {
                @Override
                public void onSuccess(Object offset) {
                    // The loading header is inflated again only if it is somehow null, so
                    // removeHeaderViewA always gets the same view that was added.
                    if(loading_more_view == null) loading_more_view = getLayoutInflater().inflate(R.layout.mqttchat_listview_loading_footer, null, false);
                    binding.messagesList.removeHeaderViewA(loading_more_view, adapter);
                    // The first visible position is read after the loading header has been
                    // removed. Adding offset - 1 keeps the view near the rows the user was
                    // reading: first position 1 with offset 20 gives selection 20.
                    int position = binding.messagesList.getFirstVisiblePosition();
                    adapter.notifyDataSetChanged();
                    binding.messagesList.setSelection(position + (int)offset - 1);
                    // loadingMore stays true once history has ended, the same value it had while
                    // the request ran, and goes back to false otherwise.
                    mByPage.loadingMore = getContact().getmHistory().isHistory_end();
                    // The welcome header goes on top once the whole conversation is loaded, either
                    // because the list is shorter than a page or because history has ended. The
                    // toolbar's user block is hidden while the list sits at position 0, since the
                    // header shows the same name and photo.
                    if (!firstItemShown && (getContact().getMessages().size() < Config.offset || getContact().getmHistory().isHistory_end())){
                        firstItemShown = true;
                        if(header_item_view == null) {
                            header_item_view = getLayoutInflater().inflate(R.layout.mqttchat_listview_first_item, null, false);
                            firstItemUserLayout = header_item_view.findViewById(R.id.firstItemLayout);
                            firstItemUserLayout.getUserPhoto().renderAvatar(getContact().getUser().getGender(), getContact().getUser().getAvatarLink());
                            showWelcomeUserInfos();
                        }
                        binding.messagesList.addHeaderViewA(header_item_view, adapter);
                        if(binding.messagesList.getFirstVisiblePosition() == 0){
                            toolbarUserLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(String err) {
                    MqttChatA.getInstance().debugCore(false, "getMoreMessages():"+err);
                    if(loading_more_view == null) loading_more_view = getLayoutInflater().inflate(R.layout.mqttchat_listview_loading_footer, null, false);
                    binding.messagesList.removeHeaderViewA(loading_more_view, adapter);
                    if(error_loading_more_view == null){
                        error_loading_more_view = getLayoutInflater().inflate(R.layout.mqttchat_listview_load_more_error, null, false);
                        Button errorButton = error_loading_more_view.findViewById(R.id.errorButton);
                        // The retry button removes its own header and runs getMoreMessages again;
                        // its listener is set only once, when the error view is first inflated.
                        errorButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                binding.messagesList.removeHeaderViewA(error_loading_more_view, adapter);
                                getMoreMessages();
                            }
                        });
                    }
                    binding.messagesList.addHeaderViewA(error_loading_more_view, adapter);
                    mByPage.loadingMore = true;
                }
            });
        }
    }

    @Override
    public void updateContactInformations() {

    }

    @Override
    public void updateContactAvatar() {

    }

    @Override
    public void updateMessagesListView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollListMessagesToEnd() {
        // The target position counts header views ahead of the messages: with 2 headers and 30
        // messages it selects position 31, the last message row.
        binding.messagesList.setSelection(binding.messagesList.getHeaderViewsCount() + adapter.messages.size() - 1);
    }

    @Override
    public void prepare() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        getContact().loadHistory(new CallbackExtended() {
            @Override
            public void OK(Object err) {
                binding.rightPanel.setVisibility(View.GONE);

                MessagesListView listView = binding.messagesList;
                if(error_load_history_view == null) error_load_history_view = getLayoutInflater().inflate(R.layout.mqttchat_history_load_fail, null, false);
                // Removes the failure header a previous KO may have added, so a later successful
                // load does not leave it on screen.
                listView.removeHeaderViewA(error_load_history_view, adapter);

                adapter.notifyDataSetChanged();
                scrollListMessagesToEnd();

                if (!firstItemShown && (getContact().getMessages().size() < Config.offset || getContact().getmHistory().isHistory_end())) {
                    firstItemShown = true;
                    if (header_item_view == null) {
                        header_item_view = getLayoutInflater().inflate(R.layout.mqttchat_listview_first_item, null, false);
                        firstItemUserLayout = header_item_view.findViewById(R.id.firstItemLayout);
                        firstItemUserLayout.getUserPhoto().renderAvatar(getContact().getUser().getGender(), getContact().getUser().getAvatarLink());
                        showWelcomeUserInfos();
                    }
                    binding.messagesList.addHeaderViewA(header_item_view, adapter);
                    if(binding.messagesList.getFirstVisiblePosition() == 0){
                        toolbarUserLayout.setVisibility(View.GONE);
                    }
                }

                // Sync runs only after history has loaded. Only a full OK updates the logged-in
                // user's last-read message id for this contact; partialOK only redraws, and KO
                // changes nothing.
                getContact().sync(new CallbackExtended() {
                    @Override
                    public void OK(Object err) {
                        MqttChatA.getInstance().getLoggedUser().updateLastReadMessageId(getToUserId());
                        adapter.notifyDataSetChanged();
                        scrollListMessagesToEnd();
                    }

                    @Override
                    public void partialOK(Object err) {
                        adapter.notifyDataSetChanged();
                        scrollListMessagesToEnd();
                    }

                    @Override
                    public void KO(String err) {

                    }
                });

                // A typing state that was already set before the screen opened is shown at once,
                // without waiting for the next MQTT typing event.
                if (getContact().isTyping()){
                    addTypingView();
                }

            }

            @Override
            public void partialOK(Object err) {
                binding.rightPanel.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                scrollListMessagesToEnd();
            }

            @Override
            public void KO(String err) {
                binding.rightPanel.setVisibility(View.GONE);

                MessagesListView listView = binding.messagesList;
                if(error_load_history_view == null) error_load_history_view = getLayoutInflater().inflate(R.layout.mqttchat_history_load_fail, null, false);
                listView.addHeaderViewA(error_load_history_view, adapter);
            }
        });
    }

    @Override
    public void addTypingView() {
        // Posted with runOnUiThread, so the list is changed on the UI thread whichever thread
        // calls this. The view is removed before it is added, so repeated typing events leave a
        // single footer.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(typing_view == null) {
                    typing_view = getLayoutInflater().inflate(R.layout.mqttchat_message_typing_layout, null);
                    ImageView typingGif = typing_view.findViewById(R.id.typingGif);
                    Glide.with(MessagesActivity.this).load(R.drawable.ic_mqttchat_typing_gif).into(typingGif);
                }
                binding.messagesList.removeFooterView(typing_view);
                binding.messagesList.addFooterView(typing_view);
            }
        });
    }

    @Override
    public void removeTypingView() {
        // Inflates the view if needed so removeFooterView always gets a non-null view, even if
        // typing was never shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(typing_view == null) {
                    typing_view = getLayoutInflater().inflate(R.layout.mqttchat_message_typing_layout, null);
                    ImageView typingGif = typing_view.findViewById(R.id.typingGif);
                    Glide.with(MessagesActivity.this).load(R.drawable.ic_mqttchat_typing_gif).into(typingGif);
                }
                binding.messagesList.removeFooterView(typing_view);
            }
        });
    }

    @Override
    public void onMqttTypingArrive(boolean isTyping) {
        if (isTyping){
            addTypingView();
        }else {
            removeTypingView();
        }
    }

    @Override
    public void onMqttUserPresenceArrive() {
        // Presence changes refresh the toolbar, and the welcome header only when it has already
        // been added.
        showToolbarUserInfos();
        if (firstItemShown) showWelcomeUserInfos();
    }

    @Override
    public void onMqttReadMessageArrive() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMqttRejectMessageArrive(String reason, int errCode) {
        // Only the "blocked_user" reason is handled: the list is redrawn and a dialog says the
        // message was not sent; other reasons are ignored here.
        if(reason.equals("blocked_user")){
            adapter.notifyDataSetChanged();
            AlertDialog.YesOnly(this, getApplicationContext().getResources().getString(R.string.mqttchat_message_not_sent),
                    getApplicationContext().getResources().getString(R.string.mqttchat_message_not_sent_desc));
        }
    }

    @Override
    public void onNotAuthorisedMessage(int errCode, String errMsg, String errMsgI) {
        adapter.notifyDataSetChanged();
        // The list is always redrawn, but a dialog appears only when errMsgI is not null, and it
        // uses errMsgI as its text.
        if (errMsgI != null){
            AlertDialog.YesOnly(this, getApplicationContext().getResources().getString(R.string.mqttchat_message_not_sent),
                    errMsgI);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getMessageEditext().getWindowToken(), 0);
    }

    @Override
    public void openPopUpWindow() {
        if(!isPopupOpened()){
            if(isKeyBoardOpened()){
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                hideKeyboard();
            }
            binding.bottomPanel.setmSlideState(BottomPanel.PanelState.EXPANDED);
            setPopupOpened(true);
            binding.bottomPanel.requestLayout();
        }
    }

    @Override
    public void closePopUpWindow() {
        if(isPopupOpened()){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            binding.bottomPanel.setmSlideState(BottomPanel.PanelState.COLLAPSED);
            setPopupOpened(false);
            setAllPluginsIconsIdle();
        }
    }

    @Override
    public void sendMessageBtnOn() {
        // Shows the send button and, when the record plugin exists, hides its button, so the two
        // share one spot while there is text to send.
        if(getSendMessageBtn() != null) {
            getSendMessageBtn().setVisibility(View.VISIBLE);
            if(recordPluginExist) binding.settingsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendMessageBtnOff() {
        if(getSendMessageBtn() != null) {
            getSendMessageBtn().setVisibility(View.GONE);
            if(recordPluginExist) binding.settingsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void collapseOn() {
        // show send Btn
        if(isCollapseEnabled()) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.sendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void collapseOff() {
        // hide send Btn
        if(isCollapseEnabled()) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.sendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Puts every plugin button back to its idle icon, matching plugins by name to their buttons
     * and setting micButton back to the plus icon; it does nothing when no plugins are registered.
     */
    public final void setAllPluginsIconsIdle() {
        if(MqttChatA.getInstance().getPlugins().size() > 0) {
            binding.micButton.setImageResource(R.drawable.ic_mqttchat_message_plus);
            for (pluginA plugin : MqttChatA.getInstance().getPlugins()) {
                if(plugin.getName().equals(pluginA.smileys)) binding.backButton.setImageResource(plugin.getIdle_icon());
                else if(plugin.getName().equals(pluginA.pictures_cam)) binding.attachButton.setImageResource(plugin.getIdle_icon());
                else if(plugin.getName().equals(pluginA.pictures_disk)) binding.emojiButton.setImageResource(plugin.getIdle_icon());
                else if(plugin.getName().equals(pluginA.records_2)) binding.settingsButton.setImageResource(plugin.getIdle_icon());
            }
        }
    }

}
