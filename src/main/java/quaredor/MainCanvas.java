/*
 * Draws the application's screens on a full-screen canvas and picks what to show from the shared
 * state object held by the MIDlet. Each paint stores the Graphics and the screen size in fields.
 * AlertGui and the SVG renderer reuse those fields, so a paint must come first. The splash screen
 * shows image /s<splashId>.jpg, which the timer task selects through setSplash. The connect screen
 * draws text with two bitmap-font routines that cut glyphs out of a horizontal strip image. Key
 * presses only rewrite mMessage and ask for a repaint.
 */
package quaredor;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas {

    Image image = null;
    /**
     * Read by paint only when the state is neither SPLASH nor CONNECT.
     */
    boolean mySayHello = true;
    int splashId = 1;
    int screenW = 0, screenH = 0;
    Graphics graphics;
    String mMessage = "Press Key";
    Quaredor core;
    /**
     * Only printed on each connect-screen paint; the toggle command raises it by 0.1.
     */
    double offset = 4.5;

    /**
     * Must be called before the first paint, which dereferences core.state.
     */
    void core(Quaredor core) {
        this.core = core;
    }

    Graphics getG() {
        return graphics;
    }

    void toggleHello() {
        this.mySayHello = !this.mySayHello;
        this.repaint();
    }

    public void showSplash(Graphics g, int splashId) {
        // The number goes into the resource name, so splashId 2 loads /s2.jpg; a missing resource
        // only prints a trace and leaves the white background.
        String splash = "/s" + splashId + ".jpg";

        try {
            viewSplash(g, splash, Graphics.VCENTER | Graphics.HCENTER);
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
    }

    public void setSplash(int splashId) {
        this.splashId = splashId;
    }

    public void paint(Graphics g) {
        // Kept so SVGIcon.test can draw on this canvas, though the platform only guarantees the
        // object during paint.
        graphics = g;
        // Cached for AlertGui, which runs outside paint.
        screenW = this.getWidth();
        screenH = this.getHeight();

        // заливаем фон
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, screenW, screenH);

        // switcher
        if (core.state.state == core.state.SPLASH) {
            showSplash(g, splashId);
        } else if (core.state.state == core.state.CONNECT) {
            core.DebString(offset + "");
            showSplash(g, 2);

            // Overwrites any key name from keyPressed, so this screen never shows it.
            mMessage = "v1.0.beta.editton";
            try {
                // Centred glyphs from 16.9-pixel cells, 9 pixels apart, near the bottom edge; an
                // IOException here is ignored.
                DFw("/f14.png", g, mMessage, 0, screenH - 12, 16.9, 9, 0);

            } catch (IOException e) {
            }
            Font font = g.getFont();
            int sHeight = font.getHeight();
            int sWidth = font.stringWidth(mMessage);
            g.setColor(0, 0, 0);
            g.setFont(font);
            g.drawString(mMessage, screenW - sWidth, screenH - sHeight, Graphics.TOP
                    | Graphics.LEFT);
            try {

                // Top-left-anchored glyphs; the first lands at x 19 because the 9-pixel advance is
                // added before drawing.
                DF("/f14.png", g, "Простая строка", 10, 10, 16.9, 9, 0);
                int sX = 38;
                int sY = (screenH - 32);
                double Step = 12.0;
                int Step_x = 7;
                int Step_y = 0;
                String str = "Соединение с сервером";
                core.DebString(str + ": " + g.getFont().stringWidth(str));
                // Starts at x 38, y screenH-32 and advances 7 pixels per character while each cell
                // is 12 wide, so neighbouring centred glyphs overlap by 5 pixels.
                DFw("/f10.png", g, str, sX, sY, Step, Step_x, Step_y);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        } else if (mySayHello) // проверяем флаг
        {

            Font font = g.getFont(); // дефолтный шрифт
            int sHeight = font.getHeight();  // высота
            int sWidth = font.stringWidth(mMessage);  // ширина
            g.setColor(0xFF0000);  // цвет текста. Красный !

            g.setFont(font);  // зададим шрифт

            // Halves the free space on each axis, e.g. a 60-pixel string on a 240-wide screen
            // starts at x 90.
            g.drawString(mMessage, (screenW - sWidth)
                    / 2, (screenH - sHeight)
                    / 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Reloads the strip on every call. Each character's index in alfabet picks a cell starting at
     * (int)(index*Step - 1), Step pixels wide (truncated) and as tall as the strip: index 2 with
     * Step 16.9 gives 32.8, so x 32, width 16. Characters not in alfabet fall back to the system
     * font.
     */
    public void DF(String SrcPath, Graphics g, String s, int sX, int sY, double Step, int Step_x, int Step_y) throws IOException {
        Image MainImage = Image.createImage(SrcPath);


        int x = sX;  //проходим циклом по строке
        int y = sY;
        int s_w = (int) Step;
        Image SubImage;
        String alfabet = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯйцукенгшщзхъфывапролджэячсмитьбюё!«№;%:?*()_+-=@#$^&[]{}|\\/QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm1234567890";

        for (int i = 0; i < s.length(); i++) {
            //ищем индет этого символа в строке алфавите

            char c = s.charAt(i);

            int charN = alfabet.indexOf(c);
            // The pen moves before drawing, so the first glyph sits at sX+Step_x, sY+Step_y, and
            // unknown characters still take a step.
            x += Step_x;
            y += Step_y;
            if (charN != -1) {
                // Image.createImage rejects regions outside the strip, so the strip must cover
                // every cell a drawn character selects.
                SubImage = Image.createImage(MainImage, (int) ((charN * Step) - 1), 0, s_w, MainImage.getHeight(), 0);
                g.drawImage(SubImage, x, y, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawString(String.valueOf(c), x, y, 0);
            }
        }

    }

    /**
     * Same lookup as DF without the one-pixel shift (index 3, Step 12.0 starts at x 36); glyphs
     * are centred on the pen point, and characters missing from alfabet are skipped while the pen
     * still advances.
     */
    public void DFw(String SrcPath, Graphics g, String s, int sX, int sY, double Step, int Step_x, int Step_y) throws IOException {
        Image MainImage = Image.createImage(SrcPath);

        int x = sX;  //проходим циклом по строке
        int y = sY;
        int s_w = (int) Step;
        Image SubImage;
        String alfabet = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯйцукенгшщзхъфывапролджэячсмитьбюё!«№;%:?*()_+-=@#$^&[]{}|\\/QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm1234567890";
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            int charN = alfabet.indexOf(c);
            x += Step_x;
            y += Step_y;
            if (charN != -1) {

                SubImage = Image.createImage(MainImage, (int) (charN * Step), 0, s_w, MainImage.getHeight(), 0);
                g.drawImage(SubImage, x, y, Graphics.VCENTER | Graphics.HCENTER);
            }
        }

    }

    /**
     * Uses the size cached by the last paint; before any paint both are 0 and the text lands at
     * negative coordinates.
     */
    protected void AlertGui(Graphics g, String text) {
        Font font = g.getFont();
        int sHeight = font.getHeight();
        int sWidth = font.stringWidth(text);
        g.setColor(0xFF0000);
        g.setFont(font);

        g.drawString(text,
                (screenW - sWidth) / 2,
                (screenH - sHeight) / 2,
                Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Stores the matching constant's name for the key's game action and clears mMessage otherwise;
     * the text shows only when the state is neither SPLASH nor CONNECT and mySayHello is set.
     */
    protected void keyPressed(final int keyCode) {
        int action = getGameAction(keyCode);
        switch (action) {
            case UP:
                mMessage = "UP";
                break;
            case DOWN:
                mMessage = "DOWN";
                break;
            case LEFT:
                mMessage = "LEFT";
                break;
            case RIGHT:
                mMessage = "RIGHT";
                break;
            case FIRE:
                mMessage = "FIRE";
                break;
            case GAME_A:
                mMessage = "GAME_A";
                break;
            case GAME_B:
                mMessage = "GAME_B";
                break;
            case GAME_C:
                mMessage = "GAME_C";
                break;
            case GAME_D:
                mMessage = "GAME_D";
                break;
            case KEY_NUM0:
                mMessage = "KEY_NUM0";
                break;
            case KEY_NUM1:
                mMessage = "KEY_NUM1";
                break;
            case KEY_NUM2:
                mMessage = "KEY_NUM2";
                break;
            case KEY_NUM3:
                mMessage = "KEY_NUM3";
                break;
            case KEY_NUM4:
                mMessage = "KEY_NUM4";
                break;
            case KEY_NUM5:
                mMessage = "KEY_NUM5";
                break;
            case KEY_NUM6:
                mMessage = "KEY_NUM6";
                break;
            case KEY_NUM7:
                mMessage = "KEY_NUM7";
                break;
            case KEY_NUM8:
                mMessage = "KEY_NUM8";
                break;
            case KEY_NUM9:
                mMessage = "KEY_NUM9";
                break;
            default:
                mMessage = "";
        }
        // перерисовываем экран
        repaint();
    }

    /**
     * Loads the image afresh on each call and draws it at the canvas centre with the caller's
     * anchor; an IOException propagates.
     */
    public void viewSplash(Graphics g, String filePath, int anchor)
            throws IOException {

        // создаем изображение
        image = Image.createImage(filePath);
        // рисуем изображение начиная с центра
        g.drawImage(image, this.getWidth() / 2, this.getHeight() / 2, anchor);
    }
}
