/*
 * Loads users page by page from MqttChatA.getUsers, using the filter fields that DataSourceFactory
 * sets before the source is used. Each page after the first starts from the key returned by getKey
 * for the last loaded user. The first page reports progress through initialLoading and later pages
 * through networkState. Both are updated with postValue, so the library callbacks can run on any
 * thread. loadBefore is empty, so the list only grows forward.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.users;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.User;
import com.lanmeza.mqttchat.gui.models.NetworkState;

import java.util.List;

public class UsersDataSource extends ItemKeyedDataSource {

    public boolean online;
    public boolean male;
    public boolean female;
    public String term;

    public MutableLiveData<NetworkState> networkState;
    public MutableLiveData<NetworkState> initialLoading;
    public UsersDataSource(){
        networkState= new MutableLiveData<>();
        initialLoading= new MutableLiveData<>();
    }
    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback callback) {
        initialLoading.postValue(NetworkState.LOADING);
        // The first page starts at 0 and asks for Config.offset users. On error the paging
        // callback is not called, so the list stays empty and only the FAILED state is posted.
        MqttChatA.getInstance().getUsers(term, online, male, female, 0, Config.offset, new CallbackListener() {
            @Override
            public void onError(String msg) {
                initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, msg));
            }

            @Override
            public void onSuccess(Object object){
                callback.onResult((List<User>) object);
                initialLoading.postValue(NetworkState.LOADED);
            }
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams params, @NonNull LoadCallback callback) {
        networkState.postValue(NetworkState.LOADING);
        // params.key is the value getKey returned for the last loaded item, cast to Integer here.
        MqttChatA.getInstance().getUsers(term, online, male, female, (Integer)params.key, Config.offset, new CallbackListener() {
            @Override
            public void onError(String msg) {
                networkState.postValue(new NetworkState(NetworkState.Status.FAILED, msg));
            }

            @Override
            public void onSuccess(Object object){
                callback.onResult((List<User>) object);
                networkState.postValue(NetworkState.LOADED);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams params, @NonNull LoadCallback callback) {

    }

    @NonNull
    @Override
    public Object getKey(@NonNull Object item) {
        // Each user's id serves as its paging key.
        return ((User)item).getId();
    }
}
