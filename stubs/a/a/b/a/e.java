/* Stand-in for the Yixin SDK's event handler (obfuscated name): told of requests and responses. */
package a.a.b.a;

public interface e {
    void onReq(a_2 req);

    void onResp(b_2 resp);
}
