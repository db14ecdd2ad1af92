/*
 * RecyclerView adapter for a list of reservations shown with data-bound rows. Each row shows the
 * other user's avatar details, a date and one of three states. The state is computed from the
 * reservation id and from who made the request. The click handler repeats the same rule, so the
 * callback a row fires always matches the state text it shows.
 */
package com.zensaza.app.ui.main.fragments.reservations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.ReservationOpItemBinding;
import com.zensaza.app.models.Reservation;
import com.zensaza.app.utils.Util;

import java.util.List;

public class ReservationsAdapter extends RecyclerView.Adapter {

    /**
     * Exactly one method is called per row click, chosen by the same accepted/sent/received rule
     * used for the status text.
     */
    public interface ReservationsOpClickListener {
        void onItemClickAccepted(View view, Reservation reservation);
        void onItemClickSent(View view, Reservation reservation);
        void onItemClickReceived(View view, Reservation reservation);
    }

    private List<Reservation> mData;
    private Context mContext;
    private ReservationsOpClickListener listener;

    public ReservationsAdapter(Context ctx, List<Reservation> data, ReservationsOpClickListener listener) {
        this.mData = data;
        mContext = ctx;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        ReservationOpItemBinding itemBinding = ReservationOpItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReservationsViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder is the only place holders are created, and it
        // returns ReservationsViewHolder.
        Reservation res = mData.get(position);
        ((ReservationsViewHolder) holder).bindTo(res, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * An inner class, so it reads the adapter's context and listener directly.
     */
    public class ReservationsViewHolder extends RecyclerView.ViewHolder {

        private ReservationOpItemBinding binding;

        public ReservationsViewHolder(ReservationOpItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void bindTo(final Reservation res, final int position) {

            // The reservation must carry a user with an account, since each field is read without
            // a null check.
            binding.userView.renderAvatar(res.getUser().getGender(), res.getUser().getAvatar_link());
            binding.userView.setUserStatus(res.getUser().getStatus());
            binding.userView.setVip(res.getUser().getAccount().isVip());
            binding.userView.setReservedWithUser(res.getUser().isReserved());

            // An id above zero marks an accepted reservation, so its start date is shown. Pending
            // ones show the date the request was added.
            if(res.getId() > 0) {
                binding.dateOp.setText(Util.covertTimeToText(mContext, res.getDateBegin()));
            }
            else {
                binding.dateOp.setText(Util.covertTimeToText(mContext, res.getDateAdd()));
            }

            // For example, with id 0, userAid 7 and logged user 7, the row reads sent. With
            // userAid 5 it reads received. With id 12 it reads accepted whatever userAid is.
            if(res.getId() > 0) {
                binding.reservationStatus.setText(mContext.getString(R.string.res_state_accepted));
            }
            else if(res.getUserAid() == App.getInstance().getLoggedUser().getUserId()) {
                binding.reservationStatus.setText(mContext.getString(R.string.res_state_sent));
            }
            else {
                binding.reservationStatus.setText(mContext.getString(R.string.res_state_received));
            }

            // A new listener is set on every bind, so a recycled row fires for its current
            // reservation. The logged user id is read again at click time.
            binding.reservationsHistLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With a null listener, clicks do nothing.
                    if (listener != null) {

                        if(res.getId() > 0) {
                            listener.onItemClickAccepted(view, res);
                        }
                        else if(res.getUserAid() == App.getInstance().getLoggedUser().getUserId()) {
                            listener.onItemClickSent(view, res);
                        }
                        else {
                            listener.onItemClickReceived(view, res);
                        }
                    }
                }
            });
        }
    }
}
