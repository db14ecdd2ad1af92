/*
 * Lets the user share an invite through any installed app that accepts plain-text ACTION_SEND,
 * then report those shares to earn tokens. Picking an app stores its ResolveInfo in info; Facebook
 * packages go through the SDK share dialog, and others go through an explicit intent started for
 * result. Each confirmed share, whether from the dialog callback or from onActivityResult, appends
 * that app's ActivityInfo to mData, which ItemAdapter shows, and bumps the token gauge. The send
 * button turns mData into a SharesRequest for the view model, whose progress and result events
 * drive a wait dialog and then either clear the list or re-enable sending.
 */
package com.zensaza.app.ui.share;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zensaza.app.Config;
import com.zensaza.app.R;
import com.zensaza.app.databinding.ActivityShareBinding;
import com.zensaza.app.models.SharesRequest;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.TooltipsUtil;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends PresenceActivityA {
   private ActivityShareBinding binding;
	private ShareViewModel mShareViewModel;
	private ProgressDialog mProgressDialog;
	private Button sendMessageButton;
	private ItemAdapter adapter;
	private List<ActivityInfo> mData;
	private ShareDialog shareDialog;
	private CallbackManager callbackManager;
	/**
	 * Holds the target picked most recently; it survives recreation through the saved state, so a
	 * share confirmed afterwards still knows which app it was.
	 */
	private ResolveInfo info;
	/**
	 * Request code that marks results coming back from the plain intent shares.
	 */
	public static int INVITE_REQUEST=191;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before any result can arrive, since onActivityResult and the share callback
		// read info.activityInfo.
		if(savedInstanceState!=null) info=savedInstanceState.getParcelable("share_info");
		binding = DataBindingUtil.setContentView(this, R.layout.activity_share);
		mShareViewModel=new ViewModelProvider(this).get(ShareViewModel.class);
		mShareViewModel.getProgressLiveData().observe(this, new Observer<Boolean>() {

			@Override
			public void onChanged(Boolean isProgress) {
				if(isProgress) {
					mProgressDialog = ProgressDialog.show(ShareActivity.this, "",getResources().getString(R.string.wait_please), true);
				}
				else if (mProgressDialog != null) mProgressDialog.dismiss();
			}
		});
		mShareViewModel.getSendSharesLiveData().observe(this, new Observer<ApiResult>() {
			@Override
			public void onChanged(ApiResult result) {
				if(result.isOk()) {
				 AlertDialogUtil.infoBox(getString(R.string.succes),
						 getString(R.string.share_email_success,""+binding.gaugeTokens.getTokensCount()),
						 ShareActivity.this);
				 // On success the list and the gauge restart from zero; the button stays disabled
				 // from the click until the next share enables it.
				 mData.clear();
				 binding.gaugeTokens.setTotalCount(0);
				 adapter.notifyDataSetChanged();
				}
        	else {
				AlertDialogUtil.alertBox(getString(R.string.error), result.getError(), ShareActivity.this);
				// After a failure the button comes back if anything is still listed, which allows
				// a retry with the same entries.
				sendMessageButton.setEnabled(mData.size()>0);
			}
			}
		});
		setSupportActionBar(binding.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.share_Activity_title));
		binding.gaugeTokens.setCountToToken(Config.ShareToTokens);
		binding.webview.loadData(getResources().getString(R.string.share_app_link_txt), "text/html; charset=UTF-8", null);
		initListView();
		initFacebookShare();
		initApplicationsListView();
		showToolTip();
		binding.addContactBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An anchor of 0.5 opens the panel with the app list to half height.
				binding.slidingLayout.setAnchorPoint(0.5f);
				binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
			}
		});

	}
   	private void initFacebookShare(){
		callbackManager=CallbackManager.Factory.create();
		FacebookCallback<Sharer.Result> facebookCallback= new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				// Reads the info stored by the item click that opened the dialog; an app shared
				// twice is added twice and counts twice on the gauge.
				mData.add(info.activityInfo);
				adapter.notifyDataSetChanged();
				binding.gaugeTokens.incCount();
				// The button exists only after onCreateOptionsMenu, hence the null check.
				if(sendMessageButton!=null) sendMessageButton.setEnabled((mData.size()>0)?true:false);
				binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onError(FacebookException e) {
				Toast.makeText(ShareActivity.this, e.toString(), Toast.LENGTH_LONG).show();
			}
		};
		shareDialog=new ShareDialog(ShareActivity.this);
		shareDialog.registerCallback(callbackManager, facebookCallback);
	}

	private void initApplicationsListView(){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		PackageManager pm =getPackageManager();
		List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		// This local ShareAdapter lists the share targets and is separate from the adapter field,
		// which holds the list of confirmed shares.
		final ShareAdapter adapter = new ShareAdapter(this, matches.toArray());
		binding.applications.setAdapter(adapter);
		binding.applications.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				info  = (ResolveInfo) adapter.getItem(position);
				// Packages containing this text get a link share through the SDK dialog; if
				// canShow is false, nothing is opened and nothing is counted.
				if(info.activityInfo.packageName.contains("facebook.katana")){
					if (ShareDialog.canShow(ShareLinkContent.class)) {
						ShareLinkContent linkContent = new ShareLinkContent.Builder()
								.setContentUrl(Uri.parse("https://chati.ovh"))
								.setQuote(getString(R.string.start_now))
								.build();
						shareDialog.show(linkContent);
					}

				} else {
					Intent intent = new Intent(Intent.ACTION_SEND);
					// Names the exact component, so the chosen app opens directly instead of a
					// chooser.
					intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.invite_title));
					intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_link_txt));
				   startActivityForResult(intent,INVITE_REQUEST);
				}
			}
		});
		
	}
	private void initListView(){
		mData=new ArrayList<>();
	    // mData is handed over by reference, so every later add or clear on it shows up after
	    // notifyDataSetChanged.
	    adapter=new ItemAdapter(this, mData);
		binding.contactsList.setAdapter(adapter);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.send_to_contacts_menu, menu);
		sendMessageButton=(Button) menu.findItem(R.id.sendToContacts).getActionView().findViewById(R.id.sendBtn);
		sendMessageButton.setEnabled(mData.size()>0);
		sendMessageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mData.size()>0) {
					int tokens=binding.gaugeTokens.getTokensCount();
					List<String> emails =new ArrayList<>();
					// The request carries the package name of each listed app, one entry per
					// confirmed share, alongside the gauge's token count.
					for(ActivityInfo infos:mData) emails.add(infos.applicationInfo.packageName);
					mShareViewModel.sendShares(new SharesRequest(tokens,emails));
					// Disabled until the result arrives, so one tap sends one request.
					sendMessageButton.setEnabled(false);
				}

			}
		});
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return true;
	}


	@Override
	public void onBackPressed() {
		// Back first collapses an open or anchored panel; only a collapsed panel lets the default
		// back handling run.
		if(!binding.slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.COLLAPSED))
			binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		else super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("share_info", info);
	}

	private void showToolTip(){
		TooltipsUtil.show(this, binding.addContactBtn, getResources().getColor(R.color.f1_color), Gravity.TOP, getString(R.string.earn_share_tooltip));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the SDK callback manager first, so share dialog outcomes reach the
		// callback set in initFacebookShare.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK for the plain intent share counts; this branch repeats the success
		// steps of the dialog callback.
		if(requestCode==INVITE_REQUEST && resultCode== RESULT_OK){
			mData.add(info.activityInfo);
			adapter.notifyDataSetChanged();
			binding.gaugeTokens.incCount();
			if(sendMessageButton!=null) sendMessageButton.setEnabled((mData.size()>0)?true:false);
			binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		}
	}

}
