/*
 * Lists the top-bar packs a user can buy in a two-column grid and subscribes the logged user to
 * the chosen one. On create it starts loading the packs through TopBarViewModel and observes three
 * events: a progress flag, the pack list and the subscription result. Clicking a pack either opens
 * AddTokensDialog when the balance is too low or starts the subscription. The progress flag drives
 * the full-screen progress layout during the first load and a modal progress dialog once a
 * subscription has started.
 */
package com.zensaza.app.ui.topbar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.ActivityTopBarBinding;
import com.zensaza.app.models.TopBarPack;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiTopBarPacksResponse;
import com.zensaza.app.ui.dialogs.AddTokensDialog;
import com.zensaza.app.ui.dialogs.SuccessDialog;
import com.zensaza.app.utils.AlertDialogUtil;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

import java.util.ArrayList;
import java.util.List;

public class TopBarActivity extends PresenceActivityA implements TopBarPacksAdapter.ItemClickListener {

    private TopBarViewModel mViewModel;
    private ActivityTopBarBinding binding;
    private TopBarPacksAdapter adapter;
    private List<TopBarPack> list_packs;
    private ProgressDialog mProgressDialog;
    /**
     * Stays false until a pack is subscribed. It decides whether progress events drive the inline
     * progress layout or the modal dialog.
     */
    private boolean progress = false;
    /**
     * The last clicked pack, read later to put its day count in the success message.
     */
    private TopBarPack selected_pack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_top_bar);
        binding.prLayout.setVisibility(View.VISIBLE);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mViewModel = new ViewModelProvider(this).get(TopBarViewModel.class);
        mViewModel.loadTopBarPacks();

        mViewModel.getProgressDialog().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                // Before any subscription, only a false value matters: it hides the progress
                // layout made visible in onCreate. After one, true opens a dialog and false
                // dismisses it.
                if(progress){
                    if(isShow){
                        mProgressDialog = ProgressDialog.show(TopBarActivity.this,
                                "", getResources().getString(R.string.wait_please), true);
                    }
                    else{
                        mProgressDialog.dismiss();
                    }
                }
                else{
                    if(!isShow){
                        binding.prLayout.setVisibility(View.GONE);
                    }
                }

            }
        });

        mViewModel.getTopBarPacksLiveData().observe(this, new Observer<ApiTopBarPacksResponse>() {
            @Override
            public void onChanged(ApiTopBarPacksResponse response) {
                // Packs are appended to the list the adapter already holds, then the whole grid is
                // redrawn. A failed load shows its error text in an info box.
                if(response.getOk()){
                    list_packs.addAll(response.getPacks());
                    adapter.notifyDataSetChanged();
                }
                else{
                    AlertDialogUtil.infoBox(getString(R.string.error), response.getError(), TopBarActivity.this);
                }
            }
        });

        mViewModel.getAddTopBarLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {
                if(apiResult.isOk()){
                    new SuccessDialog(TopBarActivity.this)
                            .show(getString(R.string.succes),
                                    getString(R.string.top_bar_success,
                                            selected_pack != null ? ""+selected_pack.getDays_c() : ""));
                    // Reports success to whatever started this activity for a result; the activity
                    // itself stays open.
                    setResult(RESULT_OK, new Intent());
                }
                else{
                    AlertDialogUtil.alertBox(getString(R.string.information), apiResult.getError(),  TopBarActivity.this);
                }
            }
        });

        App.getInstance().getLoggedUser().buildProfilePhoto(getApplicationContext(), binding.topViewLayout.userAvatar);

        binding.topBarPacks.setLayoutManager(new GridLayoutManager(this, 2));

        // The adapter keeps this same list object, so addAll in the packs observer is enough to
        // show new packs.
        list_packs = new ArrayList<TopBarPack>();
        adapter = new TopBarPacksAdapter(list_packs, this);
        adapter.setmClickListener(this);
        binding.topBarPacks.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing, so it is not left attached to a destroyed
        // window.
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        selected_pack = list_packs.get(position);
        // The balance must be at least the pack's token cost. With a balance of 50, an 80-token
        // pack opens the top-up dialog, while a balance of 80 goes on to subscribe.
        if(App.getInstance().getLoggedUser().getBalance() < selected_pack.getTokens_c()){
            new AddTokensDialog(this).show();
        }
        else{
            progress = true;
            mViewModel.subscribeTopBarPack(selected_pack);
        }
    }
}
