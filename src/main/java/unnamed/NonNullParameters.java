/*
 * Empty marker interface carrying the JSR-305 default non-null parameters annotation.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
interface NonNullParameters {
}
