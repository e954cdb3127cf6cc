/*
 * UTC date-time helpers built on the ThreeTen backport: the current time in UTC, parsing text into
 * a UTC date-time, and shifting by whole hours.
 */
package ee.veltefen.uniquevpn.helpers;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

public class TimeUtils {

    public static ZonedDateTime nowUtc() {
        return ZonedDateTime.now(ZoneId.of("UTC"));
    }

    // Parses a local date-time string and places it in the UTC zone
    public static ZonedDateTime parseUtc(String input) {
        // ISO_DATE_TIME also accepts an offset or zone suffix, but parsing into LocalDateTime
        // drops it, so the wall-clock fields land in UTC without any shift.
        return LocalDateTime.parse(input, DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.of("UTC"));
    }

    public static ZonedDateTime addHours(ZonedDateTime dateTime, int hours) {
        // A negative count moves the time backwards; the zone stays UTC.
        return dateTime.plus(hours, ChronoUnit.HOURS);
    }

}
