package id.go.bc.btki2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import id.go.bc.btki2017.model.Konstanta;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * With the proxy at a closed port, each request fails: the loading dialog closes and a toast
 * shows the error's message.
 */
@RunWith(RobolectricTestRunner.class)
public class FailedRequestTest {
    private int closedPort;

    @Before
    public void setUp() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Screens.proxyTo(closedPort);
    }

    private void assertFailureToast() throws Exception {
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(String.valueOf(closedPort)));
    }

    @Test
    public void detailShowsToast() throws Exception {
        Intent intent = new Intent().putExtra(Konstanta.txtValHSKey, "01012100");
        DetailHSActivity detail = Robolectric.buildActivity(DetailHSActivity.class, intent).setup().get();
        assertEquals("Detail HS 0101.21.00", detail.getSupportActionBar().getTitle());
        assertFailureToast();
    }

    @Test
    public void lartasShowsToast() throws Exception {
        Intent intent = new Intent().putExtra(Konstanta.txtValHSKey, "01012100").putExtra("jenislartasKey", "Impor");
        LartasActivity lartas = Robolectric.buildActivity(LartasActivity.class, intent).setup().get();
        assertEquals("Lartas Impor 0101.21.00", lartas.getSupportActionBar().getTitle());
        assertFailureToast();
    }
}
