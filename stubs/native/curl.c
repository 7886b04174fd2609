/*
 * Stands in for the libcurl.so bundled with the app, which com.huawei.so.OTTCache loads before libcache.so.
 * Built under its own soname (libcurl_ott.so), so it never shadows the system's libcurl.so.4: the HTTP work is
 * done in libcache.so and libntp.so, linked against Debian's libcurl. This library only has to load.
 */
const char ott_curl_stub[] = "curl stand-in";
