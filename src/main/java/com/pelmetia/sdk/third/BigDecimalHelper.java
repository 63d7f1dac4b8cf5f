package com.pelmetia.sdk.third;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalHelper {

    // The amount with two decimals: "6" becomes 6.00
    public static BigDecimal format(String amount) {
        // HALF_UP rounds 6.005 to 6.01; a non-numeric string throws NumberFormatException.
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
    }
}
