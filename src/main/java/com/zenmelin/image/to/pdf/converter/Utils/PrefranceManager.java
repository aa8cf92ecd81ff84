/*
 * Application subclass that opens one SharedPreferences store at startup and exposes static
 * getters and setters over it. onCreate must run before any static method, because it sets the
 * static preferences and editor that every one of them uses, and each setter commits
 * synchronously. It also counts launches and saves a string list as JSON through Gson under
 * Constant.PRF_CARD_DATA.
 */
package com.zenmelin.image.to.pdf.converter.Utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

// Shared Preferences
public class PrefranceManager extends Application {
    // Shared Preferences reference
    static SharedPreferences preferences;
    // Editor reference for Shared preferences
    static SharedPreferences.Editor prefEditor;
    /**
     * Launch counter, loaded and bumped once per process start in onCreate.
     */
    static int counter;
    Bitmap image;
    private int position = 0;
    private int color = Color.RED;
    public static String timeString;
    private static final String PREF_NAME = null;

    @Override
    public void onCreate() {
        super.onCreate();
        timeString = "";
        preferences = getSharedPreferences("myGamePreferences", Context.MODE_PRIVATE);
        prefEditor = preferences.edit();


        // Reads the stored count, defaulting to 1, and writes back one more: a first start stores
        // 2, the next start stores 3.
        counter = preferences.getInt("Counter", 1);
        counter++;
        prefEditor.putInt("Counter", counter);
        prefEditor.commit();
    }


    public static void PUTFileName(String fname) {

        prefEditor.putString("fname", fname);
        prefEditor.commit();
    }


    public static void PUTFILEPATH(String Path) {
        prefEditor.putString("Path", Path);
        prefEditor.commit();
    }

    /**
     * Returns an empty string when PUTFILEPATH was never called.
     */
    public static String GETFILEPATH() {
        return preferences.getString("Path", "");
    }


    public static void PUTONLYFILENAME(String onlyfilename) {
        prefEditor.putString("onlyfilename", onlyfilename);
        prefEditor.commit();
    }

    public static String GETONLYFILENAME() {
        return preferences.getString("onlyfilename", "");
    }


    /**
     * Returns 0 when no position has been stored.
     */
    public static int GETPOSITION() {
        return preferences.getInt("Position", 0);
    }

    public static void PUTPOSITION(int Position) {
        prefEditor.putInt("Position", Position);
        prefEditor.commit();
    }




    public static void PUTRATE(boolean Ratevalue) {
        prefEditor.putBoolean("Ratevalue", Ratevalue);
        prefEditor.commit();
    }

    public static boolean GETRATE() {
        // Returns false until PUTRATE(true) has been committed.
        return preferences.getBoolean("Ratevalue", false);
    }


    public static void PUTTDOWNLOADSUCCESS(boolean SUCCESS) {
        prefEditor.putBoolean("SUCCESS", SUCCESS);
        prefEditor.commit();
    }

    // *******Json Saving Data*********//


    public static void SaveFIleSizeData(Context mContext, ArrayList<String> list) {

        // The explicit ArrayList<String> type token fixes how Gson serializes the list, so the
        // result is a JSON array of strings, e.g. ["a","b"].
        Gson gson = new Gson();

        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        String json = gson.toJson(list, type);

        saveToUserDefaults(mContext, Constant.PRF_CARD_DATA, json);
        System.out.println(json);
        Log.e("JSON", " >>> " + json);
        GetFileSizeData(json);

    }

    /**
     * Turns a JSON array string back into an ArrayList<String>; Gson returns null for null or
     * empty input and throws on malformed JSON.
     */
    public static ArrayList<String> GetFileSizeData(String jsonStroing) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> obj = gson.fromJson(jsonStroing, type);

        Log.e("JSON", " >>> " + obj);

        return obj;
    }

    /**
     * Stores any string under the given key in the store opened by onCreate, through the shared
     * static editor, with an immediate commit.
     */
    public static void saveToUserDefaults(Context mContext, String key, String value) {
        Log.d("Utils", "Saving:" + key + ":" + value);
        mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefEditor.putString(key, value);
        prefEditor.commit();
    }


}
