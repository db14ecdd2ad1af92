package com.lanmeza.mqttchat.core.clbs;

/**
 * Gre une demande executer par
 * la lib en faisant appel  un service webs.
 */
public abstract class CallbackExtended {
    /**
     * Demande excut avec succ.
     * @param response options regus en rponse.
     */
    public abstract void OK(Object response) ;

    /**
     * Demande excut avec success partiel.
     * @param response options regus en rponse.
     */
    public abstract void partialOK(Object response) ;

    /**
     * Demande cause une erreure.
     * @param error erreure communiqu.
     */
    public abstract void KO(String error);
}
