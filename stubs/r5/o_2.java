// Stand-in for the Kotlin runtime's shrunk StringsKt: indexOf with defaulted arguments, handed on to
// kotlin-stdlib. Mask bit 2 defaults startIndex to 0, bit 4 defaults ignoreCase to false.
package r5;

import kotlin.text.StringsKt;

public final class o_2
{
    public static int y(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask, Object unused)
    {
        return StringsKt.indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }
}
