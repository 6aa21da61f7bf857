/* Stand-in for the ButterKnife library: what a bind call returns, to release the bound views again. */
package butterknife;

/**
 * The bindings override either unbind() or its short name a(); each default hands on to the other,
 * so both names work for every binding (a binding must override one of them).
 */
public interface Unbinder {

    /** Returned when a target has no binding class: nothing to release. */
    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };

    default void unbind() {
        a();
    }

    default void a() {
        unbind();
    }
}
