/*
 * Holds app-wide constants and two helpers. The first helper maps format names to numeric codes.
 * The second checks the permissions array at runtime and requests whichever entries are still
 * denied.
 */
package com.lanbevio.batchvideotoaudioconverter.Helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppConfig {
    public static String pass = "YOUR_PASSWORD";
    public static int TYPE_CONVERTED = 111;
    public static int TYPE_SELECTED = 222;
    public static int TYPE_GALLERY = 333;

    public static String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public static int IMAGES_LIMIT = 50;
    public static int OPEN_CAMERA = 1;
    public static int OPEN_GALLERY = 2;

    /**
     * Builds a new map on every call, so callers may change it freely. Keys are upper-case, for
     * example "MP4" maps to 2, so a lookup of "mp4" returns null.
     */
    public static HashMap<String, Integer> getFormats() {
        HashMap<String, Integer> formats = new HashMap<>();
        formats.put("AVI" , 1);
        formats.put("MP4" , 2);
        formats.put("MKV" , 3);
        formats.put("MP3" , 4);
        formats.put("3GP" , 5);
        formats.put("WAV" , 6);
        return formats;
    }

    /**
     * The context must be an Activity, or the cast below throws ClassCastException.
     */
    public static boolean askPermissions(Context context){
        List<String> permissionsNeeded = new ArrayList<>();
        for(String perm : AppConfig.permissions){
            if (ContextCompat.checkSelfPermission(context,
                    perm) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(perm);
            }
        }
        // Returns false after requesting the missing permissions with request code 100. The caller
        // learns the outcome only in its own permission-result callback. Returns true only when
        // every entry is already granted.
        if(!permissionsNeeded.isEmpty()){
            ActivityCompat.requestPermissions((Activity) context, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }
}
