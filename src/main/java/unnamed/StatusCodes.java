/*
 * Integer codes one through eight, each named for its value.
 */
package unnamed;

public interface StatusCodes {
    int codeSeven = 7;
    int codeThree = 3;
    int codeEight = 8;
    int codeFour = 4;
    int codeSix = 6;
    int codeFive = 5;
    int codeOne = 1;
    int codeTwo = 2;
}
