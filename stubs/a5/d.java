// Stand-in for the Kotlin runtime's shrunk Lazy: a value computed once, on first use.
package a5;

public interface d<T>
{
    T getValue();
}
