/*
 * A task whose start and stop hooks both do nothing.
 */
package unnamed;

public class EmptyTask extends AbstractTask {
    @Override
    void onStart() {
    }

    @Override
    void onStop() {
    }

}
