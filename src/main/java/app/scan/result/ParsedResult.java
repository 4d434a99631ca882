/*
 * Turns decoded barcode and QR values into typed results: geo points, SMS, links, Wi-Fi networks,
 * plain text, email, phone numbers, calendar events and contacts. Each concrete result keeps the
 * raw string and its ResultFormat, and it provides an icon resource, a type label, a details text
 * and an intent. Those last two are built lazily on first use or kept in plain fields.
 * ResultFactory is the single entry point: it picks the subtype from a barcode's numeric value
 * type or from the URI scheme of a decoded string. When nothing specific fits, createFallback
 * chooses between a link and plain text. The base class adds a lazily built heading (type label
 * plus format name) and a creation timestamp.
 */
package app.scan.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.zxing.Result;
import com.hi.camera.R;

import decode.DecodeResult;
import util.StringUtils;
import wifi.WifiConfig;
import wifi.WifiParser;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// A result which a barcode/QR code encodes
public abstract class ParsedResult
{
    /**
     * Geo point parsed from a "geo:" URI or built from barcode coordinates. Latitude and longitude
     * are boxed Doubles, so they can be null, and altitude is null on the barcode path but 0.0
     * when the parser finds none.
     */
    public static final class GeoResult extends ParsedResult
    {
        /**
         * Stateless parser shared through GeoResult.PARSER, which turns a geo URI string into a
         * GeoResult or null.
         */
        public static final class GeoParser
        {
            /**
             * Returns null for anything that does not fully match GEO_PATTERN, has a number that
             * cannot be parsed, or is out of range. It never throws for bad input: the only parse
             * exception it can meet is caught. Latitude, longitude and altitude are checked in
             * that order, and the first failure ends the method.
             */
            public final GeoResult parse(String value, ResultFormat format)
            {
                // A null value is matched as the empty string, which cannot match the "geo:"
                // prefix, so null input yields null.
                Matcher m = GEO_PATTERN.matcher(value != null ? value : "");
                if (!m.matches()) {
                    return null;
                }

                // Group 4 is null when the string has no '?' part, so the query stays null in that
                // case.
                String query = m.group(4);
                double latitude;
                double longitude;
                double altitude;
                try {
                    String group = m.group(1);
                    // Group 1 is required by the pattern and so always present after a match. Its
                    // text can still be something like "1.2.3", which makes parseDouble throw into
                    // the catch below.
                    latitude = Double.parseDouble(group != null ? group : "");
                    // Latitude must lie within plus or minus 90 inclusive: "geo:90,0" passes,
                    // "geo:90.5,0" returns null.
                    if (latitude > 90.0 || latitude < -90.0) {
                        return null;
                    }
                    String group2 = m.group(2);
                    longitude = Double.parseDouble(group2 != null ? group2 : "");
                    // Longitude must lie within plus or minus 180 inclusive: "geo:0,-180" passes,
                    // "geo:0,180.1" returns null.
                    if (longitude > 180.0 || longitude < -180.0) {
                        return null;
                    }
                    // Group 3 is only set when a third comma-separated number follows the
                    // longitude.
                    if (m.group(3) != null) {
                        String group3 = m.group(3);
                        altitude = Double.parseDouble(group3 != null ? group3 : "");
                        // A negative altitude rejects the whole value, so "geo:1,2,-3" returns
                        // null while "geo:1,2,0" gives altitude 0.0.
                        if (altitude < 0.0) {
                            return null;
                        }
                    } else {
                        // With no altitude in the string, the result carries 0.0 rather than null.
                        // So "geo:1,2" from this parser differs in equals from a result built with
                        // a null altitude.
                        altitude = 0.0;
                    }
                } catch (NumberFormatException ignored) {
                    return null;
                }
                // At this point value cannot be null, because a null value was matched as "" and
                // failed above. So the stored raw value is the exact input string.
                return new GeoResult(value != null ? value : "", format, latitude, longitude, altitude, query);
            }

            public GeoParser()
            {
            }

            /**
             * Delegates to the no-argument constructor; the marker argument is ignored and lets
             * PARSER be built with a null argument.
             */
            public GeoParser(DefaultConstructorMarker defaultConstructorMarker)
            {
                this();
            }
        }

        /**
         * The raw scanned string, the same one handed to the base class. Equality, hashing and the
         * view intent all read it through getRawValue.
         */
        public final String value;
        /**
         * Null on the barcode path (mask bit 16) and 0.0 or a non-negative number on the parser
         * path.
         */
        public final Double altitude;
        public final ResultFormat format;
        /**
         * Built on first getDetails call and then reused, so the rows reflect the final fields,
         * which never change after construction.
         */
        public final Lazy<SpannedString> detailsText;
        /**
         * Built on first getIntent call; the raw value is parsed as a URI at that time, not in the
         * constructor.
         */
        public final Lazy<Intent> lazyIntent;
        public final Double latitude;
        public final Double longitude;
        public final String query;
        public final int iconRes;
        public final String typeLabel;
        /**
         * The pattern ignores case, so "GEO:" matches as well. The groups are latitude,
         * longitude, an optional altitude and the optional text after '?'. The character classes
         * also let through strings such as "1-2" or "..", which parseDouble then rejects. Example:
         * "geo:48.2,16.4,120?q=cafe" gives 48.2, 16.4, 120.0 and query "q=cafe".
         */
        public final static Pattern GEO_PATTERN = Pattern.compile("geo:([\\-0-9.]+),([\\-0-9.]+)(?:,([\\-0-9.]+))?(?:\\?(.*))?", Pattern.CASE_INSENSITIVE);
        /**
         * Single shared parser, also used by the masked constructor and by ResultFactory for "geo"
         * schemes; it keeps no state between calls.
         */
        public final static GeoParser PARSER = new GeoParser(null);

        public static Pattern getGeoPattern() {
            return GEO_PATTERN;
        }

        /**
         * Stores every argument without checking it. Range checks happen only in GeoParser.parse,
         * so direct callers can pass any coordinates, including nulls.
         */
        public GeoResult(String rawResult,
                ResultFormat format,
                Double latitude,
                Double longitude,
                Double altitude,
                String query)
        {
            super(format, rawResult);
            this.value = rawResult;
            this.format = format;
            this.latitude = latitude;
            this.longitude = longitude;
            this.altitude = altitude;
            this.query = query;
            this.iconRes = R.drawable.ic_location_on_black_24dp;
            this.typeLabel = "Geo";
            // One row is added per field, in the order lat, lng, altitude, query, and the builder
            // is frozen into an immutable SpannedString.
            this.detailsText = LazyKt.lazy(new Function0<SpannedString>()
            {
                @Override
                public SpannedString invoke()
                {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // Numbers are shown with Double.toString, so 48.2 shows as "48.2" and 120 as
                    // "120.0". A null coordinate is passed on to makeSpanTable as null.
                    StringUtils.makeSpanTable(builder, "lat", latitude != null ? latitude.toString() : null);
                    StringUtils.makeSpanTable(builder, "lng", longitude != null ? longitude.toString() : null);
                    StringUtils.makeSpanTable(builder, "altitude", altitude != null ? altitude.toString() : null);
                    StringUtils.makeSpanTable(builder, "query", query);
                    return new SpannedString(builder);
                }
            });
            this.lazyIntent = LazyKt.lazy(new Function0<Intent>()
            {
                @Override
                public Intent invoke()
                {
                    // Opens the raw value as is with ACTION_VIEW, e.g. "geo:48.2,16.4?q=cafe". On
                    // the barcode path that raw value may not be a geo URI at all.
                    return new Intent(Intent.ACTION_VIEW, Uri.parse(getRawValue()));
                }
            });
        }

        @Override
        public ResultFormat getResultFormat() {
            return format;
        }

        @Override
        public CharSequence getDetails() {
            return detailsText.getValue();
        }

        @Override
        public Intent getIntent() {
            return lazyIntent.getValue();
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public String getTypeLabel() {
            return typeLabel;
        }

        @Override
        public String getRawValue() {
            return value;
        }

        public final Double getAltitude() {
            return altitude;
        }

        public final Double getLatitude() {
            return latitude;
        }

        public final Double getLongitude() {
            return longitude;
        }

        public final String getQuery() {
            return query;
        }

        /**
         * Two geo results are equal only when raw value, format and all four parsed fields agree.
         */
        public boolean equals(Object other)
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GeoResult)) {
                return false;
            }
            GeoResult geoResult = (GeoResult) other;
            // The Doubles are compared with Double.equals, so 0.0 and -0.0 differ and two nulls
            // are equal.
            return Intrinsics.areEqual(getRawValue(), geoResult.getRawValue()) && getResultFormat() == geoResult.getResultFormat() && Intrinsics.areEqual(latitude, geoResult.latitude) && Intrinsics.areEqual(longitude, geoResult.longitude) && Intrinsics.areEqual(altitude, geoResult.altitude) && Intrinsics.areEqual(query, geoResult.query);
        }

        public int hashCode()
        {
            // Folds raw value, format, latitude, longitude, altitude and query with the usual
            // multiply-by-31 scheme; null fields count as 0 and int overflow simply wraps. This
            // matches the fields equals compares.
            int hashCode = ((getRawValue().hashCode() * 31) + getResultFormat().hashCode()) * 31;
            int intValue = (hashCode + (latitude != null ? latitude.hashCode() : 0)) * 31;
            int intValue2 = (intValue + (longitude != null ? longitude.hashCode() : 0)) * 31;
            return ((intValue2 + (altitude != null ? altitude.hashCode() : 0)) * 31) + (query != null ? query.hashCode() : 0);
        }

        public String toString()
        {
            return "GeoPoint(value=" + getRawValue() + ", format=" + getResultFormat() + ", lat=" + latitude + ", lng=" + longitude + ", altitude=" + altitude + ", query=" + query + ")";
        }

        // Mask bit 16 leaves the altitude null, bit 32 takes the query parsed from the value
        public /* synthetic */ GeoResult(String value, ResultFormat format, Double latitude, Double longitude, Double altitude, String query,
                                        int mask, DefaultConstructorMarker defaultConstructorMarker)
        {
            // ResultFactory passes mask 48, which sets both bits: the altitude becomes null and
            // the query is taken from PARSER.parse of the raw value. The query is null when that
            // value is not a matching geo URI, e.g. a raw value "geo:1,2?q=x" yields query "q=x".
            this(value, format, latitude, longitude, (mask & 16) != 0 ? null : altitude, (mask & 32) != 0 ? (PARSER.parse(value, format) != null ? PARSER.parse(value, format).query : null) : query);
        }
    }

    /**
     * SMS result split into a phone number and an optional message, taken from the scheme-specific
     * part of a URI such as "smsto:".
     */
    public static final class SmsResult extends ParsedResult
    {
        public static final class SmsParser
        {
            /**
             * Splits the scheme-specific part at its first colon and has no path that returns
             * null. The scheme itself is not checked here; the caller chose this parser from the
             * barcode type.
             */
            public final SmsResult parse(String value, ResultFormat format)
            {
                // Uri.parse does not validate, so any string gets through. A string with no scheme
                // keeps its whole text as the scheme-specific part.
                Uri uri = Uri.parse(value);
                String ssp = uri.getSchemeSpecificPart();
                String phoneNumber;
                // Only the first colon counts. For "smsto:+123:hi:there", the part "+123:hi:there"
                // has its colon at index 4, giving number "+123" and message "hi:there".
                int colonIndex = StringsKt.indexOf(ssp, ":", 0, false);
                if (colonIndex >= 0) {
                    phoneNumber = ssp.substring(0, colonIndex);
                } else {
                    phoneNumber = ssp;
                }

                String message;
                // Without a colon the message is null, not empty, e.g. "sms:+123" gives number
                // "+123" and message null.
                if (colonIndex >= 0) {
                    message = ssp.substring(colonIndex + 1);
                } else {
                    message = null;
                }
                return new SmsResult(value, format, phoneNumber, message);
            }

            public SmsParser()
            {
            }

            public SmsParser(DefaultConstructorMarker defaultConstructorMarker)
            {
                this();
            }
        }

        public final String value;
        public final String message;
        public final String phoneNumber;
        public final ResultFormat format;
        public final Lazy<SpannedString> detailsText;
        public final Lazy<Intent> lazyIntent;
        public final int iconRes;
        public final String typeLabel;
        /**
         * Shared stateless parser used by ResultFactory.fromBarcode for value type 6.
         */
        public final static SmsParser PARSER = new SmsParser(null);

        /**
         * Stores the split parts as given; the details text and the send intent are derived from
         * them lazily.
         */
        public SmsResult(String value, ResultFormat format, String phoneNumber, String message)
        {
            super(format, value);
            this.value = value;
            this.format = format;
            this.phoneNumber = phoneNumber;
            this.message = message;
            this.iconRes = R.drawable.ic_sms_black_24dp;
            this.typeLabel = "Sms";
            this.detailsText = LazyKt.lazy(new Function0<SpannedString>()
            {
                @Override
                public SpannedString invoke()
                {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    StringUtils.makeSpanTable(builder, "phoneNumber", phoneNumber);
                    StringUtils.makeSpanTable(builder, "message", message);
                    return new SpannedString(builder);
                }
            });

            // Built on first getIntent call and cached, so later calls return the same Intent
            // object.
            this.lazyIntent = LazyKt.lazy(new Function0<Intent>()
            {
                @Override
                public Intent invoke()
                {
                    // The scheme is read again from the raw value rather than stored at parse
                    // time, so "sms:" and "smsto:" values keep their own scheme.
                    Uri rawUri = Uri.parse(getRawValue());
                    String scheme = rawUri.getScheme();
                    if (scheme == null) {
                        // When the raw value has no scheme, "smsto" is used for the SENDTO URI.
                        scheme = "smsto";
                    }
                    // Rebuilds a clean URI from scheme and number only, dropping the message part.
                    // "smsto:+123:hi" becomes "smsto:+123", and fromParts encodes characters the
                    // URI needs escaped.
                    Uri uri = Uri.fromParts(scheme, getPhoneNumber(), null);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

                    // The message travels as the "sms_body" extra; when the parsed value had no
                    // colon this extra is null.
                    intent.putExtra("sms_body", getMessage());

                    return intent;
                }
            });
        }

        @Override
        public ResultFormat getResultFormat() {
            return format;
        }

        @Override
        public CharSequence getDetails() {
            return detailsText.getValue();
        }

        @Override
        public Intent getIntent() {
            return lazyIntent.getValue();
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public String getTypeLabel() {
            return typeLabel;
        }

        @Override
        public String getRawValue() {
            return value;
        }

        public final String getMessage() {
            return message;
        }

        public final String getPhoneNumber() {
            return phoneNumber;
        }

        /**
         * Equal when raw value, format, number and message all match; the cached lazies take no
         * part.
         */
        public boolean equals(Object other)
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SmsResult)) {
                return false;
            }
            SmsResult smsResult = (SmsResult) other;
            return Intrinsics.areEqual(getRawValue(), smsResult.getRawValue()) && getResultFormat() == smsResult.getResultFormat() && Intrinsics.areEqual(phoneNumber, smsResult.phoneNumber) && Intrinsics.areEqual(message, smsResult.message);
        }

        /**
         * Combines raw value, format, number and message with multiplier 31; null parts add 0.
         */
        public int hashCode()
        {
            int hashCode = ((getRawValue().hashCode() * 31) + getResultFormat().hashCode()) * 31;
            int intValue = (hashCode + (phoneNumber != null ? phoneNumber.hashCode() : 0)) * 31;
            return intValue + (message != null ? message.hashCode() : 0);
        }

        public String toString()
        {
            return "Sms(value=" + getRawValue() + ", format=" + getResultFormat() + ", phoneNumber=" + phoneNumber + ", message=" + message + ")";
        }
    }

    /**
     * Link result used for http and https schemes, for barcode value type 8, and by createFallback
     * whenever an app can handle the value.
     */
    public static final class UrlResult extends ParsedResult
    {
        public final String value;
        public final ResultFormat format;
        public final Lazy<Intent> lazyIntent;
        /**
         * The constructor leaves this null; getDetails returns it as it stands.
         */
        public CharSequence details;
        public final int iconRes;
        public final String typeLabel;

        public UrlResult(String value, ResultFormat format)
        {
            super(format, value);
            this.value = value;
            this.format = format;
            this.iconRes = R.drawable.ic_link_black_24dp;
            this.typeLabel = "Url";
            // Cached after the first getIntent call, including a null result for a blank value.
            this.lazyIntent = LazyKt.lazy(new Function0<Intent>()
            {
                @Override
                public Intent invoke()
                {
                    // When the raw value is blank, no intent is built and getIntent returns null.
                    return StringsKt.isBlank(getRawValue()) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(getRawValue()));
                }
            });
        }

        @Override
        public ResultFormat getResultFormat() {
            return format;
        }

        @Override
        public CharSequence getDetails() {
            return details;
        }

        @Override
        public Intent getIntent() {
            return lazyIntent.getValue();
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public String getTypeLabel() {
            return typeLabel;
        }

        @Override
        public String getRawValue() {
            return value;
        }

        /**
         * Only the raw value and format take part, as they are the only data this type holds;
         * hashCode uses the same two.
         */
        public boolean equals(Object other)
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UrlResult)) {
                return false;
            }
            UrlResult urlResult = (UrlResult) other;
            return Intrinsics.areEqual(getRawValue(), urlResult.getRawValue()) && getResultFormat() == urlResult.getResultFormat();
        }

        public int hashCode()
        {
            return (getRawValue().hashCode() * 31) + getResultFormat().hashCode();
        }

        public String toString()
        {
            return "Url(value=" + getRawValue() + ", format=" + getResultFormat() + ")";
        }
    }

    /**
     * Wi-Fi network result holding SSID, password and a numeric encryption code that
     * getEncryptionName turns into a name.
     */
    public static final class WifiResult extends ParsedResult
    {
        public final String value;
        /**
         * 1 means OPEN, 2 WPA, 3 WEP; ResultFactory stores 0 when the scheme path finds no known
         * name, and the barcode path passes through whatever a() returns.
         */
        public final int encryption;
        public final String password;
        public final ResultFormat format;
        public final Lazy<SpannedString> detailsText;
        /**
         * Not set by the constructor, so getIntent returns null unless the field is assigned.
         */
        public Intent intent;
        public final String ssid;
        public final int iconRes;
        public final String typeLabel;

        public WifiResult(String value, ResultFormat format, String ssid, String password, int encryption)
        {
            super(format, value);
            this.value = value;
            this.format = format;
            this.ssid = ssid;
            this.password = password;
            this.encryption = encryption;
            this.iconRes = R.drawable.ic_network_wifi_black_24dp;
            this.typeLabel = "WiFi";
            // Rows are ssid, password and the encryption name, built once on first getDetails
            // call. The password is shown in the details text as stored.
            this.detailsText = LazyKt.lazy(new Function0<SpannedString>()
            {
                @Override
                public SpannedString invoke()
                {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    StringUtils.makeSpanTable(builder, "ssid", getSsid());
                    StringUtils.makeSpanTable(builder, "password", getPassword());
                    StringUtils.makeSpanTable(builder, "encryption", getEncryptionName());
                    return new SpannedString(builder);
                }
            });
        }

        @Override
        public ResultFormat getResultFormat() {
            return format;
        }

        @Override
        public CharSequence getDetails() {
            return detailsText.getValue();
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public String getTypeLabel() {
            return typeLabel;
        }

        @Override
        public Intent getIntent() {
            return intent;
        }

        @Override
        public String getRawValue() {
            return value;
        }

        public final String getPassword() {
            return password;
        }

        public final String getSsid() {
            return ssid;
        }

        /**
         * Maps the codes 1, 2 and 3 to names and shows any other code as a question mark with the
         * number.
         */
        public final String getEncryptionName()
        {
            if (encryption == 1) {
                return "OPEN";
            }
            if (encryption == 2) {
                return "WPA";
            }
            if (encryption == 3) {
                return "WEP";
            }
            // Code 0, which the factory uses for an unknown or missing encryption, shows as "?
            // (0)".
            return "? (" + encryption + ")";
        }

        /**
         * Equal only when raw value, format, SSID, password and encryption code all agree; the
         * derived name is not compared.
         */
        public boolean equals(Object other)
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WifiResult)) {
                return false;
            }
            WifiResult wifiResult = (WifiResult) other;
            return Intrinsics.areEqual(getRawValue(), wifiResult.getRawValue()) && getResultFormat() == wifiResult.getResultFormat() && Intrinsics.areEqual(ssid, wifiResult.ssid) && Intrinsics.areEqual(password, wifiResult.password) && encryption == wifiResult.encryption;
        }

        public int hashCode()
        {
            int hashCode = ((getRawValue().hashCode() * 31) + getResultFormat().hashCode()) * 31;
            int intValue = (hashCode + (ssid == null ? 0 : ssid.hashCode())) * 31;
            // The encryption code is added as is in the last step, after SSID and password are
            // folded in with multiplier 31.
            return ((intValue + (password != null ? password.hashCode() : 0)) * 31) + encryption;
        }

        public String toString()
        {
            return "WiFi(value=" + getRawValue() + ", format=" + getResultFormat() + ", ssid=" + ssid + ", password=" + password + ", encryption=" + encryption + ")";
        }
    }

    /**
     * Plain text result returned by createFallback when no app can handle the value as a link.
     */
    public static final class TextResult extends ParsedResult
    {
        public final String value;

        /**
         * Left null by the constructor and returned directly by getDetails.
         */
        public CharSequence details;
        public final int iconRes;
        public final ResultFormat format;
        public final String typeLabel;
        /**
         * Left null by the constructor, so a text result offers no action unless this is set.
         */
        public Intent intent;

        public TextResult(String value, ResultFormat format)
        {
            super(format, value);
            this.value = value;
            this.format = format;
            this.iconRes = R.drawable.ic_subject_black_24dp;
            this.typeLabel = "Text";
        }

        @Override
        public ResultFormat getResultFormat() {
            return format;
        }

        @Override
        public CharSequence getDetails() {
            return details;
        }

        @Override
        public Intent getIntent() {
            return intent;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public String getTypeLabel() {
            return typeLabel;
        }

        @Override
        public String getRawValue() {
            return value;
        }

        public boolean equals(Object other)
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TextResult)) {
                return false;
            }
            TextResult textResult = (TextResult) other;
            return Intrinsics.areEqual(getRawValue(), textResult.getRawValue()) && getResultFormat() == textResult.getResultFormat();
        }

        public int hashCode()
        {
            return (getRawValue().hashCode() * 31) + getResultFormat().hashCode();
        }

        public String toString()
        {
            return "Text(value=" + getRawValue() + ", format=" + getResultFormat() + ")";
        }
    }

    /**
     * Email result with address, subject and body supplied by the caller; it does not parse the
     * raw value itself.
     */
    public static final class EmailResult extends ParsedResult
    {
        public final String value;
        public final String address;
        public final String body;
        public final ResultFormat format;
        public final Lazy<SpannedString> detailsText;
        public final Lazy<Intent> lazyIntent;
        public final String subject;
        public final int iconRes;
        public final String typeLabel;

        public EmailResult(String value, ResultFormat format, String address, String subject, String body)
        {
            super(format, value);
            this.value = value;
            this.format = format;
            this.address = address;
            this.subject = subject;
            this.body = body;
            this.iconRes = R.drawable.ic_email_black_24dp;
            this.typeLabel = "Email";
            // Rows are address, subject and body in that order, built on first getDetails call.
            this.detailsText = LazyKt.lazy(new Function0<SpannedString>()
            {
                @Override
                public SpannedString invoke()
                {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    StringUtils.makeSpanTable(builder, "address", getAddress());
                    StringUtils.makeSpanTable(builder, "subject", getSubject());
                    StringUtils.makeSpanTable(builder, "body", getBody());
                    return new SpannedString(builder);
                }
            });
            // Views the raw value as a URI, e.g. a "mailto:" string. The address, subject and body
            // fields are not used to build it.
            this.lazyIntent = LazyKt.lazy(new Function0<Intent>()
            {
                @Override
                public Intent invoke()
                {
                    return new Intent(Intent.ACTION_VIEW, Uri.parse(getRawValue()));
                }
            });
        }

        @Override
        public ResultFormat getResultFormat() {
            return format;
        }

        @Override
        public CharSequence getDetails() {
            return detailsText.getValue();
        }

        @Override
        public Intent getIntent() {
            return lazyIntent.getValue();
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public String getTypeLabel() {
            return typeLabel;
        }

        @Override
        public String getRawValue() {
            return value;
        }

        public final String getAddress() {
            return address;
        }

        public final String getBody() {
            return body;
        }

        public final String getSubject() {
            return subject;
        }

        public boolean equals(Object other)
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof EmailResult)) {
                return false;
            }
            EmailResult emailResult = (EmailResult) other;
            // Compares raw value, format, address, subject and body; the two lazies are not
            // compared.
            return Intrinsics.areEqual(getRawValue(), emailResult.getRawValue()) && getResultFormat() == emailResult.getResultFormat() && Intrinsics.areEqual(address, emailResult.address) && Intrinsics.areEqual(subject, emailResult.subject) && Intrinsics.areEqual(body, emailResult.body);
        }

        public int hashCode()
        {
            int hashCode = ((getRawValue().hashCode() * 31) + getResultFormat().hashCode()) * 31;
            int intValue = (hashCode + (address == null ? 0 : address.hashCode())) * 31;
            int intValue2 = (intValue + (subject == null ? 0 : subject.hashCode())) * 31;
            return intValue2 + (body != null ? body.hashCode() : 0);
        }

        public String toString()
        {
            return "Email(value=" + getRawValue() + ", format=" + getResultFormat() + ", address=" + address + ", subject=" + subject + ", body=" + body + ")";
        }
    }

    /**
     * Phone number result; the number field feeds only the details, while the intent uses the raw
     * value.
     */
    public static final class PhoneResult extends ParsedResult
    {
        public final String value;
        public final ResultFormat format;
        public final Lazy<SpannedString> detailsText;
        public final Lazy<Intent> lazyIntent;
        public final String number;
        public final int iconRes;
        public final String typeLabel;

        public PhoneResult(String value, ResultFormat format, String number)
        {
            super(format, value);
            this.value = value;
            this.format = format;
            this.number = number;
            this.iconRes = R.drawable.ic_phone_black_24dp;
            this.typeLabel = "Phone";
            // Built on first getDetails call as a single "number" row.
            this.detailsText = LazyKt.lazy(new Function0<SpannedString>()
            {
                @Override
                public SpannedString invoke()
                {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    StringUtils.makeSpanTable(builder, "number", getNumber());
                    return new SpannedString(builder);
                }
            });
            // Views the raw value, e.g. a "tel:" string, with ACTION_VIEW; the number field does
            // not enter this intent.
            this.lazyIntent = LazyKt.lazy(new Function0<Intent>()
            {
                @Override
                public Intent invoke()
                {
                    return new Intent(Intent.ACTION_VIEW, Uri.parse(getRawValue()));
                }
            });
        }

        @Override
        public ResultFormat getResultFormat() {
            return format;
        }

        @Override
        public CharSequence getDetails() {
            return detailsText.getValue();
        }

        @Override
        public Intent getIntent() {
            return lazyIntent.getValue();
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public String getTypeLabel() {
            return typeLabel;
        }

        @Override
        public String getRawValue() {
            return value;
        }

        public final String getNumber() {
            return number;
        }

        public boolean equals(Object other)
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PhoneResult)) {
                return false;
            }
            PhoneResult phoneResult = (PhoneResult) other;
            // Equal when raw value, format and number match.
            return Intrinsics.areEqual(getRawValue(), phoneResult.getRawValue()) && getResultFormat() == phoneResult.getResultFormat() && Intrinsics.areEqual(number, phoneResult.number);
        }

        public int hashCode()
        {
            int hashCode = ((getRawValue().hashCode() * 31) + getResultFormat().hashCode()) * 31;
            return hashCode + (number == null ? 0 : number.hashCode());
        }

        public String toString()
        {
            return "Phone(value=" + getRawValue() + ", format=" + getResultFormat() + ", number=" + number + ")";
        }
    }

    /**
     * Calendar event result wrapping the event object from the barcode path; no intent is built
     * for it.
     */
    public static final class CalendarEventResult extends ParsedResult
    {
        public final String value;
        /**
         * Kept as given and used by equals, hashCode, toString and the details rows.
         */
        public final j3.a_2.c event;
        public final ResultFormat format;
        public final Lazy<SpannedString> detailsText;
        public Intent intent;
        public final int iconRes;
        public final String typeLabel;

        public CalendarEventResult(String value, ResultFormat format, j3.a_2.c event)
        {
            super(format, value);
            this.value = value;
            this.format = format;
            this.event = event;
            this.iconRes = R.drawable.ic_event_available_black_24dp;
            this.typeLabel = "Event";
            // Seven rows in fixed order. The start and end rows go through formatDateTime, so a
            // null date reaches makeSpanTable as null.
            this.detailsText = LazyKt.lazy(new Function0<SpannedString>()
            {
                @Override
                public SpannedString invoke()
                {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    StringUtils.makeSpanTable(builder, "summary", getEvent().g());
                    StringUtils.makeSpanTable(builder, "description", getEvent().a());
                    StringUtils.makeSpanTable(builder, "location", getEvent().c());
                    StringUtils.makeSpanTable(builder, "organizer", getEvent().d());
                    StringUtils.makeSpanTable(builder, "status", getEvent().f());
                    StringUtils.makeSpanTable(builder, "start", formatDateTime(getEvent().e()));
                    StringUtils.makeSpanTable(builder, "end", formatDateTime(getEvent().b()));
                    return new SpannedString(builder);
                }
            });
        }

        @Override
        public ResultFormat getResultFormat() {
            return format;
        }

        @Override
        public CharSequence getDetails() {
            return detailsText.getValue();
        }

        @Override
        public Intent getIntent() {
            return intent;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public String getTypeLabel() {
            return typeLabel;
        }

        @Override
        public String getRawValue() {
            return value;
        }

        public final j3.a_2.c getEvent() {
            return event;
        }

        /**
         * Returns null for a null argument; otherwise it lists the six date fields and the flag as
         * "name=value" pairs joined by ", ".
         */
        public final String formatDateTime(j3.a_2.b_2 dt)
        {
            if (dt == null) {
                return null;
            }
            return "year=" + dt.f() + ", month=" + dt.d() + ", day=" + dt.a() + ", hours=" + dt.b() + ", minutes=" + dt.c() + ", seconds=" + dt.e() + ", isUtc=" + dt.g();
        }

        public boolean equals(Object other)
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CalendarEventResult)) {
                return false;
            }
            CalendarEventResult calendarResult = (CalendarEventResult) other;
            return Intrinsics.areEqual(getRawValue(), calendarResult.getRawValue()) && getResultFormat() == calendarResult.getResultFormat() && Intrinsics.areEqual(event, calendarResult.event);
        }

        public int hashCode()
        {
            // Calls event.hashCode directly, so the event must be non-null here. ResultFactory
            // only builds this type after a null check.
            return (((getRawValue().hashCode() * 31) + getResultFormat().hashCode()) * 31) + event.hashCode();
        }

        public String toString()
        {
            return "CalendarEvent(value=" + getRawValue() + ", format=" + getResultFormat() + ", event=" + event + ")";
        }
    }

    /**
     * Contact result that only carries the contact object; details and intent stay in plain fields
     * the constructor does not set.
     */
    public static final class ContactResult extends ParsedResult
    {
        public final String value;
        public final j3.a_2.d contactInfo;
        public final ResultFormat format;
        public CharSequence details;
        public final int iconRes;
        public final String typeLabel;
        public Intent intent;

        public ContactResult(String value, ResultFormat format, j3.a_2.d contactInfo)
        {
            super(format, value);
            this.value = value;
            this.format = format;
            this.contactInfo = contactInfo;
            this.iconRes = R.drawable.ic_account_circle_black_24dp;
            this.typeLabel = "Contact";
        }

        @Override
        public ResultFormat getResultFormat() {
            return format;
        }

        @Override
        public CharSequence getDetails() {
            return details;
        }

        @Override
        public Intent getIntent() {
            return intent;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public String getTypeLabel() {
            return typeLabel;
        }

        @Override
        public String getRawValue() {
            return value;
        }

        public boolean equals(Object other)
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ContactResult)) {
                return false;
            }
            ContactResult contactResult = (ContactResult) other;
            // Equal when raw value, format and contact object match, using the contact object's
            // own equals.
            return Intrinsics.areEqual(getRawValue(), contactResult.getRawValue()) && getResultFormat() == contactResult.getResultFormat() && Intrinsics.areEqual(contactInfo, contactResult.contactInfo);
        }

        public int hashCode()
        {
            // Calls contactInfo.hashCode directly; the factory creates this type only with a
            // non-null contact object.
            return (((getRawValue().hashCode() * 31) + getResultFormat().hashCode()) * 31) + contactInfo.hashCode();
        }

        public String toString()
        {
            return "ContactInfo(value=" + getRawValue() + ", format=" + getResultFormat() + ", contactInfo=" + contactInfo + ")";
        }
    }

    /**
     * Builds ParsedResult objects from three kinds of decoder output. Each path falls back to
     * createFallback when no specific type applies, so none of the three returns null.
     */
    public static final class ResultFactory
    {
        /**
         * Chooses the subtype from the numeric value type of h(). Each typed case needs its
         * accessor to return non-null, otherwise parsedResult stays null and the fallback decides
         * between link and text.
         */
        public final ParsedResult fromBarcode(Context context, j3.a_2 barcode)
        {
            // The format is worked out before the switch, so every result, fallback included,
            // carries the same format.
            ResultFormat resultFormat = ResultFormat.Companion.fromBarcode(barcode);
            // The string from g() becomes the raw value of every result built here; null is
            // replaced by "" so later string work does not meet null.
            String rv = barcode.g();
            if (rv == null) {
                rv = "";
            }
            // Stays null for unlisted types (0, 3, 5, 7 and any other) and for typed cases whose
            // accessor returned null.
            ParsedResult parsedResult = null;
            // Barcode value types: 1 contact, 2 email, 4 phone, 6 sms, 8 url, 9 wifi, 10 geo, 11 calendar event
            switch (barcode.h()) {
                case 1:
                    j3.a_2.d contactInfo = barcode.b();
                    if (contactInfo != null) {
                        parsedResult = new ContactResult(rv, resultFormat, contactInfo);
                        break;
                    }
                    break;
                case 2:
                    j3.a_2.e_2 email = barcode.c();
                    if (email != null) {
                        // Argument order matters: a() goes to address, c() to subject and b() to
                        // body.
                        parsedResult = new EmailResult(rv, resultFormat, email.a(), email.c(), email.b());
                        break;
                    }
                    break;
                case 4:
                    j3.a_2.h_2 phone = barcode.f();
                    if (phone != null) {
                        parsedResult = new PhoneResult(rv, resultFormat, phone.a());
                        break;
                    }
                    break;
                case 6:
                    // Parses the raw value instead of reading a structured field; SmsParser.parse
                    // has no null return, so this case never reaches the fallback.
                    parsedResult = SmsResult.PARSER.parse(rv, resultFormat);
                    break;
                case 8:
                    // Every type-8 value becomes a link without the resolvability check
                    // createFallback performs.
                    parsedResult = new UrlResult(rv, resultFormat);
                    break;
                case 9:
                    j3.a_2.i_2 wifi = barcode.i();
                    if (wifi != null) {
                        // c() goes to ssid, b() to password and a() to the encryption code read by
                        // getEncryptionName.
                        parsedResult = new WifiResult(rv, resultFormat, wifi.c(), wifi.b(), wifi.a());
                        break;
                    }
                    break;
                case 10:
                    j3.a_2.f_2 geoPoint = barcode.e();
                    if (geoPoint != null) {
                        // Mask 48 sets bits 16 and 32: the altitude stays null and the query is
                        // parsed from the raw value. The null altitude and query arguments passed
                        // here are thus replaced, not used.
                        parsedResult = new GeoResult(rv, resultFormat, geoPoint.a(), geoPoint.b(), null, null, 48, null);
                        break;
                    }
                    break;
                case 11:
                    j3.a_2.c calendarEvent = barcode.a();
                    if (calendarEvent != null) {
                        parsedResult = new CalendarEventResult(rv, resultFormat, calendarEvent);
                        break;
                    }
                    break;
                default:
                    break;
            }
            // Reached for every case that left no result, so the method itself never returns null.
            if (parsedResult == null) {
                parsedResult = createFallback(context, rv, resultFormat);
            }
            return parsedResult;
        }

        /**
         * Routes a decoded text by URI scheme: geo, http, https and wifi get their own types, and
         * anything else, including text with no scheme, goes to createFallback.
         */
        public final ParsedResult fromUriResult(Context context, Result uriResult)
        {
            // The format comes from the decoder result before any parsing, so fallbacks keep it
            // too.
            ResultFormat resultFormat = ResultFormat.Companion.fromResult(uriResult);
            String rawValue = uriResult.getText();
            Uri parsed = Uri.parse(rawValue);
            String scheme = parsed.getScheme();
            String schemeLower = null;
            if (scheme != null) {
                // Locale.ROOT keeps the lowering independent of the device language, so "WIFI"
                // becomes "wifi" even under a Turkish locale, where default lowering would give a
                // dotless i.
                schemeLower = scheme.toLowerCase(Locale.ROOT);
            }
            // Uri.parse yields no scheme for text without a colon before any slash, e.g. "hello
            // world" or "//host", so such text always goes to the fallback.
            if (schemeLower == null) {
                return createFallback(context, rawValue, resultFormat);
            }

            switch (schemeLower) {
                case "geo":
                    // GeoParser.parse compares against its own case-insensitive pattern, so
                    // "GEO:1,2" parses as well; a malformed geo URI such as "geo:100,0" falls back
                    // instead.
                    ParsedResult resultParsed = GeoResult.PARSER.parse(rawValue, resultFormat);
                    return resultParsed != null ? resultParsed : createFallback(context, rawValue, resultFormat);
                case "http":
                case "https":
                    // http and https links become UrlResult directly, without checking whether an
                    // app can open them.
                    return new UrlResult(rawValue, resultFormat);
                case "wifi":
                    // The scheme check alone decides this branch; WifiParser receives the whole
                    // raw string, not just the scheme-specific part.
                    WifiConfig wifiConfig = WifiParser.parse(rawValue);
                    String encryption = wifiConfig.getEncryption();
                    int encryptionCode = 0;
                    if (encryption != null) {
                        // Matching is case-sensitive: "wpa", any other name, or no name leaves 0.
                        if (encryption.equals("WEP")) {
                            encryptionCode = 3;
                        }
                        if (encryption.equals("WPA")) {
                            encryptionCode = 2;
                        }
                        if (encryption.equals("OPEN")) {
                            encryptionCode = 1;
                        }
                    }
                    return new WifiResult(rawValue, resultFormat, wifiConfig.getSsid(), wifiConfig.getPassword(), encryptionCode);
            }
            // Schemes without a case here, such as mailto, tel or smsto, reach the same fallback
            // as text without a scheme.
            return createFallback(context, rawValue, resultFormat);
        }

        /**
         * Same routing as fromUriResult, but for a DecodeResult: the raw text comes from getValue
         * and the format from fromDecodeResult. Changes to the scheme cases should be mirrored in
         * both methods.
         */
        public final ParsedResult fromTypedUri(Context context, final DecodeResult typedUri)
        {
            ResultFormat resultFormat = ResultFormat.Companion.fromDecodeResult(typedUri);
            String rawValue = typedUri.getValue();
            Uri parsed = Uri.parse(rawValue);
            String scheme = parsed.getScheme();
            String schemeLower = null;
            if (scheme != null) {
                schemeLower = scheme.toLowerCase(Locale.ROOT);
            }
            if (schemeLower == null) {
                return createFallback(context, rawValue, resultFormat);
            }

            switch (schemeLower) {
                case "geo":
                    // Same geo handling as in fromUriResult: an invalid geo URI drops to the
                    // fallback instead of returning null.
                    ParsedResult resultParsed = GeoResult.PARSER.parse(rawValue, resultFormat);
                    return resultParsed != null ? resultParsed : createFallback(context, rawValue, resultFormat);
                case "http":
                case "https":
                    // Links are accepted without a resolvability check, as in fromUriResult.
                    return new UrlResult(rawValue, resultFormat);
                case "wifi":
                    // The whole raw value goes to WifiParser, as in fromUriResult.
                    WifiConfig wifiConfig = WifiParser.parse(rawValue);
                    String encryption = wifiConfig.getEncryption();
                    int encryptionCode = 0;
                    if (encryption != null) {
                        // Same names as in fromUriResult. Both must produce the codes
                        // that getEncryptionName reads.
                        if (encryption.equals("WEP")) {
                            encryptionCode = 3;
                        }
                        if (encryption.equals("WPA")) {
                            encryptionCode = 2;
                        }
                        if (encryption.equals("OPEN")) {
                            encryptionCode = 1;
                        }
                    }
                    return new WifiResult(rawValue, resultFormat, wifiConfig.getSsid(), wifiConfig.getPassword(), encryptionCode);
            }
            return createFallback(context, rawValue, resultFormat);
        }

        // A value is shown as a link only when some app can open it, otherwise as plain text
        public final ParsedResult createFallback(Context context, String raw, ResultFormat format)
        {
            // A UrlResult is built first only to test its intent; that also fills its lazy intent,
            // so the link returned below already holds its computed intent.
            UrlResult urlResult = new UrlResult(raw, format);
            // A blank raw value gives a null intent, and canResolve decides what that means.
            // Otherwise an ACTION_VIEW intent for the raw value is tested, and only a positive
            // answer keeps the link.
            return !StringUtils.canResolve(context, urlResult.getIntent()) ? new TextResult(raw, format) : urlResult;
        }

        public ResultFactory()
        {
        }

        public ResultFactory(DefaultConstructorMarker defaultConstructorMarker)
        {
            this();
        }
    }

    /**
     * Concrete subclasses override this with their own copy of the same string passed to this
     * constructor, so both give the same value.
     */
    public String getRawValue() {
        return rawValue;
    }

    /**
     * Each subtype either builds the intent lazily and caches it or returns a plain field that its
     * constructor leaves null.
     */
    public abstract Intent getIntent();

    public abstract int getIconRes();

    /**
     * Used for the detail rows; a subtype may return null when it has no details text.
     */
    public abstract CharSequence getDetails();

    /**
     * Subclasses override this with their own stored format, which is the same value handed to
     * this constructor.
     */
    public ResultFormat getResultFormat() {
        return resultFormat;
    }

    public abstract String getTypeLabel();

    /**
     * Shared stateless factory that callers use to create results.
     */
    public static final ResultFactory FACTORY = new ResultFactory(null);
    public final ResultFormat resultFormat;
    public final String rawValue;
    /**
     * The heading is built on first getDisplayText call instead of in this constructor. Subclass
     * fields such as typeLabel are only assigned after super returns, so an eager build here would
     * read them before they are set.
     */
    public final Lazy<SpannedString> displayText;
    /**
     * Set once at construction from elapsed time since boot in milliseconds, which keeps counting
     * in deep sleep and is not changed by wall clock adjustments.
     */
    public long createdAt = SystemClock.elapsedRealtime();

    public ParsedResult(ResultFormat format, String raw)
    {
        resultFormat = format;
        rawValue = raw;
        // The lazy only captures the instance; buildDisplayText runs later, on the first
        // getDisplayText call.
        this.displayText = LazyKt.lazy(new Function0<SpannedString>()
        {
            @Override
            public SpannedString invoke()
            {
                return buildDisplayText();
            }
        });
    }

    // Type label followed by the format name in small, bold, light grey text
    public final SpannedString buildDisplayText()
    {
        // Result for a URL scanned from a QR code: "Url" in normal text, two spaces, then the
        // format's display name styled smaller.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getTypeLabel());
        // For ResultFormat.UNKNOWN the heading is just the type label, with no spacing and no
        // styled part.
        if (getResultFormat() != ResultFormat.UNKNOWN) {

            // Plain separator before the styled part; it stays outside the spans because start is
            // taken after it.
            ssb.append("  ");

            // 0.5f halves the text size relative to the surrounding text.
            RelativeSizeSpan bodySizeSpan = new RelativeSizeSpan(0.5f);
            StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);

            // All three spans cover exactly the format name.
            int start = ssb.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.LTGRAY);
            ssb.append(getResultFormat().getDisplayName());

            // SPAN_INCLUSIVE_EXCLUSIVE would stretch the spans over text inserted at start but not
            // at the end. The builder is frozen right after, so this only fixes the span flags.
            ssb.setSpan(bodySizeSpan, start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(colorSpan, start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(boldStyleSpan, start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The copy is immutable, so the cached heading cannot be changed through the builder
        // afterwards.
        return new SpannedString(ssb);
    }

    /**
     * The first call builds and caches the heading; later calls return the same object.
     */
    public final CharSequence getDisplayText() {
        return displayText.getValue();
    }

    /**
     * Forwards to the main constructor; the marker argument is ignored.
     */
    public ParsedResult(ResultFormat format, String raw, DefaultConstructorMarker constructorMarker) {
        this(format, raw);
    }

}
