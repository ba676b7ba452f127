/*
 * Converts between epoch seconds and the UTC timestamp carried in a URL's date query parameter,
 * and strips the query from URLs. getDateQueryValue writes the same pattern that parseStartTimeSec
 * reads, so the value from getDateQueryValue(100) parses back to 100. Each call builds its own
 * SimpleDateFormat in UTC with Locale.ROOT.
 */
package com.talviren.player.utils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public abstract class TimeshiftHelper {

    private static final String DATE_QUERY_PARAM_NAME = "date";

    private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("UTC");
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public static String getDateQueryValue(long timeSec) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.ROOT);
        simpleDateFormat.setTimeZone(TIME_ZONE);
        // Seconds are multiplied by 1000 for Date, and the output always has three millisecond
        // digits and a literal Z.
        return simpleDateFormat.format(new Date(timeSec * 1000));
    }

    /**
     * Return the path without query
     */
    public static String parsePath(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            URI uri = URI.create(url);
            // Rebuilding the URI with a null query keeps the scheme, authority, path and fragment
            // but drops everything after '?'. A malformed url makes URI.create throw
            // IllegalArgumentException, which propagates to the caller; only the constructor's
            // URISyntaxException falls back to an empty string.
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Extract the start time in seconds
     *
     * @param url The uri from which the start time will be extract
     * @return The start time in seconds (0 by default or if no start time found)
     */
    public static long parseStartTimeSec(String url) {
        try {
            String startTime = null;
            if (!TextUtils.isEmpty(url)) {
                URI uri = URI.create(url);
                // Only the date parameter is used; when it is absent, startTime stays null and the
                // method returns 0.
                Map<String, String> query = splitQuery(uri.getQuery());
                startTime = query.get(DATE_QUERY_PARAM_NAME);
            }
            if (startTime != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.ROOT);
                simpleDateFormat.setTimeZone(TIME_ZONE);
                Date date = simpleDateFormat.parse(startTime);
                // The integer division drops the parsed milliseconds, so a .999 fraction is cut
                // off rather than rounded.
                return date.getTime() / 1000;
            }
        } catch (UnsupportedEncodingException | ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static Map<String, String> splitQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> queryPairs = new LinkedHashMap<>();
        if (query == null) {
            return queryPairs;
        }
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // Segments without '=' are skipped. A repeated name keeps its first position in the
            // map but takes the last value.
            if (idx < 0) {
                continue;
            }
            queryPairs.put(
                    URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                    URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return queryPairs;
    }

    public static String getDateQueryName() {
        return DATE_QUERY_PARAM_NAME;
    }
}
