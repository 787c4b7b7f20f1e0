/*
 * Repaint loop: run asks the canvas to redraw about every millisecond until the static flag stop
 * becomes true.
 */
package Brivolin;

import javax.microedition.lcdui.Canvas;

  class RUN implements Runnable {
    Canvas canva;
    static boolean stop;
    public RUN( Canvas c )
    {
        canva = c;
    }

    public void run()
    {
        // Setting stop before run begins has no effect.
        stop = false;
        while(!stop)
        {
            canva.repaint();
            try
            {
                Thread.sleep(1L);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

  }
