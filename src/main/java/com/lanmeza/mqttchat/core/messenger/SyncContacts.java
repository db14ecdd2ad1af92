/*
 * Downloads the logged user's contacts from the REST SDK page by page and merges each entry into
 * the user's contacts store. getContacts marks the store unsynced and picks the friends or the
 * plain contacts endpoint according to isUseFriends. The chosen pager then calls itself, using the
 * running offset cIndex, until a page is shorter than Config.offset. The contactLoading flag
 * blocks a second run while one is active and is cleared on final success or failure;
 * cleanAfterSync runs only after full success.
 */
package com.lanmeza.mqttchat.core.messenger;

import android.content.Context;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackExtended;
import com.lanmeza.mqttchat.sdk.RestResponse;
import com.lanmeza.mqttchat.sdk.sdkCallback;
import com.lanmeza.mqttchat.sdk.sdkUser;

import org.json.JSONArray;
import org.json.JSONException;

public class SyncContacts {

    private Context ctx;
    /**
     * Running count of received entries, which is also the start index of the next page; both
     * pagers share it and each new run resets it to 0.
     */
    private int cIndex;
    private boolean contactLoading;

    public SyncContacts(Context ctx){
        this.ctx = ctx;
        this.contactLoading = false;
        this.cIndex = 0;
    }

    public void getContacts(final CallbackExtended callback) {
        // A call made while a run is active returns at once and never invokes its callback.
        if (contactLoading == true) { return; }
        cIndex = 0;
        contactLoading = true;
        // unSync runs before the first page and cleanAfterSync only after the last one, so a
        // failed run skips the cleanup.
        MqttChatA.getInstance().getLoggedUser().getContacts().unSync();
        if(MqttChatA.getInstance().isUseFriends()){
            getFriends( cIndex, Config.offset, new CallbackExtended() {
                @Override
                public void KO(String error) {
                    contactLoading = false;
                    callback.KO(error);
                }

                @Override
                public void OK(Object result) {
                    contactLoading = false;
                    MqttChatA.getInstance().getLoggedUser().getContacts().cleanAfterSync();
                    callback.OK(result);
                }

                // Leaves contactLoading set because more pages follow.
                @Override
                public void partialOK(Object result) {
                    callback.partialOK(result);
                }
            });
        }else{
            getContacts( cIndex, Config.offset, new CallbackExtended() {
                @Override
                public void KO(String error) {
                    contactLoading = false;
                    callback.KO(error);
                }

                @Override
                public void OK(Object result) {
                    contactLoading = false;
                    MqttChatA.getInstance().getLoggedUser().getContacts().cleanAfterSync();
                    callback.OK(result);
                }

                @Override
                public void partialOK(Object result) {
                    callback.partialOK(result);
                }
            });
        }
    }

    /**
     * Fetches count entries starting at index and syncs them one by one, then adds the page size
     * to cIndex. With Config.offset at 50, a page of 50 reports partialOK and requests the next
     * page from 50, while a shorter or empty page reports OK. When the total is an exact multiple
     * of 50, the run therefore ends on an empty page.
     */
    private void getContacts(final int index, final int count, final CallbackExtended callback) {
        sdkUser user = new sdkUser();
        user.setUserId(MqttChatA.getInstance().getLoggedUser().getUserId());
        user.getContacts(index, count, new sdkCallback() {
            @Override
            public void KO(RestResponse response) {
                // Passes on the SDK's error text; the next run resets cIndex.
                callback.KO(response.getError().getError());
            }

            @Override
            public void OK(RestResponse response) {
                try {
                    JSONArray array = new JSONArray(response.getData());
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            MqttChatA.getInstance().getLoggedUser().getContacts().sync(Contact.contactFromJson(array.getJSONObject(i)));
                        }
                    }
                    cIndex += array.length();
                    if (array.length() == Config.offset) {
                        callback.partialOK("ok");
                        getContacts(cIndex, Config.offset, callback);
                    } else {
                        callback.OK("ok");
                    }

                } catch (JSONException e) {
                    // A malformed page ends the run through KO, and contacts synced from earlier
                    // pages remain in the store.
                    callback.KO(e.getMessage());
                }
            }
        });
    }

    /**
     * Same paging as the contacts pager but against the friends endpoint, and it shares cIndex
     * with it.
     */
    private void getFriends(final int index, final int count, final CallbackExtended callback) {
        sdkUser user = new sdkUser();
        user.setUserId(MqttChatA.getInstance().getLoggedUser().getUserId());
        user.getFriends(index, count, new sdkCallback() {
            @Override
            public void KO(RestResponse response) {
                callback.KO(response.getError().getError());
            }

            @Override
            public void OK(RestResponse response) {
                try {
                    JSONArray array = new JSONArray(response.getData());
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            MqttChatA.getInstance().getLoggedUser().getContacts().sync(Contact.contactFromJson(array.getJSONObject(i)));
                        }
                    }
                    cIndex += array.length();
                    if (array.length() == Config.offset) {
                        callback.partialOK("ok");
                        getFriends(cIndex, Config.offset, callback);
                    } else {
                        callback.OK("ok");
                    }

                } catch (JSONException e) {
                    callback.KO(e.getMessage());
                }
            }
        });
    }

}
