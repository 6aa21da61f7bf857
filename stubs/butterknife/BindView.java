/* Stand-in for the ButterKnife library: marks a field that the matching *_ViewBinding class fills. */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    /** The id of the view bound to the field. */
    int value();
}
