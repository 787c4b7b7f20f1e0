/*
 * MIDlet entry point: the constructor builds an implicit List holding only an exit entry and
 * registers this object for its commands, and startApp creates a GRAF from the display, makes it
 * current and starts it. Any command on that list runs destroyApp and then notifyDestroyed.
 */
package Brivolin;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class MEZONA extends MIDlet implements CommandListener{

    private Display d1;
    private static List L;

    private static GRAF graf;
 
    public MEZONA() {
      // L is static so that getL can hand the list to other classes without a MEZONA reference.
      L = new List("", List.IMPLICIT);
      L.setCommandListener(this);
      d1=Display.getDisplay(this);

        // --------- формируем страничку List

      L.append("  Выйти из игры", null);
    }

    public void startApp(){
      graf=new GRAF(d1);
      d1.setCurrent(graf);
      
      graf.start();
    }
  
    public void pauseApp(){
    }
  
    public void destroyApp(boolean unconditional){
      // The screen is cleared before the canvas is destroyed.
      d1.setCurrent(null);
      if (graf != null) {graf.destroy(); graf = null;}
      if (L != null) {L = null;}
     }
  

    /**
     * Neither the command nor the screen is checked, so every command exits.
     */
    public void commandAction(Command c,Displayable s) {
      //Завершени програмы
      destroyApp(false);
      notifyDestroyed();                // Уничтожение MIDlet-приложения
     }

  public static List getL() {
    return L;
  }

}
