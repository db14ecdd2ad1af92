package com.lanmeza.mqttchat.core.clbs;

/**
 * Traiter la reponse d'un appel web service de la lib.
 */
public abstract class CallbackListener {
    /**
     * Demande excut avec succ.
     * @param response options regus en rponse.
     */
    public abstract void onSuccess(Object response) ;

    /**
     * Demande cause une erreure.
     * @param error erreure communiqu.
     */
    public abstract void onError(String error);
}
