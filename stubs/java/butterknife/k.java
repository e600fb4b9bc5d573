// Stands in for ButterKnife's @OnClick: marks the click handler that the X$$ViewBinder wires.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface k {
    int[] a();
}
