// Small stand-in for the Android Image Cropper library's CropImage, written for this app because
// that library is not available to this build; only the members the app uses.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Entry point for cropping: {@code CropImage.activity(uri).setAspectRatio(4, 3).start(context,
 * fragment)}, then read the fragment's onActivityResult with {@link #getActivityResult(Intent)}.
 */
public final class CropImage {
    /** Request code the crop activity is started with. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_ASPECT_X = "com.theartofdev.edmodo.cropper.ASPECT_X";
    static final String EXTRA_ASPECT_Y = "com.theartofdev.edmodo.cropper.ASPECT_Y";

    private CropImage() {
    }

    /** Starts building a crop of the image at the given Uri. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** Reads the crop result; getUri() is null when data is null or carries no Uri. */
    public static ActivityResult getActivityResult(Intent data) {
        // The library returns null when data is null; this stub always returns a result and lets
        // getUri() be null.
        return new ActivityResult(data == null ? null : data.getData());
    }

    /** Options for one crop, then starts {@link CropImageActivity}. */
    public static final class ActivityBuilder {
        private final Uri source;
        private int aspectX;
        private int aspectY;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Crops to this width:height ratio; without it the whole image is kept. */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            if (aspectRatioX <= 0 || aspectRatioY <= 0) {
                throw new IllegalArgumentException("Aspect ratio values must be greater than zero");
            }
            aspectX = aspectRatioX;
            aspectY = aspectRatioY;
            return this;
        }

        /**
         * Starts the crop activity for result from the fragment, with
         * {@link #CROP_IMAGE_ACTIVITY_REQUEST_CODE}.
         */
        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.setData(source);
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** Result of a crop. */
    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** file:// Uri of the cropped PNG in the app's cache folder, or null. */
        public Uri getUri() {
            return uri;
        }
    }
}
