/*
 * Persists two booleans, a first-launch flag and a terms-accepted flag, in a private
 * SharedPreferences file, and deletes file trees recursively. The preferences handle and editor
 * are static fields shared by all instances. Each setter, and isAccepted, reloads them from the
 * Context it is given.
 */
package com.lanbevio.batchvideotoaudioconverter.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

public class SessionManager {
    // LogCat tag
    private static String TAG = SessionManager.class.getSimpleName();

    static SharedPreferences pref;

    static SharedPreferences.Editor editor;


    // Shared pref file name
    private static final String PREF_NAME = "videoCompressor";

    // All Shared Preferences Keys
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public void setFirstTimeLaunch(Context context,boolean isFirstTime) {
        // commit writes synchronously, so the value is stored when the method returns.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    /**
     * Uses the static pref set by an earlier setFirstTimeLaunch, setTerm or isAccepted call. If
     * none has run yet, pref is null and this throws NullPointerException. Returns true when the
     * key is absent.
     */
    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public static void setTerm(Context context,boolean term) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putBoolean("term", term);
        editor.commit();
        Log.d(TAG, "User login session modified!");
    }

    public static boolean isAccepted(Context context){
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Defaults to false, so the terms count as not accepted until setTerm(context, true) has
        // run.
        return pref.getBoolean("term", false);
    }

    /**
     * Depth-first: children go before their directory, because File.delete fails on a non-empty
     * directory. Failed deletes are not reported.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }


}
