/*
 * Declares an empty loader method and holds no state.
 */
package quaredor;

public class fr {
    public void loader() {

    }


}
