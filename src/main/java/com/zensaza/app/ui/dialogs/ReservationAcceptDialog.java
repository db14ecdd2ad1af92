/*
 * Presents an incoming reservation from another user and lets the current user accept or refuse
 * it. The constructor builds a header with the requester's photo, two HTML-formatted intro lines
 * and a list of reservation entries with icons. show() wraps that header in an untitled alert.
 * Accept calls onAcceptClick and Refuse calls onDeclineClick, each before dismissing, so a
 * subclass must supply both.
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

public abstract class ReservationAcceptDialog {

    private PresenceActivityA mActivity;
    private View header;
    private BvipPlusAdapter adapter;
    /**
     * Must not be null, since init reads its photo and both of its names during construction.
     */
    private User mUser;

    public ReservationAcceptDialog(PresenceActivityA activity, User user) {
        this.mActivity = activity;
        this.mUser = user;
        init();
    }

    /**
     * Runs once from the constructor, so the header text and list reflect mUser at that moment and
     * show() does not read the user again.
     */
    private void init() {
        // Uses the same layout as ReservationRequestDialog; only the first intro string and the
        // buttons differ.
        header =  mActivity.getLayoutInflater().inflate(R.layout.dialog_header_user_reservation_request, null);
        CircularImageView user_icon = (CircularImageView) header.findViewById(R.id.iconUser);
        // Html.fromHtml below turns markup in the formatted strings into styled text. intro1 uses
        // the user's long name and intro2 the short name.
        mUser.buildProfilePhoto(mActivity, user_icon);
        ((TextView) header.findViewById(R.id.intro1)).setText(Html.fromHtml(mActivity.getString(R.string.reservation_accept_intro1, mUser.getLongName())));
        ((TextView) header.findViewById(R.id.intro2)).setText(Html.fromHtml(mActivity.getString(R.string.reservation_request_intro2, mUser.getName())));

        RecyclerView recyclerView = (RecyclerView) header.findViewById(R.id.reservationList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.addItemDecoration(new DividerItemDecorator(ContextCompat.getDrawable(mActivity, R.drawable.plus_recycler_horizontal_divider)));
        recyclerView.setLayoutManager(mLayoutManager);

        // Entries and icons come from two separate array resources, and both are handed to
        // BvipPlusAdapter.
        String[] titles = mActivity.getResources().getStringArray(R.array.reservation_request_entries);
        TypedArray iconsTypes = mActivity.getResources().obtainTypedArray(R.array.reservation_request_icons);
        // The click listener is empty, so tapping a row triggers nothing from this class.
        adapter = new BvipPlusAdapter(titles, iconsTypes, mActivity, new BvipPlusAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        adapter.setTextSize(15);
        recyclerView.setAdapter(adapter);
    }

    public void show() {
        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        // setTitle(null) leaves the alert without a title, so the header carries all the text.
        builder
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setHeaderView(header)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setTitle(null)
                .addButton(mActivity.getResources().getString(R.string.accept), -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onAcceptClick();
                                dialog.dismiss();
                            }
                        })
                .addButton(mActivity.getResources().getString(R.string.refuse), -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Refuse uses the NEGATIVE action style and, like Accept, calls
                                // its callback before dismissing.
                                onDeclineClick();
                                dialog.dismiss();
                            }
                        });

        builder.show();
    }

    public abstract void onAcceptClick();
    public abstract void onDeclineClick();
}
