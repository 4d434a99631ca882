// Stand-in for the Kotlin runtime's shrunk Function0: kotlin-stdlib's own type under this name.
package k5;

import kotlin.jvm.functions.Function0;

public interface a_2<T> extends Function0<T>
{
}
