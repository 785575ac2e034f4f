/* Stand-in for appcompat's popup menu, a type only. */
package m;

public class H0_2 {
}
