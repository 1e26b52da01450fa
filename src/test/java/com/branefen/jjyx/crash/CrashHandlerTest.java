/*
 * Checks that starting the SDK installs a crash handler that writes the crash to jjyx_error.log in
 * the app's files directory and then passes the crash on to the default handler that was set
 * before it. It also checks that the next start posts the log's trimmed text to the bug-data path
 * and deletes the file once the server answers code 0. setUp and tearDown swap the process-wide
 * default handler, so each test sees a throwing one. A second test checks time formatting on a
 * 24-hour clock.
 */
package com.branefen.jjyx.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.branefen.jjyx.TestSdk;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.net.SentRequests;
import com.branefen.jjyx.utils.SdkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void setUp() throws Exception {
        TestSdk.reset();
        // Saved so tearDown can restore it; otherwise later tests in the same JVM would inherit
        // the throwing handler.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // stands for the platform's handler, which would end the process after the SDK's
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            throw new IllegalStateException("process ends");
        });
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void crashIsLoggedThenTheLogIsUploadedAndDropped() throws Exception {
        Activity activity = TestSdk.start(); // initSdk installs the crash handler
        try {
            // This is the handler start installed; reaching fail() would mean it swallowed the
            // crash instead of handing it on.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
            fail();
        } catch (IllegalStateException expected) {
            // the SDK's handler passed the crash on
        }
        File log = new File(activity.getFilesDir(), "jjyx_error.log");
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text, text.contains("uid:0") && text.contains("excepcontent:java.lang.RuntimeException: boom"));

        SentRequests sent = SentRequests.install(false);
        TestSdk.start(); // the next start uploads the log
        // The posted content is the log text trimmed and URL-encoded as UTF-8, so a trailing
        // newline in the file does not break the match.
        assertTrue(sent.body(ApiConfig.bugDataPath).contains("content=" + URLEncoder.encode(text.trim(), "UTF-8")));
        sent.answer(ApiConfig.bugDataPath, "{\"code\":0}");
        // Polls because the file is removed only after the code 0 reply is handled, not when the
        // request is sent.
        TestSdk.waitFor(() -> !log.exists());
    }

    @Test
    public void logTimeKeepsTheAfternoonApartFromTheMorning() {
        Calendar time = Calendar.getInstance();
        // Hour 15 must print as 15; a 12-hour pattern would give 03:04:05 and fail here.
        time.set(2024, Calendar.MAY, 1, 15, 4, 5);
        assertEquals("2024-05-01 15:04:05", SdkUtils.formatTime(time.getTimeInMillis()));
    }
}
