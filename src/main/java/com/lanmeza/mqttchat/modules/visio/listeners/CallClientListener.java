/*
 * Callback that receives a call once it has ended.
 */
package com.lanmeza.mqttchat.modules.visio.listeners;

import com.lanmeza.mqttchat.modules.visio.Call;

public interface CallClientListener {

    void EndCall(Call call);
}
