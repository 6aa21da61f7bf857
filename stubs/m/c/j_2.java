/* Stand-in for the background-task library's completion callback (short name j_2). */
package m.c;

public interface j_2<T> {
    void a(T result);
}
