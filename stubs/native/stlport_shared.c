/*
 * Stands in for libstlport_shared.so, the C++ runtime that the app's native libraries were built with.
 * Nothing here: libcache.so and libntp.so of this replacement are plain C, so this library only has to load
 * (com.huawei.so.OTTCache loads it first).
 */
const char ott_stlport_shared_stub[] = "stlport_shared stand-in";
