/* Stand-in for media3's cue group, a type that appears only in the player listener's signatures. */
package j0;

public class c_2 {
}
