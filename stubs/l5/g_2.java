// Stand-in for the Kotlin runtime's shrunk DefaultConstructorMarker: only ever passed as null.
package l5;

public final class g_2
{
    private g_2()
    {
    }
}
