/* Stand-in for the Yixin SDK's base request (obfuscated name). */
package a.a.b.a;

public class a_2 {
}
