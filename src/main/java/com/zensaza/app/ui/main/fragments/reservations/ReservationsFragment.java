/*
 * Shows the logged user's reservations in a swipe-to-refresh list, lets them cancel, accept or
 * decline entries, and lets them send new reservation requests to chat contacts picked from a
 * sliding-up panel. onViewCreated asks the activity-scoped ReservationsViewModel to load the list,
 * registers observers on its event streams, and builds the adapter chain. Observers rewrite
 * resList in place, toggle the empty-list placeholder inside the ConcatAdapter, and notify
 * mAdapter. Click handlers store curReservation before calling cancel or accept, so the cancel
 * observer knows which row to drop and whether to refund tokens.
 */
package com.zensaza.app.ui.main.fragments.reservations;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensaza.app.Config;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.FragmentReservationsBinding;
import com.zensaza.app.models.Reservation;
import com.zensaza.app.models.ReservationRequest;
import com.zensaza.app.modules.reservations.ReservationsResultInterface;
import com.zensaza.app.modules.reservations.ReservationsUtil;
import com.zensaza.app.network.ApiReservationsResponse;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.tools.ads.BannerAdsAdapter;
import com.zensaza.app.tools.viewer.EmptyListAdapter;
import com.zensaza.app.ui.BaseFragment;
import com.zensaza.app.ui.dialogs.ReservationAcceptDialog;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.DividerItemDecorator;
import com.zensaza.app.utils.Util;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.User;
import com.lanmeza.mqttchat.gui.MqttChat;

import java.util.ArrayList;
import java.util.List;

public class ReservationsFragment extends BaseFragment implements ReservationsAdapter.ReservationsOpClickListener {

    private FragmentReservationsBinding binding;
    /**
     * Chat contacts whose gender differs from the logged user's; positions match rows of
     * contactsList, so click index i maps straight into this list.
     */
    private List<User> mData = new ArrayList<>();
    private ContactsAdapter adapter;
    private ReservationsViewModel mViewModel;
    private ProgressDialog mProgressDialog;
    private ReservationsAdapter mAdapter;
    /**
     * List handed to mAdapter; observers clear, fill or shrink it in place and then call
     * notifyDataSetChanged.
     */
    private List<Reservation> resList = new ArrayList<>();
    /**
     * Reservation last acted on from a click handler, read later by the cancel observer when the
     * server answers.
     */
    private Reservation curReservation;
    private EmptyListAdapter eAdapter;
    /**
     * Holds the optional ad adapter, mAdapter, and the placeholder eAdapter when the list is
     * empty.
     */
    private ConcatAdapter concatAdapter;
    private BannerAdsAdapter adsAdapter;

    public static ReservationsFragment newInstance() {
        return new ReservationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding =  DataBindingUtil.inflate(inflater, R.layout.fragment_reservations, container, false);
        binding.setLifecycleOwner(getmActivity());
        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Scoped to the activity, so the view model and its data source outlive this fragment's
        // view and are shared with other fragments of the same activity.
        mViewModel = new ViewModelProvider(requireActivity()).get(ReservationsViewModel.class);

        // get reservations
        mViewModel.getAllReservations(App.getInstance().getLoggedUser().getUserId());

        // Observers can be registered before concatAdapter exists because LiveData only dispatches
        // once the view lifecycle is started, which is after onViewCreated returns.
        startObservers();

        //init
        initSlidingUpPanel();
        initListView();

        //swiper
        binding.swipeContainer.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mViewModel.getAllReservations(App.getInstance().getLoggedUser().getUserId());
            }
        });


        // + Concat Ads -----------------------------------------------------------------//
        boolean vip = App.getInstance().getLoggedUser().getAccount().isVip();


        // Not added to concatAdapter here; only the observers add it, once a load or a removal
        // leaves resList empty.
        eAdapter = new EmptyListAdapter(getString(R.string.no_reservations_found));

        mAdapter = new ReservationsAdapter(getmActivity(), resList, this);

        // VIP accounts get no banner, and adsAdapter stays null for them.
        if (vip) {
            concatAdapter = new ConcatAdapter(mAdapter);
        } else {
            adsAdapter = new BannerAdsAdapter(getmActivity());
            // The ad adapter comes first, so the banner sits above the reservation rows.
            concatAdapter = new ConcatAdapter(adsAdapter, mAdapter);
        }
        // -Concat Ads -----------------------------------------------------------------//

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getmActivity());
        binding.reservationsList.setLayoutManager(mLayoutManager);

        DividerItemDecorator itemDecoration = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.recycler_horizontal_divider));

        binding.reservationsList.addItemDecoration(itemDecoration);
        binding.reservationsList.setAdapter(concatAdapter);

    }

    private void startObservers() {

        //rv observer
        mViewModel.getReservationsLiveData().observe(getViewLifecycleOwner(), new Observer<ApiReservationsResponse>() {
            @Override
            public void onChanged(ApiReservationsResponse response) {

                binding.swipeContainer.setRefreshing(false);
                // Cleared before checking the result, so a failed load leaves the list empty and
                // the error branch only redraws it.
                resList.clear();

                if (response.getOk()) {

                    resList.addAll(response.getReservations());

                    //set empty list adapter
                    if (resList.size() == 0) {

                     // Added after mAdapter in the concat order, so the placeholder shows below
                     // any banner.
                     concatAdapter.addAdapter(eAdapter);

                    } else {

                        concatAdapter.removeAdapter(eAdapter);

                    }

                    mAdapter.notifyDataSetChanged();

                } else {
                    mAdapter.notifyDataSetChanged();
                    AlertDialogUtil.alertBox(getString(R.string.error), response.getError(), getmActivity());
                }

                // Panel visibility is recomputed after every load, since it depends on the
                // reservation ids just received.
                showContactsPanel();

            }
        });

        //shimmer observer
        mViewModel.getShimmersLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {
                    binding.shimmerView.setVisibility(View.VISIBLE);
                    binding.reservationsList.setVisibility(View.GONE);
                    binding.shimmerView.startShimmer();
                } else {
                    binding.shimmerView.setVisibility(View.GONE);
                    binding.shimmerView.stopShimmer();
                    binding.reservationsList.setVisibility(View.VISIBLE);
                }

            }
        });

        //progress dialog observer
        mViewModel.getProgressDialogLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean)
                    mProgressDialog = ProgressDialog.show(getmActivity(), "", getResources().getString(R.string.wait_please), true);
                else if (mProgressDialog != null) mProgressDialog.dismiss();
            }
        });

        //cancel request
        mViewModel.getCancelRequestLiveData().observe(getViewLifecycleOwner(), new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {
                if (apiResult.isOk()) {


                    // When curReservation's getUserAid() equals the logged user's id, the
                    // cancelled entry is treated as one they sent and Config.ReservationsTokens is
                    // added back to the local balance; otherwise it is reported as a declined
                    // received request.
                    if (curReservation.getUserAid() == App.getInstance().getLoggedUser().getUserId()) {
                        App.getInstance().getLoggedUser().plus_balance(Config.ReservationsTokens);
                        AlertDialogUtil.infoBox(getString(R.string.succes), getString(R.string.reservation_cancel_ok, Config.ReservationsTokens+""), getmActivity());
                    } else {
                        AlertDialogUtil.infoBox(getString(R.string.succes), getString(R.string.reservation_decline_ok ), getmActivity());

                    }

                    // List.remove(Object) matches by equals and drops the first match only.
                    resList.remove(curReservation);

                    if (resList.size() == 0) {

                        // Same placeholder rule as after a load: added once the last row is gone.
                        concatAdapter.addAdapter(eAdapter);

                    } else {

                        concatAdapter.removeAdapter(eAdapter);

                    }

                    mAdapter.notifyDataSetChanged();


                } else {
                    AlertDialogUtil.alertBox(getString(R.string.error), apiResult.getError(), getmActivity());
                }

            }
        });


        // accept request
        mViewModel.getAcceptRequestLiveData().observe(getViewLifecycleOwner(), new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {

                if (apiResult.isOk()) {

                    //refresh item list
                        mViewModel.getAllReservations(App.getInstance().getLoggedUser().getUserId());

                        AlertDialogUtil.infoBox(getString(R.string.succes), getString(R.string.reservation_accept_ok), getmActivity());

                } else {
                        AlertDialogUtil.alertBox(getString(R.string.error), apiResult.getError(), getmActivity());
                }

            }
        });
    }


    //---------------------------------------sliding up panel----------------------------------------------//
    private void initSlidingUpPanel() {

        // Tapping the dimmed area outside the panel collapses it.
        binding.slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

    }


    private void initListView() {

        // Cleared first so repeated calls do not append the same contacts again.
        mData.clear();

        if (MqttChat.getInstance().getLoggedUser().getContacts().size() > 0) {
            for (Contact contact : MqttChat.getInstance().getLoggedUser().getContacts()) {

                // Only contacts whose gender differs from the logged user's are offered for
                // reservation requests.
                if (contact.getUser().getGender() != App.getInstance().getLoggedUser().getGender()) {
                    mData.add(contact.getUser());

                }
            }
        }

        adapter = new ContactsAdapter(getmActivity(), mData);

        binding.contactsList.setAdapter(adapter);

        binding.contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                User user =  mData.get(i);

                // Converts the chat user into the app's User model, joining name and surname with
                // a space, e.g. "Ana" and "Lee" become "Ana Lee".
                com.zensaza.app.models.User fulluser = new com.zensaza.app.models.User(user.getUserId(), user.getName() + " " + user.getSurName(),
                        user.getGender(),user.getAvatarLink());


                sendReservationRequest(fulluser);

            }
        });


    }



    /**
     * Builds a request from the logged user's id to the target's id and hands it to
     * ReservationsUtil; its callbacks drive the progress dialog, reload the list on success, or
     * show the error text on failure.
     */
    private void sendReservationRequest(com.zensaza.app.models.User to ) {

        ReservationsUtil util = new ReservationsUtil(getmActivity());

        int fromId = App.getInstance().getLoggedUser().getUserId();
        int toId = to.getUserId();

        ReservationRequest req = new ReservationRequest(fromId, toId);

        util.sendReservationRequest(to, req, new ReservationsResultInterface() {
            @Override
            public void progress(Boolean show) {
                // Uses the same mProgressDialog field as the view model's progress observer, so
                // either path can dismiss the dialog the other showed.
                if (show)
                    mProgressDialog = ProgressDialog.show(getmActivity(), "", getResources().getString(R.string.wait_please), true);
                else if (mProgressDialog != null) mProgressDialog.dismiss();
            }

            @Override
            public void ReservationSendSuccess(ReservationRequest request) {

                //refresh onscreen list
                mViewModel.getAllReservations(App.getInstance().getLoggedUser().getUserId());

                // The success text is formatted with the token count from
                // Config.ReservationsTokens.
                AlertDialogUtil.infoBox(getString(R.string.succes), getString(R.string.reservation_request_ok, Config.ReservationsTokens+""), getmActivity());

            }

            @Override
            public void ReservationSendError(ReservationRequest request, String error) {
                AlertDialogUtil.alertBox(getString(R.string.error), error, getmActivity());

            }
        });
    }

    /**
     * Hides the contacts panel when any loaded reservation has a positive id or there are no
     * eligible contacts, and otherwise collapses it. Example: ids [0, 0] with three contacts give
     * COLLAPSED; ids [0, 5] give HIDDEN; any ids with an empty mData give HIDDEN.
     */
    private void showContactsPanel() {


        boolean hide = false;

        if (resList.size() > 0) {

            for (Reservation r : resList ) {

                // any reservation with a positive id hides the contacts panel
                if (r.getId() > 0) {

                    hide = true;
                    break;

                }
            }

        }

        SlidingUpPanelLayout.PanelState state = (hide || mData.size() == 0) ?
                SlidingUpPanelLayout.PanelState.HIDDEN: SlidingUpPanelLayout.PanelState.COLLAPSED;

        binding.slidingLayout.setPanelState(state);


    }


    @Override
    public void onItemClickSent(View view, final Reservation res) {

        // Sent requests can only be cancelled; the message is formatted with the other user's long
        // name.
        int resource = R.string.res_sent_cancel;

        AlertDialogUtil.YesNoDialog(getmActivity(), getString(R.string.confirmation), getString(resource,  res.getUser().getLongName()), new AlertDialogUtil.YesNoDialogListener() {
            @Override
            public void yesClick() {

                // Set only on confirmation, just before the call, so the cancel observer works on
                // the reservation the user agreed to cancel.
                curReservation = res;

                mViewModel.cancelReservation(res.getReqid());

            }

            @Override
            public void noClick() {

            }
        });

    }

    @Override
    public void onItemClickReceived(View view, Reservation res) {

        // An anonymous subclass of the dialog. A decline goes through cancelReservation, so its
        // result arrives in the cancel observer, which shows the decline message when getUserAid()
        // is not the logged user's id.
        new ReservationAcceptDialog(getmActivity(), res.getUser()) {
            @Override
            public void onAcceptClick() {

                curReservation = res;
                mViewModel.acceptReservation(res.getReqid());
            }

            @Override
            public void onDeclineClick() {

                curReservation = res;
                mViewModel.cancelReservation(res.getReqid());
            }
        }.show();

    }

    @Override
    public void onItemClickAccepted(View view, Reservation res) {

        // An accepted reservation opens the other user's profile, passing the id, long name,
        // gender and avatar link taken from the reservation.
        Util.StartProfileActivity(null, getmActivity(), res.getUser().getUserId(), res.getUser().getLongName(), res.getUser().getGender(), res.getUser().getAvatar_link());


    }

}
