// Stand-in for PermissionsDispatcher 2.x (permissions.dispatcher): the @OnNeverAskAgain annotation. The
// dispatchers are checked in, so nothing reads it at run time.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnNeverAskAgain {
    String[] value();
}
