/*
 * Declares an empty public class in the quaredor package, with no members.
 */
package quaredor;

public class base64 {
}
