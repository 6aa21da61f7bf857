/* Stand-in for the background-task library's task type (short name i_2): the work to run off the main thread. */
package m.c;

public interface i_2<T> extends Runnable {
}
