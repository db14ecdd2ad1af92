/*
 * Runs contact work as an IntentService, off the main thread, and reports back through a
 * ResultReceiver taken from the intent extras. The SYNC_CONTACTS action starts a SyncContacts run
 * and maps its KO, OK and partialOK callbacks to bundles whose SYNC_STATE is SYNC_KO, SYNC_OK or
 * SYNC_PARTIEL. LOAD_CONTACTS reloads contacts from the database and then sends an empty bundle.
 */
package com.lanmeza.mqttchat.core.messenger;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackExtended;

public class SyncIntentService extends IntentService {


    public static final String SYNC_CONTACTS_LISTENER = "sync_contacts_listener";
    public static final String LOAD_CONTACTS_LISTENER = "load_contacts_listener";
    public static final String SYNC_MESSAGES_LISTENER = "sync_messages_listener";

    public static final String SYNC_STATE = "sync_state";
    public static final String SYNC_VALUE = "sync_value";

    public static final String SYNC_CONTACTS = "sync_contacts";
    public static final String LOAD_CONTACTS = "load_contacts";

    public static final String SYNC_OK = "sync_ok";
    public static final String SYNC_KO = "sync_ko";
    public static final String SYNC_PARTIEL = "sync_partiel";

    /**
     * Set for each intent from the extra that matches its action; the sync callbacks read this
     * field whenever they fire.
     */
    private ResultReceiver receiver;

    public SyncIntentService(){
        super("SyncIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // Every result is sent with Activity.RESULT_OK, so receivers have to read SYNC_STATE to
        // tell failure from success; only KO adds SYNC_VALUE with the error text.
        if(intent.getAction().equals(SYNC_CONTACTS)){
            receiver = intent.getParcelableExtra(SYNC_CONTACTS_LISTENER);
            SyncContacts syncContacts = new SyncContacts(this);
            syncContacts.getContacts(new CallbackExtended() {
                @Override
                public void KO(String responce) {
                    Bundle bundle = new Bundle();
                    bundle.putString(SYNC_STATE,SYNC_KO);
                    bundle.putString(SYNC_VALUE,responce);
                    receiver.send(Activity.RESULT_OK, bundle);

                }

                @Override
                public void OK(Object responce) {
                    Bundle bundle = new Bundle();
                    bundle.putString(SYNC_STATE,SYNC_OK);
                    receiver.send(Activity.RESULT_OK, bundle);
                }

                @Override
                public void partialOK(Object responce) {
                    Bundle bundle = new Bundle();
                    bundle.putString(SYNC_STATE,SYNC_PARTIEL);
                    receiver.send(Activity.RESULT_OK, bundle);
                }
            });
        }else if(intent.getAction().equals(LOAD_CONTACTS)){
            // The empty bundle is sent once loadContactsFromDb returns, and it carries no state
            // key.
            receiver = intent.getParcelableExtra(LOAD_CONTACTS_LISTENER);
            MqttChatA.getInstance().getLoggedUser().getContacts().loadContactsFromDb();
            Bundle bundle = new Bundle();
            receiver.send(Activity.RESULT_OK, bundle);
        }
    }
}
