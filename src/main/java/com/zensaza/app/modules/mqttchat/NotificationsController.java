/*
 * Connects an activity's badge view to the shared counters. On construction it gets the
 * activity-scoped NotificationsViewModel, starts three network fetches (notifications, ad requests
 * and reservations), and then observes five counts. Each change tells the view which count
 * changed. The messages count is updated from chat events elsewhere, and the balance count is not
 * fetched here.
 */
package com.zensaza.app.modules.mqttchat;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

public class NotificationsController {

    private Context mContext;

    private NotificationsView view;
    private NotificationsViewModel viewModel;

    public NotificationsController(PresenceActivityA context, NotificationsView view) {
        mContext = context;

        this.view = view;
        // Scoped to the activity, so rebuilding the controller for the same activity returns the
        // same view model.
        viewModel = new ViewModelProvider(context).get(NotificationsViewModel.class);

        // Each fetch runs asynchronously, and its result reaches the view only through the
        // observers registered below.
        viewModel.getAdRequestsCount();
        viewModel.getNotificationCount();
        viewModel.getResRequestsCount();

        // Observers are bound to the activity's lifecycle, so they stop with it and need no manual
        // removal.
        startObservers(context);
    }


    private void startObservers(LifecycleOwner lifecycleOwner){
        viewModel.getNotificationsCountLiveData().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The new value is not passed on; the view's methods take no arguments, so the
                // view has to read the count itself.
                view.onNotificationsCountUpdate();
            }
        });
        viewModel.getAdRequestsCountLiveData().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                view.onAdRequestsCountUpdate();
            }
        });
        viewModel.getMessagesCountLiveData().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                view.onMessagesCountUpdate();
            }
        });
        viewModel.getBalanceCountLiveData().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                view.onBalanceCountUpdate();
            }
        });
        viewModel.getReservationsCountLiveData().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                view.onReservationsCountUpdate();
            }
        });
    }

}
