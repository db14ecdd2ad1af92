/*
 * Stateless static helpers shared by the app's screens: email checking, age and relative-time
 * text, a short presence description for a user, country lookup, profile navigation, choice of
 * start activity from the logged-in account, and compact number formatting.
 */
package com.zensaza.app.utils;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.UserA;
import com.zensaza.app.ui.account.ActivateActivity;
import com.zensaza.app.ui.active.ActiveActivity;
import com.zensaza.app.ui.main.MainActivity;
import com.zensaza.app.ui.profile.view.ProfileActivity;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.tools.common.DateMessageUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Util {

    /**
     * The whole string must match: 1 to 256 local-part characters from the listed set, an @, then
     * a domain label and at least one dot-separated label after it.
     */
    public static boolean validateEmail(String email) {
        return email.matches("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    }

    /**
     * Parses a yyyy-MM-dd date and subtracts the birth year from the current year, minus one if
     * this year's birthday is still ahead; a June birthday checked in May gives the year
     * difference less one. Returns 0 for null or an unparseable date.
     */
    public static int Age(String dobString){
        if (dobString!=null){
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dobString);
                Calendar dob = Calendar.getInstance();
                dob.setTime(date);
                Calendar today = Calendar.getInstance();
                int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
                if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                        || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                        && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))){
                    age--;
                }
                return age;
            } catch (ParseException ignored) {}
        }
        return 0;
    }

    /**
     * Joins up to three comma-separated parts: time-ago text only for AWAY or BUSY users with a
     * positive timestamp, then the age if positive, then the country if positive. An away user
     * aged 25 with country 3 gets the ago text, 25 and the third country name.
     */
    public static String buildDescription(Context context, UserA userA){
        String description = "";
        if (userA.getStatus().equals(Presence.AWAY) || userA.getStatus().equals(Presence.BUSY)){
            if (userA.getTimestamp() > 0){
                description += DateMessageUtils.ContactAgo(context,String.valueOf(userA.getTimestamp()));
            }
        }
        if (description.length()>0 && (userA.getAge() > 0 || userA.getCountry() > 0)) description += ", ";
        if (userA.getAge() > 0) {
            description += userA.getAge();
            if (userA.getCountry() > 0) description += ", ";
        }
        if (userA.getCountry() > 0){
            // Country ids are 1-based, so id 1 maps to the array's first entry.
            description += Arrays.asList(context.getResources().getStringArray(R.array.country_arrays)).get(userA.getCountry()-1);
        }
        return description;
    }

    public static String CountryName(Context context, int countryID){
        if (countryID > 0){
            return Arrays.asList(context.getResources().getStringArray(R.array.country_arrays)).get(countryID-1);
        }
        return "";
    }

    public static void StartProfileActivity(ActivityResultLauncher launcher, Context context, int userId, String user_name , int gender, String avatar_url){
        Intent profileIntent = new Intent(context, ProfileActivity.class);
        profileIntent.putExtra("userId", userId);
        profileIntent.putExtra("avatar_url", avatar_url);
        profileIntent.putExtra("gender", gender);
        profileIntent.putExtra("user_name", user_name);
       // With a launcher the caller receives the profile's result; without one the profile starts
       // as a plain activity.
       if (launcher != null){
           launcher.launch(profileIntent);
       }else {
           context.startActivity(profileIntent);
       }
    }

    /**
     * An inactive account goes to ActiveActivity, an active but unverified one to
     * ActivateActivity, and an active, verified one to MainActivity.
     */
    public static Class MainActivity(){
        Class mainClass;
        if (App.getInstance().getLoggedUser().getAccount().isActive()) {
            if (App.getInstance().getLoggedUser().getAccount().isVerified()){
                mainClass =  MainActivity.class;
            }else {
                mainClass = ActivateActivity.class;
            }
        } else {
            mainClass = ActiveActivity.class;
        }
       return mainClass;
    }

    public static String getRoughNumber(long value) {
        if(value<=999) return String.valueOf(value);
        final String[] units = new String[] { "", "K", "M", "B", "T" };
        // digitGroups counts whole thousands: 1500 gives a log ratio near 1.06, so 1 and "1.5K";
        // 2345678 gives 2 and "2.35M". Values up to 999, negatives included, come back unchanged.
        int digitGroups = (int) (Math.log10(value)/Math.log10(1000));
        return new DecimalFormat("#.##").format(value/Math.pow(1000, digitGroups)) + units[digitGroups];
    }

    public static String covertTimeToText(Context context, int timestamp) {

        String convTime = null;
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = calendar.getTimeZone();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(tz);
            // The timestamp is in seconds; casting to long before multiplying keeps large values
            // from overflowing int. Formatting and then parsing back drops the milliseconds.
            String localTime = sdf.format(new Date((long)timestamp*1000));
            Date past = sdf.parse(localTime);
            Date now = new Date();
            long diff = now.getTime() - past.getTime();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            long days = TimeUnit.MILLISECONDS.toDays(diff);

            // A future time gives "-"; otherwise the largest fitting unit is used, so 90 seconds
            // ago gives minutes 1 and "1 " plus the minute string. Returns null if parsing fails.
            if (seconds < 0) {
                convTime = "-";
            } else if(seconds < 60) {
                convTime = seconds + " " +context.getResources().getString(R.string.s);
            } else if(minutes < 60) {
                convTime = minutes + " " +context.getResources().getString(R.string.m);
            } else if(hours < 24) {
                convTime = hours + " "+context.getResources().getString(R.string.h) ;
            } else if(days >= 1) {
                convTime = days + " "+context.getResources().getString(R.string.d) ;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convTime;
    }
}
