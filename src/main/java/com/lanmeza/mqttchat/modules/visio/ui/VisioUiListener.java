/*
 * Callbacks a call screen implements: react to a numeric call status, show text, toggle button
 * groups and the contact header, set mic and speaker state, run the chronometer and hang up.
 */
package com.lanmeza.mqttchat.modules.visio.ui;

public interface VisioUiListener {

    public void onCallStatusChange(int iStatus);

    public void showMessage(String iMessage);
    public void showPhoneBtns(boolean iShow);
    public void showContactLayout(boolean iShow);
    public void showOkBtn(boolean iShow);
    public void showNoBtn(boolean iShow);
    public void showMediaBtns(boolean iShow);

    public void enableMic(boolean iEnabled);
    public void enableSpeaker(boolean iEnabled);

    public void startChronometer();
    public void stopChronometer();

    public void hangUp();

}
