/* Stand-in for a media3 type that appears only in the player listener's signatures. */
package h0;

public class B_2 {
}
