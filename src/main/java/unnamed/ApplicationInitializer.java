/*
 * Defines a single hook that receives the Application to initialise something.
 */
package unnamed;

import android.app.Application;

public interface ApplicationInitializer {

	void init(Application application);
}
