/*
 * Abstract base for chat modules, keeping the context, name, label and options-menu flag passed at
 * construction, plus a message activity that is set later. Subclasses supply init and the
 * ModuleListener callbacks. onError is already provided: it forwards to the MqttChatA instance
 * with code 5 and a message prefixed by the module name. VISIO is the name the visio module
 * registers under and is looked up by.
 */
package com.lanmeza.mqttchat.modules;

import android.app.Activity;
import android.content.Context;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.ui.MessagesActivityA;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;

public abstract class moduleA implements ModuleListener{

    public static String VISIO="visio";

    private String Name;
    private String Label;
    private Context Context;
    private boolean showInOptionsMenu;

    /**
     * This constructor shows the module in the options menu by default.
     */
    public moduleA(Context context, String name, String label) {
        Context = context;
        Name=name;
        Label=label;
        this.showInOptionsMenu=true;
    }

    /**
     * showInOptionsMenu is a boxed Boolean, so passing null throws a NullPointerException when it
     * is unboxed into the field.
     */
    public moduleA(Context context, String name, String label, Boolean showInOptionsMenu) {
        Context = context;
        Name=name;
        Label=label;
        this.showInOptionsMenu = showInOptionsMenu;
    }

    public void alertBox(String title,String msg,Activity activity){
        AlertDialog.YesOnly(activity,title,msg);
    }

    public String getLabel() {
        return Label;
    }

    public String getName() {
        return Name;
    }

    public Context getContext() {
        return Context;
    }

    /**
     * For a module named "visio" and message "x", the text raised is "Module [visio] error :x".
     */
    public void onError(String message){
        MqttChatA.getInstance().raiseError(5,"Module ["+getName()+"] error :"+message);
    }


    public MessagesActivityA getMessageActivity() {
        return messageActivity;
    }

    public void setMessageActivity(MessagesActivityA messageActivity) {
        this.messageActivity = messageActivity;
    }

    private MessagesActivityA messageActivity;

    public boolean isShowInOptionsMenu() {
        return showInOptionsMenu;
    }

    public abstract void init();

}
