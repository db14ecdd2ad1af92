/*
 * Bridges events from the chat library into the app. When the library finishes loading it installs
 * banner ads for users who are not VIP. Incoming chat notifications are parsed into the app's
 * notification model and applied. The unread-message count is written into the shared
 * notifications manager, where NotificationsViewModel exposes it as LiveData. The other events
 * arrive and are ignored.
 */
package com.zensaza.app.modules.mqttchat;

import android.content.Context;

import com.zensaza.app.app.App;
import com.zensaza.app.models.notifications.AppNotificationsHandler;
import com.zensaza.app.models.notifications.NotificationA;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanmeza.mqttchat.core.ads.AdsManager;
import com.lanmeza.mqttchat.core.listeners.MqttChatListener;
import com.lanmeza.mqttchat.core.messenger.Ack;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.messenger.Notification;
import com.lanmeza.mqttchat.gui.MqttChat;

public class MqttchatController implements MqttChatListener {


    private Context mContext;

    public MqttchatController(Context context) {
        mContext = context;
    }

    @Override
    public void onLoadComplete() {
        // Ads are set up only once the library reports that loading is complete, because initAds
        // writes into the library's ads manager.
        initAds();
    }


    @Override
    public void onReceiveNotification(Notification notification) {

            // The shared parser turns the library's Notification into the app's own NotificationA
            // subtype, such as VisitorsNotification.
            NotificationA notificationA = App.getInstance().getNotificationsManager().getNotificationsParser().getNotification(notification);
            //Apply notificationA
            new AppNotificationsHandler(mContext).apply(notificationA);


    }

    @Override
    public void onNotReadMessagesCountUpdate(int count) {
        // Uses setValue, so this callback has to run on the main thread; observers of the messages
        // count see the new value.
        App.getInstance().getNotificationsManager().getMessagesCount().setValue(count);
    }

    @Override
    public void onError(String errorMsg) {

    }


    @Override
    public void onIncomingMessage(int fromID, Message message) {

    }

    @Override
    public void onSendMessage(int destID, Message message) {

    }

    @Override
    public void onAckMessage(int destID, Ack ack, Message message) {

    }

    @Override
    public void onRejectMessage(int destID, String log, Message message) {

    }

    @Override
    public void onReadingMessage(int destID, int messageId, String at) {

    }


    @Override
    public void onUserPresenceUpdate(int userId, String status, boolean showDnd, boolean mobile, String lastConnection) {

    }

    @Override
    public void onUserTyping(int destID, boolean state) {

    }


    private void initAds(){

        // VIP accounts skip the whole block, so for them the ads list keeps whatever it held
        // before.
        if(!App.getInstance().getLoggedUser().getAccount().isVip()){
            AdView adView = new AdView(mContext);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // A single request object is built and shared by all three loadAd calls.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            AdView adView1 = new AdView(mContext);
            adView1.setAdSize(AdSize.BANNER);
            adView1.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
            adView1.loadAd(adRequest);

            AdView adView2 = new AdView(mContext);
            adView2.setAdSize(AdSize.BANNER);
            adView2.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
            adView2.loadAd(adRequest);

            // The list is cleared first so that running this again replaces the entries instead of
            // adding duplicates.
            MqttChat.getInstance().getAdsManager().getAdsViews().clear();
            // The three views are spread over seven locations: adView fills CONTACTS,
            // SEARCH_CONTACTS, SEARCH_USERS and VIDEO_CALL; adView1 fills ONLINE_CONTACTS and
            // AUDIO_CALL; adView2 fills MESSAGES.
            MqttChat.getInstance().getAdsManager().getAdsViews().add(new com.lanmeza.mqttchat.core.ads.AdView(adView, AdsManager.AdLocation.CONTACTS));
            MqttChat.getInstance().getAdsManager().getAdsViews().add(new com.lanmeza.mqttchat.core.ads.AdView(adView1, AdsManager.AdLocation.ONLINE_CONTACTS));
            MqttChat.getInstance().getAdsManager().getAdsViews().add(new com.lanmeza.mqttchat.core.ads.AdView(adView, AdsManager.AdLocation.SEARCH_CONTACTS));
            MqttChat.getInstance().getAdsManager().getAdsViews().add(new com.lanmeza.mqttchat.core.ads.AdView(adView, AdsManager.AdLocation.SEARCH_USERS));
            MqttChat.getInstance().getAdsManager().getAdsViews().add(new com.lanmeza.mqttchat.core.ads.AdView(adView2, AdsManager.AdLocation.MESSAGES));
            MqttChat.getInstance().getAdsManager().getAdsViews().add(new com.lanmeza.mqttchat.core.ads.AdView(adView1, AdsManager.AdLocation.AUDIO_CALL));
            MqttChat.getInstance().getAdsManager().getAdsViews().add(new com.lanmeza.mqttchat.core.ads.AdView(adView, AdsManager.AdLocation.VIDEO_CALL));
        }
    }



}
