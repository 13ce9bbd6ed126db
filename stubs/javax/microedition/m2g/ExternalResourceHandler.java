// Stand-in for the phone's JSR-226 (javax.microedition.m2g): no registry serves it.
package javax.microedition.m2g;

public interface ExternalResourceHandler {
}
