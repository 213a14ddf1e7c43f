/*
 * Retrofit declarations of three GET lookups that send the search text as query parameter id and
 * return the response body.
 */
package id.go.bc.btki2017;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiCari {

    @GET("btki/hs.php")
    Call<String> cariHS(@Query("id") String query);

    @GET("btki/lartas-impor.php")
    Call<String> cariLartasImpor(@Query("id") String query);

    @GET("btki/lartas-ekspor.php")
    Call<String> cariLartasEkspor(@Query("id") String query);
}
