/*
 * Shows a reservation request for another user and lets the current user send it. The header shows
 * that user's photo, two HTML-formatted intro lines and a list of reservation entries. init builds
 * the whole header once from mUser during construction, and show() wraps it in an untitled alert
 * on each call. Send calls onSendClick before dismissing, and Close dismisses without any
 * callback.
 */
package com.zensaza.app.ui.dialogs;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;
import com.zensaza.app.models.User;
import com.zensaza.app.ui.bevip.BvipPlusAdapter;
import com.zensaza.app.utils.DividerItemDecorator;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

public abstract class ReservationRequestDialog {

    private PresenceActivityA mActivity;
    private View header;
    private BvipPlusAdapter adapter;
    /**
     * Read during construction for its photo and name, so it must not be null.
     */
    private User mUser;

    public ReservationRequestDialog(PresenceActivityA activity, User user) {
        this.mActivity = activity;
        this.mUser = user;
        init();
    }

    /**
     * Both intro strings take the short name, unlike the accept variant, which uses the long name
     * in its first line.
     */
    private void init() {
        header =  mActivity.getLayoutInflater().inflate(R.layout.dialog_header_user_reservation_request, null);
        CircularImageView user_icon = (CircularImageView) header.findViewById(R.id.iconUser);
        // Fills the CircularImageView iconUser with the user's profile picture.
        mUser.buildProfilePhoto(mActivity, user_icon);
        ((TextView) header.findViewById(R.id.intro1)).setText(Html.fromHtml(mActivity.getString(R.string.reservation_request_intro1, mUser.getName())));
        ((TextView) header.findViewById(R.id.intro2)).setText(Html.fromHtml(mActivity.getString(R.string.reservation_request_intro2, mUser.getName())));

        RecyclerView recyclerView = (RecyclerView) header.findViewById(R.id.reservationList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        // Rows are separated by plus_recycler_horizontal_divider and laid out vertically by the
        // LinearLayoutManager, which is vertical by default.
        recyclerView.addItemDecoration(new DividerItemDecorator(ContextCompat.getDrawable(mActivity, R.drawable.plus_recycler_horizontal_divider)));
        recyclerView.setLayoutManager(mLayoutManager);

        String[] titles = mActivity.getResources().getStringArray(R.array.reservation_request_entries);
        // Uses the same entry and icon arrays as the accept dialog, so both dialogs show identical
        // list content.
        TypedArray iconsTypes = mActivity.getResources().obtainTypedArray(R.array.reservation_request_icons);
        // The listener is empty, so a tapped row does nothing from this class.
        adapter = new BvipPlusAdapter(titles, iconsTypes, mActivity, new BvipPlusAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        adapter.setTextSize(15);
        // Attaching the adapter last means the decoration and layout manager are already in place
        // when the first rows are laid out.
        recyclerView.setAdapter(adapter);
    }

    public void show() {
        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        builder
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setHeaderView(header)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setTitle(null)
                .addButton(mActivity.getResources().getString(R.string.send), -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The subclass callback runs first, then the dialog closes.
                                onSendClick();
                                dialog.dismiss();
                            }
                        })
                .addButton(mActivity.getResources().getString(R.string.close), -1, -1, CFAlertDialog.CFAlertActionStyle.DEFAULT, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Close only dismisses, and no callback tells the subclass that
                                // the request was not sent.
                                dialog.dismiss();
                            }
                        });

        builder.show();
    }

    public abstract void onSendClick();
}
