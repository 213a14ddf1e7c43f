package id.go.bc.btki2017;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import btki.BtkiServer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests and RunApp share: the stand-in BTKI service behind the JVM's proxy settings, and
 * waiting on the main looper for a screen's answer.
 */
class Screens {
    static HttpServer startService(Path data) throws Exception {
        HttpServer server = BtkiServer.start(0, data);
        proxyTo(server.getAddress().getPort());
        return server;
    }

    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until no progress dialog shows: the request has been answered. */
    static void awaitAnswer() throws InterruptedException {
        await(() -> {
            SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing() || dialog.getAlerType() != SweetAlertDialog.PROGRESS_TYPE;
        });
    }
}
