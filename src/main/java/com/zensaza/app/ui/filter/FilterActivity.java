/*
 * Edits the app-wide search filter held by App and offers a shortcut to search for users. onCreate
 * inflates the bound layout and runs initSearch, which fills the country spinner and restores
 * every control from the stored filter. editAction runs after that, so the restoring calls happen
 * before any listener is attached. Each control change calls saveFilter, which writes all five
 * values back together and sets RESULT_OK for the caller. The search widget starts SearchActivity
 * for users, and onActivityResult opens a profile when a positive user id comes back.
 */
package com.zensaza.app.ui.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.ActivityFilterBinding;
import com.zensaza.app.utils.Util;
import com.google.android.gms.common.util.ArrayUtils;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;
import com.lanmeza.mqttchat.gui.ui.search.SearchActivity;

public class FilterActivity extends PresenceActivityA {
    /**
     * Request code that onActivityResult matches to the user search.
     */
    private final int USERS_SEARCH =1;
    private String [] countries_names;
    private ActivityFilterBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filter);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.label_filter));
        initSearch();
        editAction();

    }


    private void initSearch(){
        // Puts the "all" label at index 0, so each country sits one place later than in
        // country_arrays; the stored country code is this spinner index, not a country_arrays
        // index.
        countries_names = ArrayUtils.concat(new String[][]{{getString(R.string.label_all)}, getResources().getStringArray(R.array.country_arrays)});
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, countries_names);
        binding.spinnerCountries.setAdapter(adapter);
        // Stored flags are ints: 1 checks the box and any other value leaves it unchecked.
        binding.men.setChecked(App.getInstance().getSearchFilter().getMen()==1);
        binding.women.setChecked(App.getInstance().getSearchFilter().getWomen()==1);
        // An online value of 0 selects the "all" button, and any other value selects the online
        // button.
        binding.statusGroup.check(App.getInstance().getSearchFilter().getOnline()==0?R.id.all:R.id.online);
        // The stored country code is used directly as a spinner position, so it must fall within
        // countries_names; false skips the selection animation.
        binding.spinnerCountries.setSelection(App.getInstance().getSearchFilter().getCountryCode(),false);
        binding.withImage.setChecked(App.getInstance().getSearchFilter().getWithImage()==1);
        binding.searchWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(getApplicationContext(), SearchActivity.class);
                searchIntent.putExtra("searchType", SearchActivity.searchType.USERS);
                startActivityForResult(searchIntent, USERS_SEARCH);
            }
        });

    }
    /**
     * Every listener calls the same saveFilter, which rereads all controls, so the order in which
     * the user changes them does not matter.
     */
    private void editAction(){

        binding.men.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFilter();
            }
        });

        binding.women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFilter();
            }
        });

        binding.withImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFilter();
            }
        });

        // Uses the group's checked-change event rather than clicks, so choosing either radio
        // button saves.
        binding.statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                saveFilter();
            }
        });

        binding.spinnerCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                saveFilter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Turns the controls back into the ints initSearch reads: men, women, online (0 when "all" is
     * checked, otherwise 1), spinner index and with-image. For example, men checked, women
     * unchecked, online selected, the third spinner row and no image gives (1, 0, 1, 2, 0).
     */
    private void saveFilter(){
        App.getInstance().getSearchFilter().updateSearchFilter(binding.men.isChecked()?1:0,
                binding.women.isChecked()?1:0,
                binding.statusGroup.getCheckedRadioButtonId()==R.id.all?0:1,
                binding.spinnerCountries.getSelectedItemPosition(),
                binding.withImage.isChecked()?1:0);
        // Marks the activity's result as OK with an empty intent once any change is saved, so a
        // caller waiting for a result can tell that the filter changed.
        setResult(RESULT_OK,new Intent());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Finishes with whatever result saveFilter last set, or the default cancelled
                // result if nothing changed.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case USERS_SEARCH:
                if(resultCode==RESULT_OK)
                {
                    // A missing id reads as 0, which the check below treats as no user chosen.
                    int userId=data.getIntExtra("data-user-id",0);
                    if(userId>0)
                    {
                        String userName=data.getStringExtra("data-user-name");
                        String surname=data.getStringExtra("data-user-surname");
                        int gender=data.getIntExtra("data-user-gender",0);
                        String media=data.getStringExtra("data-user-link");
                        String name=userName+" "+surname;
                        Util.StartProfileActivity(null,this,userId,name,gender,media);
                    }
                }
                break;
        }
    }
}
