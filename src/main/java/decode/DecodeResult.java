/*
 * An immutable value and format pair handed to the result factory. The constructor checks neither
 * field, which is why ResultActivity substitutes "" for a missing value.
 */
package decode;

// A decoded value and the name of its format (a ResultFormat constant's name), which may be null
public final class DecodeResult
{
    private final String value;
    private final String format;

    public DecodeResult(String value, String format)
    {
        this.value = value;
        this.format = format;
    }

    public String getValue() {
        return value;
    }

    public String getFormat() {
        return format;
    }
}
