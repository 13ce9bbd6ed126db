/*
 * Holds two integer sizes, nine and sixteen, and a back-reference that startApp fills.
 */
package quaredor;

public class FontConfig {
    int WFont = 9;
    int HFont = 16;
    Quaredor core;
}
