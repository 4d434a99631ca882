/*
 * Exercises ParsedResult.FACTORY's three entry points: scanner barcodes, ZXing results and typed
 * intent values. It also covers the fallback that turns a value into a link only when some
 * activity can open it. Further tests pin each result type's parsing limits, details rows,
 * display-text spans, icons, labels, intents and equality. Expected results are built with the
 * result constructors, so every assertEquals also relies on equals comparing value, format and the
 * type's own fields.
 */
package app.scan.result;

import static app.scan.result.ResultFormat.QR_CODE;
import static app.scan.result.ResultFormat.UNKNOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import app.scan.result.ParsedResult.*;
import decode.DecodeResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParsedResultTest
{
    /**
     * The fallback test registers its own resolver on this context's shadowed package manager;
     * other values are expected not to resolve.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The ZXing Result carries no raw bytes or points, since only the text and format are used;
     * the format may be null.
     */
    private ParsedResult decoded(String text, BarcodeFormat format)
    {
        return ParsedResult.FACTORY.fromUriResult(context, new Result(text, null, null, format));
    }

    /**
     * The format is passed as a constant name string, or null, just as ResultActivity receives it.
     */
    private ParsedResult typed(String value, String format)
    {
        return ParsedResult.FACTORY.fromTypedUri(context, new DecodeResult(value, format));
    }

    @Test
    public void fromBarcodeBuildsTheResultOfEachValueType()
    {
        // Arguments of the barcode below, in order: event, contact, email, scanner format code,
        // geo point, phone, text, value type code and Wi-Fi payload.
        j3.a_2.d contact = new j3.a_2.d();
        j3.a_2.c event = new j3.a_2.c("Talk", null, "Hall", "Ann", null, "CONFIRMED", "Meetup");
        ResultFactory factory = ParsedResult.FACTORY;
        // The contact result keeps the payload object itself, so equality depends on the contact
        // record.
        assertEquals(new ContactResult("MECARD:N:Ann;;", QR_CODE, contact),
                factory.fromBarcode(context, new j3.a_2(null, contact, null, 256, null, null, "MECARD:N:Ann;;", 1, null)));
        // The email payload takes address, body, subject, while EmailResult takes address,
        // subject, body; the test checks that the factory swaps them.
        assertEquals(new EmailResult("mailto:a@b.org", ResultFormat.AZTEC, "a@b.org", "Hi", "Body"),
                factory.fromBarcode(context, new j3.a_2(null, null, new j3.a_2.e_2("a@b.org", "Body", "Hi"), 4096, null, null, "mailto:a@b.org", 2, null)));
        assertEquals(new PhoneResult("tel:555", ResultFormat.CODE_128, "555"),
                factory.fromBarcode(context, new j3.a_2(null, null, null, 1, null, new j3.a_2.h_2("555"), "tel:555", 4, null)));
        // No SMS payload is given, so the number and message must come from parsing the text.
        assertEquals(new SmsResult("smsto:555:Yo", QR_CODE, "555", "Yo"),
                factory.fromBarcode(context, new j3.a_2(null, null, null, 256, null, null, "smsto:555:Yo", 6, null)));
        assertEquals(new UrlResult("https://a.org", QR_CODE),
                factory.fromBarcode(context, new j3.a_2(null, null, null, 256, null, null, "https://a.org", 8, null)));
        // The SSID and password come from the payload, because the text has no P field; the
        // encryption code 2 is kept as an int.
        assertEquals(new WifiResult("WIFI:S:x;;", QR_CODE, "x", "pw", 2),
                factory.fromBarcode(context, new j3.a_2(null, null, null, 256, null, null, "WIFI:S:x;;", 9, new j3.a_2.i_2(2, "pw", "x"))));
        // The coordinates come from the payload, the query from the text, and no altitude is kept.
        assertEquals(new GeoResult("geo:1,2?q=cafe", QR_CODE, 10.0, 20.0, null, "q=cafe"),
                factory.fromBarcode(context, new j3.a_2(null, null, null, 256, new j3.a_2.f_2(10, 20), null, "geo:1,2?q=cafe", 10, null)));
        assertEquals(new CalendarEventResult("BEGIN:VEVENT", ResultFormat.PDF_417, event),
                factory.fromBarcode(context, new j3.a_2(event, null, null, 2048, null, null, "BEGIN:VEVENT", 11, null)));
    }

    @Test
    public void fromBarcodeFallsBackForAnUnknownTypeOrAMissingPayload()
    {
        // Value type 5 is not among those handled, so the text becomes a TextResult that still
        // keeps EAN_13 from code 32.
        assertEquals(new TextResult("12345", ResultFormat.EAN_13),
                ParsedResult.FACTORY.fromBarcode(context, new j3.a_2(null, null, null, 32, null, null, "12345", 5, null)));
        // Two fallbacks at once: code 3 matches no format, and a phone type with no phone payload
        // gives plain text.
        assertEquals(new TextResult("tel:555", UNKNOWN),
                ParsedResult.FACTORY.fromBarcode(context, new j3.a_2(null, null, null, 3, null, null, "tel:555", 4, null)));
        // A null text becomes "" even though the type code names a calendar event and no event is
        // given.
        assertEquals(new TextResult("", QR_CODE),
                ParsedResult.FACTORY.fromBarcode(context, new j3.a_2(null, null, null, 256, null, null, null, 11, null)));
    }

    @Test
    public void fromUriResultDispatchesOnTheScheme()
    {
        // From text, two coordinates give altitude 0.0, not the null that a scanner payload
        // produces.
        assertEquals(new GeoResult("geo:48.2,16.4", QR_CODE, 48.2, 16.4, 0.0, null), decoded("geo:48.2,16.4", BarcodeFormat.QR_CODE));
        // Latitude 95 is out of range, so the geo parse fails and the value falls back to text.
        assertEquals(new TextResult("geo:95,0", QR_CODE), decoded("geo:95,0", BarcodeFormat.QR_CODE));
        // The scheme match ignores case.
        assertEquals(new UrlResult("HTTP://a.org", ResultFormat.DATA_MATRIX), decoded("HTTP://a.org", BarcodeFormat.DATA_MATRIX));
        // A lowercase "wifi" prefix is accepted, MAXICODE has no constant and so gives UNKNOWN,
        // OPEN maps to 1, and the missing P gives a null password.
        assertEquals(new WifiResult("wifi:S:home;T:OPEN;;", UNKNOWN, "home", null, 1), decoded("wifi:S:home;T:OPEN;;", BarcodeFormat.MAXICODE));
        // From a URI, "tel:" is not parsed into a PhoneResult, unlike a scanner phone payload.
        assertEquals(new TextResult("tel:555", QR_CODE), decoded("tel:555", BarcodeFormat.QR_CODE));
        assertEquals(new TextResult("just text", QR_CODE), decoded("just text", BarcodeFormat.QR_CODE));
    }

    @Test
    public void fromTypedUriDispatchesOnTheScheme()
    {
        // The fields may come in any order, and WEP maps to 3.
        assertEquals(new WifiResult("WIFI:T:WEP;S:home;P:pw;;", QR_CODE, "home", "pw", 3), typed("WIFI:T:WEP;S:home;P:pw;;", "QR_CODE"));
        assertEquals(new UrlResult("https://a.org", UNKNOWN), typed("https://a.org", null));
        // Three coordinates give an altitude. The query drops its '?'. The format name "EAN_8" is
        // looked up by name.
        assertEquals(new GeoResult("GEO:1,2,3?z=4", ResultFormat.EAN_8, 1.0, 2.0, 3.0, "z=4"), typed("GEO:1,2,3?z=4", "EAN_8"));
        // A negative altitude rejects the geo parse, and the unknown format name gives UNKNOWN.
        assertEquals(new TextResult("geo:1,2,-3", UNKNOWN), typed("geo:1,2,-3", "nonsense"));
    }

    @Test
    public void fallbackIsALinkOnlyWhenAnAppCanOpenIt()
    {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.app";
        store.activityInfo.name = "store.app.Open";
        // Makes only the VIEW intent for exactly this URI resolvable.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x")), store);
        assertEquals(new UrlResult("market://details?id=x", QR_CODE), ParsedResult.FACTORY.createFallback(context, "market://details?id=x", QR_CODE));
        // The typed path reaches the same fallback, so a resolvable value becomes a link there
        // too.
        assertEquals(new UrlResult("market://details?id=x", UNKNOWN), typed("market://details?id=x", null));
        // The same scheme with other data is not resolvable, so resolution depends on the whole
        // URI, not just the scheme.
        assertEquals(new TextResult("market://details?id=y", QR_CODE), ParsedResult.FACTORY.createFallback(context, "market://details?id=y", QR_CODE));
        // Blank text stays text.
        assertEquals(new TextResult(" ", QR_CODE), ParsedResult.FACTORY.createFallback(context, " ", QR_CODE));
    }

    @Test
    public void geoParserChecksRangesAndAltitude()
    {
        GeoResult.GeoParser parser = GeoResult.PARSER;
        // The bounds are inclusive: latitude from -90 to 90, longitude from -180 to 180, and an
        // altitude of 0 is accepted.
        assertEquals(new GeoResult("geo:-90,180,0", QR_CODE, -90.0, 180.0, 0.0, null), parser.parse("geo:-90,180,0", QR_CODE));
        assertEquals(new GeoResult("geo:90,-180?q=x", QR_CODE, 90.0, -180.0, 0.0, "q=x"), parser.parse("geo:90,-180?q=x", QR_CODE));
        assertNull(parser.parse("geo:90.1,0", QR_CODE));
        assertNull(parser.parse("geo:0,-180.5", QR_CODE));
        // A negative altitude fails, as do "1-2", which is not a number, and a single coordinate.
        assertNull(parser.parse("geo:0,0,-1", QR_CODE));
        assertNull(parser.parse("geo:1-2,3", QR_CODE));
        assertNull(parser.parse("geo:1", QR_CODE));
        // A null value gives null rather than throwing.
        assertNull(parser.parse(null, QR_CODE));
    }

    @Test
    public void smsSplitsNumberAndMessageAndSendsTo()
    {
        // Only the first ':' after the scheme splits the number from the message, so the colon in
        // "Hi:there" is kept.
        SmsResult sms = SmsResult.PARSER.parse("sms:+15550100:Hi:there", QR_CODE);
        assertEquals("+15550100", sms.getPhoneNumber());
        assertEquals("Hi:there", sms.getMessage());
        Intent intent = sms.getIntent();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("sms", intent.getData().getScheme());
        assertEquals("+15550100", intent.getData().getSchemeSpecificPart());
        // The message travels in the "sms_body" extra, not in the URI.
        assertEquals("Hi:there", intent.getStringExtra("sms_body"));

        // Text with no scheme is taken whole as the number; the message is null and the intent
        // uses the smsto scheme.
        SmsResult bare = SmsResult.PARSER.parse("+15550100", QR_CODE);
        assertEquals("+15550100", bare.getPhoneNumber());
        assertNull(bare.getMessage());
        assertEquals("smsto", bare.getIntent().getData().getScheme());
        assertEquals("+15550100", bare.getIntent().getData().getSchemeSpecificPart());
    }

    @Test
    public void wifiEncryptionCodesAndNames()
    {
        assertEquals("WPA", ((WifiResult) typed("WIFI:T:WPA;;", null)).getEncryptionName());
        // Encryption names match case-sensitively, so "wpa" gets code 0, which displays as "?
        // (0)".
        assertEquals("? (0)", ((WifiResult) typed("WIFI:T:wpa;;", null)).getEncryptionName());
        // A missing T field also gives code 0, and a null ZXing format is accepted.
        assertEquals("? (0)", ((WifiResult) decoded("WIFI:S:x;;", null)).getEncryptionName());
        // The Java literal holds "a\;b" and "p\\w"; after unescaping, the ssid is "a;b" and the
        // password "p\w".
        assertEquals("ssid: a;b\npassword: p\\w\nencryption: WPA",
                typed("WIFI:S:a\\;b;T:WPA;P:p\\\\w;;", null).getDetails().toString());
    }

    @Test
    public void displayTextSetsOffTheFormatName()
    {
        CharSequence text = new UrlResult("https://a.org", QR_CODE).getDisplayText();
        assertEquals("Url  QR Code", text.toString());
        Spanned spanned = (Spanned) text;
        RelativeSizeSpan size = spanned.getSpans(0, text.length(), RelativeSizeSpan.class)[0];
        assertEquals(0.5f, size.getSizeChange(), 0f);
        // 5 is the length of "Url" plus the two spaces, so the half-size grey bold span covers
        // only "QR Code".
        assertEquals(5, spanned.getSpanStart(size));
        assertEquals(0xFFCCCCCC, spanned.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(Typeface.BOLD, spanned.getSpans(5, text.length(), StyleSpan.class)[0].getStyle());

        CharSequence unknown = new TextResult("x", UNKNOWN).getDisplayText();
        // An UNKNOWN format adds no suffix and no spans at all.
        assertEquals("Text", unknown.toString());
        assertEquals(0, ((Spanned) unknown).getSpans(0, unknown.length(), Object.class).length);
    }

    @Test
    public void detailsListEachKnownField()
    {
        CharSequence geo = ParsedResult.FACTORY.fromBarcode(context,
                new j3.a_2(null, null, null, 256, new j3.a_2.f_2(1.5, 2.5), null, "geo:1.5,2.5", 10, null)).getDetails();
        // A scanner geo payload has a null altitude, so that row is skipped.
        assertEquals("lat: 1.5\nlng: 2.5", geo.toString());
        // Only the key "lat" (characters 0 to 3) is bold; the value after ": " has no style span.
        assertEquals(Typeface.BOLD, ((Spanned) geo).getSpans(0, 3, StyleSpan.class)[0].getStyle());
        assertEquals(0, ((Spanned) geo).getSpans(4, 8, StyleSpan.class).length);
        assertEquals("phoneNumber: 555\nmessage: Yo", SmsResult.PARSER.parse("sms:555:Yo", QR_CODE).getDetails().toString());
        assertEquals("address: a@b.org\nsubject: Hi\nbody: Body",
                new EmailResult("mailto:a@b.org", QR_CODE, "a@b.org", "Hi", "Body").getDetails().toString());
        assertEquals("number: 555", new PhoneResult("tel:555", QR_CODE, "555").getDetails().toString());
        // The date record's arguments are day, hours, minutes, month, seconds, year and UTC flag.
        j3.a_2.b_2 start = new j3.a_2.b_2(24, 18, 30, 12, 5, 2026, true);
        // The start row prints these from year down to seconds, in its own order, and the event's
        // null fields add no rows.
        assertEquals("summary: Meetup\nlocation: Hall\nstart: year=2026, month=12, day=24, hours=18, minutes=30, seconds=5, isUtc=true",
                new CalendarEventResult("BEGIN:VEVENT", QR_CODE, new j3.a_2.c(null, null, "Hall", null, start, null, "Meetup"))
                        .getDetails().toString());
    }

    @Test
    public void intentsViewOrSendTheValue()
    {
        Intent geo = GeoResult.PARSER.parse("geo:1,2?q=cafe", QR_CODE).getIntent();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertEquals("geo:1,2?q=cafe", geo.getDataString());
        assertEquals("https://a.org", new UrlResult("https://a.org", QR_CODE).getIntent().getDataString());
        // A blank URL value gives no intent, which keeps the Open button disabled.
        assertNull(new UrlResult("  ", QR_CODE).getIntent());
        Intent email = new EmailResult("mailto:a@b.org", QR_CODE, "a@b.org", null, null).getIntent();
        assertEquals(Intent.ACTION_VIEW, email.getAction());
        assertEquals("mailto:a@b.org", email.getDataString());
        Intent phone = new PhoneResult("tel:555", QR_CODE, "555").getIntent();
        assertEquals(Intent.ACTION_VIEW, phone.getAction());
        assertEquals("tel:555", phone.getDataString());
        assertEquals(Intent.ACTION_SENDTO, SmsResult.PARSER.parse("sms:555", QR_CODE).getIntent().getAction());
    }

    @Test
    public void eachTypeHasItsIconAndLabel()
    {
        // The types are built with null or empty payloads, so label and icon must not depend on
        // payload fields.
        ParsedResult[] results = {
                GeoResult.PARSER.parse("geo:1,2", QR_CODE), SmsResult.PARSER.parse("sms:5", QR_CODE),
                new UrlResult("u", QR_CODE), new WifiResult("w", QR_CODE, null, null, 0), new TextResult("t", QR_CODE),
                new EmailResult("e", QR_CODE, null, null, null), new PhoneResult("p", QR_CODE, null),
                new CalendarEventResult("c", QR_CODE, null), new ContactResult("c", QR_CODE, null)};
        String[] labels = {"Geo", "Sms", "Url", "WiFi", "Text", "Email", "Phone", "Event", "Contact"};
        String[] icons = {"ic_location_on_black_24dp", "ic_sms_black_24dp", "ic_link_black_24dp", "ic_network_wifi_black_24dp",
                "ic_subject_black_24dp", "ic_email_black_24dp", "ic_phone_black_24dp", "ic_event_available_black_24dp",
                "ic_account_circle_black_24dp"};
        for (int i = 0; i < results.length; i++) {
            assertEquals(labels[i], results[i].getTypeLabel());
            assertEquals(icons[i], context.getResources().getResourceEntryName(results[i].getIconRes()));
            // Checks that each icon resource actually loads as a drawable with a real size.
            assertTrue(context.getDrawable(results[i].getIconRes()).getIntrinsicWidth() > 0);
        }
    }

    @Test
    public void twoScansOfTheSameCodeAreEqual()
    {
        j3.a_2 barcode = new j3.a_2(null, null, null, 256, null, null, "WIFI:S:x;;", 9, new j3.a_2.i_2(3, "pw", "x"));
        ParsedResult first = ParsedResult.FACTORY.fromBarcode(context, barcode);
        // Moves createdAt by 1000, so the equal results and equal hash codes below show that both
        // ignore the creation time.
        first.createdAt -= 1000;
        ParsedResult second = ParsedResult.FACTORY.fromBarcode(context, barcode);
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        assertEquals("WiFi(value=WIFI:S:x;;, format=QR_CODE, ssid=x, password=pw, encryption=3)", second.toString());
        // The encryption code and the format each take part in equality.
        assertNotEquals(first, new WifiResult("WIFI:S:x;;", QR_CODE, "x", "pw", 2));
        assertNotEquals(first, new WifiResult("WIFI:S:x;;", UNKNOWN, "x", "pw", 3));
        // A null altitude differs from 0.0, while two null altitudes still hash the same.
        assertNotEquals(new GeoResult("geo:1,2", QR_CODE, 1.0, 2.0, null, null), new GeoResult("geo:1,2", QR_CODE, 1.0, 2.0, 0.0, null));
        assertEquals(new GeoResult("geo:1,2", QR_CODE, 1.0, 2.0, null, null).hashCode(),
                new GeoResult("geo:1,2", QR_CODE, 1.0, 2.0, null, null).hashCode());
    }
}
