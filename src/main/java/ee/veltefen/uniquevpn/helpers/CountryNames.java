package ee.veltefen.uniquevpn.helpers;

import java.util.Locale;

public class CountryNames {
    /**
     * The English name of the country with this ISO 3166 code, or the code itself when it names none.
     */
    public static String getCountryName(String code) {
        return new Locale("", code).getDisplayCountry(Locale.ENGLISH);
    }
}
