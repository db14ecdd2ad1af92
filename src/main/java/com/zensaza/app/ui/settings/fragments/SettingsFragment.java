/*
 * Builds the main settings screen from a preference resource and gives each entry its action.
 * Presence status and sound alerts go straight to the chat client singleton. Password, email and
 * profile deletion go through the activity-shared settings view model, while share, privacy, terms
 * and logout open dialogs, a browser chooser or the login screen. Replies arrive through the view
 * model's live data, observed in onViewCreated. They show a toast or an error alert and, on
 * success, close the edit dialog kept in mDialog or pDialog. Logout and a successful deletion both
 * log the user out, open the login screen and finish the task's activities with finishAffinity.
 */
package com.zensaza.app.ui.settings.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.PasswdSetting;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.dialogs.EditEmailDialog;
import com.zensaza.app.ui.dialogs.EditPasswordDialog;
import com.zensaza.app.ui.dialogs.share.InviteFriends;
import com.zensaza.app.ui.login.LoginActivity;
import com.zensaza.app.ui.settings.SettingsViewModel;
import com.zensaza.app.utils.AlertDialogUtil;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.gui.MqttChat;

public class SettingsFragment extends PreferenceFragmentCompat {

    private SettingsViewModel mSettingsViewModel;
    /**
     * Wait dialog created by the latest true progress value, kept so the next false value can
     * dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Kept so the email result observer can close it on success. Each click on the mail entry
     * replaces it with a new dialog.
     */
    private EditEmailDialog mDialog;
    /**
     * Kept so the password result observer can close it on success. Each click on the password
     * entry replaces it.
     */
    private EditPasswordDialog pDialog;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
        mSettingsViewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);

        final ListPreference userStatus = findPreference("user_status");
        /**
         * The user status can only be changed while connected
         */
        userStatus.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning false while offline rejects the change, so the list keeps its previous
                // status.
                if (MqttChat.getInstance().isInternetConnected()) {
                    MqttChat.getInstance().getMyPresence().setUserStatus((String) newValue, null);
                    return true;
                }
                return false;
            }
        });

        findPreference("password").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The dialog shows the entry's title and summary. Submitting only starts the
                // request; the password result observer closes the dialog through pDialog on
                // success.
                pDialog = new EditPasswordDialog((AppCompatActivity) getActivity(), preference.getTitle().toString(), preference.getSummary().toString()) {
                    @Override
                    public void onUpdatePasswordClick(String password, String newPassword) {
                        mSettingsViewModel.editPassword(new PasswdSetting(password, newPassword));
                    }
                };
                pDialog.show();
                // Returning false leaves the click unconsumed, as every click handler here does.
                return false;
            }
        });

        findPreference("mail").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                mDialog = new EditEmailDialog(getActivity(), preference.getTitle().toString(), preference.getSummary().toString()) {
                    @Override
                    public void onUpdateEmailClick(String email) {
                        // Only starts the request. The email result observer reports the outcome
                        // and closes mDialog on success.
                        mSettingsViewModel.editEmail(email);
                    }
                };
                mDialog.show();
                return false;
            }
        });

        ((SwitchPreference) findPreference("snc_sound")).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // A switch preference delivers a Boolean, so the value is read back through its
                // string form.
                MqttChat.getInstance().getMySettings().setSoundAlerts(Boolean.parseBoolean(newValue.toString()));
                return true;
            }
        });

        Preference version = findPreference("version");
        try {
            // Any failure while reading the package version is ignored, and the entry keeps the
            // summary from the resource.
            String Version = getContext().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            version.setSummary("Version "+Version);
        } catch (Exception e) {

        }

        findPreference("share").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new InviteFriends(getActivity()).show();
                return false;
            }
        });
        findPreference("privacy").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://appsite.example/privacy/index"));
                // A chooser with no title lets the user pick which app opens the page.
                startActivity(Intent.createChooser(browserIntent, null));
                return false;
            }
        });

        findPreference("terms").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://appsite.example/privacy/terms"));
                startActivity(Intent.createChooser(browserIntent, null));
                return false;
            }
        });

        findPreference("logout").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialogUtil.YesNoDialog(getActivity(), getActivity().getString(R.string.confirmation),
                        getActivity().getString(R.string.logout_confirm), new AlertDialogUtil.YesNoDialogListener() {
                            @Override
                            public void yesClick() {
                                // Logout runs only after the user confirms. Choosing no does
                                // nothing.
                                App.getInstance().getLoggedUser().logOut(new CallbackListener() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        Intent startLogin = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(startLogin);
                                        // finishAffinity closes this activity and the ones below
                                        // it in the task, so back does not return to settings
                                        // after logout.
                                        getActivity().finishAffinity();
                                    }

                                    @Override
                                    public void onError(String error) {
                                        // On logout failure the error text is shown and the user
                                        // stays on this screen.
                                        AlertDialogUtil.alertBox(getActivity().getString(R.string.error), error,
                                                getActivity());
                                    }
                                });
                            }

                            @Override
                            public void noClick() {

                            }
                        });
                return false;
            }
        });
        findPreference("delete_profile").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialogUtil.YesNoDialog(getActivity(), getActivity().getString(R.string.confirmation),
                        getActivity().getString(R.string.delete_confirm), new AlertDialogUtil.YesNoDialogListener() {
                            @Override
                            public void yesClick() {
                                // Only starts the deletion. Logging out afterwards happens in the
                                // delete-profile observer, and only when the server reports
                                // success.
                                mSettingsViewModel.deleteProfile();
                            }

                            @Override
                            public void noClick() {

                            }
                        });
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSettingsViewModel.UpdateSettingProgressLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // Each true shows a new blocking dialog and stores it. A false dismisses the
                // dialog stored by the preceding true, if this instance has stored one.
                if (isLoading) {
                    // Indeterminate wait dialog with an empty title.
                    mProgressDialog = ProgressDialog.show(getActivity(), "", getResources().
                            getString(R.string.wait_please), true);
                } else if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });

        mSettingsViewModel.editEmailSettingLiveData().observe(getViewLifecycleOwner(), new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult r) {
                if (r.isOk()) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.new_email_edit_success),
                            Toast.LENGTH_LONG).show();
                    // On success the email dialog is closed if this fragment has opened one. On
                    // failure the dialog stays open beneath the error alert.
                    if (mDialog != null) mDialog.getDialog().dismiss();
                } else {
                    AlertDialogUtil.alertBox(getString(R.string.error), r.getError(), getActivity());
                }
            }
        });

        mSettingsViewModel.editPasswordSettingLiveData().observe(getViewLifecycleOwner(), new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult r) {
                if (r.isOk()) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.new_password_edit_success),
                            Toast.LENGTH_LONG).show();
                    // Same pattern for the password dialog: closed only on success, left open
                    // under the error alert on failure.
                    if (pDialog != null) pDialog.getDialog().dismiss();
                } else {
                    AlertDialogUtil.alertBox(getString(R.string.error), r.getError(), getActivity());
                }
            }
        });

        mSettingsViewModel.getDeleteProfileLiveData().observe(getViewLifecycleOwner(), new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult r) {
                if (r.isOk()) {
                    // After a successful deletion the account is logged out the same way as the
                    // logout entry. A logout error is shown while the user stays on this screen.
                    App.getInstance().getLoggedUser().logOut(new CallbackListener() {
                        @Override
                        public void onSuccess(Object o) {
                            Intent startLogin = new Intent(getActivity(), LoginActivity.class);
                            startActivity(startLogin);
                            getActivity().finishAffinity();
                        }

                        @Override
                        public void onError(String error) {
                            AlertDialogUtil.alertBox(getActivity().getString(R.string.error), error,
                                    getActivity());
                        }
                    });
                } else {
                    // The server's error text is shown, and nothing else changes.
                    AlertDialogUtil.alertBox(getString(R.string.error), r.getError(), getActivity());
                }

            }
        });
    }
}
