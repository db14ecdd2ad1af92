/*
 * Turns a call notification handed to a background work request into a call-signalling object and
 * passes it to the call client. doWork reads the caller ids, contact name parts, avatar link and
 * packet fields from the work request's input data, and builds an FSData from them. It then adds a
 * display name and avatar, and passes the FSData to startFcmLog on the call client of the module
 * registered under moduleA.VISIO. The worker reports success as soon as that call returns, and the
 * callback only writes the outcome to the debugFCM log.
 */
package com.lanmeza.mqttchat.modules.visio.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visio.Visio;
import com.lanmeza.mqttchat.modules.visio.models.FSData;

public class FCMCallWorker extends Worker {

    public FCMCallWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Each getInt here falls back to 0 when its key is missing from the input data, so an
        // absent id reaches FSData as 0 rather than raising an error.
        int fromUserId=getInputData().getInt("fromUserId",0);
        int toUserId=getInputData().getInt("toUserId",0);
        String contactName=getInputData().getString("contactName");
        String contactSurname=getInputData().getString("contactSurname");
        String avatar_link=getInputData().getString("avatar_link");
        getInputData().getInt("gender",0);
        String action=getInputData().getString("action");
        int id=getInputData().getInt("id",0);
        String cmd=getInputData().getString("cmd");
        int da=getInputData().getInt("da",0);
        int db=getInputData().getInt("db",0);
        String packet=getInputData().getString("packet");
        FSData received=new FSData(action,fromUserId,toUserId,id,cmd,da,db,packet);
        // If either name key is missing, getString returns null and Java string concatenation
        // inserts the text "null". For example, a first name of "Ana" with no surname gives "Ana
        // null".
        received.contactName=contactName+" "+contactSurname;
        received.contactAvatar =avatar_link;
        ((Visio)MqttChatA.getInstance().getModuleByName(moduleA.VISIO)).getMyCallClient().startFcmLog(received, new CallbackListener() {
            @Override
            public void onError(String errorMessage) {
                MqttChatA.getInstance().debugFCM(false, " startFcmMqtt error:"+errorMessage);
            }
            @Override
            public void onSuccess(Object data) {
                MqttChatA.getInstance().debugFCM(false, " startFcmMqtt success");
            }
        });
        // Success is returned whatever startFcmLog later reports through its callback, so
        // WorkManager never retries this work on a callback error.
        return Result.success();
    }
}
