/*
 * Screen for buying a VIP subscription. It first shows a card listing VIP perks. A click on any
 * perk row or on button3 hides that card, shows the packs card and asks VipViewModel to load packs
 * into a two-column grid. Tapping a pack either opens AddTokensDialog when the logged user's
 * balance is too low, or sends addToVip. Four observers turn the model's streams into a shimmer,
 * the pack grid, a blocking progress dialog and a success or error dialog. The chosen pack's day
 * count lives in selected_days, survives recreation, and is shown in the success message.
 */
package com.zensaza.app.ui.bevip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.ActivityBevipBinding;
import com.zensaza.app.models.VIPPack;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiVipPacksResponse;
import com.zensaza.app.ui.dialogs.AddTokensDialog;
import com.zensaza.app.ui.dialogs.SuccessDialog;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.DividerItemDecorator;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

import java.util.ArrayList;
import java.util.List;

public class BevipActivity extends PresenceActivityA implements VipPacksAdapter.ItemClickListener {

    private ActivityBevipBinding binding;
    //Plus features adapter
    private BvipPlusAdapter adapter;
    /**
     * Same list instance that packAdapter reads, so appending here and calling
     * notifyDataSetChanged updates the grid; it is only appended to, so each successful load adds
     * its packs after those already shown.
     */
    private List<VIPPack> mPacks;
    private VipPacksAdapter packAdapter;
    private VIPPack selected_pack;
    /**
     * Day count of the last tapped pack as text, set in onItemClick and read when the purchase
     * result arrives.
     */
    private String selected_days;
    private VipViewModel mViewModel;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the day count after recreation so a purchase result arriving later can still
        // show the right number of days.
        if (savedInstanceState != null) {
            selected_days = savedInstanceState.getString("selected_days");
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bevip);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.nav_vip));

        // Perk texts and icons are parallel resource arrays: BvipPlusAdapter reads index i of both
        // for row i, so both need the same order and the icons array at least as many entries as
        // the texts.
        String[] plus_entries = getResources().getStringArray(R.array.plus_entries);

        TypedArray plus_icons = getResources().obtainTypedArray(R.array.plus_icons);

        // A perk row click does exactly what button3 does: swap the cards and request the packs.
        adapter = new BvipPlusAdapter(plus_entries, plus_icons, this, new BvipPlusAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                binding.cardVipPlus.setVisibility(View.GONE);
                binding.cardVipDo.setVisibility(View.VISIBLE);
                mViewModel.getAllVipPacks();
            }
        });


        LinearLayoutManager llm = new LinearLayoutManager(this);
        DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(this, R.drawable.plus_recycler_horizontal_divider));
        binding.recycleView.addItemDecoration(itemDecorator);
        binding.recycleView.setLayoutManager(llm);
        binding.recycleView.setAdapter(adapter);

        binding.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cardVipPlus.setVisibility(View.GONE);
                binding.cardVipDo.setVisibility(View.VISIBLE);
                mViewModel.getAllVipPacks();
            }
        });

        binding.vipPacksList.setLayoutManager(new GridLayoutManager(this,2));
        mPacks = new ArrayList<>();
        packAdapter = new VipPacksAdapter(mPacks,this,this);
        binding.vipPacksList.setAdapter(packAdapter);


        // ViewModelProvider ties the model to this activity, so it survives configuration changes
        // together with its data source and streams; the observers below follow this activity's
        // lifecycle.
        mViewModel =  new ViewModelProvider(this).get(VipViewModel.class);
        mViewModel.getShimmerProgress().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean){
                    binding.shimmerView.setVisibility(View.VISIBLE);
                    binding.shimmerView.startShimmer();
                }else{
                    binding.shimmerView.stopShimmer();
                    binding.shimmerView.setVisibility(View.GONE);
                }
            }
        });


        mViewModel.getVipPacks().observe(this, new Observer<ApiVipPacksResponse>() {
            @Override
            public void onChanged(ApiVipPacksResponse apiVipPacksResponse) {
                binding.vipPacksList.setVisibility(View.VISIBLE);
                // On success the packs are appended and the policy text is parsed from HTML, with
                // LinkMovementMethod making its links tappable; on failure only a toast with the
                // error text is shown.
                if(apiVipPacksResponse.getOk())
                {
                    mPacks.addAll(apiVipPacksResponse.getPacks());
                    packAdapter.notifyDataSetChanged();
                     binding.policyTxt.setText(Html.fromHtml(getString(R.string.vip_policy_txt)));
                     binding.policyTxt.setMovementMethod(LinkMovementMethod.getInstance());
                }else
                {
                    Toast.makeText(BevipActivity.this,apiVipPacksResponse.getError(),Toast.LENGTH_LONG).show();
                }
            }
        });


        mViewModel.getProgressDialog().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean)
                {
                    // Each true opens a new dialog and keeps only the latest reference; false
                    // dismisses that one, and the null check covers a false that arrives before
                    // any true.
                    mProgressDialog = ProgressDialog.show(BevipActivity.this, "",
                            getResources().getString(R.string.wait_please), true);
                }else
                {
                    if (mProgressDialog != null) mProgressDialog.dismiss();
                }
            }
        });



        mViewModel.getVipResponse().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {
                // selected_days holds the days of the pack stored in onItemClick just before addToVip was called.
                if (apiResult.isOk())
                {
                    // The success text is formatted with the stored day count, for example "30"
                    // for a 30-day pack.
                    SuccessDialog successDialog = new SuccessDialog(BevipActivity.this);
                    successDialog.show(getString(R.string.succes),getString(R.string.vip_success,""+selected_days));
                    // Marks the result for the launching screen, which receives RESULT_OK when
                    // this activity later finishes.
                    setResult(RESULT_OK,new Intent());

                }else
                {

                    // Both server errors and exceptions arrive here, because VipDataSource posts
                    // its ApiResult on every path.
                    AlertDialogUtil.infoBox(getString(R.string.information),apiResult.getError(),BevipActivity.this);
                }
            }
        });



    }

    /**
     * The up arrow behaves like back; every menu item is reported as handled, since true is
     * returned in all cases.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore the day count after the activity is recreated.
        outState.putString("selected_days", selected_days);
    }

    @Override
    public void onItemClick(View view, VIPPack pack) {
        selected_pack = pack;
        selected_days = "" + pack.getDays_c();
        // Compares the locally cached balance with the pack's token cost. With a balance of 40 and
        // a cost of 50 it opens AddTokensDialog and sends nothing; with 50 and 50 it requests the
        // purchase. VipDataSource lowers this cached balance only after a successful purchase.
        if (App.getInstance().getLoggedUser().getBalance() < selected_pack.getTokens_c())
        {
           AddTokensDialog add_tokens = new AddTokensDialog(this);
           add_tokens.show();
        }else
        {
            //Request the VIP subscription via the server
            mViewModel.addToVip(selected_pack);
        }
    }
}
