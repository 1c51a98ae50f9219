package sybeto.huozhu.core.net;

/**
 * The server's base URL. The port comes from the "huozhu.port" setting.
 */
public interface Api {
    String BaseUrl = "http://localhost:" + System.getProperty("huozhu.port", "8089") + "/";
}
