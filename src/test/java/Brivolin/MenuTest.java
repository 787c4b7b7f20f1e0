/*
 * Checks that the menu opened by key 42 during a game ends the MIDlet when its item is chosen,
 * leaving no thread in RUN.
 */
package Brivolin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static Brivolin.IGRA.*;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

  /**
   * Scans every live thread's stack for a frame of Brivolin.RUN.
   */
  static boolean RUNidet()
  {
    for (StackTraceElement[] s : Thread.getAllStackTraces().values())
      for (StackTraceElement f : s)
        if (f.getClassName().equals("Brivolin.RUN")) return true;
    return false;
  }

  @Test
  public void starShowsMenuAndItsItemEndsTheMidlet() throws Exception
  {
    ZAPUSK();
    MEZONA midlet = (MEZONA) MIDletBridge.getCurrentMIDlet();
    KLAVISHA(-5);
    KLAVISHA(-5);
    KLAVISHA(42);
    List L = MEZONA.getL();
    assertSame(L, EKRAN());
    midlet.commandAction(List.SELECT_COMMAND, L);
    Thread.sleep(300);
    assertNull(MEZONA.getL());
    assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MEZONA);
    assertFalse(RUNidet());
  }
}
