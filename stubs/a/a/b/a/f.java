/* Stand-in for the Yixin SDK's send-message types (obfuscated name): the response to a share. */
package a.a.b.a;

public class f {
    /** The response to a share: type 1, with its error code in a (0 done, -2 cancelled, -4 refused). */
    public static class b_2 extends a.a.b.a.b_2 {
        public int a;

        @Override
        public int getType() {
            return 1;
        }
    }
}
