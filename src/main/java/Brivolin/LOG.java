package Brivolin;

  class LOG {
    static public int FF = 35;

    static public int SUM(int x, int y)
    {
      x=x+y;
      return x;
    }
}
