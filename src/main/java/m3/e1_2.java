package m3;

/**
 * The base of the certificates this process holds itself.
 */
public abstract class e1_2 implements f1_2 {
}
