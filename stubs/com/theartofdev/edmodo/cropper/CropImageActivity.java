// Small stand-in for the Android Image Cropper library's CropImageActivity, written for this app
// because that library is not available to this build; only what the app uses. It crops without
// showing any UI.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the largest centred rectangle of the requested aspect ratio out of the source image,
 * saves it as a PNG in the cache folder and finishes with RESULT_OK and the file's Uri as the
 * result data, or RESULT_CANCELED on failure.
 */
public class CropImageActivity extends Activity {
    private static final String TAG = "CropImageActivity";
    /** Images are decoded down by powers of two until neither side exceeds this. */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri result = crop(intent.getData(), intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0),
                intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0));
        if (result != null) {
            setResult(RESULT_OK, new Intent().setData(result));
        } else {
            // The library ends a failed crop with its own error result code, 204, and the error
            // attached; this stub gives RESULT_CANCELED with no data.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Returns the saved file's Uri, or null if anything failed. */
    private Uri crop(Uri source, int aspectX, int aspectY) {
        if (source == null) {
            return null;
        }
        Bitmap image = null;
        Bitmap cropped = null;
        try {
            image = decode(source);
            if (image == null) {
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int cropWidth = width;
            int cropHeight = height;
            if (aspectX > 0 && aspectY > 0) {
                if ((long) width * aspectY > (long) height * aspectX) {
                    cropWidth = (int) Math.max(1, (long) height * aspectX / aspectY);
                } else {
                    cropHeight = (int) Math.max(1, (long) width * aspectY / aspectX);
                }
            }
            cropped = Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2,
                    cropWidth, cropHeight);
            File file = File.createTempFile("cropped", ".png", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    file.delete();
                    return null;
                }
            }
            return Uri.fromFile(file);
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            Log.w(TAG, "Could not crop " + source, e);
            return null;
        } finally {
            if (cropped != null && cropped != image) {
                cropped.recycle();
            }
            if (image != null) {
                image.recycle();
            }
        }
    }

    /** Decodes the image, sampled down so that neither side exceeds MAX_SIDE. */
    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
