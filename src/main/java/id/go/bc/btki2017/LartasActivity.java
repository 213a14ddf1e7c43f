/*
 * Lists the import or export restrictions for one HS code. onCreate reads the code and the kind
 * from the intent extras set by DetailHSActivity, picks the import endpoint for "Impor" and the
 * export endpoint otherwise, and fetches the page as a string behind a blocking loading dialog.
 * prosesLartas reads the second table of the page. If that table has header cells, each later row
 * becomes a LartasModel in the list; otherwise a dialog reports that nothing applies and closes
 * the screen.
 */
package id.go.bc.btki2017;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import id.go.bc.btki2017.adapter.LartasAdapter;
import id.go.bc.btki2017.adapter.SimpleDividerItemDecoration;
import id.go.bc.btki2017.adapter.ToStringConverterFactory;
import id.go.bc.btki2017.model.Konstanta;
import id.go.bc.btki2017.model.LartasModel;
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

public class LartasActivity extends AppCompatActivity {
    private static final String TAG = "Result";
    @BindView(R.id.adView)
    AdView mAdView;
    Realm realm;
    @BindView(R.id.rv_lartas)
    RecyclerView rvLartas;
    Retrofit retrofit;
    private String txtValHS;
    /**
     * "Impor" or "Ekspor" as sent by DetailHSActivity; it chooses the endpoint and appears in the
     * title.
     */
    private String jenisLartas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lartas);
        ButterKnife.bind(this);
        realm=RealmController.with(this).getRealm();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtValHS = getIntent().getExtras().getString(Konstanta.txtValHSKey);
        jenisLartas = getIntent().getExtras().getString("jenislartasKey");
        // The title is the lartas text, the kind and the code dotted 4.2.2, so kind "Impor" and
        // code "01012100" give "... Impor 0101.21.00", and the code needs at least eight
        // characters.
        getSupportActionBar().setTitle(getResources().getString(R.string.lartas)+" "+jenisLartas+ " " +
                txtValHS.substring(0,4)+"."+txtValHS.substring(4,6)+"."+txtValHS.substring(6,8));

        AdRequest request = new AdRequest.Builder()
                .build();
        mAdView.loadAd(request);

        final SweetAlertDialog sweetLoading = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetLoading.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        sweetLoading.setTitleText("Loading...");
        // The user cannot cancel it, so each callback below dismisses it.
        sweetLoading.setCancelable(false);
        sweetLoading.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);

        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("http://www.btki-api.example/")
                .addConverterFactory(new ToStringConverterFactory())
                .build();

        ApiCari api = retrofit.create(ApiCari.class);
        Call<String> call;
        // Only the exact string "Impor" selects the import lookup; any other value, "Ekspor"
        // included, uses the export one.
        if (jenisLartas.equals("Impor")){
            call = api.cariLartasImpor(txtValHS);
        } else {
            call = api.cariLartasEkspor(txtValHS);
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A 2xx response fills the list; other statuses close the loading dialog and
                // show the status.
                if (response.isSuccessful()) {
                    prosesLartas(response.body());


                    sweetLoading.dismiss();
                } else {
                    sweetLoading.dismiss();
                    Toast.makeText(LartasActivity.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // After a network failure the list stays empty with only a toast, and the screen
                // stays open.
                sweetLoading.dismiss();
                Toast.makeText(LartasActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the page by position: the results sit in the second table, index 1 among all tables in
     * document order.
     */
    private void prosesLartas(String response) {
        Document doc = Jsoup.parse(response);
        Element tabelLartas = doc.select("table").get(1);
        Elements th = tabelLartas.select("th");
        Elements rows = tabelLartas.select("tr");


        // Header cells mark a result table; a table without th elements is read as no restriction
        // for this code.
        if (th.size()>0){
            Iterator<Element> rowIterator = rows.iterator();
            // skip the header row
            rowIterator.next();
            ArrayList<LartasModel> lartasModelList = new ArrayList<>();

            while (rowIterator.hasNext()) {
                Element rowLartas = rowIterator.next();
                Elements colLartas = rowLartas.select("td");

                // Cells 1 to 6 fill the model in order and cell 0 is not used. A row with fewer
                // than seven cells throws from get and is only logged, so it is dropped from the
                // list.
                try {
                    String col1 = colLartas.get(1).text();
                    String col2 = colLartas.get(2).text();
                    String col3 = colLartas.get(3).text();
                    String col4 = colLartas.get(4).text();
                    String col5 = colLartas.get(5).text();
                    String col6 = colLartas.get(6).text();

                    lartasModelList.add(new LartasModel(col1,col2,col3,col4,col5,col6));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LartasAdapter lartasAdapter = new LartasAdapter(lartasModelList, this);
            rvLartas.setAdapter(lartasAdapter);
            rvLartas.setLayoutManager(new LinearLayoutManager(this));
            rvLartas.addItemDecoration(new SimpleDividerItemDecoration(this));
        } else {
            // Confirming closes the dialog and finishes the activity, returning to the screen that
            // opened it.
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Bukan Lartas")
                    .setContentText("Lartas Tidak Ada")
                    .setConfirmText("Kembali")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow only finishes this activity, rather than navigating to a declared parent.
        switch (menuItem.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);

        }
    }
}
