// Stand-in for the Kotlin runtime's shrunk LazyKt: hands the work on to kotlin-stdlib's lazy.
package a5;

import kotlin.LazyKt;

public final class e_2
{
    public static <T> d<T> a(k5.a_2<T> initializer)
    {
        return LazyKt.lazy(initializer)::getValue;
    }
}
