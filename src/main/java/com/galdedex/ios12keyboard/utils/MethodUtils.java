package com.galdedex.ios12keyboard.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.galdedex.ios12keyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Static helpers shared by the screens and the keyboard: input-method checks, sharing, saving
 * theme and emoji pictures under the external cache directory, asset access and key feedback.
 */
public class MethodUtils {

    /**
     * Saved custom emoji live in this folder under the external cache directory.
     */
    private static final String FOLDER_EMOJI = "/Emoji";

    /**
     * True when this app's keyboard is enabled in the system input-method settings.
     */
    public static boolean enableKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Matches by package only, so any input method declared in this app counts.
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (context.getPackageName().equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when this app's keyboard is the current default input method.
     */
    public static boolean checkKeyboardSelect(Context context) {
        // The setting holds a flattened component name, package/class. It is null when no default
        // is set.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (id == null) {
            return false;
        }
        // A value without a slash gives null, which counts as not selected.
        ComponentName componentName = ComponentName.unflattenFromString(id);
        return componentName != null && context.getPackageName().equals(componentName.getPackageName());
    }

    public static void shareApp(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Writes a theme preview into the theme folder, where ThemeAdapter reads it by name.
     */
    public static void saveImagePreview(Context context, Bitmap bitmap, String name) {
        writePng(getThemeFolder(context), name, bitmap);
    }

    /**
     * Writes a theme background into the theme folder under the given name.
     */
    public static void saveImage(Context context, Bitmap bitmap, String name) {
        writePng(getThemeFolder(context), name, bitmap);
    }

    /**
     * Writes the picture as a new PNG in the saved-emoji folder, named by the current time.
     */
    public static void saveEmoji(Context context, Bitmap bitmap) {
        // The name is a millisecond timestamp, and getAllEmoji relies on it to order the list.
        writePng(getEmojiFolder(context), System.currentTimeMillis() + ".png", bitmap);
    }

    /**
     * Absolute paths of the saved emoji, newest first; empty when there are none.
     */
    public static ArrayList<String> getAllEmoji(Context context) {
        ArrayList<String> list = new ArrayList<>();
        File folder = getEmojiFolder(context);
        // Null when external storage is unavailable.
        if (folder == null) {
            return list;
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return list;
        }
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            // Only PNG files count, and the extension is matched regardless of case.
            if (file.isFile() && file.getName().toLowerCase().endsWith(".png")) {
                names.add(file.getName());
            }
        }
        // Reverse string order puts the newest first as long as all names have the same number of
        // digits, e.g. "20.png" before "19.png".
        Collections.sort(names, Collections.<String>reverseOrder());
        for (String name : names) {
            list.add(new File(folder, name).getAbsolutePath());
        }
        return list;
    }

    /**
     * Shares a saved emoji through the app's FileProvider. Works from a service too, since the
     * chooser then gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void shareEmoji(Context context, String path) {
        // The authority must match the FileProvider declared as package name plus ".provider". A
        // path outside its configured roots throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Share");
        // The grant is set on the chooser too, so the read permission reaches the app picked from
        // it.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting an activity from a service or application context needs a new task, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Decodes a picture from the app's assets, or returns null when it cannot be read.
     */
    public static Bitmap getImageFromAssetsFile(Context context, String path) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(path);
            // Also returns null when the stream is not a decodable picture.
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on success and on failure, and a failed close is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * File names in an assets folder; empty when the folder cannot be listed.
     */
    public static ArrayList<String> getAllFileAssets(Context context, String folder) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // Gives bare names, not paths; an empty or missing folder yields an empty array.
            String[] files = context.getAssets().list(folder);
            if (files != null) {
                list.addAll(Arrays.asList(files));
            }
        } catch (IOException e) {
            // Leaves the list empty.
        }
        return list;
    }

    /**
     * Plays the standard key click at a volume from 0 to 1.
     */
    public static void playSoundClick(Context context, float volume) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, volume);
        }
    }

    /**
     * Vibrates once for the given length; needs the VIBRATE permission.
     */
    public static void vibrateClick(Context context, long ms) {
        // Zero or negative means vibration is off, and the method returns before touching the
        // service.
        if (ms <= 0) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator are skipped.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(ms);
        }
    }

    private static File getThemeFolder(Context context) {
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            return null;
        }
        // The folder string is joined straight onto the path, so it needs its own leading
        // separator, as FOLDER_EMOJI has.
        return new File(cache.getAbsolutePath() + context.getString(R.string.folderTheme));
    }

    private static File getEmojiFolder(Context context) {
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            return null;
        }
        return new File(cache.getAbsolutePath() + FOLDER_EMOJI);
    }

    /**
     * Writes the bitmap as a PNG named name inside folder, creating the folder when needed.
     */
    private static void writePng(File folder, String name, Bitmap bitmap) {
        // Without a folder (external storage unavailable) or a picture, nothing is written.
        if (folder == null || bitmap == null) {
            return;
        }
        if (!folder.exists()) {
            // If the folder still cannot be made, opening the stream below throws, and the
            // exception is only printed. Callers never see the failure.
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // An existing file with this name is replaced.
            out = new FileOutputStream(new File(folder, name));
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
