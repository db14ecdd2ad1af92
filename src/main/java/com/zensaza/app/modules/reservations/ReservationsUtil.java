/*
 * Walks the user through sending a reservation. Users of the same gender get an error alert and go
 * no further. Otherwise a request dialog opens, then a payment dialog for
 * Config.ReservationsTokens. Confirming payment either opens AddTokensDialog when the balance is
 * short or sends the request through ReservationsModel, whose outcome goes to the supplied result
 * interface.
 */
package com.zensaza.app.modules.reservations;

import com.zensaza.app.Config;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.ReservationRequest;
import com.zensaza.app.models.User;
import com.zensaza.app.ui.dialogs.AddTokensDialog;
import com.zensaza.app.ui.dialogs.PayTokenDialog;
import com.zensaza.app.ui.dialogs.ReservationRequestDialog;
import com.zensaza.app.utils.AlertDialogUtil;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

public class ReservationsUtil {

    private ReservationsModel rModel = new ReservationsModel();

    private PresenceActivityA mActivity;

    public ReservationsUtil(PresenceActivityA activity) {
        this.mActivity = activity;
    }

    public void sendReservationRequest(final User mUser, final ReservationRequest reservationRequest, final ReservationsResultInterface reservationsView) {
        // Matching genders end here with an error box, and no dialog or request follows.
        if (mUser.getGender()==App.getInstance().getLoggedUser().getGender()) {
            AlertDialogUtil.alertBox(mActivity.getString(R.string.error), mActivity.getString(R.string.reservation_same_gender_error), mActivity);
            return;
        }
        // This local final copy is what the nested dialog subclasses capture.
        final PresenceActivityA mActivity = this.mActivity;
        new ReservationRequestDialog(mActivity, mUser) {
            @Override
            public void onSendClick() {
                new PayTokenDialog(mActivity, mUser.getLongName(), Config.ReservationsTokens) {
                    @Override
                    public void onTokensTransferClick() {
                        // The balance is checked at the moment of the pay click; with a balance of
                        // 3 and a price of 5, the add-tokens dialog opens instead of sending.
                        if (App.getInstance().getLoggedUser().getBalance() < Config.ReservationsTokens) {
                            new AddTokensDialog(mActivity).show();
                        } else {
                            rModel.sendReservationRequest(reservationRequest, reservationsView);
                        }
                    }
                }.show();
            }
        }.show();
    }

}
