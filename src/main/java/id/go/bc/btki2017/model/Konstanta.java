package id.go.bc.btki2017.model;

/**
 * Keys shared by the screens.
 */
public class Konstanta {
    // The intent extra that carries the HS code to DetailHSActivity and LartasActivity.
    public static final String txtValHSKey = "txtValHSKey";
}
