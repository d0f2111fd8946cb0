/*
 * Walks from the offline grid through preview 0 and its install button to the Steps screen. It
 * checks that the rating dialog's button opens the app's market page, and that the steps run the
 * progress to 100 and then show the Results button. Tapping that button hides the progress views,
 * clears the text and starts ResultsActivity.
 */
package com.ralderix.lucky_block_minecraft_mod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepsActivityTest {

    @Test
    public void asksForARatingThenRunsTheStepsToTheResults() throws Exception {
        Activity preview = MainActivityTest.openPreview(MainActivityTest.launchOffline(), 0);
        preview.findViewById(R.id.buttono_installo).performClick();
        final Activity steps = MainActivityTest.follow(preview);

        // The rating dialog is the framework DialogFragment under the tag "custom-dialog", not a
        // support-library one.
        DialogFragment rateMe = (DialogFragment) steps.getFragmentManager().findFragmentByTag("custom-dialog");
        // button1 is the rate button, which starts the market intent for the app's own package.
        rateMe.getDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("market://details?id=" + steps.getPackageName(),
                shadowOf(steps).getNextStartedActivity().getDataString());

        final TextView progressText = steps.findViewById(R.id.textViewMorroProgresso);
        ProgressBar progress = steps.findViewById(R.id.progressoBaro);
        View results = steps.findViewById(R.id.buttonResults);
        steps.findViewById(R.id.buttonSteps).performClick();
        // The steps advance while idleUntil pumps the looper, and dwnldinfo04 marks their end, for
        // up to 20 s.
        MainActivityTest.idleUntil(() -> progressText.getText().toString().equals(steps.getString(R.string.dwnldinfo04)));
        assertEquals(100, progress.getProgress());
        assertEquals(View.VISIBLE, results.getVisibility());

        results.performClick();
        // After the tap the Results button and the progress bar are hidden and the progress text
        // is empty, before ResultsActivity is started.
        assertEquals(View.INVISIBLE, results.getVisibility());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals("", progressText.getText().toString());
        Intent next = shadowOf(steps).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), next.getComponent().getClassName());
    }
}
