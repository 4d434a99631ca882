// Stand-in for the Kotlin runtime's shrunk Intrinsics: null-safe equality, handed on to kotlin-stdlib.
package l5;

import kotlin.jvm.internal.Intrinsics;

public final class l_2
{
    public static boolean a(Object first, Object second)
    {
        return Intrinsics.areEqual(first, second);
    }
}
