/*
 * Builds the GET URL of a transit service call by reflection over the request object. A subclass
 * supplies the path and declares public fields. getUrl writes the server URL, the path, the appId
 * and appKey pairs, and then one pair for each public instance field, whether declared here or in
 * the subclass. format turns each value into text and returns null for a value to leave out;
 * append writes a pair only when that text is not null.
 */
package umclient;

import umclient.model.GeoPointData;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** A transit service request; its public fields become the query parameters of getUrl. */
public abstract class Request {
    public String language;
    /**
     * Public like the other fields, but getUrl skips it by name, so it never reaches the URL.
     */
    public String offlineContent;
    public String extraHeader;
    public String additionalParameter;

    private final String serverUrl;
    private final String appId;
    private final String appKey;

    protected Request(String serverUrl, String appId, String appKey) {
        this.serverUrl = serverUrl;
        this.appId = appId;
        this.appKey = appKey;
    }

    /** The service path of this request type, appended to the server URL. */
    protected abstract String path();

    /** The GET URL: fields in name order, nulls left out. */
    public String getUrl() {
        StringBuilder url = new StringBuilder(serverUrl).append('/').append(path()).append('?');
        append(url, "appId", appId);
        append(url, "appKey", appKey);
        Field[] fields = getClass().getFields();
        // getFields gives no fixed order, so sorting by name keeps the URL the same from call to
        // call. String.compareTo puts capitals before lower case.
        Arrays.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return a.getName().compareTo(b.getName());
            }
        });
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("offlineContent")) {
                continue;
            }
            try {
                append(url, field.getName(), field.get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Drops the last character. That is the trailing '&' of the final pair, or the '?' itself
        // when no pair was written.
        return url.substring(0, url.length() - 1);
    }

    private static void append(StringBuilder url, String name, Object value) {
        String text = format(value);
        if (text == null) {
            return;
        }
        try {
            url.append(name).append('=').append(URLEncoder.encode(text, "UTF-8")).append('&');
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String format(Object value) {
        // A point becomes latitude,longitude, and altitude is not sent. For example, 48.85 and
        // 2.35 give "48.85,2.35", which is sent encoded as 48.85%2C2.35.
        if (value instanceof GeoPointData) {
            GeoPointData point = (GeoPointData) value;
            return point.latitude + "," + point.longitude;
        } else if (value instanceof Date) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format((Date) value);
        } else if (value instanceof Collection) {
            // Items are formatted one by one and joined with commas, and null items are skipped.
            // An empty collection yields "", so it is still sent as "name=".
            StringBuilder list = new StringBuilder();
            for (Object item : (Collection<?>) value) {
                String text = format(item);
                if (text != null) {
                    list.append(list.length() == 0 ? "" : ",").append(text);
                }
            }
            return list.toString();
        }
        // A primitive field arrives boxed and is never null, so it is always sent. For example, an
        // unset int goes out as 0.
        return value == null ? null : value.toString();
    }
}
