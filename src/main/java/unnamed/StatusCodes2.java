/*
 * Integer state constants whose values are not contiguous and do not repeat.
 */
package unnamed;

public interface StatusCodes2 {

    int STATE_CLOSED = 5;

    int STATE_FAILED = 6;

    int STATE_READY = 7;

    int STATE_RETRY = 10;

    int STATE_LOADING = 10029;

    int STATE_TIMEOUT = 10030;

}
