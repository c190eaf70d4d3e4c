package com.obrovex.viscomp.dialogs.openfile.OPDSUtils;

/**
 * One OPDS library or network storage, as the download service receives it.
 */
public class OPDSCatalogData {
    public long id = -1;
    public String title = null;
    /** The address of the library or storage; relative download addresses are resolved against it. */
    public String path = null;
    /** Credentials as "user:password", sent as HTTP basic authorization; null or empty for none. */
    public String password = null;
    /** The proxy as "host:port"; null or empty for none. */
    public String proxy = null;
    /** 0: no proxy, 1: HTTP proxy, 2: SOCKS proxy. */
    public int proxyType = 0;
    /** 1 asks for HTTP/1.1, which is the only protocol HttpURLConnection speaks. */
    public int useHTTP1 = 1;
}
