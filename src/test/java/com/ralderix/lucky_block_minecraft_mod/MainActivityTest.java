/*
 * Tests of the launcher screen, plus static helpers that the other test classes share. launch,
 * launchOffline and start take an intent through a full Robolectric lifecycle. follow and
 * openPreview move on to the screen that an activity asked for. idleUntil pumps the main looper
 * until a condition holds. The tests check the 18-item grid, that it appears late when online and
 * at once when offline, that a tap passes its position to PreviewActivity, and that back press
 * finishes both screens.
 */
package com.ralderix.lucky_block_minecraft_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // starts the manifest's launcher activity, as the phone does
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity; it gives null
        // when there is none, and start would then throw a NullPointerException.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(launcher);
    }

    static Activity launchOffline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes getActiveNetworkInfo() return null, so the app starts with
        // no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return launch();
    }

    static Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component; asSubclass throws ClassCastException when
        // that class is no Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, postCreate, resume and visible before the activity is
        // returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // starts the screen that the given one asked for with its own intent
    static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes and returns the oldest recorded start, so each started
        // intent can be followed only once; with none recorded, start fails on null.
        return start(shadowOf(from).getNextStartedActivity());
    }

    // taps preview N of the grid and opens the screen it asks for
    static Activity openPreview(Activity main, int n) throws Exception {
        ((GridView) main.findViewById(R.id.gridViewSuperMaino)).performItemClick(null, n, n);
        // performItemClick is given a null view, with both the position and the id set to n.
        return follow(main);
    }

    // idles the main looper, while the app's background threads work, until done (at most 20 s)
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round runs what is already due on the paused main looper without moving its clock,
        // then sleeps 5 ms so the background threads can post more; the deadline is 20000 ms of
        // wall time.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    @Test
    public void startsAndShowsTheGridOfPreviewsAfterAskingForTheNotice() throws Exception {
        final MainActivity main = (MainActivity) launch();
        GridView grid = main.findViewById(R.id.gridViewSuperMaino);

        assertEquals(18, grid.getAdapter().getCount());
        // This waits until the app has set DMorroLn; the notice tests use the same field as their
        // signal before they assert.
        idleUntil(() -> main.DMorroLn != null);
        assertEquals(View.INVISIBLE, grid.getVisibility());
        // idleFor moves the looper clock 1587 ms forward and runs the delayed work that falls due,
        // and only after that must the grid be VISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1587));
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Only printed, not asserted: there may be no started activity here, and then this prints
        // null.
        System.out.println("The grid shows; the notice opened " + shadowOf(main).getNextStartedActivity()
                + " and set the Results notice mode to " + MainActivity.intMorroInstMode);
    }

    @Test
    public void startsOfflineWithTheGridAtOnce() throws Exception {
        GridView grid = launchOffline().findViewById(R.id.gridViewSuperMaino);

        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void tapOnAPreviewOpensItInThePreviewScreen() throws Exception {
        Activity main = launchOffline();
        GridView grid = main.findViewById(R.id.gridViewSuperMaino);

        grid.performItemClick(null, 5, 5);

        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The position travels as the String extra "Morropos", so tapping item 5 gives "5".
        assertEquals("5", preview.getStringExtra("Morropos"));
    }

    @Test
    public void backPressFinishesEveryScreen() throws Exception {
        Activity main = launchOffline();
        Activity preview = openPreview(main, 0);

        // Both screens come from buildActivity, so each back press acts on its own activity alone;
        // the check is that each then reports isFinishing.
        preview.onBackPressed();
        main.onBackPressed();

        assertTrue(preview.isFinishing());
        assertTrue(main.isFinishing());
    }
}
