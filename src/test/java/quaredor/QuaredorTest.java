/*
 * Runs the Quaredor MIDlet in the headless MicroEmulator and checks its behaviour from outside.
 * Before each test the MIDlet is launched and the test waits until its main canvas is current.
 * After each test the MIDlet is destroyed. The tests drive it through the emulator's display
 * access by firing commands and key presses. They then read the MIDlet's public fields or compare
 * pixels painted into off-screen images against pixels from the bundled resources. Because the
 * MIDlet reacts on its own threads, most checks poll through await rather than reading state at
 * once.
 */
package quaredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DisplayGraphics;
import org.microemu.device.ui.CommandUI;

public class QuaredorTest {

    private Quaredor midlet;
    private DisplayAccess display;

    @Before
    public void start() throws InterruptedException {
        // Starts the MIDlet by class name. The midlet and display fetched next through
        // MIDletBridge refer to this newly started instance.
        Headless.main(new String[] {"--usesystemclassloader", "quaredor.Quaredor"});
        midlet = (Quaredor) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // Tests begin only once the main canvas is the current displayable.
        await("the canvas shown", () -> display.getCurrent() == midlet.mainCanvas);
    }

    @After
    public void stop() {
        // Skipped when the test has already destroyed the MIDlet, as exitCommandDestroysMidlet
        // does, so destroyApp runs at most once per MIDlet.
        if (MIDletBridge.getCurrentMIDlet() == midlet) {
            midlet.destroyApp(true);
        }
    }

    /**
     * Polls every 20 ms for up to 20 s and fails with the given description once the deadline
     * passes. The condition is tested before the clock, so a condition that is already true
     * returns immediately.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    private void awaitConnect() throws InterruptedException {
        await("CONNECT", () -> midlet.state.state == midlet.state.CONNECT);
        // Flushes pending repaints so that pixel checks see the CONNECT screen rather than an
        // earlier frame.
        midlet.mainCanvas.serviceRepaints();
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        // A 1 x 1 region with scan length 1 yields the ARGB value of the single pixel at x,y.
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    /**
     * Matches commands on the current displayable's UI by exact label and throws AssertionError
     * when none matches.
     */
    private Command command(String label) {
        for (Object ui : display.getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                return command;
            }
        }
        throw new AssertionError("no command " + label);
    }

    @Test
    public void splashTimerLeadsToConnect() throws Exception {
        assertEquals(midlet.state.SPLASH, midlet.state.state);
        // A pause and restart cycle must still lead from SPLASH to CONNECT, ending on splash image
        // 2.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        awaitConnect();
        assertEquals(2, midlet.mainCanvas.splashId);
    }

    @Test
    public void connectScreenDrawsSplashAndFontStrips() throws Exception {
        awaitConnect();
        int w = midlet.mainCanvas.getWidth(), h = midlet.mainCanvas.getHeight();
        Image screen = Image.createImage(w, h);
        midlet.mainCanvas.paint(screen.getGraphics());
        // Reference colours are the top-left pixels of the resource images, compared with the
        // painted screen pixels below.
        int s2 = pixel(Image.createImage("/s2.jpg"), 0, 0);
        int f14 = pixel(Image.createImage("/f14.png"), 0, 0);
        int f10 = pixel(Image.createImage("/f10.png"), 0, 0);
        assertEquals(s2, pixel(screen, 0, 0));
        assertEquals(s2, pixel(screen, w - 1, h / 2));
        // DF: "Простая строка" at 10,10, a 16 x 14 cell every 9 px, drawn from its top left
        assertEquals(s2, pixel(screen, 18, 10));
        assertEquals(f14, pixel(screen, 19, 10));
        assertEquals(f14, pixel(screen, 19, 23));
        assertEquals(s2, pixel(screen, 19, 24));
        // DFw: cells centred, the version string from 0,h-12 and "Соединение с сервером" from 38,h-32
        assertEquals(s2, pixel(screen, 0, h - 12));
        assertEquals(f14, pixel(screen, 1, h - 12));
        assertEquals(s2, pixel(screen, 38, h - 32));
        assertEquals(f10, pixel(screen, 39, h - 32));
    }

    @Test
    public void exitCommandDestroysMidlet() throws InterruptedException {
        display.commandAction(command("Exit"), midlet.mainCanvas);
        await("destroyed", () -> MIDletBridge.getCurrentMIDlet() == null);
    }

    @Test
    public void toggleCommandFlipsHelloAndPrintsCanvasSize() {
        Command toggle = command("Toggle Msg");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures System.out with autoflush, and the finally block restores it even if an
        // assertion fails.
        System.setOut(new PrintStream(printed, true));
        try {
            display.commandAction(toggle, midlet.mainCanvas);
            assertEquals(false, midlet.mainCanvas.mySayHello);
            display.commandAction(toggle, midlet.mainCanvas);
        } finally {
            System.setOut(out);
        }
        assertEquals(true, midlet.mainCanvas.mySayHello);
        assertEquals(4.7, midlet.mainCanvas.offset, 1e-9);
        // The pattern \R splits on any line break, so the width and height must each appear as a
        // whole printed line.
        List<String> lines = Arrays.asList(printed.toString().split("\\R"));
        assertTrue(lines.contains("" + midlet.mainCanvas.getWidth()));
        assertTrue(lines.contains("" + midlet.mainCanvas.getHeight()));
    }

    @Test
    public void keysSetGameActionName() throws InterruptedException {
        midlet.sp.setState(-1);
        String[] names = {"UP", "DOWN", "LEFT", "RIGHT", "FIRE", "GAME_A", "GAME_B", "GAME_C", "GAME_D"};
        int[] actions = {Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.FIRE,
                Canvas.GAME_A, Canvas.GAME_B, Canvas.GAME_C, Canvas.GAME_D};
        for (int i = 0; i < actions.length; i++) {
            String name = names[i];
            display.keyPressed(midlet.mainCanvas.getKeyCode(actions[i]));
            // Waits until mMessage becomes the pressed action's name.
            await(name, () -> midlet.mainCanvas.mMessage.equals(name));
        }
        // KEY_NUM0 has no game action (0), so pressing it must clear mMessage to the empty string.
        assertEquals(0, midlet.mainCanvas.getGameAction(Canvas.KEY_NUM0));
        display.keyPressed(Canvas.KEY_NUM0);
        await("no action", () -> midlet.mainCanvas.mMessage.equals(""));
    }

    @Test
    public void splashWithNoImageStillPaints() {
        midlet.sp.setState(-1);
        midlet.mainCanvas.setSplash(3);
        Image screen = Image.createImage(midlet.mainCanvas.getWidth(), midlet.mainCanvas.getHeight());
        midlet.mainCanvas.paint(screen.getGraphics());
        // After setSplash(3), the canvas centre is still painted opaque white.
        assertEquals(0xFFFFFFFF, pixel(screen, screen.getWidth() / 2, screen.getHeight() / 2));
    }

    @Test
    public void svgIconFillsTheCanvasGraphics() throws InterruptedException {
        awaitConnect();
        // This is the image behind the canvas's kept Graphics. svgIcon.test() must turn both its
        // top-left pixel and the pixel at the icon's own bottom-right corner white.
        Image kept = ((DisplayGraphics) midlet.mainCanvas.graphics).getImage();
        assertNotEquals(0xFFFFFFFF, pixel(kept, 0, 0));
        midlet.svgIcon.test();
        assertEquals(0xFFFFFFFF, pixel(kept, 0, 0));
        assertEquals(0xFFFFFFFF, pixel(kept, midlet.svgIcon.getWidth() - 1, midlet.svgIcon.getHeight() - 1));
        Display.getDisplay(midlet).setCurrent(midlet.svgIcon);
        await("the icon shown", () -> midlet.svgIcon.isShown());
        midlet.svgIcon.serviceRepaints();
        assertSame(midlet.svgIcon, display.getCurrent());
    }
}
