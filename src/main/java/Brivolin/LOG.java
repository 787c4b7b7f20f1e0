/*
 * Holds a mutable shared integer and an integer addition helper.
 */
package Brivolin;

  class LOG {
    static public int FF = 35;

    static public int SUM(int x, int y)
    {
      // Sums past the int range wrap around, e.g. Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
      return x+y;
    }
}
