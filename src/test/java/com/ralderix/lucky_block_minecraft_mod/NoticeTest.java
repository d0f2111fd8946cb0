package com.ralderix.lucky_block_minecraft_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import example.server.NoticeServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// the app's notice server is the stand-in of stubs/, reached over https through the JVM's proxy setting (set by the pom)
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Rule
    public TemporaryFolder notices = new TemporaryFolder();
    private ServerSocket server;
    /**
     * Holds the https.proxyPort value from before the test, as returned by setProperty.
     */
    private String configuredPort;

    @Before
    public void startTheNoticeServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back with getLocalPort.
        server = NoticeServer.start(0, notices.getRoot());
        configuredPort = System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
    }

    @After
    public void stopTheNoticeServer() throws Exception {
        // This relies on https.proxyPort having been set before the test, since System.setProperty
        // throws NullPointerException for a null value.
        System.setProperty("https.proxyPort", configuredPort);
        server.close();
    }

    // starts the app with the given notice lines (none: no notice) and waits until it has acted on them
    private MainActivity launchWith(String... lines) throws Exception {
        // With no lines no file is written, so NoticeServer answers 404.
        if (lines.length > 0) {
            // The file name must equal the id the app puts in its i= query, which is why it comes
            // from the same string resource.
            File notice = new File(notices.getRoot(), RuntimeEnvironment.getApplication().getString(R.string.superappcodestr));
            // The lines are joined with "\n" and have no trailing newline, so ("4", "x") becomes
            // "4\nx".
            Files.write(notice.toPath(), String.join("\n", lines).getBytes("UTF-8"));
        }
        final MainActivity main = (MainActivity) MainActivityTest.launch();
        MainActivityTest.idleUntil(() -> main.DMorroLn != null);
        // After DMorroLn is set, the looper clock moves 300 ms further, so that short delayed work
        // the app posts after acting on the notice also runs before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return main;
    }

    @Test
    public void noNoticeOrAFirstLineThatIsNoNumberStartsNothing() throws Exception {
        // The first answer writes no file (404); the second has a first line of "four", which is
        // not a number.
        String[][] answers = {{}, {"four", "http://img.example/i.png", "http://brand.example/", "T", "X", "market://x"}};
        for (String[] answer : answers) {
            MainActivity main = launchWith(answer);

            assertNull(shadowOf(main).getNextStartedActivity());
            // intMorroInstMode is static and must stay 0 when no notice mode is taken.
            assertEquals(0, MainActivity.intMorroInstMode);
        }
    }

    @Test
    public void aNoticeOverPlainHttpIsNotTaken() throws Exception {
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            // This serves a valid mode-4 notice, which, as mode4OpensTheInfoScreen shows, would
            // start InforroMorroActivity if the app accepted it.
            byte[] notice = "4\nnone\nhttp://brand.example/\n\n\n\n".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, notice.length);
            exchange.getResponseBody().write(notice);
            exchange.close();
        });
        plain.start();
        // Plain-http requests now go to this server, while https still reaches NoticeServer, which
        // has no file and answers 404.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(plain.getAddress().getPort()));
        try {
            assertNull(shadowOf(launchWith()).getNextStartedActivity());
        } finally {
            // The properties are cleared in finally so that later tests don't send http to a
            // stopped server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            plain.stop(0);
        }
    }

    @Test
    public void mode4OpensTheInfoScreen() throws Exception {
        MainActivity main = launchWith("4", "http://img.example/i.png", "http://brand.example/", "", "", "");

        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(InforroMorroActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("http://brand.example/", info.getStringExtra("Morroul"));
        assertEquals("http://img.example/i.png", info.getStringExtra("Morroui"));
    }

    @Test
    public void mode2OpensTheLink() throws Exception {
        MainActivity main = launchWith("2", "", "http://brand.example/", "", "", "");

        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://brand.example/", link.getDataString());
    }

    @Test
    public void mode3ShowsADialogWhoseOkOpensTheMarket() throws Exception {
        MainActivity main = launchWith("3", "", "", "New mod", "Try it", "market://details?id=mod");

        // getLatestAlertDialog gives the last AlertDialog shown, so this must be the notice's
        // dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New mod", shadowOf(dialog).getTitle().toString());
        assertEquals("Try it", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An AlertDialog delivers a button's listener through the dialog's handler, so the looper
        // must idle before the market intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=mod", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void mode5And6SetTheResultsNoticeAndItsLink() throws Exception {
        String[][] notices = {{"5", "market://details?id=mod"}, {"6", "http://brand.example/"}};
        for (String[] notice : notices) {
            MainActivity main = launchWith(notice[0], "", "", "Get it", "A new version", notice[1]);
            Activity results = ResultsActivityTest.runResults(main);

            Button returnButton = results.findViewById(R.id.buttonReturn);
            assertEquals("Get it", returnButton.getText().toString());
            assertEquals("A new version", ((TextView) results.findViewById(R.id.textViewErroro)).getText().toString());
            returnButton.performClick();
            assertEquals(notice[1], shadowOf(results).getNextStartedActivity().getDataString());
            // With a notice, the return button opens the link and keeps Results open; with no
            // notice, it finishes the screen, as ResultsActivityTest shows.
            assertFalse(results.isFinishing());
        }
    }

    @Test
    public void theInfoScreensImageOpensTheLinkAndClosesLater() throws Exception {
        // The image line is "none", and the info screen then falls back to its own drawable, as
        // checked below.
        Activity info = MainActivityTest.follow(launchWith("4", "none", "http://brand.example/", "", "", ""));
        ImageButton image = info.findViewById(R.id.imgButtonMorroInforro);

        assertEquals(R.drawable.morroinforro, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        assertEquals("http://brand.example/", shadowOf(info).getNextStartedActivity().getDataString());
        // After the tap the screen is still open at 5000 ms but finishing at 5561 ms, so it closes
        // after a delay of more than 5000 ms and at most 5561 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(info.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(561));
        assertTrue(info.isFinishing());
    }

    @Test
    public void theInfoScreensXClosesIt() throws Exception {
        Activity info = MainActivityTest.follow(launchWith("4", "none", "http://brand.example/", "", "", ""));

        // The X view alone finishes the screen, with no delay.
        info.findViewById(R.id.imgViewMorroXorro).performClick();

        assertTrue(info.isFinishing());
    }
}
