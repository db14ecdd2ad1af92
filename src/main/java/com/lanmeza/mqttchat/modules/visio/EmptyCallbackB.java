/*
 * Ignores both results and the client passed in, for sends whose outcome needs no handling.
 */
package com.lanmeza.mqttchat.modules.visio;

import com.lanmeza.mqttchat.core.clbs.CallbackListener;

public class EmptyCallbackB extends CallbackListener {

        public EmptyCallbackB(CallClient client){
        }


        @Override
        public void onError(String errorMessage){
        }

        @Override
        public void onSuccess(Object obj) {
        }
    }
