/*
 * Builds and shows a friend request dialog for one user, then hands the typed message to a
 * subclass. The constructor inflates a header with the user's photo and a footer holding a message
 * field and an add button. show() wraps both in a CFAlertDialog whose text names the user and
 * picks a pronoun from the gender. Pressing the add button closes the dialog and calls
 * onSendFriendRequest with the field's text.
 */
package com.zensaza.app.ui.dialogs;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zensaza.app.R;
import com.zensaza.app.models.User;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

/**
 * Dialog shows to the user when add new friends
 *
 */

public abstract class AddRequestDialog {
    protected View header;
    protected View footer;

    private User user;
    private PresenceActivityA mActivity;

    public AddRequestDialog(PresenceActivityA activity, User user) {
        super();
        mActivity = activity;
        this.user = user;
        // Runs in the constructor so the header and footer already exist when show() looks up
        // views inside them.
        init();
    }

    private void init() {
        // Set dialog header
        header = mActivity.getLayoutInflater().inflate(R.layout.dialog_header_add_request, null);
        ImageView avatar = header.findViewById(R.id.userPhoto);
        user.buildProfilePhoto(mActivity, avatar);
        // Set dialog footer buttons
        footer = mActivity.getLayoutInflater().inflate(R.layout.dialog_footer_add_request, null);
    }

    /**
     * Shows the dialog
     */
    public void show() {
        final EditText request_message = footer.findViewById(R.id.request_message);

        final CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setHeaderView(header)
                .setFooterView(footer)
                .setTitle(mActivity.getResources().getString(R.string.add_request_title))
                .setMessage(mActivity.getResources().getString(R.string.add_request_message, user.getName(), (user.getGender() > 0) ? mActivity.getResources().getString(R.string.add_request_her) : mActivity.getResources().getString(R.string.add_request_him)));

        final CFAlertDialog dialog = builder.create();
        dialog.show();
        // The add button belongs to the footer view, not to the builder's own buttons, so its
        // listener is attached here after the dialog is shown.
        Button addBtn = footer.findViewById(R.id.addRequestBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The message is read at click time, so it is whatever the user typed, possibly an
                // empty string.
                onSendFriendRequest(request_message.getText().toString());
            }
        });
    }

    /**
     *
     * @param message for the request
     */
    public abstract void onSendFriendRequest(String message);
}
