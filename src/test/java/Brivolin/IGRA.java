package Brivolin;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// MicroEmulator starts the MIDlet; the tests drive the very GRAF that MEZONA shows.
// A class that extends IGRA starts each test in a new game; the others call its helpers.
abstract class IGRA {
  static GRAF graf;
  static Graphics gg;

  @BeforeClass
  public static void zapusk() throws Exception
  {
    // RUN is stopped once per class, so frames happen only when a test paints them.
    ZAPUSK();
    STOP();
  }

  @Before
  public void novaya()
  {
    NOVAYA();
    // Set after NOVAYA, so every test goes on from the same seed.
    graf.r = new Random(1);
  }

  static void ZAPUSK() throws Exception
  {
    Headless.main(new String[] {"--usesystemclassloader", "Brivolin.MEZONA"});
    // Polls at most 100 times 50 ms apart for the GRAF to become current.
    for (int t = 0; t < 100 && graf == null; t++)
    {
      Object d = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
      if (d instanceof GRAF) graf = (GRAF) d;
      else Thread.sleep(50);
    }
    // Off-screen 176 × 220, the width StartTest expects; painting needs no real display.
    gg = Image.createImage(176, 220).getGraphics();
  }

  static Object EKRAN() throws Exception
  {
    // Gives a change of screen time to take effect before it is read.
    Thread.sleep(200);
    return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
  }

  // the tests draw the frames themselves: RUN's loop is stopped
  static void STOP() throws Exception
  {
    // The sleeps give RUN's thread time before and after the flag is set.
    Thread.sleep(200);
    RUN.stop = true;
    Thread.sleep(100);
    graf.serviceRepaints();
  }

  static void KADR(int n)
  {
    // One paint call is one frame; the tests count all time in these.
    for (int i = 0; i < n; i++) graf.paint(gg);
  }

  static void KLAVISHA(int key)
  {
    graf.keyPressed(key);
    // Lets the repaint the press asked for finish before the release.
    graf.serviceRepaints();
    graf.keyReleased(key);
  }

  static void DERZHAT(int key, int n)
  {
    graf.keyPressed(key);
    graf.serviceRepaints();
    // n − 1 because the press's repaint already counts as the first held frame.
    KADR(n - 1);
    graf.keyReleased(key);
  }

  static void KASANIE(int x, int y)
  {
    graf.pointerPressed(x, y);
    graf.serviceRepaints();
    graf.pointerReleased(x, y);
  }

  // a new game: # on the game's screen, then fire twice; the hero stands on level 1's first checkpoint
  static void NOVAYA()
  {
    while (graf.PUNKT < 3) KLAVISHA(-5);
    // # sends screen 3 back to the title with level 1 and three lives; the fires then go 1, 2, 3.
    KLAVISHA(35);
    KLAVISHA(-5);
    KLAVISHA(-5);
    KADR(1);
  }

  // the hero's feet in level coordinates
  static int X() { return graf.zx + graf.w / 2; }
  static int Y() { return graf.zy + graf.h / 2; }

  static void TUDA(int x, int y)
  {
    graf.zx = x - graf.w / 2;
    graf.zy = y - graf.h / 2;
    graf.szx = graf.zx;
  }

  // the first object of a kind; returns the index of its first field less one
  static int NAITI(int kind)
  {
    // Search starts at slot 2: slot a's fields are a × 15 + 1 to a × 15 + 15, so slot 2 returns
    // 30.
    int a = 2;
    while (graf.m[a * 15 + 1] != kind) a++;
    return a * 15;
  }

  /**
   * Two bytes to one value: 3 and 40 give 400.
   */
  static int P(int o) { return graf.m[o] * 120 + graf.m[o + 1]; }

  // the hero on the level's exit, holding so many coins
  static void VYHOD(int coins)
  {
    int v = NAITI(20);
    TUDA(P(v + 2) + 8, P(v + 4) + 24);
    graf.m[12] = (byte) coins;
    KADR(2);
  }

  // an object of the level format in a free place of m; returns the index of its first field less one
  static int OBJEKT(int kind, int x, int y, int w, int h)
  {
    // Searches down from slot 498 for one whose kind is 0.
    int a = 498;
    while (graf.m[a * 15 + 1] != 0) a--;
    int o = a * 15;
    // Cleared so nothing left in the slot comes with the new object.
    for (int i = 1; i <= 15; i++) graf.m[o + i] = 0;
    graf.m[o + 1] = (byte) kind;
    // 380 is stored as 3 and 20; x must stay under 15360 for x / 120 to fit a byte.
    graf.m[o + 2] = (byte) (x / 120);
    graf.m[o + 3] = (byte) (x % 120);
    graf.m[o + 4] = (byte) (y / 120);
    graf.m[o + 5] = (byte) (y % 120);
    // Widths and heights over 127 turn negative in the cast.
    graf.m[o + 7] = (byte) w;
    graf.m[o + 8] = (byte) h;
    return o;
  }
}
