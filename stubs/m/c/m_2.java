/* Stand-in for the background-task library's error callback (short name m_2). */
package m.c;

public interface m_2<T> {
    void a(T error);
}
