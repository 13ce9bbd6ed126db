// Stand-in for the phone's JSR-226 (javax.microedition.m2g): no registry serves it.
package javax.microedition.m2g;

import java.io.IOException;
import java.io.InputStream;

public abstract class ScalableImage {

    /**
     * Reads the stream to its end without parsing, unlike JSR-226, which builds the SVG document.
     */
    public static ScalableImage createImage(InputStream stream, ExternalResourceHandler handler) throws IOException {
        if (stream == null) {
            throw new NullPointerException("stream");
        }
        while (stream.read() != -1) {
        }
        return new SVGImage();
    }
}
