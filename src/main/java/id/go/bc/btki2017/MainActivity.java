/*
 * Reads the HS code typed into et_hs and, when btn_cari is clicked, starts DetailHSActivity with
 * that text under Konstanta.txtValHSKey. The text is passed exactly as typed, with no trimming or
 * checks, so an empty field sends an empty string.
 */
package id.go.bc.btki2017;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import id.go.bc.btki2017.model.Konstanta;

/**
 * The launcher: takes an HS code and opens its detail.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Final so the anonymous listener can capture it. The text is read at click time, not when
        // the screen is created.
        final EditText etHs = findViewById(R.id.et_hs);

        findViewById(R.id.btn_cari).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intDetail = new Intent(MainActivity.this, DetailHSActivity.class);
                intDetail.putExtra(Konstanta.txtValHSKey, etHs.getText().toString());
                startActivity(intDetail);
            }
        });
    }
}
