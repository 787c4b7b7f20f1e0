/*
 * Starts the MIDlet and checks the title screen. It then checks that two presses of fire pass
 * through help into level 1 with three lives, no coins and the feet at (100, 400).
 */
package Brivolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static Brivolin.IGRA.*;

import org.junit.Test;

public class StartTest {

  @Test
  public void titleThenLevel1() throws Exception
  {
    ZAPUSK();
    STOP();
    assertSame(graf, org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent());
    assertEquals(1, graf.PUNKT);
    assertEquals(1, graf.nnu);
    assertEquals(2, graf.m[16]);
    assertEquals(176, graf.w);
    KLAVISHA(-5);
    assertEquals(2, graf.PUNKT);
    KLAVISHA(-5);
    // The game's values are checked only after one frame of level 1 has been drawn.
    KADR(1);
    assertEquals(3, graf.PUNKT);
    assertEquals(3, graf.JIZN);
    assertEquals(1, graf.nnu);
    assertEquals(0, graf.m[12]);
    assertEquals(3, graf.m[26]);
    assertEquals(100, X());
    assertEquals(400, Y());
  }
}
