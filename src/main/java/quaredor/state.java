/*
 * Holds the current screen code and the codes compared against it.
 */
package quaredor;

public class state {

    public int state = 0;
    public int SPLASH = 0;
    public int CONNECT = 1;
    public int LOADER = 2;
    public int AUTH = 3;
    public int MENU = 4;
    public int LastMenu = 0;

}
