/*
 * Chat-screen menu module that opens the profile screen of the person currently being chatted
 * with. On a menu click it finds the contact from the message activity's target user id. It then
 * starts ProfileActivity with the contact's id, avatar link, gender and full name as extras. The
 * other lifecycle and MQTT hooks are overrides left empty.
 */
package com.zensaza.app.modules.mqttchat.modules;

import android.content.Context;
import android.content.Intent;

import com.zensaza.app.ui.profile.view.ProfileActivity;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.lanmeza.mqttchat.modules.moduleA;

public class UserProfile extends moduleA {

    public UserProfile(Context ctx, String name, String description) {
        super(ctx, name, description);
    }

    @Override
    public void init() {

    }

    @Override
    public void moduleMenuItemCLicked() {
        // An unknown contact gives a negative index, and the click then does nothing.
        int index=MqttChat.getInstance().getLoggedUser().getContactIndexByUserid(getMessageActivity().getToUserId());
        if (index>=0) {
            Contact contact=MqttChat.getInstance().getLoggedUser().getContacts().get(index);
            Intent intent = new Intent(getMessageActivity(), ProfileActivity.class);
            // These extra keys must match the names ProfileActivity reads. The name extra uses a
            // single space, unlike getContactName.
            intent.putExtra("userId", contact.getUser().getUserId());
            intent.putExtra("avatar_url", contact.getUser().getAvatarLink());
            intent.putExtra("gender", contact.getUser().getGender());
            intent.putExtra("user_name", contact.getUser().getName() + " " + contact.getUser().getSurName());
            getMessageActivity().startActivity(intent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onMessageActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onMqttConnect() {

    }

    @Override
    public void onMqttLost() {

    }

    @Override
    public void onMqttReconnect() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }
}
