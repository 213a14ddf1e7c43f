/*
 * Shows the detail of one HS code. The code comes from the launching intent, an HTML page for it
 * is fetched over Retrofit as a plain string, and prosesBTKI picks fixed tables, rows and cells
 * out of that page with Jsoup to fill the text views and the preference tariff list. The content
 * stays invisible behind a blocking loading dialog until the first request ends, and a page with
 * no table brings up a dialog that can fetch it again. The lartas buttons store the chosen kind in
 * jenis and open LartasActivity, either directly or after an interstitial closes, as a stored
 * click counter decides.
 */
package id.go.bc.btki2017;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.iamhabib.easy_preference.EasyPreference;

import id.go.bc.btki2017.adapter.PrefTarifAdapter;
import id.go.bc.btki2017.adapter.SimpleDividerItemDecoration;
import id.go.bc.btki2017.adapter.ToStringConverterFactory;
import id.go.bc.btki2017.model.Konstanta;
import id.go.bc.btki2017.model.PrefTarifModel;
import id.go.bc.btki2017.realm.RealmController;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DetailHSActivity extends AppCompatActivity {
    private static final String TAG = "Result";
    Realm realm;
    @BindView(R.id.tv_bagian_title)
    TextView tvBagianTitle;
    @BindView(R.id.tv_bagian_caption)
    TextView tvBagianCaption;
    @BindView(R.id.tv_bab_title)
    TextView tvBabTitle;
    @BindView(R.id.tv_bab_caption)
    TextView tvBabCaption;
    @BindView(R.id.tv_subab_title)
    TextView tvSubabTitle;
    @BindView(R.id.tv_subab_caption)
    TextView tvSubabCaption;
    @BindView(R.id.tv_pos_title)
    TextView tvPosTitle;
    @BindView(R.id.tv_pos_caption)
    TextView tvPosCaption;
    @BindView(R.id.tv_per_nomor_caption)
    TextView tvPerNomorCaption;
    @BindView(R.id.tv_per_berlaku_caption)
    TextView tvPerBerlakuCaption;
    @BindView(R.id.tv_per_catatan_caption)
    TextView tvPerCatatanCaption;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Kept as a field so the retry dialog in prosesBTKI can build a new ApiCari with the same
     * client and base URL.
     */
    Retrofit retrofit;
    @BindView(R.id.tv_tarif)
    TextView tvTarif;
    @BindView(R.id.rv_pref)
    RecyclerView rvPref;
    @BindView(R.id.btn_lartas_ekspor)
    Button btnLartasEkspor;
    @BindView(R.id.btn_lartas_impor)
    Button btnLartasImpor;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    /**
     * Lartas kind, "Ekspor" or "Impor", set by the button handlers and read later by prosesCari,
     * which may run only after an interstitial closes, so it carries the kind of the last button
     * pressed.
     */
    public String jenis;
    /**
     * HS code from the intent extra under Konstanta.txtValHSKey, used for the title, every HS
     * request and the extra passed on to LartasActivity.
     */
    private String txtValHS;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding must follow setContentView and come before any @BindView field is used below.
        ButterKnife.bind(this);
        realm = RealmController.with(this).getRealm();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtValHS = getIntent().getExtras().getString(Konstanta.txtValHSKey);
        // Formats the code in dotted groups of 4, 2 and 2, so it needs at least eight characters:
        // for example "01012100" becomes "0101.21.00" after the detail_hs text.
        getSupportActionBar().setTitle(getResources().getString(R.string.detail_hs) + " " +
                txtValHS.substring(0, 4) + "." + txtValHS.substring(4, 6) + "." + txtValHS.substring(6, 8));

        mAdView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);

        // Stays hidden until a successful response is parsed, so after a failed or non-2xx load
        // only a toast reports the problem.
        rootLayout.setVisibility(View.INVISIBLE);
        final SweetAlertDialog sweetLoading = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetLoading.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        sweetLoading.setTitleText("Loading...");
        // The user cannot dismiss it, so every callback path below has to dismiss it.
        sweetLoading.setCancelable(false);
        sweetLoading.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs the full request and response bodies through OkHttp's logger.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);

        // ToStringConverterFactory lets the ApiCari methods hand back the response body as a
        // String for Jsoup.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("http://www.btki-api.example/")
                .addConverterFactory(new ToStringConverterFactory())
                .build();

        ApiCari api = retrofit.create(ApiCari.class);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can update views directly.
        api.cariHS(txtValHS).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A 2xx response shows the content; any other status closes the dialog and shows
                // the status, with the content hidden.
                if (response.isSuccessful()) {
                    // Shown before prosesBTKI runs, so a page without tables still reveals the
                    // empty layout behind the retry dialog.
                    rootLayout.setVisibility(View.VISIBLE);
                    prosesBTKI(response.body());

                    sweetLoading.dismiss();
                } else {
                    sweetLoading.dismiss();
                    Toast.makeText(DetailHSActivity.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport errors end here, and the layout stays hidden.
                sweetLoading.dismiss();
                Toast.makeText(DetailHSActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Every few lartas lookups, an interstitial is shown before opening the result
        btnLartasEkspor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jenis = "Ekspor";
                // The counter under jml_lartas is shared by both buttons. Values 0 to 4 are raised
                // by one and open the list at once, so five clicks take it to 5. The sixth click
                // (5 > 4) resets it to 0 and shows the interstitial if one is loaded, and that
                // ad's close handler then opens the list.
                if (EasyPreference.with(DetailHSActivity.this).getInt("jml_lartas", 0) <= 4) {
                    EasyPreference.with(DetailHSActivity.this).addInt("jml_lartas", EasyPreference.with(DetailHSActivity.this).getInt("jml_lartas", 0) + 1).save();
                    prosesCari();
                } else {
                    // The reset happens whether or not an ad is ready, so without a loaded ad the
                    // cycle restarts with no ad shown.
                    EasyPreference.with(DetailHSActivity.this).addInt("jml_lartas", 0).save();
                    if (mInterstitialAd.isLoaded()) {
                        // prosesCari is not called on this path, because it runs from onAdClosed
                        // instead.
                        mInterstitialAd.show();
                    } else {
                        prosesCari();
                    }
                }
            }
        });

        // Same flow as the export button with the same shared counter; only jenis differs.
        btnLartasImpor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jenis = "Impor";
                if (EasyPreference.with(DetailHSActivity.this).getInt("jml_lartas", 0) <= 4) {
                    EasyPreference.with(DetailHSActivity.this).addInt("jml_lartas", EasyPreference.with(DetailHSActivity.this).getInt("jml_lartas", 0) + 1).save();
                    prosesCari();
                } else {
                    EasyPreference.with(DetailHSActivity.this).addInt("jml_lartas", 0).save();
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        prosesCari();
                    }
                }
            }
        });

        // Created after the click listeners are set, which works because those listeners only run
        // once onCreate has returned.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interst_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("58D9D04E168EBD5AF61D0C95B73356B9").build());

        // After an ad is shown, this listener is the only path to LartasActivity.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad first so one can be ready at the next sixth click, then opens
                // the list with the jenis saved before the ad appeared.
                requestNewInterstitial();
                prosesCari();
            }
        });
    }

    /**
     * Starts LartasActivity with the HS code and the current jenis under "jenislartasKey", the key
     * LartasActivity reads back.
     */
    private void prosesCari() {
        Intent intLartas = new Intent(DetailHSActivity.this, LartasActivity.class);
        intLartas.putExtra(Konstanta.txtValHSKey, txtValHS);
        intLartas.putExtra("jenislartasKey", jenis);
        startActivity(intLartas);
    }

    /**
     * Loads a fresh interstitial with the same request setup as onCreate, because an interstitial
     * that has been shown must be loaded again before it can show again.
     */
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("58D9D04E168EBD5AF61D0C95B73356B9")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Parses the page by position. Rows 1 to 4 of table 0 give the section, chapter, sub-chapter
     * and heading lines. Table 2 gives the tariff text. Table 3 gives the regulation number, date,
     * start date and note. Table 8 gives the preference tariffs.
     */
    private void prosesBTKI(String response) {
        Document doc = Jsoup.parse(response);
        Elements table = doc.select("table");
        // An empty table list is taken as a bad or empty response and leads to the retry dialog in
        // the else branch.
        if (!table.isEmpty()) {
            Element tabelDetail = table.get(0);
            Elements rows = tabelDetail.select("tr");

            // Row 0 is skipped. For rows 1, 2 and 4 the title joins cells 0 and 1 with a space, so
            // cells "A" and "1" give "A 1", and cell 2 is the caption.
            Elements colBagian = rows.get(1).select("td");
            tvBagianTitle.setText(colBagian.get(0).text() + " " + colBagian.get(1).text());
            tvBagianCaption.setText(colBagian.get(2).text());

            Elements colBab = rows.get(2).select("td");
            tvBabTitle.setText(colBab.get(0).text() + " " + colBab.get(1).text());
            tvBabCaption.setText(colBab.get(2).text());

            Elements colSubab = rows.get(3).select("td");
            // The sub-chapter row differs: its title drops cell 0 and uses a fixed "Sub Bab"
            // prefix, and its caption puts cells 2 and 3 on two lines, as the heading row does.
            tvSubabTitle.setText("Sub Bab " + colSubab.get(1).text());
            tvSubabCaption.setText(colSubab.get(2).text() + "\n" + colSubab.get(3).text());

            Elements colPos = rows.get(4).select("td");
            tvPosTitle.setText(colPos.get(0).text() + " " + colPos.get(1).text());
            tvPosCaption.setText(colPos.get(2).text() + "\n" + colPos.get(3).text());

            // Tables are counted across the whole document in order, so nested tables also count
            // toward these indexes.
            Element rowTarif = doc.select("table").get(2);
            Element tabelPer = doc.select("table").get(3);
            Elements rowPer = tabelPer.select("tr");

            // text() flattens the whole tariff table, cells included, into one space-separated
            // line.
            tvTarif.setText(rowTarif.text());

            // Only rows 0, 2, 4 and 6 of table 3 are read, and the value is always taken from the
            // third cell.
            tvPerNomorCaption.setText("Nomor " + rowPer.get(0).select("td").get(2).text() + " Tanggal " + rowPer.get(2).select("td").get(2).text());
            tvPerBerlakuCaption.setText("Tanggal Berlaku " + rowPer.get(4).select("td").get(2).text());
            tvPerCatatanCaption.setText(rowPer.get(6).select("td").get(2).text());

            // Table 8 starts with a header row, and cells 1 to 3 of each later row give the name,
            // tariff and remark.
            Element tablePref = doc.select("table").get(8);
            Elements rowPref = tablePref.select("tr");

            Iterator<Element> rowPrefIterator = rowPref.iterator();
            // skip the header row
            rowPrefIterator.next();

            ArrayList<PrefTarifModel> prefTarifModelList = new ArrayList<>();

            while (rowPrefIterator.hasNext()) {
                Element rowPrefTarif = rowPrefIterator.next();
                Elements colPrefTarifs = rowPrefTarif.select("td");

                // A row with fewer than four cells throws from get and is only logged, so it is
                // left out without ending the loop.
                try {
                    String prefNama = colPrefTarifs.get(1).text();
                    String prefTarif = colPrefTarifs.get(2).text();
                    String prefTarifKet = colPrefTarifs.get(3).text();
                    prefTarifModelList.add(new PrefTarifModel(prefNama, prefTarif, prefTarifKet));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Set after the loop so the list shows every parsed row at once, with a divider
            // between items.
            PrefTarifAdapter prefTarifAdapter = new PrefTarifAdapter(prefTarifModelList, this);
            rvPref.setAdapter(prefTarifAdapter);
            rvPref.setLayoutManager(new LinearLayoutManager(this));
            rvPref.addItemDecoration(new SimpleDividerItemDecoration(this));
        } else {
            // Cancel ("Tidak") closes the activity, and confirm ("Ya") turns this same dialog into
            // a progress dialog and requests the page again.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Ada Kesalahan?")
                    .setContentText("Apakah Anda ingin mengambil ulang dari server?")
                    .setConfirmText("Ya")
                    .setCancelText("Tidak")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            // The dialog is reused as the progress indicator, so the callbacks
                            // below dismiss it directly. Its cancel listener is still set, so
                            // pressing the new cancel text during the retry finishes the activity.
                            sDialog
                                    .setTitleText("Mengulang!")
                                    .setContentText("Sedang mengambil data dari server!")
                                    .setCancelText("Batal!")
                                    .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);

                            // A successful retry runs prosesBTKI again, which can bring up this
                            // dialog once more if the page still has no tables.
                            ApiCari api = retrofit.create(ApiCari.class);
                            api.cariHS(txtValHS).enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    // As on first load, a non-2xx retry closes the dialog and shows
                                    // the status.
                                    if (response.isSuccessful()) {
                                        rootLayout.setVisibility(View.VISIBLE);
                                        prosesBTKI(response.body());

                                        sDialog.dismiss();
                                    } else {
                                        sDialog.dismiss();
                                        Toast.makeText(DetailHSActivity.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    sDialog.dismiss();
                                    Toast.makeText(DetailHSActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow only finishes this activity, returning to whatever screen is below it
        // rather than a declared parent.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);

        }
    }
}
