/*
 * Drives DetailHSActivity and LartasActivity while every request fails or gets an error status.
 * setUp reserves a free port and points the proxy at it, so connections are refused. answer() then
 * swaps in a tiny server that replies with a scripted sequence of statuses. A shared toast check
 * waits for the expected message and confirms that the loading dialog has closed.
 */
package id.go.bc.btki2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sun.net.httpserver.HttpServer;

import id.go.bc.btki2017.model.Konstanta;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * With the proxy at a closed port, each request fails: the loading dialog closes and a toast
 * shows the error's message. An answer with an error status shows its status the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class FailedRequestTest {
    private int closedPort;

    @Before
    public void setUp() throws Exception {
        // Binding port 0 gets a free port from the system. Closing the socket right away leaves
        // nothing listening there, so connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Screens.proxyTo(closedPort);
    }

    private static void assertToast(String text) throws Exception {
        // String.valueOf turns a missing toast (null) into "null", so contains() can be polled
        // until the toast shows.
        Screens.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
        // The loading dialog must be closed once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Proxies to a service that answers these statuses in turn, with no body. */
    private static void answer(int... statuses) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Shared by all requests: each request takes the next status in order. A request beyond
        // the last status indexes past the array.
        AtomicInteger next = new AtomicInteger();
        server.createContext("/", exchange -> {
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(statuses[next.getAndIncrement()], -1);
            exchange.close();
        });
        server.start();
        Screens.proxyTo(server.getAddress().getPort());
    }

    @Test
    public void detailShowsToast() throws Exception {
        Intent intent = new Intent().putExtra(Konstanta.txtValHSKey, "01012100");
        DetailHSActivity detail = Robolectric.buildActivity(DetailHSActivity.class, intent).setup().get();
        assertEquals("Detail HS 0101.21.00", detail.getSupportActionBar().getTitle());
        // The connection error message names the refused port, so the toast must contain it.
        assertToast(String.valueOf(closedPort));
    }

    @Test
    public void lartasShowsToast() throws Exception {
        // jenislartasKey chooses Impor or Ekspor, and the title includes it.
        Intent intent = new Intent().putExtra(Konstanta.txtValHSKey, "01012100").putExtra("jenislartasKey", "Impor");
        LartasActivity lartas = Robolectric.buildActivity(LartasActivity.class, intent).setup().get();
        assertEquals("Lartas Impor 0101.21.00", lartas.getSupportActionBar().getTitle());
        assertToast(String.valueOf(closedPort));
    }

    @Test
    public void detailShowsErrorStatusOnLoadAndOnRetry() throws Exception {
        // The three answers go in order: 500 to the first screen's load, 200 with an empty body to
        // the second screen's load, and 404 to the retry.
        answer(500, 200, 404);
        Intent intent = new Intent().putExtra(Konstanta.txtValHSKey, "01012100");
        DetailHSActivity detail = Robolectric.buildActivity(DetailHSActivity.class, intent).setup().get();
        assertToast("500 Internal Server Error");
        // On a failed load the root layout stays invisible.
        assertEquals(View.INVISIBLE, detail.rootLayout.getVisibility());

        // This second screen gets the 200 with no body, which holds no table, so it asks "Ada
        // Kesalahan?".
        Robolectric.buildActivity(DetailHSActivity.class, intent).setup();
        Screens.awaitAnswer();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ada Kesalahan?", dialog.getTitleText());
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming retries, and the third request gets 404.
        assertToast("404 Not Found");
    }

    @Test
    public void lartasShowsErrorStatus() throws Exception {
        answer(404);
        Intent intent = new Intent().putExtra(Konstanta.txtValHSKey, "01012100").putExtra("jenislartasKey", "Ekspor");
        Robolectric.buildActivity(LartasActivity.class, intent).setup();
        assertToast("404 Not Found");
    }
}
