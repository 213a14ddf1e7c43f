/*
 * Holds the six String cells of one lartas row, set once in the constructor and only read back
 * through getCol1 to getCol6. LartasAdapter puts each value into the matching tv_lartas_col view.
 */
package id.go.bc.btki2017.model;

/**
 * One lartas row: cells 1 to 6 of a row of the lartas table, in order.
 */
public class LartasModel {
    private String col1;
    private String col2;
    private String col3;
    private String col4;
    private String col5;
    private String col6;

    /**
     * Values are stored as given, with no null or length checks.
     */
    public LartasModel(String col1, String col2, String col3, String col4, String col5, String col6) {
        this.col1 = col1;
        this.col2 = col2;
        this.col3 = col3;
        this.col4 = col4;
        this.col5 = col5;
        this.col6 = col6;
    }

    public String getCol1() {
        return col1;
    }

    public String getCol2() {
        return col2;
    }

    public String getCol3() {
        return col3;
    }

    public String getCol4() {
        return col4;
    }

    public String getCol5() {
        return col5;
    }

    public String getCol6() {
        return col6;
    }
}
