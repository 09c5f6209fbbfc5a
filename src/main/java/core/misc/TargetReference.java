/*
 * Defines a way to get a Target on demand.
 */
package core.misc;

import core.natives.Target;

public interface TargetReference {


    public Target get();

}
