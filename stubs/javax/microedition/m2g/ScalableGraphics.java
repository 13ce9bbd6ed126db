// Stand-in for the phone's JSR-226 (javax.microedition.m2g): no registry serves it.
// A renderer is not rebuilt here: render() draws nothing on the bound target.
package javax.microedition.m2g;

public class ScalableGraphics {

    private Object target;

    public static ScalableGraphics createInstance() {
        return new ScalableGraphics();
    }

    public void bindTarget(Object target) {
        this.target = target;
    }

    /**
     * Draws nothing, unlike JSR-226, which renders the image onto the bound target.
     */
    public void render(int x, int y, ScalableImage image) {
        if (target == null) {
            throw new IllegalStateException("no target bound");
        }
    }

    public void releaseTarget() {
        target = null;
    }
}
