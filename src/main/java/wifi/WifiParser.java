/*
 * Splits the text into "key:value" segments separated by ';'. It keeps the first value seen for
 * each key and returns S, P and T as a WifiConfig.
 */
package wifi;

import java.util.HashMap;
import java.util.Map;

// Reads "WIFI:S:<ssid>;T:<type>;P:<password>;;": fields in any order, '\' escapes the next character
public final class WifiParser
{
    public static WifiConfig parse(String value)
    {
        Map<String, String> fields = new HashMap<>();
        StringBuilder text = new StringBuilder();
        String key = null;
        // Starts after the "WIFI:" prefix, whatever its case
        for (int i = value.indexOf(':') + 1; i < value.length(); i++) {
            char c = value.charAt(i);
            // A lone trailing backslash fails this test and is kept literally.
            if (c == '\\' && i + 1 < value.length()) {
                text.append(value.charAt(++i));
            } else if (c == ':' && key == null) {
                key = text.toString();
                text.setLength(0);
            } else if (c == ';') {
                // A segment with no ':', such as the empty one before the final ';', is dropped.
                if (key != null) {
                    fields.putIfAbsent(key, text.toString());
                }
                key = null;
                text.setLength(0);
            } else {
                text.append(c);
            }
        }
        // Keeps a last segment that has no closing ';', as in "WIFI:S:home".
        if (key != null) {
            fields.putIfAbsent(key, text.toString());
        }
        return new WifiConfig(fields.get("S"), fields.get("P"), fields.get("T"));
    }
}
