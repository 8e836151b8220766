/*
 * Declares resume, pause and destroy callbacks, with no arguments or results.
 */
package unnamed;

public interface Lifecycle2 {

    void resume();

    void pause();

    void destroy();
}
