/*
 * Four callbacks that each take two ints; onMoving and onMoved also take a float rate and a nested
 * flag.
 */
package unnamed;

public interface RefreshListener {
    void onMoving(int firstNumber, int secondNumber, float rate, boolean nested);

    void onStateChanged(int firstNumber, int secondNumber);

    void onOffsetChanged(int firstNumber, int secondNumber);

    void onMoved(int firstNumber, int secondNumber, float rate, boolean nested);
}
