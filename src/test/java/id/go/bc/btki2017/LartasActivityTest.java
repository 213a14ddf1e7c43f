/*
 * Checks LartasActivity lists and the two lartas buttons on DetailHSActivity against the local
 * service reading the data file directly. The buttons share one counter kept in EasyPreference
 * under jml_lartas. That counter outlives a single screen, so the count carries over from one
 * detail screen to the next. Each test repoints the proxy first, since other classes change it.
 */
package id.go.bc.btki2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import btki.BtkiServer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.iamhabib.easy_preference.EasyPreference;
import com.sun.net.httpserver.HttpServer;

import id.go.bc.btki2017.model.Konstanta;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LartasActivityTest {
    private static HttpServer server;

    @BeforeClass
    public static void startService() throws Exception {
        // No test here changes the data, so the service reads the checked-in file itself.
        server = Screens.startService(BtkiServer.DATA);
    }

    @Before
    public void setUp() {
        // Proxy properties are JVM-wide and other test classes change them, so they are reset
        // before each test.
        Screens.proxyTo(server.getAddress().getPort());
    }

    private static LartasActivity open(String code, String kind) throws Exception {
        Intent intent = new Intent().putExtra(Konstanta.txtValHSKey, code).putExtra("jenislartasKey", kind);
        LartasActivity lartas = Robolectric.buildActivity(LartasActivity.class, intent).setup().get();
        // Waiting for the answer before returning lets callers assert on the list or the dialog
        // right away.
        Screens.awaitAnswer();
        return lartas;
    }

    private static void assertRow(View row, String... values) {
        // IDs are in column order; values must give at least six entries, one per column.
        int[] ids = {R.id.tv_lartas_col1, R.id.tv_lartas_col2, R.id.tv_lartas_col3, R.id.tv_lartas_col4,
                R.id.tv_lartas_col5, R.id.tv_lartas_col6};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
    }

    private static void assertOpened(DetailHSActivity detail, String kind, int counter) {
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(LartasActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("09011190", intent.getStringExtra(Konstanta.txtValHSKey));
        assertEquals(kind, intent.getStringExtra("jenislartasKey"));
        // Default -1 makes a missing counter fail the check instead of matching 0.
        assertEquals(counter, EasyPreference.with(detail).getInt("jml_lartas", -1));
    }

    @Test
    public void buttonsShareOneCounterAndTheSixthGoesThroughTheAd() {
        Intent intent = new Intent().putExtra(Konstanta.txtValHSKey, "09011190");
        DetailHSActivity detail = Robolectric.buildActivity(DetailHSActivity.class, intent).setup().get();
        for (int i = 1; i <= 5; i++) {
            (i % 2 == 0 ? detail.btnLartasEkspor : detail.btnLartasImpor).performClick();
            assertOpened(detail, i % 2 == 0 ? "Ekspor" : "Impor", i);
        }

        // A new detail screen carries the counter on: its first lookup is the sixth.
        detail = Robolectric.buildActivity(DetailHSActivity.class, intent).setup().get();
        // This is the sixth lookup overall, so the stored counter resets to 0.
        detail.btnLartasEkspor.performClick();
        assertOpened(detail, "Ekspor", 0);
        // The seventh lookup counts again from 0, to 1.
        detail.btnLartasImpor.performClick();
        assertOpened(detail, "Impor", 1);
    }

    @Test
    public void listShowsTheRowsOfItsKind() throws Exception {
        LartasActivity impor = open("10063099", "Impor");
        assertEquals("Lartas Impor 1006.30.99", impor.getSupportActionBar().getTitle());
        // Two rows are laid out for this Impor list.
        assertEquals(2, impor.rvLartas.getChildCount());
        assertEquals(1, impor.rvLartas.getItemDecorationCount());
        assertRow(impor.rvLartas.getChildAt(1), "Beras", "Kementerian Pertanian", "Permentan 04/2015",
                "2 Februari 2015", "Rekomendasi", "Karantina");

        // Its second ekspor row has fewer cells and is skipped.
        LartasActivity ekspor = open("09011190", "Ekspor");
        // Only one row remains after the short row is skipped.
        assertEquals(1, ekspor.rvLartas.getChildCount());
        assertRow(ekspor.rvLartas.getChildAt(0), "Kopi biji", "Kementerian Perdagangan", "Permendag 26/2013",
                "8 Mei 2013", "ETK", "Eksportir terdaftar");
    }

    @Test
    public void noLartasKembaliClosesScreen() throws Exception {
        LartasActivity lartas = open("01012100", "Ekspor");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The data has no ekspor line for 01012100, so the page says there is no lartas and the
        // dialog "Bukan Lartas" shows.
        assertEquals("Bukan Lartas", dialog.getTitleText());

        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming that dialog closes the screen.
        assertTrue(lartas.isFinishing());
    }

    @Test
    public void upClosesScreen() throws Exception {
        LartasActivity lartas = open("10063099", "Impor");
        // Up returns true and finishes the lartas screen.
        assertTrue(lartas.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(lartas.isFinishing());
    }
}
