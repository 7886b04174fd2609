/*
 * Stands in for libntp.so, the app's native time client behind com.huawei.so.OTTCache.native_do_ntp.
 * native_do_ntp(host) asks the NTP server host (an optional ":port", default 123; an "ntp://" prefix is allowed)
 * over UDP and returns the time in milliseconds since 1970, or 0 when no answer came (LoginServiceProviderImpl
 * then takes the local clock). Given an http(s):// address instead, it returns the time of that server's Date
 * header.
 */
#include <jni.h>
#include <curl/curl.h>
#include <netdb.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>

#define NTP_UNIX_OFFSET 2208988800ULL
#define NTP_WAIT_SECONDS 5

static int64_t now_ms(void)
{
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (int64_t) tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

/* NTP timestamp (seconds since 1900, 32.32 fixed point) at p, in Unix milliseconds. */
static int64_t ntp_ms(const unsigned char *p)
{
    uint64_t sec = ((uint64_t) p[0] << 24) | ((uint64_t) p[1] << 16) | ((uint64_t) p[2] << 8) | p[3];
    uint64_t frac = ((uint64_t) p[4] << 24) | ((uint64_t) p[5] << 16) | ((uint64_t) p[6] << 8) | p[7];
    if (sec == 0) {
        return 0;
    }
    return (int64_t) (sec - NTP_UNIX_OFFSET) * 1000 + (int64_t) ((frac * 1000) >> 32);
}

static int64_t ntp_query(const char *spec)
{
    char host[512];
    const char *port = "123";
    const char *colon;
    struct addrinfo hints, *res, *ai;
    int64_t result = 0;

    if (strncmp(spec, "ntp://", 6) == 0) {
        spec += 6;
    }
    strncpy(host, spec, sizeof(host) - 1);
    host[sizeof(host) - 1] = 0;
    host[strcspn(host, "/")] = 0;
    if (host[0] == '[') {
        char *end = strchr(host, ']');
        if (end == NULL) {
            return 0;
        }
        *end = 0;
        if (end[1] == ':') {
            port = end + 2;
        }
        memmove(host, host + 1, strlen(host + 1) + 1);
    } else if ((colon = strchr(host, ':')) != NULL && strchr(colon + 1, ':') == NULL) {
        host[colon - host] = 0;
        port = colon + 1;
    }

    memset(&hints, 0, sizeof(hints));
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_DGRAM;
    if (getaddrinfo(host, port, &hints, &res) != 0) {
        return 0;
    }
    for (ai = res; ai != NULL && result == 0; ai = ai->ai_next) {
        unsigned char pkt[48];
        struct timeval wait = { NTP_WAIT_SECONDS, 0 };
        int64_t t0, t3, t1, t2;
        ssize_t n;
        int fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd < 0) {
            continue;
        }
        setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &wait, sizeof(wait));
        memset(pkt, 0, sizeof(pkt));
        pkt[0] = 0x23; /* no leap warning, version 4, client */
        t0 = now_ms();
        if (connect(fd, ai->ai_addr, ai->ai_addrlen) == 0 && send(fd, pkt, sizeof(pkt), 0) == sizeof(pkt)) {
            n = recv(fd, pkt, sizeof(pkt), 0);
            t3 = now_ms();
            if (n >= 48 && ((pkt[0] & 7) == 4 || (pkt[0] & 7) == 5)) {
                t1 = ntp_ms(pkt + 32);
                t2 = ntp_ms(pkt + 40);
                if (t2 != 0) {
                    /* clock offset from the server's receive and transmit times, applied to now */
                    result = t1 != 0 ? t3 + ((t1 - t0) + (t2 - t3)) / 2 : t2 + (t3 - t0) / 2;
                }
            }
        }
        close(fd);
    }
    freeaddrinfo(res);
    return result;
}

static size_t on_header(char *p, size_t size, size_t n, void *user)
{
    int64_t *t = user;
    size_t len = size * n;
    if (len > 5 && strncasecmp(p, "Date:", 5) == 0) {
        char line[256];
        size_t l = len - 5 < sizeof(line) - 1 ? len - 5 : sizeof(line) - 1;
        time_t d;
        memcpy(line, p + 5, l);
        line[l] = 0;
        d = curl_getdate(line, NULL);
        if (d > 0) {
            *t = (int64_t) d * 1000;
        }
    }
    return len;
}

static size_t on_body(char *p, size_t size, size_t n, void *user)
{
    (void) p; (void) user;
    return size * n;
}

static int64_t http_date(const char *url)
{
    int64_t t = 0;
    CURL *h = curl_easy_init();
    if (h == NULL) {
        return 0;
    }
    curl_easy_setopt(h, CURLOPT_URL, url);
    curl_easy_setopt(h, CURLOPT_NOBODY, 1L);
    curl_easy_setopt(h, CURLOPT_NOSIGNAL, 1L);
    curl_easy_setopt(h, CURLOPT_TIMEOUT, (long) NTP_WAIT_SECONDS);
    curl_easy_setopt(h, CURLOPT_HEADERFUNCTION, on_header);
    curl_easy_setopt(h, CURLOPT_HEADERDATA, &t);
    curl_easy_setopt(h, CURLOPT_WRITEFUNCTION, on_body);
    if (curl_easy_perform(h) != CURLE_OK) {
        t = 0;
    }
    curl_easy_cleanup(h);
    return t;
}

JNIEXPORT jlong JNICALL Java_com_huawei_so_OTTCache_native_1do_1ntp(JNIEnv *env, jclass cls, jstring jurl)
{
    const char *url;
    int64_t t;
    (void) cls;
    if (jurl == NULL) {
        return 0;
    }
    url = (*env)->GetStringUTFChars(env, jurl, NULL);
    if (url == NULL) {
        return 0;
    }
    if (url[0] == 0) {
        t = 0;
    } else if (strncmp(url, "http://", 7) == 0 || strncmp(url, "https://", 8) == 0) {
        t = http_date(url);
    } else {
        t = ntp_query(url);
    }
    (*env)->ReleaseStringUTFChars(env, jurl, url);
    return (jlong) t;
}
