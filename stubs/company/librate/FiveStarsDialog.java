// Small stand-in for the five-stars rate dialog library (company.librate), written for this app
// because that library is not available to this build; only the members the app uses.
package company.librate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Asks for a 1 to 5 star rating. Four or five stars open this app's store page; fewer open an
 * email to the support address. Views are built in code, so no app resources are needed.
 */
public class FiveStarsDialog {
    private final Context context;
    private final String supportEmail;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail == null ? "" : supportEmail;
    }

    /** Shows the dialog; the submit button is enabled once at least one star is chosen. */
    public void showDialogRate() {
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, 0);

        TextView message = new TextView(context);
        message.setText("How many stars would you give this app?");
        layout.addView(message);

        // A RatingBar shows exactly numStars only when its width is wrap_content.
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(0f);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setView(layout)
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        submit(Math.round(ratingBar.getRating()));
                    }
                })
                .create();
        dialog.show();
        final Button submit = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (submit != null) {
            submit.setEnabled(false);
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                    submit.setEnabled(rating > 0);
                }
            });
        }
    }

    private void submit(int stars) {
        if (stars >= 4) {
            String id = context.getPackageName();
            if (!open(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)))) {
                open(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            }
        } else {
            Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail));
            CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
            email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + appName + " (" + stars + " stars)");
            open(email);
        }
    }

    /** Starts the intent; returns false if no app can handle it. */
    private boolean open(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
