package id.go.bc.btki2017;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import btki.BtkiServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command, not a test: starts the stand-in BTKI service and runs the app on
 * Robolectric. For each HS code in -Dhs (comma-separated) it enters the code in the launcher, taps
 * the button and prints the detail screen; with -Dkind=Impor or Ekspor it taps that lartas button
 * too and prints the lartas screen. Each screen is saved as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        Screens.startService(BtkiServer.DATA);
        String kind = System.getProperty("kind");
        for (String code : System.getProperty("hs", "01012100").split(",")) {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            ((TextView) main.findViewById(R.id.et_hs)).setText(code);
            main.findViewById(R.id.btn_cari).performClick();
            DetailHSActivity detail = show(DetailHSActivity.class, shadowOf(main).getNextStartedActivity(), code);
            if (kind != null) {
                (kind.equals("Impor") ? detail.btnLartasImpor : detail.btnLartasEkspor).performClick();
                show(LartasActivity.class, shadowOf(detail).getNextStartedActivity(), code + "-" + kind);
            }
        }
    }

    private static <T extends AppCompatActivity> T show(Class<T> screen, Intent intent, String name) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Screens.awaitAnswer();
        System.out.println("== " + activity.getSupportActionBar().getTitle());
        print(activity.findViewById(android.R.id.content));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog:");
            print(dialog.getWindow().getDecorView());
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved target/" + name + ".png)");
        return activity;
    }

    /** Prints each text shown, and a mark before each row of a list. */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            if (view.getParent() instanceof RecyclerView) {
                System.out.println("-- row:");
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
