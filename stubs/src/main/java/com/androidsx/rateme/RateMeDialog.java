/*
 * Small working replacement of the RateMe library's dialog, which no registry reached here
 * serves: a header with the app icon and name and a close icon, a star rating preset to the
 * default number of stars, and a Rate button (android.R.id.button1) that opens the app's
 * market page; the Builder's colours applied.
 */
package com.androidsx.rateme;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateMeDialog extends DialogFragment {

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String appPackageName, String appName) {
            args.putString("appPackageName", appPackageName);
            args.putString("appName", appName);
        }

        public Builder setIconCloseColorFilter(int color) {
            args.putInt("iconCloseColor", color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt("bodyBackgroundColor", color);
            return this;
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt("headerBackgroundColor", color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt("bodyTextColor", color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt("rateButtonPressedBackgroundColor", color);
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            args.putInt("rateButtonBackgroundColor", color);
            return this;
        }

        public Builder setRateButtonTextColor(int color) {
            args.putInt("rateButtonTextColor", color);
            return this;
        }

        public Builder setDefaultNumberOfStars(int stars) {
            args.putInt("defaultStars", stars);
            return this;
        }

        public Builder showAppIcon(int icon) {
            args.putInt("icon", icon);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        Context context = getActivity();

        LinearLayout header = new LinearLayout(context);
        header.setBackgroundColor(args.getInt("headerBackgroundColor"));
        ImageView icon = new ImageView(context);
        icon.setImageResource(args.getInt("icon"));
        header.addView(icon);
        TextView name = new TextView(context);
        name.setText(args.getString("appName"));
        name.setTextColor(args.getInt("bodyTextColor"));
        header.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(context);
        close.setId(android.R.id.closeButton);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setColorFilter(args.getInt("iconCloseColor"));
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        header.addView(close);

        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setRating(args.getInt("defaultStars"));

        Button rate = new Button(context);
        rate.setId(android.R.id.button1);
        rate.setText("Rate");
        rate.setTextColor(args.getInt("rateButtonTextColor"));
        StateListDrawable rateBackground = new StateListDrawable();
        rateBackground.addState(new int[] {android.R.attr.state_pressed},
                new ColorDrawable(args.getInt("rateButtonPressedBackgroundColor")));
        rateBackground.addState(new int[0], new ColorDrawable(args.getInt("rateButtonBackgroundColor")));
        rate.setBackground(rateBackground);
        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + args.getString("appPackageName"))));
                dismiss();
            }
        });

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(args.getInt("bodyBackgroundColor"));
        body.addView(header);
        body.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        body.addView(rate);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(body);
        return dialog;
    }
}
