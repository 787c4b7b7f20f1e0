/*
 * Checks moving between the title, help and game screens, the level exits and the restarts, each
 * test from a new game.
 */
package Brivolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ScreensTest extends IGRA {

  @Test
  public void zeroOrSecondButtonShowsHelpAndFireGoesBack()
  {
    // Key 48 or a touch at (20, 5) opens help with PUNKT 2, and fire or key 53 returns to the game
    // with PUNKT 3.
    KLAVISHA(48);
    assertEquals(2, graf.PUNKT);
    KLAVISHA(-5);
    assertEquals(3, graf.PUNKT);
    KASANIE(20, 5);
    assertEquals(2, graf.PUNKT);
    KLAVISHA(53);
    assertEquals(3, graf.PUNKT);
  }

  @Test
  public void exitNeedsTheCoinsAndTheLastLevelGoesToTheTitle()
  {
    // Two coins are not enough to leave, while three move on to level 2 and keep the game screen.
    VYHOD(2);
    assertEquals(1, graf.nnu);
    VYHOD(3);
    assertEquals(2, graf.nnu);
    assertEquals(2, graf.m[15]);
    assertEquals(3, graf.PUNKT);
    VYHOD(3);
    assertEquals(1, graf.PUNKT);
    assertEquals(1, graf.nnu);
    assertEquals(1, graf.m[15]);
  }

  @Test
  public void hudButtonsShowMenuHelpAndRestart() throws Exception
  {
    KASANIE(5, 5);
    assertSame(MEZONA.getL(), EKRAN());
    // The menu list replaces graf on the display, so graf is made current again before the next
    // touch.
    Display.getDisplay(MIDletBridge.getCurrentMIDlet()).setCurrent(graf);
    assertSame(graf, EKRAN());
    KASANIE(20, 5);
    assertEquals(2, graf.PUNKT);
    KLAVISHA(-5);
    DERZHAT(-4, 40);
    assertEquals(1, graf.m[12]);
    // A touch at (35, 5) restarts at the title and clears the coin taken.
    KASANIE(35, 5);
    assertEquals(1, graf.PUNKT);
    assertEquals(0, graf.m[12]);
  }

  @Test
  public void hashRestartsLevel1WithThreeLives()
  {
    // A taken coin's kind drops to 0; # brings it back as 8 and resets lives to three, even from
    // 5.
    int coin = NAITI(8);
    DERZHAT(-4, 40);
    assertEquals(0, graf.m[coin + 1]);
    graf.JIZN = 5;
    KLAVISHA(35);
    assertEquals(1, graf.PUNKT);
    assertEquals(3, graf.JIZN);
    assertEquals(1, graf.nnu);
    assertEquals(8, graf.m[coin + 1]);
  }
}
