package id.go.bc.btki2017.model;

/**
 * One preferential tariff row: cells 1 to 3 of a row of the pref table.
 */
public class PrefTarifModel {
    private String prefNama;
    private String prefTarif;
    private String prefTarifKet;

    public PrefTarifModel(String prefNama, String prefTarif, String prefTarifKet) {
        this.prefNama = prefNama;
        this.prefTarif = prefTarif;
        this.prefTarifKet = prefTarifKet;
    }

    public String getPrefNama() {
        return prefNama;
    }

    public String getPrefTarif() {
        return prefTarif;
    }

    public String getPrefTarifKet() {
        return prefTarifKet;
    }
}
