/*
 * Runs a scrolling platform game on a full-screen MIDP Canvas, with all game logic inside paint.
 * The constructor loads the sprites and fills the 10000-byte array m from the level resource. m
 * then holds a header (screen size, start point, tallies, water line) followed by fixed-size
 * object records that paint reads and rewrites every frame. Key and pointer callbacks only record
 * state in k and dx/dy and request a repaint, and paint consumes that state. A type 9 record
 * copies m into rms.mm and calls SAVERMS, and a death copies rms.mm back before paint
 * reinitializes; start() shows the canvas and starts a thread on the shared RUN object, and
 * destroy() sets RUN.stop.
 */
package Brivolin;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every piece of game state is an instance field shared between paint and the input callbacks, so
 * a value set by a callback is seen by the next paint.
 */
class GRAF extends Canvas
{
  /**
   * Display passed to the constructor; start() puts this canvas on it, and the star key or the
   * first HUD button switch it to MEZONA.getL().
   */
  private Display dd2;
  /**
   * Static, so all GRAF instances share one RUN and one RMS; each constructor replaces them and
   * destroy() clears them.
   */
  private static RUN run;
  private static RMS rms;
  /**
   * dx and dy hold the last pointer press and are zeroed at the end of every paint, so a tap is
   * seen only by the next paint; mx, my, ux and uy are written by the drag and release callbacks.
   */
  private int dx, dy, mx, my, ux, uy;
  /**
   * Pointer phase flags: a press sets DOWN, a drag sets MOVE, and a release sets UP and clears
   * DOWN and MOVE; CLIK follows key press and release.
   */
  private boolean
  DOWN = false, MOVE = false, UP = false, CLIK = false;
  /**
   * Graphics of the paint call in progress; it is replaced at the start of every paint and means
   * nothing outside that call.
   */
  private Graphics g;
  /**
   * Images loaded once in the constructor, each left null if its resource fails; paint takes g5's
   * width and height as the hero's box and the sizes of e4, e5, e10, e12, e15 and e22 as object
   * extents.
   */
  Image zas = null, hel = null, fon = null;
  Image g1 = null, g2 = null, g3 = null, g4 = null, g5 = null, g6 = null, g7 = null, g8 = null;
  Image p1 = null, p2 = null, p3 = null, p4 = null, p5 = null, p6 = null, p7 = null;
  Image p8 = null, p9 = null, p10 = null, p11 = null, p12 = null, p13 = null, p14 = null, p15 = null, p16 = null;
  Image d1 = null, d2 = null, d3 = null, d4 = null, d5 = null, d6 = null, d7 = null, d8 = null;
  Image h1 = null, h2 = null, h3 = null, h4 = null, h5 = null, h6 = null, h7 = null, h8 = null;
  Image h9 = null, h10 = null, h11 = null, h12 = null, h13 = null;
  Image e1 = null, e2 = null, e3 = null, e4 = null, e5 = null, e6 = null, e7 = null;
  Image e8 = null, e9 = null, e10 = null, e11 = null, e12 = null, e13 = null, e14 = null, e15 = null;
  Image e16 = null, e17 = null, e18 = null, e19 = null, e20 = null, e21 = null, e22 = null, e23 = null, e24 = null, e25 = null, e26 = null;
  /**
   * Source of the random choices in paint: follower drift, patrol steps, and the type 28 lifts and
   * shots.
   */
  Random r = new Random();
  /**
   * m is the current level block read from /dat plus nnu; idRubil holds one on/off byte per switch
   * id, written by type 22 records and read by types 23, 24 and 25 whose +11 byte holds the same
   * id.
   */
  byte[] m = new byte[10000], idRubil = new byte[121];
  /**
   * Key state indexed by key code: codes -1 to -5 go into slots 1 to 5, and positive codes into
   * their own slot, so a positive code must stay below 255.
   */
  boolean[] k = new boolean[255];
  /**
   * max = 7500 bounds both the object scan and the checkpoint copy, and e = 15 is the record size,
   * so the scan covers records 2 to 499 (7500 / 15 = 500), bytes 31 to 7500. gzx/gzy is the hero's
   * fixed screen position and zx/zy the camera's world offset, so a world coordinate minus the
   * camera gives the screen coordinate. Padenie counts frames since the hero last stood on a
   * listed record.
   */
  int w = 0, h = 0, gzx = 0, gzy = 0, zx = 0, zy = 0, mani = 0, PUNKT = 1, t1 = 1, tt = 0, ttt = 0, Vy = 5, max = 7500, e = 15, szx = 0, n = 0, poza = 1, gvzy = 0, sy = 0, nnu = 1, sa = 1, pn = 0, t3 = 0, Vrema = 0, vrm = 0, Padenie = 0, kpoza = 0, savZX = 0, savZY = 0, pg = 0, ran1 = 0, ran2 = 0, SNUR = 1, snnu = 1;
  /**
   * START makes the next paint reinitialize from the header; DUBL makes that reinitialization
   * restore the saved camera instead of the level's start point.
   */
  boolean START = true, DUBL = false, prig = false, ok = true, RANEN = false, TAYM = false, KATIT = false, VistrelGerLev = false, VistrelGerPra = false, GRAVITACIA = true, Urov = true, WEVPEREHOD = false;
  /**
   * Lives shown in the HUD: a death takes one, each type 7 record adds one, and reaching zero
   * restarts from level 1 with 3.
   */
  int JIZN = 3, MANI = 0;
  /**
   * Carry state: GERNESTI1 is set while a type 29 record is held, NomNESTI is that record's index,
   * and NomN is a cooldown that paint counts down to 1 each frame; pick-up and drop both need NomN
   * == 1 and set it to 50.
   */
  boolean GERNESTI1 = false;
  int NomNESTI = 0, NomN = 1;
  /**
   * Countdown for type 120 records: paint decrements it to a floor of 1; while it is above 1 those
   * records are drawn, and at 1 they turn back into type 35.
   */
  int NEWA = 1;

  /**
   * Enters full-screen mode, creates the shared RUN and RMS, loads every image and fills m from
   * the level resource for nnu, which is 1 here.
   */
  public GRAF(Display d)
  {
    setFullScreenMode(true);
    dd2 = d;
    run = new RUN(this);
    rms = new RMS();
    // Each image loads in its own try, so one missing resource only leaves that one field null.
    try {zas = Image.createImage("/zas.png");} catch (Exception e) {zas = null;}
    try {fon = Image.createImage("/fon.png");} catch (Exception e) {fon = null;}
    try {hel = Image.createImage("/hel.png");} catch (Exception e) {hel = null;}
    try {g1 = Image.createImage("/g1.png");} catch (Exception e) {g1 = null;}
    try {g2 = Image.createImage("/g2.png");} catch (Exception e) {g2 = null;}
    try {g3 = Image.createImage("/g3.png");} catch (Exception e) {g3 = null;}
    try {g4 = Image.createImage("/g4.png");} catch (Exception e) {g4 = null;}
    try {g5 = Image.createImage("/g5.png");} catch (Exception e) {g5 = null;}
    try {g6 = Image.createImage("/g6.png");} catch (Exception e) {g6 = null;}
    try {g7 = Image.createImage("/g7.png");} catch (Exception e) {g7 = null;}
    try {g8 = Image.createImage("/g8.png");} catch (Exception e) {g8 = null;}
    try {p1 = Image.createImage("/p1.png");} catch (Exception e) {p1 = null;}
    try {p2 = Image.createImage("/p2.png");} catch (Exception e) {p2 = null;}
    try {p3 = Image.createImage("/p3.png");} catch (Exception e) {p3 = null;}
    try {p4 = Image.createImage("/p4.png");} catch (Exception e) {p4 = null;}
    try {p5 = Image.createImage("/p5.png");} catch (Exception e) {p5 = null;}
    try {p6 = Image.createImage("/p6.png");} catch (Exception e) {p6 = null;}
    try {p7 = Image.createImage("/p7.png");} catch (Exception e) {p7 = null;}
    try {p8 = Image.createImage("/p8.png");} catch (Exception e) {p8 = null;}
    try {p9 = Image.createImage("/p9.png");} catch (Exception e) {p9 = null;}
    try {p10 = Image.createImage("/p10.png");} catch (Exception e) {p10 = null;}
    try {p11 = Image.createImage("/p11.png");} catch (Exception e) {p11 = null;}
    try {p12 = Image.createImage("/p12.png");} catch (Exception e) {p12 = null;}
    try {p13 = Image.createImage("/p13.png");} catch (Exception e) {p13 = null;}
    try {p14 = Image.createImage("/p14.png");} catch (Exception e) {p14 = null;}
    try {p15 = Image.createImage("/p15.png");} catch (Exception e) {p15 = null;}
    try {p16 = Image.createImage("/p16.png");} catch (Exception e) {p16 = null;}
    try {d1 = Image.createImage("/d1.png");} catch (Exception e) {d1 = null;}
    try {d2 = Image.createImage("/d2.png");} catch (Exception e) {d2 = null;}
    try {d3 = Image.createImage("/d3.png");} catch (Exception e) {d3 = null;}
    try {d4 = Image.createImage("/d4.png");} catch (Exception e) {d4 = null;}
    try {d5 = Image.createImage("/d5.png");} catch (Exception e) {d5 = null;}
    try {d6 = Image.createImage("/d6.png");} catch (Exception e) {d6 = null;}
    try {d7 = Image.createImage("/d7.png");} catch (Exception e) {d7 = null;}
    try {d8 = Image.createImage("/d8.png");} catch (Exception e) {d8 = null;}
    try {h1 = Image.createImage("/h1.png");} catch (Exception e) {h1 = null;}
    try {h2 = Image.createImage("/h2.png");} catch (Exception e) {h2 = null;}
    try {h3 = Image.createImage("/h3.png");} catch (Exception e) {h3 = null;}
    try {h4 = Image.createImage("/h4.png");} catch (Exception e) {h4 = null;}
    try {h5 = Image.createImage("/h5.png");} catch (Exception e) {h5 = null;}
    try {h6 = Image.createImage("/h6.png");} catch (Exception e) {h6 = null;}
    try {h7 = Image.createImage("/h7.png");} catch (Exception e) {h7 = null;}
    try {h8 = Image.createImage("/h8.png");} catch (Exception e) {h8 = null;}
    try {h9 = Image.createImage("/h9.png");} catch (Exception e) {h9 = null;}
    try {h10 = Image.createImage("/h10.png");} catch (Exception e) {h10 = null;}
    try {h11 = Image.createImage("/h11.png");} catch (Exception e) {h11 = null;}
    try {h12 = Image.createImage("/h12.png");} catch (Exception e) {h12 = null;}
    try {h13 = Image.createImage("/h13.png");} catch (Exception e) {h13 = null;}
    try {e1 = Image.createImage("/e1.png");} catch (Exception e) {e1 = null;}
    try {e2 = Image.createImage("/e2.png");} catch (Exception e) {e2 = null;}
    try {e3 = Image.createImage("/e3.png");} catch (Exception e) {e3 = null;}
    try {e4 = Image.createImage("/e4.png");} catch (Exception e) {e4 = null;}
    try {e5 = Image.createImage("/e5.png");} catch (Exception e) {e5 = null;}
    try {e6 = Image.createImage("/e6.png");} catch (Exception e) {e6 = null;}
    try {e7 = Image.createImage("/e7.png");} catch (Exception e) {e7 = null;}
    try {e8 = Image.createImage("/e8.png");} catch (Exception e) {e8 = null;}
    try {e9 = Image.createImage("/e9.png");} catch (Exception e) {e9 = null;}
    try {e10 = Image.createImage("/e10.png");} catch (Exception e) {e10 = null;}
    try {e11 = Image.createImage("/e11.png");} catch (Exception e) {e11 = null;}
    try {e12 = Image.createImage("/e12.png");} catch (Exception e) {e12 = null;}
    try {e13 = Image.createImage("/e13.png");} catch (Exception e) {e13 = null;}
    try {e14 = Image.createImage("/e14.png");} catch (Exception e) {e14 = null;}
    try {e15 = Image.createImage("/e15.png");} catch (Exception e) {e15 = null;}
    try {e16 = Image.createImage("/e16.png");} catch (Exception e) {e16 = null;}
    try {e17 = Image.createImage("/e17.png");} catch (Exception e) {e17 = null;}
    try {e18 = Image.createImage("/e18.png");} catch (Exception e) {e18 = null;}
    try {e19 = Image.createImage("/e19.png");} catch (Exception e) {e19 = null;}
    try {e20 = Image.createImage("/e20.png");} catch (Exception e) {e20 = null;}
    try {e21 = Image.createImage("/e21.png");} catch (Exception e) {e21 = null;}
    try {e22 = Image.createImage("/e22.png");} catch (Exception e) {e22 = null;}
    try {e23 = Image.createImage("/e23.png");} catch (Exception e) {e23 = null;}
    try {e24 = Image.createImage("/e24.png");} catch (Exception e) {e24 = null;}
    try {e25 = Image.createImage("/e25.png");} catch (Exception e) {e25 = null;}
    try {e26 = Image.createImage("/e26.png");} catch (Exception e) {e26 = null;}
    try
    {
      // InputStream.read returns -1 at end of stream, so a level file shorter than 10000 bytes
      // leaves -1 in the remaining slots; a missing resource ends in an exception that the empty
      // catch swallows, leaving m untouched.
      InputStream fils = getClass().getResourceAsStream("/dat" + nnu);
      for (int a = 0; a < 10000; a++)
        m[a] = (byte) fils.read();
      fils.close();
    }
    catch (Exception e) {}
  }

  /**
   * Does all game work. On PUNKT 3 each call applies gravity, scans and updates every nearby level
   * record, moves the hero from key state, handles death, water, timer, shots, level change and
   * the HUD, and draws the frame; on PUNKT 1 and 2 it draws only a still image.
   */
  protected void paint(Graphics gg)
  {
    g = gg;
    // Reinitialization runs on the first paint, after a death (DUBL true) and after a restart
    // (DUBL false); it sits before the PUNKT checks, so it also runs while a still screen is
    // shown.
    if (START)
    {
      START = false;
      RANEN = false;
      // Screen size comes from header bytes, not from getWidth/getHeight: with m[1] = 1 and m[2] =
      // 114 the width is 1 * 120 + 114 + 6 = 240.
      w = m[1] * 120 + m[2] + 6;
      h = m[3] * 120 + m[4] + 30;
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, w, h);
      // The hero stands centred horizontally with its feet at half the screen height; gvzy keeps
      // that half height.
      gzx = (w / 2 - g5.getWidth() / 2);
      gzy = (h / 2 - g5.getHeight());
      gvzy = h / 2;
      // The camera is chosen so the hero's centre lands on the start point in m[5..8]: with w =
      // 240 and a 20-pixel-wide g5, gzx = 110, and a start x of 500 gives zx = 500 - 110 - 10 =
      // 380, putting the hero's centre at 380 + 110 + 10 = 500.
      zx = (m[5] * 120 + m[6] - gzx - g5.getWidth() / 2);
      zy = (m[7] * 120 + m[8] - gzy - g5.getHeight());
      // Per-life values are reset: m[9] to 0, m[10] to 3, the m[12] tally to 0, and the fall
      // counter and timer are cleared.
      m[9] = 0;
      m[10] = 3;
      m[12] = 0;
      Padenie = 0;
      TAYM = false;
      // After a death the camera goes back to the restore point kept in savZX/savZY and nnu to the
      // level saved with it; otherwise the start point just computed becomes the new restore
      // point.
      if (DUBL)
      {
        nnu = snnu;
        zx = savZX;
        zy = savZY;
      }
      else
      {
        savZX = (m[5] * 120 + m[6] - gzx - g5.getWidth() / 2);
        savZY = (m[7] * 120 + m[8] - gzy - g5.getHeight());
      }
    }
    // PUNKT 1 and 2 only show a still image; keyPressed steps PUNKT up toward 3, and during play
    // the 0 key or the second HUD button set it back to 2.
    if (PUNKT == 1) g.drawImage(zas, 0, 0, 0);
    if (PUNKT == 2) g.drawImage(hel, 0, 0, 0);
    if (PUNKT == 3)
    {
      // t1 flips between 1 and 2 each time tt passes 5, that is every 6 frames; every two-frame
      // animation below picks its image from it.
      tt++;
      if (tt > 5)
      {
        tt = 0;
        t1++;
        if (t1 > 2) t1 = 1;
      }
      g.drawImage(fon, 0, 0, 0);
      // Gravity uses the flag from the previous frame: the flag is reset to true here and the scan
      // clears it when the hero stands on something, so standing stops the fall from the next
      // frame on; m[25] is the drop in pixels per frame.
      if (GRAVITACIA) zy += m[25];
      // Urov lets only the first exit reached in a frame start a level change.
      Urov = true;
      GRAVITACIA = true;
      // each level object takes e bytes of m; coordinates are stored as hi * 120 + lo
      for (int a = 2; a < max / e; a++)
      {
        // Type 120 records are checked before the on-screen test, so they revert or draw wherever
        // they are; once the NEWA countdown is back at 1 they become type 35 again.
        if ((m[a * e + 1] == 120) & (NEWA == 1))
          m[a * e + 1] = 35;
        if ((m[a * e + 1] == 120) & (NEWA > 1))
          g.drawImage(e26, m[a * e + 2] * 120 + m[a * e + 3] - zx, m[a * e + 4] * 120 + m[a * e + 5] - zy,
                      0);
        // Types 1 to 119 are live records; type 0 marks a removed one and 120 a waiting type 35.
        if (m[a * e + 1] > 0 & m[a * e + 1] < 120)
        {
          // Only records whose top-left corner lies inside the view or less than 120 pixels left
          // of or above it are handled; farther records are neither drawn, moved nor tested.
          if (m[a * e + 2] * 120 + m[a * e + 3] > zx - 120 & m[a * e + 2] * 120 + m[a * e + 3] < zx + w &
              m[a * e + 4] * 120 + m[a * e + 5] > zy - 120 & m[a * e + 4] * 120 + m[a * e + 5] < zy + h)
          {
            // Standing test: the midpoint of the hero's feet must lie inside the record's box of
            // width +7 and height +8, with 5 pixels of slack above and below; it is skipped while
            // a death is pending.
            if (RANEN == false & gzx + g5.getWidth() / 2 > m[a * e + 2] * 120 + m[a * e + 3] - zx &
                gzx + g5.getWidth() / 2 < m[a * e + 2] * 120 + m[a * e + 3] + m[a * e + 7] - zx &
                gzy + g5.getHeight() > m[a * e + 4] * 120 + m[a * e + 5] - zy - 5 &
                gzy + g5.getHeight() < m[a * e + 4] * 120 + m[a * e + 5] + m[a * e + 8] - zy + 5)
            {
              GRAVITACIA = false;
              // sa keeps the record last stood on; the jump code reads its +13 and +14 bytes and
              // rolling reads its +12.
              sa = a;
              // For every type outside this list the camera snaps so the record's top sits at
              // screen height h/2, which is where the hero's feet are, since gzy + g5 height =
              // h/2.
              if (m[a * e + 1] != 28 & m[a * e + 1] != 25 & m[a * e + 1] != 23 & m[a * e + 1] != 22 &
                  m[a * e + 1] != 20 & m[a * e + 1] != 14 & m[a * e + 1] != 13 &
                  m[a * e + 1] != 5 & m[a * e + 1] != 6 & m[a * e + 1] != 7 & m[a * e + 1] != 8 &
                  m[a * e + 1] != 9)
                zy = m[a * e + 4] * 120 + m[a * e + 5] - h / 2;
              // A type 5 record with +9 == 1 holds the camera at the previous frame's x, so
              // walking into it is undone; if the m[9] tally is positive one unit is spent and +9
              // becomes 2, which ends the block and swaps its p11 sprite for p12.
              if (m[a * e + 1] == 5 & m[a * e + 9] == 1)
              {
                zx = szx;
                if (m[9] > 0)
                {
                  m[9]--;
                  m[a * e + 9] = 2;
                }
              }
              // Type 13 holds the camera in the same way without any condition, as does type 23
              // further down.
              if (m[a * e + 1] == 13) zx = szx;
              // Types 6, 7 and 8 are one-time pickups: each bumps its counter and sets its type to
              // 0 so it is not handled again; 7 also adds a life, and 8 adds to the m[12] tally
              // that the exit compares with m[26].
              if (m[a * e + 1] == 6)
              {
                m[9]++;
                m[a * e + 1] = 0;
              }
              if (m[a * e + 1] == 7)
              {
                m[10]++;
                m[a * e + 1] = 0;
                JIZN++;
              }
              if (m[a * e + 1] == 8)
              {
                m[12]++;
                m[a * e + 1] = 0;
                MANI++;
              }
              // checkpoint: remember the position and save the level state
              if (m[a * e + 1] == 9)
              {
                // The camera is split into hi/lo bytes: zx = 250 gives m[5] = 2 and m[6] = 10.
                m[10] = (byte) JIZN;
                m[5] = (byte) (zx / 120);
                m[6] = (byte) (zx - m[5] * 120);
                m[7] = (byte) (zy / 120);
                m[8] = (byte) (zy - m[7] * 120);
                m[a * e + 1] = 0;
                snnu = nnu;
                savZX = zx;
                savZY = zy;
                m[15] = (byte) nnu;
                // The copy covers bytes 1 to 7499 of m; a death later copies rms.mm back over the
                // same range after OPENRMS.
                for (int aa = 1; aa < max; aa++)
                  rms.mm[aa] = m[aa];
                rms.SAVERMS();
              }
              // Standing on any type in this list resets the fall counter; types 26, 27, 35 and
              // anything above 34 are not in it, so the counter keeps running on them.
              if ((m[a * e + 1] == 1 | m[a * e + 1] == 2 | m[a * e + 1] == 3 | m[a * e + 1] == 4 |
                   m[a * e + 1] == 5 | m[a * e + 1] == 6 | m[a * e + 1] == 7 | m[a * e + 1] == 8 |
                   m[a * e + 1] == 9 | m[a * e + 1] == 10 | m[a * e + 1] == 11 | m[a * e + 1] == 12 |
                   m[a * e + 1] == 13 | m[a * e + 1] == 14 | m[a * e + 1] == 15 | m[a * e + 1] == 16 |
                   m[a * e + 1] == 17 | m[a * e + 1] == 18 | m[a * e + 1] == 19 | m[a * e + 1] == 20 |
                   m[a * e + 1] == 21 | m[a * e + 1] == 22 | m[a * e + 1] == 23 | m[a * e + 1] == 24 |
                   m[a * e + 1] == 25 | m[a * e + 1] == 28 | m[a * e + 1] == 29 | m[a * e + 1] == 30 |
                   m[a * e + 1] == 31 | m[a * e + 1] == 32 | m[a * e + 1] == 33 | m[a * e + 1] == 34))
                Padenie = 0;
              // Contact with types 10, 11 and 17, with type 14 whose +11 is 2, with type 25 while
              // its switch is off, or with type 35 early in a fall sets the death flag.
              if ((m[a * e + 1] == 10 | m[a * e + 1] == 11)) RANEN = true;
              if (m[a * e + 1] == 14 & m[a * e + 11] == 2) RANEN = true;
              // Type 15 starts a countdown of +15 units that is shown over the hero; type 16
              // cancels it.
              if (m[a * e + 1] == 15)
              {
                TAYM = true;
                Vrema = m[a * e + 15];
                vrm = 0;
              }
              if (m[a * e + 1] == 16)
                TAYM = false;
              // Pick-up: pressing k[5] or KEY_NUM5 on a type 29 record that is not held, while
              // nothing is carried and the cooldown is at 1, marks it held and starts the 50-frame
              // cooldown so the same press does not drop it again.
              if (NomN == 1 & GERNESTI1 == false &
                  (k[5] | k[KEY_NUM5]) & m[a * e + 1] == 29 &
                  m[a * e + 9] == 0)
              {
                NomN = 50;
                m[a * e + 9] = 1;
                GERNESTI1 = true;
                NomNESTI = a;
              }
              if (m[a * e + 1] == 17) RANEN = true;
              // Type 35 kills if landed on within the first 10 frames of a fall; landing after
              // more than 10 falling frames turns it into type 120 for NEWA = 500 frames. With
              // Padenie exactly 10 neither branch runs.
              if (m[a * e + 1] == 35)
              {
                if (Padenie < 10) RANEN = true;
                if (Padenie > 10)
                {
                  m[a * e + 1] = 120;
                  NEWA = 500;
                }
              }
              if (m[a * e + 1] == 25 & m[a * e + 15] == 0) RANEN = true;
              // Type 27 is removed and sets m[20], which enables shooting and the e8/e9 hero
              // overlays.
              if (m[a * e + 1] == 27)
              {
                m[a * e + 1] = 0;
                m[20] = 1;
              }
              // KATIT is recomputed for each record stood on; on type 18 it records the facing in
              // kpoza, and after the scan the camera drifts by that record's +12 each frame while
              // the walk keys no longer move it.
              KATIT = false;
              if (m[a * e + 1] == 18 & poza == 1)
              {
                KATIT = true;
                kpoza = 1;
              }
              if (m[a * e + 1] == 18 & poza == 2)
              {
                KATIT = true;
                kpoza = 2;
              }
              // The exit (type 20) opens only once the tally m[12] reaches m[26]: with m[26] = 5
              // it needs m[12] of 5 or more. It only raises WEVPEREHOD; the level is swapped after
              // drawing.
              if (Urov)
                if (m[a * e + 1] == 20 && m[12] > m[26] - 1)
                {
                  Urov = false;
                  WEVPEREHOD = true;
                }
              // A type 21 record counts frames while stood on and disappears once +15 exceeds +12
              // * 10.
              if (m[a * e + 1] == 21)
              {
                m[a * e + 15]++;
                if (m[a * e + 15] > m[a * e + 12] * 10)
                  m[a * e + 1] = 0;
              }
              // Each press of k[2] or KEY_NUM8 toggles a type 22 switch; both keys are cleared
              // right after the first branch so the second branch cannot flip it back in the same
              // frame, and a held key toggles only once.
              if (m[a * e + 1] == 22)
              {
                if ((k[2] | k[KEY_NUM8]) & m[a * e + 15] == 0)
                {
                  m[a * e + 15] = 1;
                  k[2] = false;
                  k[KEY_NUM8] = false;
                }
                if ((k[2] | k[KEY_NUM8]) & m[a * e + 15] == 1)
                {
                  m[a * e + 15] = 0;
                  k[2] = false;
                  k[KEY_NUM8] = false;
                }
              }
              if (m[a * e + 1] == 23)
              {
                zx = szx;
              }
              // A type 4 record moves only while stood on: with +11 == 1 it moves right by +12
              // until it is more than 120 pixels past its base in +9/+10, then with +11 == 2 it
              // moves left back to the base; the camera moves by the same step so the hero rides
              // it.
              if (m[a * e + 1] == 4)
              {
                if (m[a * e + 11] == 1)
                {
                  // Moves go through the hi/lo code: x = 250 with speed 4 gives 254, stored as 2
                  // and 14. Java division truncates toward zero, so a result of -10 is stored as 0
                  // and -10 and still decodes to -10.
                  n = m[a * e + 2] * 120 + m[a * e + 3];
                  n += m[a * e + 12];
                  m[a * e + 2] = (byte) (n / 120);
                  m[a * e + 3] = (byte) (n - m[a * e + 2] * 120);
                  if (m[a * e + 2] * 120 + m[a * e + 3] > m[a * e + 9] * 120 + m[a * e + 10] + 120)
                    m[a * e + 11] = 2;
                  zx += m[a * e + 12];
                }
                if (m[a * e + 11] == 2)
                {
                  n = m[a * e + 2] * 120 + m[a * e + 3];
                  n -= m[a * e + 12];
                  m[a * e + 2] = (byte) (n / 120);
                  m[a * e + 3] = (byte) (n - m[a * e + 2] * 120);
                  if (m[a * e + 2] * 120 + m[a * e + 3] < m[a * e + 9] * 120 + m[a * e + 10])
                    m[a * e + 11] = 1;
                  zx -= m[a * e + 12];
                }
              }
            }
            // The sprite is chosen by +6; these draws happen whether or not the hero touches the
            // record.
            if (m[a * e + 6] == 1)
              g.drawImage(p1, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 2)
              g.drawImage(p2, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 3)
              g.drawImage(p3, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 4)
              g.drawImage(p4, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 5)
              g.drawImage(p5, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 6)
              g.drawImage(p6, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 7)
              g.drawImage(p7, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 8)
              g.drawImage(p8, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 9)
              g.drawImage(p9, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 10)
              g.drawImage(p10, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            // Sprite 11 depends on the +9 state set by the type 5 logic: p11 while the record
            // blocks, p12 afterwards.
            if (m[a * e + 6] == 11 & m[a * e + 9] == 1)
              g.drawImage(p11, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 11 & m[a * e + 9] == 2)
              g.drawImage(p12, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 13)
              g.drawImage(p13, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 14)
              g.drawImage(p14, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 15)
              g.drawImage(p15, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 16)
              g.drawImage(p16, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 20)
              g.drawImage(h1, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 36)
              g.drawImage(e17, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 37)
              g.drawImage(e18, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 38)
              g.drawImage(e19, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 39)
              g.drawImage(e20, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 40)
              g.drawImage(e21, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            // Sprite 21 cycles +15 from 1 up to +12 * 10 and derives +11 from it: with +12 = 4 the
            // cycle is 40 frames, and +11 is 2 (animated h3/h4) while +15 is below 20 and 1 (h2)
            // after, so a type 14 record with this sprite is lethal only in the first half.
            if (m[a * e + 6] == 21)
            {
              m[a * e + 15]++;
              if (m[a * e + 15] > m[a * e + 12] * 10)
                m[a * e + 15] = 1;
              if (m[a * e + 11] == 1)
                g.drawImage(h2, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              if (m[a * e + 11] == 2 & t1 == 1)
                g.drawImage(h3, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              if (m[a * e + 11] == 2 & t1 == 2)
                g.drawImage(h4, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              if (m[a * e + 15] < m[a * e + 12] * 10 / 2)
                m[a * e + 11] = 2;
              else
                m[a * e + 11] = 1;
            }
            if (m[a * e + 6] == 22 & t1 == 1)
              g.drawImage(h5, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 22 & t1 == 2)
              g.drawImage(h6, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 23)
              g.drawImage(h7, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 24)
              g.drawImage(h8, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 25)
              g.drawImage(h9, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 26)
              g.drawImage(h10, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 27)
              g.drawImage(h12, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            // Type 21 records get an h13 overlay whatever their sprite.
            if (m[a * e + 1] == 21)
              g.drawImage(h13, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 17 & t1 == 1)
              g.drawImage(d1, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 17 & t1 == 2)
              g.drawImage(d2, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 18 & t1 == 1)
              g.drawImage(d3, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 6] == 18 & t1 == 2)
              g.drawImage(d4, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            // A type 12 record drifts toward the hero's world x by 0 or 1 pixel per frame at
            // random, and drops a projectile from x in +9/+10 and y in +11/+12 that falls one
            // pixel per frame through +15.
            if (m[a * e + 1] == 12)
            {
              if (m[a * e + 2] * 120 + m[a * e + 3] < gzx + zx)
              {
                n = m[a * e + 2] * 120 + m[a * e + 3];
                n += r.nextInt(2);
                m[a * e + 2] = (byte) (n / 120);
                m[a * e + 3] = (byte) (n - m[a * e + 2] * 120);
              }
              if (m[a * e + 2] * 120 + m[a * e + 3] > gzx + zx)
              {
                n = m[a * e + 2] * 120 + m[a * e + 3];
                n -= r.nextInt(2);
                m[a * e + 2] = (byte) (n / 120);
                m[a * e + 3] = (byte) (n - m[a * e + 2] * 120);
              }
              if (t1 == 1)
                g.drawImage(d5, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              if (t1 == 2)
                g.drawImage(d6, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              // Counter values 0 to 110 draw d7 and 111 to 120 draw d8; past 120 the counter
              // resets and the drop point moves to the record's current x.
              if (m[a * e + 15] < 111)
                g.drawImage(d7, m[a * e + 9] * 120 + m[a * e + 10] - zx,
                            m[a * e + 11] * 120 + m[a * e + 12] - zy + m[a * e + 15], 0);
              if (m[a * e + 15] > 110)
                g.drawImage(d8, m[a * e + 9] * 120 + m[a * e + 10] - zx,
                            m[a * e + 11] * 120 + m[a * e + 12] - zy + m[a * e + 15], 0);
              m[a * e + 15]++;
              if (m[a * e + 15] > 120)
              {
                m[a * e + 15] = 0;
                n = m[a * e + 2] * 120 + m[a * e + 3];
                m[a * e + 9] = (byte) (n / 120);
                m[a * e + 10] = (byte) (n - m[a * e + 9] * 120);
              }
              // A hit needs the projectile's top-left corner inside the hero's box; it sets the
              // death flag and jumps the counter to 111 so the d8 phase plays.
              if (m[a * e + 9] * 120 + m[a * e + 10] - zx > gzx &
                  m[a * e + 9] * 120 + m[a * e + 10] - zx < gzx + g5.getWidth() &
                  m[a * e + 11] * 120 + m[a * e + 12] - zy + m[a * e + 15] > gzy &
                  m[a * e + 11] * 120 + m[a * e + 12] - zy + m[a * e + 15] < gzy +
                  g5.getHeight())
              {
                RANEN = true;
                m[a * e + 15] = 111;
              }
            }
            // Type 19 sends two h11 sprites outward from its x by +15 each way, growing by +12 per
            // frame and wrapping to 0 past 120; either sprite's corner inside the hero's box
            // kills.
            if (m[a * e + 1] == 19)
            {
              m[a * e + 15] += m[a * e + 12];
              if (m[a * e + 15] > 120) m[a * e + 15] = 0;
              g.drawImage(h11, m[a * e + 2] * 120 + m[a * e + 3] - zx + m[a * e + 15],
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              g.drawImage(h11, m[a * e + 2] * 120 + m[a * e + 3] - zx - m[a * e + 15],
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              g.drawImage(h10, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              if (m[a * e + 2] * 120 + m[a * e + 3] - zx + m[a * e + 15] > gzx &
                  m[a * e + 2] * 120 + m[a * e + 3] - zx + m[a * e + 15] < gzx + g5.getWidth() &
                  m[a * e + 4] * 120 + m[a * e + 5] - zy > gzy &
                  m[a * e + 4] * 120 + m[a * e + 5] - zy < gzy + g5.getHeight())
                RANEN = true;
              if (m[a * e + 2] * 120 + m[a * e + 3] - zx - m[a * e + 15] > gzx &
                  m[a * e + 2] * 120 + m[a * e + 3] - zx - m[a * e + 15] < gzx + g5.getWidth() &
                  m[a * e + 4] * 120 + m[a * e + 5] - zy > gzy &
                  m[a * e + 4] * 120 + m[a * e + 5] - zy < gzy + g5.getHeight())
                RANEN = true;
            }
            if (m[a * e + 1] == 27)
              g.drawImage(e8, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            if (m[a * e + 1] == 29)
            {
              // a picked-up object follows the hero
              if (m[a * e + 9] == 1)
              {
                // The held record's x is centred over the hero and its bottom sits on the hero's
                // head, turned back into world coordinates by adding the camera.
                n = gzx + g5.getWidth() / 2 - e15.getWidth() / 2 + zx;
                m[a * e + 2] = (byte) (n / 120);
                m[a * e + 3] = (byte) (n - m[a * e + 2] * 120);
                n = gzy - e15.getHeight() + zy;
                m[a * e + 4] = (byte) (n / 120);
                m[a * e + 5] = (byte) (n - m[a * e + 4] * 120);
              }
              g.drawImage(e15, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                          m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            }
            // Drop: only k[5] counts here, not KEY_NUM5; the held record keeps its last x and gets
            // its bottom level with the hero's feet, and the cooldown restarts. The check runs
            // inside the scan for every visible record, but only the first pass acts since it
            // clears GERNESTI1.
            if (NomN == 1 & GERNESTI1 == true & k[5])
            {
              n = gzy - (e15.getHeight() - g5.getHeight()) + zy;
              m[NomNESTI * e + 4] = (byte) (n / 120);
              m[NomNESTI * e + 5] = (byte) (n - m[NomNESTI * e + 4] * 120);
              GERNESTI1 = false;
              m[NomNESTI * e + 9] = 0;
              k[5] = false;
              NomN = 50;
            }
            // Type 35 turns toward the hero when the hero is within half a screen to one side and
            // within an e22 height vertically, then steps +12 pixels that way on about half the
            // frames; +9 == 2 means moving left and 1 means moving right.
            if (m[a * e + 1] == 35)
            {
              if (gzx < m[a * e + 2] * 120 + m[a * e + 3] - zx &
                  gzx > m[a * e + 2] * 120 + m[a * e + 3] - zx - w / 2 &
                  gzy < m[a * e + 4] * 120 + m[a * e + 5] - zy + e22.getHeight() &
                  gzy > m[a * e + 4] * 120 + m[a * e + 5] - zy - e22.getHeight())
                m[a * e + 9] = 2;
              if (gzx > m[a * e + 2] * 120 + m[a * e + 3] - zx &
                  gzx < m[a * e + 2] * 120 + m[a * e + 3] - zx + w / 2 &
                  gzy < m[a * e + 4] * 120 + m[a * e + 5] - zy + e22.getHeight() &
                  gzy > m[a * e + 4] * 120 + m[a * e + 5] - zy - e22.getHeight())
                m[a * e + 9] = 1;
              if (m[a * e + 9] == 2 &
                  r.nextInt(2) == 1)
              {
                n = m[a * e + 2] * 120 + m[a * e + 3];
                n -= m[a * e + 12];
                m[a * e + 2] = (byte) (n / 120);
                m[a * e + 3] = (byte) (n - m[a * e + 2] * 120);
              }
              if (m[a * e + 9] == 1 &
                  r.nextInt(2) == 1)
              {
                n = m[a * e + 2] * 120 + m[a * e + 3];
                n += m[a * e + 12];
                m[a * e + 2] = (byte) (n / 120);
                m[a * e + 3] = (byte) (n - m[a * e + 2] * 120);
              }
              if (m[a * e + 9] == 2 & t1 == 1)
                g.drawImage(e22, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              if (m[a * e + 9] == 2 & t1 == 2)
                g.drawImage(e23, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              if (m[a * e + 9] == 1 & t1 == 1)
                g.drawImage(e24, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              if (m[a * e + 9] == 1 & t1 == 2)
                g.drawImage(e25, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
            }
            // Type 10 patrols horizontally between its base in +9/+10 and 120 pixels left of it,
            // by +12 per frame; type 11 does the same vertically.
            if (m[a * e + 1] == 10)
            {
              if (m[a * e + 11] == 1)
              {
                n = m[a * e + 2] * 120 + m[a * e + 3];
                n += m[a * e + 12];
                m[a * e + 2] = (byte) (n / 120);
                m[a * e + 3] = (byte) (n - m[a * e + 2] * 120);
                if (m[a * e + 2] * 120 + m[a * e + 3] > m[a * e + 9] * 120 + m[a * e + 10])
                  m[a * e + 11] = 2;
              }
              if (m[a * e + 11] == 2)
              {
                n = m[a * e + 2] * 120 + m[a * e + 3];
                n -= m[a * e + 12];
                m[a * e + 2] = (byte) (n / 120);
                m[a * e + 3] = (byte) (n - m[a * e + 2] * 120);
                if (m[a * e + 2] * 120 + m[a * e + 3] < m[a * e + 9] * 120 + m[a * e + 10] - 120)
                  m[a * e + 11] = 1;
              }
            }
            if (m[a * e + 1] == 11)
            {
              if (m[a * e + 11] == 1)
              {
                n = m[a * e + 4] * 120 + m[a * e + 5];
                n += m[a * e + 12];
                m[a * e + 4] = (byte) (n / 120);
                m[a * e + 5] = (byte) (n - m[a * e + 4] * 120);
                if (m[a * e + 4] * 120 + m[a * e + 5] > m[a * e + 9] * 120 + m[a * e + 10])
                  m[a * e + 11] = 2;
              }
              if (m[a * e + 11] == 2)
              {
                n = m[a * e + 4] * 120 + m[a * e + 5];
                n -= m[a * e + 12];
                m[a * e + 4] = (byte) (n / 120);
                m[a * e + 5] = (byte) (n - m[a * e + 4] * 120);
                if (m[a * e + 4] * 120 + m[a * e + 5] < m[a * e + 9] * 120 + m[a * e + 10] - 120)
                  m[a * e + 11] = 1;
              }
            }
            // switch: its state is shared with the objects that have the same id
            if (m[a * e + 1] == 22)
            {
              // The idRubil slot only changes while this switch record is inside the handled area,
              // and linked records only read it while they are too.
              if (m[a * e + 15] == 0)
              {
                g.drawImage(e2, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
                idRubil[m[a * e + 11]] = 0;
              }
              if (m[a * e + 15] == 1)
              {
                g.drawImage(e3, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
                idRubil[m[a * e + 11]] = 1;
              }
            }
            // Type 28: when +12 is 0 there is a 1-in-15 chance per frame of a lift of twice e10's
            // height in +10, which then counts down one pixel per frame and shifts the drawing up;
            // +9 is a horizontal offset walked right past 100 in state +11 == 0 and back to 0 in
            // state 1; +15 is a shot distance, started with a 1-in-10 chance when not lifted and
            // cleared past w/2 - 20.
            if (m[a * e + 1] == 28)
            {
              if (m[a * e + 12] == 0)
              {
                ran1 = r.nextInt(15);
                if (ran1 == 1) m[a * e + 10] = (byte) (e10.getHeight() * 2);
                m[a * e + 12] = 1;
              }
              if (m[a * e + 10] > 0) m[a * e + 10]--;
              if (m[a * e + 10] == 0) m[a * e + 12] = 0;
              // In state 0 the direction changes only while no shot is in flight.
              if (m[a * e + 11] == 0)
              {
                ran2 = r.nextInt(10);
                if (m[a * e + 15] == 0 & ran2 == 1 & m[a * e + 10] == 0)
                  m[a * e + 15] = 1;
                if (m[a * e + 15] > 0)
                  m[a * e + 15]++;
                if (m[a * e + 15] > w / 2 - 20)
                  m[a * e + 15] = 0;
                m[a * e + 9]++;
                if (m[a * e + 9] > 100 & m[a * e + 15] == 0)
                  m[a * e + 11] = 1;
                if (t1 == 1)
                  g.drawImage(e12, m[a * e + 2] * 120 + m[a * e + 3] - zx + m[a * e + 9],
                              m[a * e + 4] * 120 + m[a * e + 5] - zy - m[a * e + 10], 0);
                if (t1 == 2)
                  g.drawImage(e13, m[a * e + 2] * 120 + m[a * e + 3] - zx + m[a * e + 9],
                              m[a * e + 4] * 120 + m[a * e + 5] - zy - m[a * e + 10], 0);
              }
              if (m[a * e + 11] == 1)
              {
                ran2 = r.nextInt(10);
                if (m[a * e + 15] == 0 & ran2 == 1 & m[a * e + 10] == 0)
                  m[a * e + 15] = 1;
                if (m[a * e + 15] > 0)
                {
                  m[a * e + 15]++;
                  // The shot is drawn only in state 1, travelling left from the record.
                  g.drawImage(e14, m[a * e + 2] * 120 + m[a * e + 3] - zx - m[a * e + 15] + m[a * e + 9],
                              m[a * e + 4] * 120 + m[a * e + 5] - zy + e12.getHeight() / 2, 0);
                }
                if (m[a * e + 15] > w / 2 - 20)
                  m[a * e + 15] = 0;
                m[a * e + 9]--;
                if (m[a * e + 9] == 0) m[a * e + 11] = 0;
                if (t1 == 1)
                  g.drawImage(e10, m[a * e + 2] * 120 + m[a * e + 3] - zx + m[a * e + 9],
                              m[a * e + 4] * 120 + m[a * e + 5] - zy - m[a * e + 10], 0);
                if (t1 == 2)
                  g.drawImage(e11, m[a * e + 2] * 120 + m[a * e + 3] - zx + m[a * e + 9],
                              m[a * e + 4] * 120 + m[a * e + 5] - zy - m[a * e + 10], 0);
              }
              // The hero's shot, at pg pixels to either side of the hero, removes the record when
              // its point falls inside the e12-sized box; both sides are tested whatever the
              // shot's direction.
              if (gzx - pg > m[a * e + 2] * 120 + m[a * e + 3] - zx + m[a * e + 9] &
                  gzx - pg < m[a * e + 2] * 120 + m[a * e + 3] - zx + m[a * e + 9] +
                  e12.getWidth() &
                  gzy + g1.getWidth() / 2 > m[a * e + 4] * 120 + m[a * e + 5] - zy - m[a * e + 10] &
                  gzy + g1.getWidth() / 2 < m[a * e + 4] * 120 + m[a * e + 5] - zy - m[a * e + 10] +
                  e12.getHeight()) m[a * e + 1] = 0;
              if (gzx + pg > m[a * e + 2] * 120 + m[a * e + 3] - zx + m[a * e + 9] &
                  gzx + pg < m[a * e + 2] * 120 + m[a * e + 3] - zx + m[a * e + 9] +
                  e12.getWidth() &
                  gzy + g1.getWidth() / 2 > m[a * e + 4] * 120 + m[a * e + 5] - zy - m[a * e + 10] &
                  gzy + g1.getWidth() / 2 < m[a * e + 4] * 120 + m[a * e + 5] - zy - m[a * e + 10] +
                  e12.getHeight()) m[a * e + 1] = 0;
              // The record's shot kills when its point, +15 to either side of the record, is
              // inside the hero's box; with +15 at 0 both tests check the record's own left edge
              // at half e12 height.
              if (m[a * e + 2] * 120 + m[a * e + 3] - zx + m[a * e + 15] + m[a * e + 9] > gzx &
                  m[a * e + 2] * 120 + m[a * e + 3] - zx + m[a * e + 15] + m[a * e + 9] < gzx + g5.getWidth() &
                  m[a * e + 4] * 120 + m[a * e + 5] - zy + e12.getHeight() / 2 > gzy &
                  m[a * e + 4] * 120 + m[a * e + 5] - zy + e12.getHeight() / 2 < gzy + g5.getHeight())
                RANEN = true;
              if (m[a * e + 2] * 120 + m[a * e + 3] - zx - m[a * e + 15] + m[a * e + 9] > gzx &
                  m[a * e + 2] * 120 + m[a * e + 3] - zx - m[a * e + 15] + m[a * e + 9] < gzx + g5.getWidth() &
                  m[a * e + 4] * 120 + m[a * e + 5] - zy + e12.getHeight() / 2 > gzy &
                  m[a * e + 4] * 120 + m[a * e + 5] - zy + e12.getHeight() / 2 < gzy + g5.getHeight())
                RANEN = true;
            }
            // Type 23 sits at its base y in +9/+10 while its switch id is off and e4's height
            // higher while on; +15 is refreshed from idRubil after drawing, so a change shows one
            // frame later.
            if (m[a * e + 1] == 23)
            {
              if (m[a * e + 15] == 0)
              {
                n = m[a * e + 9] * 120 + m[a * e + 10];
                m[a * e + 4] = (byte) (n / 120);
                m[a * e + 5] = (byte) (n - m[a * e + 4] * 120);
                g.drawImage(e4, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              }
              if (m[a * e + 15] == 1)
              {
                n = m[a * e + 9] * 120 + m[a * e + 10];
                n -= e4.getHeight();
                m[a * e + 4] = (byte) (n / 120);
                m[a * e + 5] = (byte) (n - m[a * e + 4] * 120);
                g.drawImage(e4, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              }
              m[a * e + 15] = idRubil[m[a * e + 11]];
            }
            // Type 24 works the same way horizontally, shifting right by e5's width while its
            // switch is on.
            if (m[a * e + 1] == 24)
            {
              if (m[a * e + 15] == 0)
              {
                n = m[a * e + 9] * 120 + m[a * e + 10];
                m[a * e + 2] = (byte) (n / 120);
                m[a * e + 3] = (byte) (n - m[a * e + 2] * 120);
                g.drawImage(e5, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              }
              if (m[a * e + 15] == 1)
              {
                n = m[a * e + 9] * 120 + m[a * e + 10];
                n += e5.getWidth();
                m[a * e + 2] = (byte) (n / 120);
                m[a * e + 3] = (byte) (n - m[a * e + 2] * 120);
                g.drawImage(e5, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              }
              m[a * e + 15] = idRubil[m[a * e + 11]];
            }
            // Type 25 is drawn, and lethal to stand on, only while its switch is off.
            if (m[a * e + 1] == 25)
            {
              if (m[a * e + 15] == 0)
                g.drawImage(e6, m[a * e + 2] * 120 + m[a * e + 3] - zx,
                            m[a * e + 4] * 120 + m[a * e + 5] - zy, 0);
              m[a * e + 15] = idRubil[m[a * e + 11]];
            }
            // Type 3 moves vertically on its own by +12 per frame, from its base down to 120
            // pixels below and back.
            if (m[a * e + 1] == 3)
            {
              if (m[a * e + 11] == 1)
              {
                n = m[a * e + 4] * 120 + m[a * e + 5];
                n += m[a * e + 12];
                m[a * e + 4] = (byte) (n / 120);
                m[a * e + 5] = (byte) (n - m[a * e + 4] * 120);
                if (m[a * e + 4] * 120 + m[a * e + 5] > m[a * e + 9] * 120 + m[a * e + 10] + 120)
                  m[a * e + 11] = 2;
              }
              if (m[a * e + 11] == 2)
              {
                n = m[a * e + 4] * 120 + m[a * e + 5];
                n -= m[a * e + 12];
                m[a * e + 4] = (byte) (n / 120);
                m[a * e + 5] = (byte) (n - m[a * e + 4] * 120);
                if (m[a * e + 4] * 120 + m[a * e + 5] < m[a * e + 9] * 120 + m[a * e + 10])
                  m[a * e + 11] = 1;
              }
            }
          }
        }
      }
      // szx keeps the camera x after the scan and before the key movement below, which is the
      // value the blocking types restore on the next frame.
      szx = zx;
      ok = true;
      // Fall counter: standing on a listed type resets it, and 300 frames without such footing
      // kill; above 10 the e16 sprite replaces the walk sprites.
      Padenie++;
      if (Padenie > 300) RANEN = true;
      // Both cooldowns tick once per frame and stop at 1.
      NomN--;
      if (NomN < 1) NomN = 1;
      NEWA--;
      if (NEWA < 1) NEWA = 1;
      // rising water
      if (gzy + g1.getHeight() > m[17] * 120 + m[18] - zy) RANEN = true;
      // Water is filled from its screen y to past the bottom; the oversized height is clipped by
      // the canvas.
      g.setColor(0, 0, 255);
      g.fillRect(0, m[17] * 120 + m[18] - zy, w, m[17] * 120 + m[18] + h);
      // Every 11th frame the water line moves up by m[19]: a line at 1000 with m[19] = 4 becomes
      // 996, stored as 8 and 36.
      t3++;
      if (t3 > 10)
      {
        t3 = 0;
        n = m[17] * 120 + m[18];
        n -= m[19];
        m[17] = (byte) (n / 120);
        m[18] = (byte) (n - m[17] * 120);
      }
      // The countdown loses one unit every 101 frames and kills once it goes below 0, so a start
      // value of 3 lasts about 404 frames.
      if (TAYM)
      {
        vrm++;
        if (vrm > 100)
        {
          vrm = 0;
          Vrema--;
        }
        if (Vrema < 0)
        {
          RANEN = true;
          TAYM = false;
        }
        g.setColor(255, 0, 0);
        g.drawString(Vrema + "", gzx - 16, gzy - 16, 0);
      }
      // A shot starts only with m[20] set and no shot in flight; facing 1 fires left and 2 fires
      // right, 3 pixels per frame, until pg passes w/2. pg is shared with the type 28 hit test.
      if ((k[5] | k[KEY_NUM5]) & m[20] == 1 & poza == 1 & !VistrelGerLev & !VistrelGerPra) VistrelGerLev = true;
      if (VistrelGerLev)
      {
        g.drawImage(e7, gzx - pg, gzy + g1.getWidth() / 2, 0);
        pg += 3;
        if (pg > w / 2)
        {
          pg = 0;
          VistrelGerLev = false;
        }
      }
      if ((k[5] | k[KEY_NUM5]) & m[20] == 1 & poza == 2 & !VistrelGerPra & !VistrelGerLev) VistrelGerPra = true;
      if (VistrelGerPra)
      {
        g.drawImage(e7, gzx + pg, gzy + g1.getWidth() / 2, 0);
        pg += 3;
        if (pg > w / 2)
        {
          pg = 0;
          VistrelGerPra = false;
        }
      }
      // Hero overlay once m[20] is set, chosen by facing.
      if (poza == 1 & m[20] == 1)
        g.drawImage(e9, gzx, gzy, 0);
      if (poza == 2 & m[20] == 1)
        g.drawImage(e8, gzx, gzy, 0);
      // The death flag holds for 51 frames, then m is restored from rms.mm, a life is taken and
      // START is set with DUBL so the next paint returns to the saved point.
      if (RANEN)
      {
        ttt++;
        if (ttt > 50)
        {
          rms.OPENRMS();
          for (int aa = 1; aa < max; aa++)
            m[aa] = rms.mm[aa];
          START = true;
          ttt = 0;
          RANEN = false;
          DUBL = true;
          JIZN--;
        }
      }
      // Out of lives: back to level 1 and the first still screen, with 3 lives and a freshly read
      // level block.
      if (JIZN < 1)
      {
        nnu = 1;
        PUNKT = 1;
        START = true;
        ttt = 0;
        RANEN = false;
        DUBL = false;
        JIZN = 3;
        try
        {
          InputStream fils = getClass().getResourceAsStream("/dat" + nnu);
          for (int a = 0; a < 10000; a++)
            m[a] = (byte) fils.read();
          fils.close();
        }
        catch (Exception e) {}
      }
      // While dying only the g7/g8 animation is drawn and the movement keys have no effect.
      if (RANEN | JIZN < 1)
      {
        if (t1 == 1)
          g.drawImage(g7, gzx, gzy, 0);
        if (t1 == 2)
          g.drawImage(g8, gzx, gzy, 0);
      }
      else
      {
        // Left and right keys move the camera by m[11] pixels per frame and set the facing;
        // rolling on type 18 suppresses both, though the sprite is still drawn. The t1 split only
        // picks the sprite.
        if ((k[3] | k[KEY_NUM4]) & t1 == 1 )
        {
          if (Padenie < 11) g.drawImage(g1, gzx, gzy, 0);
          ok = false;
          if (!KATIT)
          {
            poza = 1;
            zx -= m[11];
          }
        }
        if ((k[3] | k[KEY_NUM4]) & t1 == 2)
        {
          if (Padenie < 11) g.drawImage(g2, gzx, gzy, 0);
          ok = false;
          if (!KATIT)
          {
            poza = 1;
            zx -= m[11];
          }
        }
        if ((k[4] | k[KEY_NUM6]) & t1 == 1 )
        {
          if (Padenie < 11) g.drawImage(g3, gzx, gzy, 0);
          ok = false;
          if (!KATIT)
          {
            poza = 2;
            zx += m[11];
          }
        }
        if ((k[4] | k[KEY_NUM6]) & t1 == 2)
        {
          if (Padenie < 11) g.drawImage(g4, gzx, gzy, 0);
          ok = false;
          if (!KATIT)
          {
            poza = 2;
            zx += m[11];
          }
        }
        // A jump needs the up key while the last stood-on record has +13 == 1; pn takes that
        // record's +14 strength.
        if ((k[1] | k[KEY_NUM2]) & m[sa * e + 13] == 1)
        {
          if (poza == 1)
          {
            if (Padenie < 11) g.drawImage(g5, gzx, gzy, 0);
            ok = false;
            prig = true;
            pn = m[sa * e + 14];
            sa = 0;
          }
          if (poza == 2)
          {
            if (Padenie < 11) g.drawImage(g6, gzx, gzy, 0);
            ok = false;
            prig = true;
            pn = m[sa * e + 14];
            sa = 0;
          }
        }
        // Each jump frame moves 3 pixels in the facing direction and raises the hero by pn, which
        // then drops by 1: pn = 5 lifts 5 + 4 + 3 + 2 + 1 + 0 = 15 pixels over 6 frames, less
        // whatever gravity takes. With sa at 0, the next strength is read from header byte 14.
        if (prig)
        {
          if (poza == 1) zx -= 3;
          if (poza == 2) zx += 3;
          zy -= pn;
          pn--;
          sa = 0;
          if (pn < 0)
          {
            pn = m[sa * e + 14];
            prig = false;
          }
        }
        // If no key sprite was drawn this frame, the standing sprite for the facing is drawn; no
        // walk or stand sprite shows after 10 falling frames.
        if (ok & poza == 1) if (Padenie < 11) g.drawImage(g5, gzx, gzy, 0);
        if (ok & poza == 2) if (Padenie < 11) g.drawImage(g6, gzx, gzy, 0);
        
      }
      if (Padenie > 10 & RANEN == false) g.drawImage(e16, gzx, gzy, 0);
      if (KATIT)
      {
        if (kpoza == 1) zx -= m[sa * e + 12];
        if (kpoza == 2) zx += m[sa * e + 12];
      }
      // HUD: the e1 strip at the origin, then lives, the tally against the goal m[26], and the
      // level number against the level count m[16].
      g.setColor(255, 0, 0);
      g.drawImage(e1, 0, 0, 0);
      g.drawString(JIZN + "", 62, 3, 0);
      g.drawString(m[12] + "/" + m[26], 102, 3, 0);
      g.drawString(nnu + "/" + m[16] + "", 143, 3, 0);
      // The level change happens after drawing: a next level is read in place and the hero put at
      // its start without a START reset, so screen size and restore point stay as they were; after
      // the last level play returns to level 1 and the first still screen.
      if (WEVPEREHOD)
      {
        WEVPEREHOD = false;
        if (nnu < m[16])
        {
          nnu++;
          try
          {
            InputStream fils = getClass().getResourceAsStream("/dat" + nnu);
            for (int a = 0; a < 10000; a++)
              m[a] = (byte) fils.read();
            fils.close();
          }
          catch (Exception e) {}
          gzx = (w / 2 - g5.getWidth() / 2);
          gzy = (h / 2 - g5.getHeight());
          gvzy = h / 2;
          zx = (m[5] * 120 + m[6] - gzx - g5.getWidth() / 2);
          zy = (m[7] * 120 + m[8] - gzy - g5.getHeight());
          m[9] = 0;
          Padenie = 0;
          TAYM = false;
        }
        else
        {
          nnu = 1;
          START = true;
          PUNKT = 1;
          DUBL = false;
          try
          {
            InputStream fils = getClass().getResourceAsStream("/dat" + nnu);
            for (int a = 0; a < 10000; a++)
              m[a] = (byte) fils.read();
            fils.close();
          }
          catch (Exception e) {}
        }
      }
      // Keys during play: star leaves to MEZONA.getL(), 0 shows the second still screen, and pound
      // restarts from level 1 as running out of lives does.
      if (k[KEY_STAR])
        dd2.setCurrent(MEZONA.getL());
      if (k[KEY_NUM0])
        PUNKT = 2;
      if (k[KEY_POUND])
      {
        nnu = 1;
        PUNKT = 1;
        START = true;
        ttt = 0;
        RANEN = false;
        DUBL = false;
        JIZN = 3;
        try
        {
          InputStream fils = getClass().getResourceAsStream("/dat" + nnu);
          for (int a = 0; a < 10000; a++)
            m[a] = (byte) fils.read();
          fils.close();
        }
        catch (Exception e) {}
      }
      // Taps on the HUD strip do the same as those three keys: x 2 to 13, 17 to 28 and 32 to 43,
      // each with y 2 to 13; a tap at (20, 5) sets PUNKT to 2.
      if (dx > 1 & dy > 1 & dx < 14 & dy < 14) dd2.setCurrent(MEZONA.getL());
      if (dx > 16 & dy > 1 & dx < 29 & dy < 14) PUNKT = 2;
      if (dx > 31 & dy > 1 & dx < 44 & dy < 14)
      {
        nnu = 1;
        PUNKT = 1;
        START = true;
        ttt = 0;
        RANEN = false;
        DUBL = false;
        JIZN = 3;
        try
        {
          InputStream fils = getClass().getResourceAsStream("/dat" + nnu);
          for (int a = 0; a < 10000; a++)
            m[a] = (byte) fils.read();
          fils.close();
        }
        catch (Exception e) {}
      }
    }
    // Clearing the press here makes each tap act once, and taps made on still screens are dropped.
    dx = 0; dy = 0;
  }

  /**
   * Records key state for paint and requests a repaint; -5 and KEY_NUM5 also step the still
   * screens, so from PUNKT 1 two presses reach play.
   */
  public void keyPressed(int KEY)
  {
    if (KEY == -1) k[1] = true;
    if (KEY == -2) k[2] = true;
    if (KEY == -3) k[3] = true;
    if (KEY == -4) k[4] = true;
    if (KEY == -5) k[5] = true;
    // Positive codes are used directly as indices into k.
    if (KEY > 0) k[KEY] = true;
    if ((KEY == -5 | KEY == KEY_NUM5) & PUNKT < 3) PUNKT++;
    CLIK = true;
    repaint();
  }

  /**
   * Clears the slot the press set; no repaint is requested.
   */
  public void keyReleased(int keyCode)
  {
    CLIK = false;
    if (keyCode == -1) k[1] = false;
    if (keyCode == -2) k[2] = false;
    if (keyCode == -3) k[3] = false;
    if (keyCode == -4) k[4] = false;
    if (keyCode == -5) k[5] = false;
    if (keyCode > 0) k[keyCode] = false;
  }

  /**
   * Stores the press position for the next paint's HUD test and requests a repaint.
   */
  public void pointerPressed(int x, int y)
  {
    dx = x; dy = y;
    DOWN = true;
    UP = false;
    repaint();
  }

  /**
   * Keeps the drag position and marks a drag in progress.
   */
  public void pointerDragged(int x, int y)
  {
    mx = x;
    my = y;
    MOVE = true;
  }

  /**
   * Marks the release and clears the press and drag flags.
   */
  public void pointerReleased(int x, int y)
  {
    ux = 0;
    uy = 0;
    UP = true;
    DOWN = false;
    MOVE = false;
  }

  /**
   * Shows this canvas, starts a thread on the shared RUN object, which Thread's constructor takes
   * as a Runnable, and asks for a first paint.
   */
  void start()
  {
    dd2.setCurrent(this);
    Thread t = new Thread(run);
    t.start();
    repaint();
  }

  /**
   * Sets the static RUN.stop flag and drops the shared references; being static, they are cleared
   * for every GRAF instance.
   */
  void destroy()
  {
    RUN.stop = true;
    run = null;
    rms = null;
  }
}
