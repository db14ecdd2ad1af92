/*
 * View model that starts the counter fetches and exposes the counters as LiveData. Every getter
 * returns the LiveData held by the app-wide notifications manager, so all observers across screens
 * share the same values. Fetches post their results into that same LiveData.
 */
package com.zensaza.app.modules.mqttchat;

import androidx.lifecycle.LiveData;

import com.zensaza.app.app.App;
import com.zensaza.app.ui.profile.edit.ViewModel;

public class NotificationsViewModel extends ViewModel {

    private NotificationsDataSource mDataSource;

    public NotificationsViewModel() {
        mDataSource = new NotificationsDataSource();
    }

    /**
     * Returns nothing; the result arrives later through getNotificationsCountLiveData.
     */
    public void getNotificationCount(){
        mDataSource.getNotificationCount();
    }

    public void getAdRequestsCount(){
        mDataSource.getAdRequestsCount();
    }

    public void getResRequestsCount(){
        mDataSource.getReservationsRequestsCount();
    }

    /**
     * This is the same object NotificationsDataSource posts to, so it is not copied per view
     * model.
     */
    public LiveData<Integer> getNotificationsCountLiveData(){
        return App.getInstance().getNotificationsManager().getNotificationsCount();
    }

    public LiveData<Integer> getAdRequestsCountLiveData(){
        return App.getInstance().getNotificationsManager().getAdRequestsCount();
    }

    /**
     * No fetch method here fills this value; MqttchatController sets it when the chat library
     * reports the unread-message count.
     */
    public LiveData<Integer> getMessagesCountLiveData(){
        return App.getInstance().getNotificationsManager().getMessagesCount();
    }

    public LiveData<Integer> getBalanceCountLiveData(){
        return App.getInstance().getNotificationsManager().getBalanceCount();
    }
    public LiveData<Integer> getReservationsCountLiveData(){
        return App.getInstance().getNotificationsManager().getReservationsCount();
    }


}
