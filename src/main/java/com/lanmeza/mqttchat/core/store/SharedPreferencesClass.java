/*
 * Static helpers over the app's default SharedPreferences. Missing keys read back as 0 for ints,
 * null for strings and true for booleans. The inserts and clearAll use commit, which writes
 * synchronously. deleteData uses apply, which writes in the background.
 */
package com.lanmeza.mqttchat.core.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesClass {

	public static void deleteData(Context context, String key){
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.remove(key);
		editor.apply();	
	}
	
	
	public static void clearAll(Context context){
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.clear();
		editor.commit();
	}


	
	public static int getDataInt(Context context, String key){
		return getPrefs(context).getInt(key, 0);
	}
	
	public static String getDataString(Context context, String key){
		return getPrefs(context).getString(key,null);
	}
	
	/**
	 * A key never stored reads as true, not false.
	 */
	public static boolean getDataBoolean(Context context, String key){
		return getPrefs(context).getBoolean(key, true);
	}
	
	public static SharedPreferences getPrefs(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public static void insertDataBoolean(Context context, String key ,boolean data){
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putBoolean(key, data);
		editor.commit();
	}
	
	
	public static void insertDataString(Context context,String key ,String data){
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString(key, data);
		editor.commit();
	}

	public static void insertDataInt(Context context,String key ,int data){
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putInt(key, data);
		editor.commit();
	}
	
	
	/**
	 * Key name under which the user id is kept; it is a public static field that is not final.
	 */
	public static String KEY_USERID = "userId";

}
