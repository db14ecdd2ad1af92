/*
 * Lets the logged-in user edit name, surname, birthday and gender, and sends the change through
 * ViewModel. The form is filled from the logged user held by App. The toolbar save button runs
 * checkForm, which validates the form, remembers the current gender in oldGender and asks the view
 * model to update. Observers on the view model's events show or dismiss a progress dialog. On
 * success they push a changed gender to the search filter and App, return RESULT_OK and close the
 * screen; on failure they show an error alert. The birthday button opens a date picker whose year
 * is held between 18 and 136 years before now.
 */
package com.zensaza.app.ui.profile.edit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.ActivityEditProfileBinding;
import com.zensaza.app.models.UserA;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.utils.AlertDialogUtil;

import java.util.Calendar;

public class EditProfileActivity extends AppCompatActivity {

    /**
     * Request code passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_DIALOG_ID = 999;
    private ActivityEditProfileBinding binding;
    private ViewModel mViewModel;
    /**
     * Date the picker opens on. setCurrentDateOnView sets it, and each picked date replaces it.
     * month is zero-based, as in Calendar.
     */
    private int year;
    private int month;
    private int day;
    private ProgressDialog mProgressDialog;
    /**
     * Inclusive bounds the picked year is clamped to, computed once in setCurrentDateOnView.
     */
    private int maxyear, minyear;
    /**
     * Gender before the last update request. It is compared with the logged user's gender after
     * success to decide whether to notify others.
     */
    private int oldGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile);
        // The view model comes from ViewModelProvider, so it and its pending request outlive a
        // configuration change. The activity's own fields do not, which is why oldGender is
        // restored here.
        mViewModel = new ViewModelProvider(this).get(ViewModel.class);
        if (savedInstanceState != null) {
            // With no saved value, the field keeps its current value of 0.
            oldGender = savedInstanceState.getInt("oldGender", oldGender);
        }

        mViewModel.getUpdateUserLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {
                if (apiResult.isOk()) {
                    int gender = App.getInstance().getLoggedUser().getGender();
                    // Notifications happen only when the saved gender differs, so an edit that
                    // changes only the name leaves the search filter alone.
                    if (gender != oldGender) {
                        // notify SearchFilter
                        App.getInstance().getSearchFilter().updateSearchFilterGender(gender);
                        App.getInstance().onProfileGenderChanged(gender);

                    }

                    Toast.makeText(EditProfileActivity.this, getString(R.string.update_user_success), Toast.LENGTH_LONG).show();
                    Intent resultIntent = new Intent();
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                } else {
                    AlertDialogUtil.alertBox(getString(R.string.error), apiResult.getError(), EditProfileActivity.this);
                }

            }
        });

        mViewModel.getProgressDialog().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {
                    // The dialog is kept in a field so a later false can dismiss it.
                    mProgressDialog = ProgressDialog.show(EditProfileActivity.this, "", getResources().getString(R.string.wait_please), true);
                } else if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });


        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.edit_profile));

        //set the default values
        binding.name.setText(App.getInstance().getLoggedUser().getName());
        binding.surname.setText(App.getInstance().getLoggedUser().getSurName());
        binding.btnBirthDay.setText(App.getInstance().getLoggedUser().getBirthday());
        // The gender value is used directly as the spinner position, and checkForm sends the
        // selected position back as the gender, so the spinner entries must stay in gender order.
        binding.genderSpinner.setSelection(App.getInstance().getLoggedUser().getGender());

        binding.btnBirthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });

        setCurrentDateOnView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("oldGender", oldGender);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a progress dialog that is still showing before the window goes away.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu to use in the action bar
        getMenuInflater().inflate(R.menu.edit_profile_menu, menu);

        MenuItem signOutItem = menu.findItem(R.id.edit_profile);
        // The save control is a Button inside the menu item's action view. It therefore needs its
        // own click listener instead of going through onOptionsItemSelected.
        Button saveBtn = (Button) signOutItem.getActionView().findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkForm();
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void checkForm() {
        boolean cancel = false;
        View focusView = null;


        // Each name needs at least 2 characters. Both fields are checked, so both can show an
        // error at once.
        if (TextUtils.isEmpty(binding.name.getText().toString()) || binding.name.getText().length() < 2) {
            binding.name.setError(getString(R.string.error_field_required));
            focusView = binding.name;
            cancel = true;
        }

        if (TextUtils.isEmpty(binding.surname.getText().toString()) || binding.surname.getText().length() < 2) {
            binding.surname.setError(getString(R.string.error_field_required));
            // When both fields fail, focus ends on surname because it is checked last.
            focusView = binding.surname;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't send the update and focus the
            // last form field with an error.
            focusView.requestFocus();
        } else {

            // Captured just before sending, so the success observer compares against the gender
            // the user had before this edit.
            oldGender = App.getInstance().getLoggedUser().getGender();
            // Arguments are the user id, name, surname, the birthday exactly as shown on the
            // button, and the spinner position as the gender.
            mViewModel.updateUser(new UserA(App.getInstance().getLoggedUser().getUserId(),
                    binding.name.getText().toString(),
                    binding.surname.getText().toString(),
                    binding.btnBirthDay.getText().toString(),
                    binding.genderSpinner.getSelectedItemPosition()));

        }

    }

    /**
     * Handles the picked date. It stores the date as the picker's next start date and clamps only
     * the year to the range minyear to maxyear. It then writes yyyy-MM-dd onto the birthday
     * button, adding 1 to the zero-based month, so month 2 and day 7 give "-03-07".
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            if (year > maxyear)
                year = maxyear;
            if (year < minyear)
                year = minyear;
            // set selected date into textview

            binding.btnBirthDay.setText(new StringBuilder()
                    .append(year).append("-")
                    .append(String.format("%1$02d", month + 1)).append("-")
                    .append(String.format("%1$02d", day)));

        }
    };

    // initialize the picker date and the allowed year range
    public void setCurrentDateOnView() {

        // Starts from today, so the picker opens on today's month and day, 18 years back.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // With current year Y, maxyear is Y-18. Because year is lowered first, minyear is Y-136.
        maxyear = year - 18;
        year = year - 18;
        minyear = year - 118;

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // The picker opens on the stored year, month and day, which after a pick are the last
            // picked values.
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, datePickerListener,
                        year, month, day);
        }
        // Any other id gets no dialog.
        return null;
    }
}
