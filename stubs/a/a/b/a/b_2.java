/* Stand-in for the Yixin SDK's base response (obfuscated name): its type tells what answers. */
package a.a.b.a;

public abstract class b_2 {
    public abstract int getType();
}
