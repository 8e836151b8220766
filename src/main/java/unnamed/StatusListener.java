/*
 * Reports status changes as an int, with the three constants giving the values 1, 2 and 3.
 */
package unnamed;

interface StatusListener {
    int TYPE_FIRST = 1;
    int TYPE_SECOND = 2;
    int TYPE_THIRD = 3;

    void onStatusChanged(int type);
}
