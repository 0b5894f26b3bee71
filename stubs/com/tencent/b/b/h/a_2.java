// Stand-in for the WeChat SDK's API interface (obfuscated com.tencent.b.b.h.a_2 as the app calls
// it): a(String) registers the app id, a(PayReq) sends a pay request.
package com.tencent.b.b.h;

public interface a_2 {
    boolean a(String appId);

    boolean a(com.tencent.b.b.g.a_2 req);
}
