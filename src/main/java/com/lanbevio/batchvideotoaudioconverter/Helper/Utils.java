/*
 * Static helpers that choose the app's output folder and format timestamps and byte counts for
 * display.
 */
package com.lanbevio.batchvideotoaudioconverter.Helper;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    public static File getExternalPath(Context context) {
        File path = new File(Environment.getExternalStorageDirectory(), "BatchVideoConverter");

        // Only on API level 30 exactly is the app-specific Movies folder returned. Every other
        // level gets a BatchVideoConverter folder at the external storage root.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R){
            return  context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        }
        else {
            try {
                // mkdir returns false when the folder already exists; that result is ignored and
                // the path is returned either way.
                path.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return path;
        }

    }

    public static String formatDate(Long timestamp) {
        Date date = new Date(timestamp);
        // Uses the device's default locale and time zone, so month names and hours differ between
        // devices.
        DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy h:mm a");
        return formatter.format(date);
    }

    public static String formatFileSize(long size) {
        double dsize = size;
        double kb = dsize / 1024;
        double mb = (kb / 1024);
        double gb = (mb / 1024);
        double tb = (gb / 1024);
        DecimalFormat dec = new DecimalFormat("0.00");
        // Strict greater-than picks the largest unit whose value exceeds one. For example, 1536
        // bytes gives kb 1.5 and prints "1.50 KB". Exactly 1024 bytes gives kb 1.0, fails kb > 1
        // and prints "1024.00 Bytes".
        if (tb > 1) {
            return dec.format(tb).concat(" TB");
        } else if (gb > 1) {
            return dec.format(gb).concat(" GB");
        } else if (mb > 1) {
            return dec.format(mb).concat(" MB");
        } else if (kb > 1) {
            return dec.format(kb).concat(" KB");
        } else {
            return dec.format(dsize).concat(" Bytes");
        }
    }
}
