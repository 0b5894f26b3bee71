// Stand-in for the WeChat SDK's pay request (obfuscated com.tencent.b.b.g.a_2 = PayReq), fields as
// the app sets them: c appId, d partnerId, e prepayId, f nonceStr, g timeStamp, h packageValue,
// i sign.
package com.tencent.b.b.g;

public class a_2 {
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
}
