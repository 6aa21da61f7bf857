/* Stand-in for the ButterKnife library: marks a method that the matching *_ViewBinding class wires as click listener. */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    /** The ids of the views whose clicks call the method. */
    int[] value();
}
