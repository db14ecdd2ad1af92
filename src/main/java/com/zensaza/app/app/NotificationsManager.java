package com.zensaza.app.app;

import androidx.lifecycle.MutableLiveData;

import com.zensaza.app.models.notifications.NotificationParser;

/**
 * The badge counters (all start at 0) and the notification parser with every notification type
 * registered. Types are keyed by the payload's "type"; token operations come with type N_TOKENS
 * and are keyed by their "data", the operation's label.
 */
public class NotificationsManager {

    private static final String TYPES = "com.zensaza.app.models.notifications.";

    private final MutableLiveData<Integer> notificationsCount = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> adRequestsCount = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> messagesCount = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> balanceCount = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> reservationsCount = new MutableLiveData<>(0);
    private final NotificationParser notificationsParser = new NotificationParser();

    public NotificationsManager() {
        notificationsParser.addType("N_LIKES", TYPES + "LikesNotification");
        notificationsParser.addType("N_VISITORS", TYPES + "VisitorsNotification");
        notificationsParser.addType("N_AD_REQUEST", TYPES + "AdRequestNotification");
        notificationsParser.addType("N_AD_ACCEPT", TYPES + "AdAcceptNotification");
        notificationsParser.addType("N_RESERVATION_REQUEST", TYPES + "ReservationsRequestNotification");
        notificationsParser.addType("N_RESERVATION_ACCEPT", TYPES + "ReservationsAcceptNotification");
        notificationsParser.addType("access_friends", TYPES + "TOAccessFriendsNotification");
        notificationsParser.addType("access_audio_call", TYPES + "TOAccessAudioCallNotification");
        notificationsParser.addType("access_video_call", TYPES + "TOAccessVideoCallNotification");
        notificationsParser.addType("access_medias", TYPES + "TOAccessMediaNotification");
        notificationsParser.addType("access_friends_list", TYPES + "TOAccessFriendsListNotification");
        notificationsParser.addType("tokens_transfer", TYPES + "TOAccessTransferNotification");
        notificationsParser.addType("tokens_buy", TYPES + "TOAccessBuyNotification");
    }

    public MutableLiveData<Integer> getNotificationsCount() {
        return notificationsCount;
    }

    public MutableLiveData<Integer> getAdRequestsCount() {
        return adRequestsCount;
    }

    public MutableLiveData<Integer> getMessagesCount() {
        return messagesCount;
    }

    public MutableLiveData<Integer> getBalanceCount() {
        return balanceCount;
    }

    public MutableLiveData<Integer> getReservationsCount() {
        return reservationsCount;
    }

    public NotificationParser getNotificationsParser() {
        return notificationsParser;
    }

    // Notifications arrive on the MQTT thread: the counters are raised on the main thread.
    public void incNotificationsCount() {
        App.getInstance().runOnMain(() -> notificationsCount.setValue(notificationsCount.getValue() + 1));
    }

    public void incAdRequestsCount() {
        App.getInstance().runOnMain(() -> adRequestsCount.setValue(adRequestsCount.getValue() + 1));
    }

    /**
     * The tokens badge: how far the balance has risen since the tokens screen last saved it.
     */
    public void updateTokensCount() {
        App.getInstance().runOnMain(() -> {
            int count = Math.max(0, App.getInstance().getLoggedUser().getBalance() - App.getInstance().getStoragePrefs().getTokensBalance());
            balanceCount.setValue(count);
            App.getInstance().fire(l -> l.onUpdateTokensCount(count));
        });
    }
}
