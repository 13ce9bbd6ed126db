/*
 * Runs the MIDlet and acts as the hub whose state, canvas and splash task the other classes reach
 * through their core fields. The constructor registers the exit and toggle commands on the canvas.
 * startApp shows the canvas full screen, starts the splash task once a second and loads the SVG
 * icon. That task later flips the shared state to CONNECT, which changes what the canvas paints.
 */
package quaredor;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Quaredor extends MIDlet implements CommandListener {
    private Display display;
    private Canvas canvas;
    private int w, h;
    protected double scale = 1.0;
    SVGIcon svgIcon = new SVGIcon();
    MainCanvas mainCanvas;
    Splash sp = new Splash();
    state state = new state();
    base64 b64 = new base64();
    textdata textData = new textdata();
    FontConfig fontConfig = new FontConfig();

    private Command exitCommand = new Command("Exit", Command.EXIT, 99);
    private Command toggleCommand = new Command("Toggle Msg", Command.SCREEN, 1);

    Timer timer = new Timer();

    public Quaredor() {
        mainCanvas = new MainCanvas();

        mainCanvas.addCommand(exitCommand);
        mainCanvas.addCommand(toggleCommand);
        mainCanvas.setCommandListener(this);

        // Needed before any paint, since paint reads core.state.
        mainCanvas.core(this);

    }

    public void startApp() throws MIDletStateChangeException {
        mainCanvas.setFullScreenMode(true);
        Display.getDisplay(this).setCurrent(mainCanvas);
        mainCanvas.repaint();
        // sp.core is null only before the first startApp, so a resumed MIDlet never reschedules
        // the task; scheduling a TimerTask twice throws IllegalStateException.
        if (sp.core == null) {
            timer.schedule(sp, 1000, 1000);
        }
        sp.core(this);
        fontConfig.core = this;
        svgIcon.core = this;
        svgIcon.SvgCanvas();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        timer.cancel();
        notifyDestroyed();
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == exitCommand) {
            destroyApp(false);
            notifyDestroyed();
        } else if (command == toggleCommand) {
            // Besides flipping the message flag, the toggle raises offset by 0.1 and prints the
            // canvas size.
            mainCanvas.offset += 0.1;
            mainCanvas.toggleHello();
            DebInt(mainCanvas.getWidth());
            DebInt(mainCanvas.getHeight());
        }

    }
    public void DrawMenu() {

    }
    public void DebString(String str) {
        System.out.println(str);
    }
    public void DebInt(int value) {
        System.out.println(value);
    }

}
