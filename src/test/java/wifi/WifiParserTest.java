/*
 * Tests WifiParser on its own: fields out of order, each escaped separator, a key that is never
 * returned, and a last field with no closing ';'.
 */
package wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class WifiParserTest
{
    @Test
    public void readsFieldsInAnyOrderAndUndoesEscapes()
    {
        // In the literal, "\\;" is an escaped ';' and "\\\\" an escaped backslash. H is parsed but
        // has no WifiConfig field.
        WifiConfig config = WifiParser.parse("wifi:P:a\\;b\\,c\\:d\\\\e;H:true;T:WPA;S:my net;;");
        assertEquals("my net", config.getSsid());
        assertEquals("a;b,c:d\\e", config.getPassword());
        assertEquals("WPA", config.getEncryption());
    }

    @Test
    public void missingFieldsAreNull()
    {
        // No trailing ';' is needed, and the keys that are absent come back null.
        WifiConfig config = WifiParser.parse("WIFI:S:home");
        assertEquals("home", config.getSsid());
        assertNull(config.getPassword());
        assertNull(config.getEncryption());
    }
}
