// Stand-in for the Kotlin runtime's shrunk StringsKt: is-blank, handed on to kotlin-stdlib.
package r5;

import kotlin.text.StringsKt;

public final class n_2
{
    public static boolean j(CharSequence text)
    {
        return StringsKt.isBlank(text);
    }
}
