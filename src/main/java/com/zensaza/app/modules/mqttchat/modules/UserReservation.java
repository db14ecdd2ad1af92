/*
 * Chat-screen menu module that sends a reservation request from the logged-in app user to the
 * current chat partner. A click finds the contact, copies it into an app User and hands a
 * ReservationRequest to ReservationsUtil. The callback interface then drives a progress dialog and
 * afterwards shows a success or error dialog on the message activity. The dialog is kept in a
 * field because one callback creates it and a later one dismisses it. The remaining lifecycle and
 * MQTT hooks are empty.
 */
package com.zensaza.app.modules.mqttchat.modules;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.zensaza.app.Config;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.ReservationRequest;
import com.zensaza.app.models.User;
import com.zensaza.app.modules.reservations.ReservationsResultInterface;
import com.zensaza.app.modules.reservations.ReservationsUtil;
import com.zensaza.app.utils.AlertDialogUtil;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.lanmeza.mqttchat.modules.moduleA;

public class UserReservation extends moduleA{
    /**
     * Set by progress(true) and dismissed by progress(false); the dismiss call relies on an
     * earlier progress(true) having set it.
     */
    private ProgressDialog mProgressDialog;

    public UserReservation(Context ctx, String name, String description) {
        super(ctx, name, description);
    }

    @Override
    public void init() {

    }

    @Override
    public void moduleMenuItemCLicked() {

        // If no contact matches, no request is sent and no feedback is shown.
        int index=MqttChat.getInstance().getLoggedUser().getContactIndexByUserid(getMessageActivity().getToUserId());
        if (index>=0) {
            Contact contact=MqttChat.getInstance().getLoggedUser().getContacts().get(index);
            // The contact's name and surname are joined with one space to form the display name
            // passed to ReservationsUtil.
            User user = new User(contact.getUser().getUserId(),
                    contact.getUser().getName() + " " + contact.getUser().getSurName(),
                    contact.getUser().getGender(),
                    contact.getUser().getAvatarLink());

            // The request pairs the sender, the logged-in user id taken from App rather than the
            // chat library, with the contact's id as recipient. Results arrive asynchronously
            // through the interface below.
            new ReservationsUtil(getMessageActivity()).
                    sendReservationRequest(user,
                            new ReservationRequest(App.getInstance().getLoggedUser().getUserId(), user.getUserId()),
                            new ReservationsResultInterface() {
                                @Override
                                public void progress(Boolean show) {
                                    // Shows an indeterminate spinner with an empty title and the
                                    // wait-please text, attached to the message activity.
                                    if (show)
                                        mProgressDialog = ProgressDialog.show(getMessageActivity(), "",
                                                getMessageActivity().getResources().getString(R.string.wait_please), true);
                                    else
                                        mProgressDialog.dismiss();

                                }

                                @Override
                                public void ReservationSendSuccess(ReservationRequest request) {
                                    // The success text is formatted with Config.ReservationsTokens
                                    // turned into a string.
                                    AlertDialogUtil.infoBox(getMessageActivity().getResources().getString(R.string.succes), getMessageActivity().getResources().getString(R.string.reservation_request_ok,""+Config.ReservationsTokens), getMessageActivity());
                                }

                                @Override
                                public void ReservationSendError(ReservationRequest request, String error) {
                                    // The error string from ReservationsUtil is shown as it is,
                                    // under the localized error title.
                                    AlertDialogUtil.alertBox(getMessageActivity().getResources().getString(R.string.error), error, getMessageActivity());
                                }
                            });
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
