package com.zensaza.app.ui.profile.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import testing.MineJobs;

public class EditProfileJobsTest extends MineJobs {

    static void birthday(EditProfileActivity edit, int year, int month, int day) {
        edit.findViewById(R.id.btnBirthDay).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void save(EditProfileActivity edit) {
        actionView(edit, R.id.edit_profile, R.id.saveBtn).performClick();
    }

    @Test
    public void myNameBirthdayAndGenderAreSaved() throws Exception {
        LoggedUser me = login("Ana", 1);
        MainActivity main = openProfileTab();
        main.findViewById(R.id.floating_btn).performClick();
        Intent opened = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(EditProfileActivity.class.getName(), opened.getComponent().getClassName());

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, opened).setup().get();
        assertEquals("Ana", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        ((EditText) edit.findViewById(R.id.name)).setText("Anna");
        ((EditText) edit.findViewById(R.id.surname)).setText("Lee");
        birthday(edit, 1990, 4, 12);
        ((Spinner) edit.findViewById(R.id.gender_spinner)).setSelection(0);
        save(edit);

        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject server = server(me.getUserId());
        assertEquals("Anna", server.get("name").getAsString());
        assertEquals("Lee", server.get("surname").getAsString());
        assertEquals("1990-05-12", server.get("birthday").getAsString());
        assertEquals(0, server.get("gender").getAsInt());
        assertEquals(0, me.getGender());
        // the search now looks for the other gender
        assertEquals(1, App.getInstance().getSearchFilter().getWomen());
        assertEquals(0, App.getInstance().getSearchFilter().getMen());

        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("Anna Lee", ((TextView) main.findViewById(R.id.userNameSurname)).getText().toString());
    }

    @Test
    public void shortNamesAreRefusedAndTheBirthdayKeptAdult() throws Exception {
        LoggedUser me = login("Ana", 1);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        birthday(edit, thisYear - 5, 0, 1);
        String text = ((Button) edit.findViewById(R.id.btnBirthDay)).getText().toString();
        assertTrue(text, text.startsWith((thisYear - 18) + "-"));

        ((EditText) edit.findViewById(R.id.name)).setText("A");
        ((EditText) edit.findViewById(R.id.surname)).setText("");
        save(edit);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((EditText) edit.findViewById(R.id.name)).getError());
        assertNotNull(((EditText) edit.findViewById(R.id.surname)).getError());
        assertFalse(edit.isFinishing());
        assertEquals("Ana", server(me.getUserId()).get("name").getAsString());
    }
}
