/*
 * Loads an SVG picture and renders it with ScalableGraphics, after painting a white background
 * through the main canvas's stored Graphics. SvgCanvas must run before test or paint, because both
 * use the renderer and image it creates.
 */
package quaredor;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m2g.SVGImage;
import javax.microedition.m2g.ScalableGraphics;

class SVGIcon extends Canvas {

    private ScalableGraphics sg;
    private SVGImage svgImage;
    public Quaredor core;

    public void SvgCanvas() {

        sg = ScalableGraphics.createInstance();

        try {

            InputStream is = getClass().getResourceAsStream("/poch.svg");
            // A failed load only prints the trace and leaves svgImage null.
            svgImage = (SVGImage) SVGImage.createImage(is, null);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void test() {
        core.mainCanvas.graphics.setColor(0xFFFFFF); // белый цвет

        core.mainCanvas.graphics.fillRect(0, 0, getWidth(),
                getHeight());
        sg.bindTarget(core.mainCanvas.graphics);

        sg.render(0, 0, svgImage);
        sg.releaseTarget();
    }

    protected void paint(Graphics g) {


        core.mainCanvas.graphics.setColor(0xFFFFFF); // белый цвет

        core.mainCanvas.graphics.fillRect(0, 0, getWidth(),
                getHeight());
        sg.bindTarget(g);
        sg.render(0, 0, svgImage);
        sg.releaseTarget();
        // Ends by asking the main canvas to repaint.
        core.mainCanvas.repaint();

    }

}
