/*
 * Checks the hero's walking, jumping, pickups, wounds and level objects by driving the game one
 * frame at a time through IGRA's helpers. Each test starts from a new game, then holds keys or
 * writes objects straight into graf.m and asserts on positions and flags. Each object takes 15
 * bytes, with coordinates split into base-120 byte pairs.
 */
package Brivolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class HeroTest extends IGRA {

  @Test
  public void walksJumpsAndFallsOntoPlatforms()
  {
    // Walking right takes the feet from 100 to 120, and walking left then brings them back to 110.
    DERZHAT(-4, 10);
    assertEquals(120, X());
    DERZHAT(-3, 5);
    assertEquals(110, X());
    // One press of -1 lifts the hero above 370 within eight frames, and thirty more frames bring
    // him back to the ground at 400.
    KLAVISHA(-1);
    KADR(8);
    assertTrue(Y() < 370);
    KADR(30);
    assertEquals(400, Y());
    // A drop of 60 pixels lands without a wound.
    TUDA(X(), 340);
    KADR(30);
    assertEquals(400, Y());
    assertFalse(graf.RANEN);
    TUDA(X(), 300);
    OBJEKT(1, X() - 20, 300, 40, 8);
    KADR(2);
    KLAVISHA(-1);
    KADR(5);
    assertEquals(300, Y()); // no jump from a platform without +13 = 1
  }

  @Test
  public void fallingTooLongWounds()
  {
    // Writing 120 to m[17] puts the water line, kept as the pair m[17], m[18], at 14400 or more,
    // so the fall at x 950 meets no water.
    graf.m[17] = 120;
    TUDA(950, 400);
    // There is no wound after 290 frames of falling, but there is one by frame 302.
    KADR(290);
    assertFalse(graf.RANEN);
    KADR(12);
    assertTrue(graf.RANEN);
  }

  @Test
  public void coinKeyAndLifeAreTaken()
  {
    // Walking 140 frames to x 380 takes one coin into m[12] and one key into m[9], and raises JIZN
    // from 3 to 4.
    DERZHAT(-4, 140);
    assertEquals(380, X());
    assertEquals(1, graf.m[12]);
    assertEquals(1, graf.m[9]);
    assertEquals(4, graf.JIZN);
  }

  @Test
  public void gunShootsAndTheShotRemovesAShooter()
  {
    DERZHAT(-4, 1);
    // s is the shooter's slot base, so m[s + 1] holds its kind.
    int s = OBJEKT(28, X() + 46, Y() - 20, 16, 20);
    KLAVISHA(-5);
    KADR(40);
    // With m[20] still 0 and the shooter's field 9 as placed, fire leaves it standing.
    assertEquals(28, graf.m[s + 1]);
    OBJEKT(27, X() - 8, Y() - 24, 16, 24);
    KADR(1);
    assertEquals(1, graf.m[20]);
    // With m[20] set and the shooter's field 9 cleared, the shot removes it, and its kind becomes
    // 0.
    graf.m[s + 9] = 0;
    KLAVISHA(-5);
    KADR(40);
    assertEquals(0, graf.m[s + 1]);
    assertFalse(graf.RANEN);
  }

  @Test
  public void checkpointIsSavedAndAWoundBringsTheHeroBack() throws Exception
  {
    DERZHAT(-4, 50);
    // A kind 9 checkpoint at the feet saves the game to the record store within one frame.
    OBJEKT(9, X() - 4, Y() - 16, 8, 16);
    KADR(1);
    RecordStore rs = RecordStore.openRecordStore("+++++SM+++++", false);
    byte[] z = rs.getRecord(1);
    rs.closeRecordStore();
    // Record 1 keeps the position as base-120 pairs, so zx 112 is stored as 0 and 112; bytes 12
    // and 15 match the one coin taken and level 1.
    assertEquals(graf.zx, z[5] * 120 + z[6]);
    assertEquals(graf.zy, z[7] * 120 + z[8]);
    assertEquals(1, z[12]);
    assertEquals(1, z[15]);
    OBJEKT(17, X() - 12, Y() - 8, 24, 8);
    DERZHAT(-4, 10);
    assertTrue(graf.RANEN);
    KADR(50);
    // The wound returns the hero to the checkpoint at (200, 400), and JIZN drops from 3 to 2.
    assertEquals(200, X());
    assertEquals(400, Y());
    assertEquals(2, graf.JIZN);
  }

  @Test
  public void eachHazardWounds()
  {
    int[] c = {10, 11, 17, 14, 25, 35};
    for (int i = 0; i < c.length; i++)
    {
      NOVAYA();
      graf.m[OBJEKT(c[i], X() - 8, Y() - 16, 16, 16) + 11] = 2; // a trap's wounding state, a hazard's switch id
      KADR(1);
      assertTrue("kind " + c[i], graf.RANEN);
    }
    NOVAYA();
    // A kind 19 flame with fields 12 and 15 set to 1 and 39 wounds from 40 pixels away.
    int o = OBJEKT(19, X() - 40, Y() - 8, 8, 8);
    graf.m[o + 12] = 1;
    graf.m[o + 15] = 39;
    KADR(1);
    assertTrue("flame", graf.RANEN);
    NOVAYA();
    o = OBJEKT(12, X(), Y() - 100, 16, 8);
    // Fields 9 to 12 give the drop's target as base-120 pairs, 20 pixels above the feet.
    graf.m[o + 9] = (byte) (X() / 120);
    graf.m[o + 10] = (byte) (X() % 120);
    graf.m[o + 11] = (byte) ((Y() - 20) / 120);
    graf.m[o + 12] = (byte) ((Y() - 20) % 120);
    KADR(1);
    assertTrue("drop", graf.RANEN);
    NOVAYA();
    // A water line one pixel above the feet wounds at once.
    graf.m[17] = (byte) ((Y() - 1) / 120);
    graf.m[18] = (byte) ((Y() - 1) % 120);
    KADR(1);
    assertTrue("water", graf.RANEN);
  }

  @Test
  public void walkerLandedOnFromAFallIsBeaten()
  {
    // Falling onto a kind 35 walker turns its kind to 120 and leaves the hero unhurt; 500 frames
    // later it is 35 again.
    int o = OBJEKT(35, X() - 8, Y() - 16, 16, 16);
    TUDA(X(), Y() - 100);
    KADR(40);
    assertEquals(120, graf.m[o + 1]);
    assertFalse(graf.RANEN);
    KADR(500);
    assertEquals(35, graf.m[o + 1]);
  }

  @Test
  public void timerRunsOutAndItsStopObjectStopsIt()
  {
    int t = NAITI(15);
    int s = NAITI(16);
    // Touching the timer sets TAYM, and left running for 420 frames it wounds.
    TUDA(P(t + 2) + 4, 400);
    KADR(1);
    assertTrue(graf.TAYM);
    TUDA(P(t + 2) + 50, 400);
    KADR(420);
    assertTrue(graf.RANEN);
    NOVAYA();
    TUDA(P(t + 2) + 4, 400);
    KADR(1);
    // Touching the stop object clears TAYM, and 500 frames then pass with no wound.
    TUDA(P(s + 2) + 4, 400);
    KADR(1);
    assertFalse(graf.TAYM);
    KADR(500);
    assertFalse(graf.RANEN);
  }

  @Test
  public void withNoLivesLeftTheGameGoesBackToTheTitleWithLevel1()
  {
    VYHOD(3);
    KADR(1);
    assertEquals(2, graf.nnu);
    graf.JIZN = 1;
    // Losing the last life on level 2 returns to the title with level 1 and three lives.
    OBJEKT(17, X() - 12, Y() - 8, 24, 8);
    KADR(60);
    assertEquals(1, graf.PUNKT);
    assertEquals(1, graf.nnu);
    assertEquals(1, graf.m[15]);
    assertEquals(3, graf.JIZN);
  }

  @Test
  public void lockedDoorBlocksWithoutAKeyAndOpensWithOne()
  {
    // A kind 5 door with field 9 at 1 blocks the hero; with a key in m[9], field 9 turns to 2, the
    // key is used and the hero walks past.
    int d = NAITI(5);
    TUDA(P(d + 2) - 10, 400);
    DERZHAT(-4, 20);
    assertTrue(X() < P(d + 2) + 8);
    assertEquals(1, graf.m[d + 9]);
    graf.m[9] = 1;
    DERZHAT(-4, 20);
    assertEquals(2, graf.m[d + 9]);
    assertEquals(0, graf.m[9]);
    assertTrue(X() > P(d + 2) + 8);
  }

  @Test
  public void switchTurnsItsGateBridgeAndHazardTogether()
  {
    int r = NAITI(22);
    int gate = NAITI(23);
    int bridge = NAITI(24);
    int hazard = NAITI(25);
    // Pressing -2 here moves the gate 40 up from its base in fields 9 and 10, moves the bridge 100
    // past its base, and sets the hazard's field 15; key 56 resets the gate and hazard.
    TUDA(P(r + 2) + 4, 400);
    KLAVISHA(-2);
    KADR(1);
    assertEquals(P(gate + 9) - 40, P(gate + 4));
    assertEquals(P(bridge + 9) + 100, P(bridge + 2));
    assertEquals(1, graf.m[hazard + 15]);
    KLAVISHA(56);
    KADR(1);
    assertEquals(P(gate + 9), P(gate + 4));
    assertEquals(0, graf.m[hazard + 15]);
  }

  @Test
  public void movingPlatformsCarryTheHero()
  {
    TUDA(X(), 300);
    // With fields 9 and 10 copying its x and fields 11 and 12 at 1 and 2, the kind 4 platform
    // carries the hero 20 pixels right at a steady height.
    int o = OBJEKT(4, X() - 20, 300, 40, 8);
    graf.m[o + 9] = graf.m[o + 2];
    graf.m[o + 10] = graf.m[o + 3];
    graf.m[o + 11] = 1;
    graf.m[o + 12] = 2;
    KADR(10);
    assertEquals(120, X());
    assertEquals(300, Y());
    // As kind 3 with fields 9 and 10 giving 2*120+60 = 300, it carries him down to 318.
    graf.m[o + 1] = 3;
    graf.m[o + 9] = 2;
    graf.m[o + 10] = 60;
    KADR(10);
    assertEquals(318, Y());
  }

  @Test
  public void wallConveyorCrumblingPlatformAndCarrying()
  {
    // A kind 13 wall 4 pixels ahead stops the walk before 112.
    OBJEKT(13, X() + 4, Y() - 24, 8, 24);
    DERZHAT(-4, 10);
    assertTrue(X() < 112);
    NOVAYA();
    graf.m[OBJEKT(18, X() - 30, Y(), 60, 8) + 12] = 1;
    KADR(10);
    assertEquals(110, X()); // the way he faced
    NOVAYA();
    TUDA(X(), 300);
    // A kind 21 platform with field 12 set crumbles within 15 frames, its kind turning 0, and the
    // hero falls.
    int o = OBJEKT(21, X() - 20, 300, 40, 8);
    graf.m[o + 12] = 1;
    KADR(15);
    assertEquals(0, graf.m[o + 1]);
    assertTrue(Y() > 300);
    NOVAYA();
    // Fire takes a kind 29 object, setting field 9 to 1, and it moves with the hero; fire again
    // drops it onto the ground at 400, so its top rests at 388.
    o = OBJEKT(29, X() - 6, Y() - 12, 12, 12);
    KLAVISHA(-5);
    DERZHAT(-4, 10);
    assertEquals(1, graf.m[o + 9]);
    assertTrue(P(o + 2) > 100);
    KADR(50);
    KLAVISHA(-5);
    assertEquals(0, graf.m[o + 9]);
    assertEquals(400 - 12, P(o + 4));
  }
}
