/*
 * Checks DetailHSActivity against the local BTKI service, which builds each answer from a temp
 * copy of the data file. Tests rewrite that copy to change what the next request sees. setUp
 * restores the copy and repoints the JVM's HTTP proxy before each test. The tests cover the
 * launcher-to-detail flow, a retry after a page without tables, closing on cancel, and closing
 * with Up.
 */
package id.go.bc.btki2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import btki.BtkiServer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sun.net.httpserver.HttpServer;

import id.go.bc.btki2017.model.Konstanta;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailHSActivityTest {
    /**
     * The service rereads this file on every request, so writing to it mid-test changes the next
     * answer.
     */
    private static Path data;
    private static HttpServer server;

    @BeforeClass
    public static void startService() throws Exception {
        data = Files.createTempFile("btki", ".txt");
        // Starts the service once for the class and points the proxy properties at its port.
        server = Screens.startService(data);
    }

    @Before
    public void setUp() throws Exception {
        // Restores the full data before each test, because one test empties the file.
        Files.copy(BtkiServer.DATA, data, StandardCopyOption.REPLACE_EXISTING);
        // The proxy properties are JVM-wide, and other test classes point them elsewhere, so they
        // are reset here.
        Screens.proxyTo(server.getAddress().getPort());
    }

    private static DetailHSActivity open(String code) {
        Intent intent = new Intent().putExtra(Konstanta.txtValHSKey, code);
        // setup() takes the activity through create, start and resume, which starts its request.
        return Robolectric.buildActivity(DetailHSActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherOpensDetailFilledFromService() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((TextView) main.findViewById(R.id.et_hs)).setText("01012100");
        main.findViewById(R.id.btn_cari).performClick();
        // Robolectric records the started intent instead of launching it, so the detail screen is
        // built from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailHSActivity.class.getName(), intent.getComponent().getClassName());

        DetailHSActivity detail = Robolectric.buildActivity(DetailHSActivity.class, intent).setup().get();
        // The title groups the eight digits 4.2.2: 01012100 becomes 0101.21.00.
        assertEquals("Detail HS 0101.21.00", detail.getSupportActionBar().getTitle());
        // Blocks until the progress dialog stops showing, that is, until the service has answered.
        Screens.awaitAnswer();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, detail.rootLayout.getVisibility());
        assertEquals("Bagian I", detail.tvBagianTitle.getText().toString());
        assertEquals("Binatang hidup; produk hewani", detail.tvBagianCaption.getText().toString());
        assertEquals("Bab 01", detail.tvBabTitle.getText().toString());
        assertEquals("Binatang hidup", detail.tvBabCaption.getText().toString());
        assertEquals("Sub Bab 0101.2", detail.tvSubabTitle.getText().toString());
        assertEquals("- Kuda :\n- Horses :", detail.tvSubabCaption.getText().toString());
        assertEquals("Pos 01.01", detail.tvPosTitle.getText().toString());
        assertEquals("Kuda, keledai, bagal dan hinnie, hidup.\nLive horses, asses, mules and hinnies.",
                detail.tvPosCaption.getText().toString());
        assertEquals("Bea Masuk 0%", detail.tvTarif.getText().toString());
        assertEquals("Nomor 6/PMK.010/2017 Tanggal 19 Januari 2017", detail.tvPerNomorCaption.getText().toString());
        assertEquals("Tanggal Berlaku 1 Februari 2017", detail.tvPerBerlakuCaption.getText().toString());
        assertEquals("Bibit murni", detail.tvPerCatatanCaption.getText().toString());

        // The AKFTA row has fewer than four cells and is skipped.
        assertEquals(2, detail.rvPref.getChildCount());
        // One decoration is expected: the divider added to the list.
        assertEquals(1, detail.rvPref.getItemDecorationCount());
        // getChildAt(1) is the second laid-out row of the pref list.
        View row = detail.rvPref.getChildAt(1);
        assertEquals("ACFTA", text(row, R.id.tv_pref_nama));
        assertEquals("0%", text(row, R.id.tv_pref_tarif));
        assertEquals("Form E", text(row, R.id.tv_pref_ket));
    }

    @Test
    public void pageWithoutTableYaAsksAgainAndTheAnswerFillsScreen() throws Exception {
        // With an empty data file the service finds no hs line for the code, so the page has no
        // tables and the error dialog appears.
        Files.write(data, new byte[0]);
        DetailHSActivity detail = open("09011190");
        Screens.awaitAnswer();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ada Kesalahan?", dialog.getTitleText());

        // The full data is restored before confirming, so the retry gets a complete page.
        Files.copy(BtkiServer.DATA, data, StandardCopyOption.REPLACE_EXISTING);
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming turns the same dialog into a progress dialog titled "Mengulang!" rather than
        // opening a new one.
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, dialog.getAlerType());
        assertEquals("Mengulang!", dialog.getTitleText());
        Screens.awaitAnswer();

        assertFalse(dialog.isShowing());
        // The 5% tarif comes from the data file's hs line for 09011190.
        assertEquals("Bea Masuk 5%", detail.tvTarif.getText().toString());
        assertEquals(2, detail.rvPref.getChildCount());
    }

    @Test
    public void unknownCodeTidakClosesScreen() throws Exception {
        // No line in the data file has this code.
        DetailHSActivity detail = open("12345678");
        Screens.awaitAnswer();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ada Kesalahan?", dialog.getTitleText());
        // The dialog alone does not finish the screen; only the cancel button does.
        assertFalse(detail.isFinishing());

        dialog.getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void upClosesScreen() {
        DetailHSActivity detail = open("01012100");
        // Up returns true and finishes the screen without any request involved.
        assertTrue(detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(detail.isFinishing());
    }
}
