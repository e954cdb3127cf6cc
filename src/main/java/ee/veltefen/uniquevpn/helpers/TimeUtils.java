package ee.veltefen.uniquevpn.helpers;

import k.b.a.q;
import k.b.a.t;
import k.b.a.x.b_2;

public class TimeUtils {

    public static t nowUtc() {
        return t.W(q.x("UTC"));
    }

    // Parses a local date-time string and places it in the UTC zone
    public static t parseUtc(String input) {
        return k.b.a.g_2.b0(input, k.b.a.v.b_2.i).z(q.x("UTC"));
    }

    public static t addHours(t dateTime, int hours) {
        return dateTime.v(hours, b_2.HOURS);
    }

}
