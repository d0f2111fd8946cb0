/*
 * Holds runResults, which NoticeTest also uses to reach the end of the Results screen. Its own
 * test checks that end with no notice: the final progress text, the error message, and a return
 * button that finishes the screen.
 */
package com.ralderix.lucky_block_minecraft_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    // runs the Results screen, as Steps opens it, to its end
    static Activity runResults(Activity main) throws Exception {
        // The explicit intent uses main as its context, the way the Steps screen opens Results.
        final Activity results = MainActivityTest.start(new Intent(main, ResultsActivity.class));
        final View returnButton = results.findViewById(R.id.buttonReturn);
        // The return button turns VISIBLE only at the end of the run, so this waits for that
        // point, for up to 20 s.
        MainActivityTest.idleUntil(() -> returnButton.getVisibility() == View.VISIBLE);
        return results;
    }

    @Test
    public void withNoNoticeTheReturnButtonGoesBack() throws Exception {
        Activity results = runResults(MainActivityTest.launchOffline());

        assertEquals(results.getString(R.string.playinfo04),
                ((TextView) results.findViewById(R.id.textViewMorroProgresso)).getText().toString());
        TextView message = results.findViewById(R.id.textViewErroro);
        assertEquals(View.VISIBLE, message.getVisibility());
        // searchinginfoerror is the message shown when there is no notice.
        assertEquals(results.getString(R.string.searchinginfoerror), message.getText().toString());
        results.findViewById(R.id.buttonReturn).performClick();
        assertTrue(results.isFinishing());
    }
}
