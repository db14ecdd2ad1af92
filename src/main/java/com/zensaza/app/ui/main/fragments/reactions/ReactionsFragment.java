/*
 * Screen where the logged-in user types a reaction and sends it, with a menu action that opens a
 * web page. A button click builds a Reaction and hands it to the activity-scoped ViewModel. Two
 * events from that ViewModel drive the screen. The progress event shows or dismisses a blocking
 * dialog. The result event clears the text and shows a success box, or shows the server's error
 * text. The dialog reference is shared between the progress observer and onDestroyView.
 */
package com.zensaza.app.ui.main.fragments.reactions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.FragmentReactionBinding;
import com.zensaza.app.models.Reaction;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.BaseFragment;
import com.zensaza.app.utils.AlertDialogUtil;

public class ReactionsFragment extends BaseFragment {

    public static ReactionsFragment newInstance() {
        return new ReactionsFragment();
    }

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity and outlives this fragment's view.
     */
    private ViewModel viewmodel;
    private FragmentReactionBinding binding;
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reaction, container, false);
        binding.setLifecycleOwner(getmActivity());

        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewmodel = new ViewModelProvider(requireActivity()).get(ViewModel.class);

        binding.sendReaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only text longer than 10 characters is sent. For example, "hello" (5 characters)
                // is ignored and no message is shown.
                if(binding.reactionsTxt.getText().length() > 10) {

                    // The sender id is read from the logged user at click time.
                    viewmodel.sendReaction(new Reaction(App.getInstance().getLoggedUser().getUserId(), binding.reactionsTxt.getText().toString()));
                }
            }
        });

        // Observed with the fragment's view lifecycle as owner, so this observer is removed
        // when the fragment's view is destroyed.
        viewmodel.getProgressLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {

                if (show) {
                    // Any previous dialog is dismissed before a new one is built. False dismisses
                    // the current one.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    mProgressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.wait_please), true);
                    mProgressDialog.show();
                } else if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });

        viewmodel.getSendReactionLiveData().observe(getViewLifecycleOwner(), new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult response) {

                // On success the input is cleared, so the same text is not resent by a second tap.
                if(response.isOk())
                {
                    binding.reactionsTxt.setText("");
                    AlertDialogUtil.infoBox(ReactionsFragment.this.getString(R.string.succes), ReactionsFragment.this.getString(R.string.reaction_ok), getActivity());
                }
                else
                {
                    AlertDialogUtil.alertBox(ReactionsFragment.this.getString(R.string.error), response.getError(), getActivity());
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_reactions, menu);

        menu.findItem(R.id.facebook_contact)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem arg0) {

                        try {
                            // Opens the page with whatever app handles the URL. If startActivity
                            // throws, the catch retries through a system chooser with the same
                            // URL.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample.page"));
                            startActivity(intent);
                        } catch (Exception e) {
                            startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/sample.page")), null));
                        }

                        // Returning false leaves the click unconsumed, so normal menu item
                        // handling still runs after this listener.
                        return false;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The progress observer stops when the view is destroyed, so it would not dismiss an open
        // dialog. Dismissing here keeps the dialog from outliving the view, and the null lets a
        // later view start fresh.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroyView();
    }
}
