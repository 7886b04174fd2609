/*
 * Stands in for libcache.so, the app's native HTTP client and response cache behind com.huawei.so.OTTCache
 * (native_do_xml, native_do_http, native_cache_init, native_do_clean_cache, native_do_clean_cookie,
 * native_do_checkHttpsCert; native_do_ntp is in ntp.c). Does real HTTP with Debian's libcurl.
 *
 * What the Java side puts in and reads back (CurlAgent, HttpAgent, MessageTask, HttpExecutor):
 * - requestType: 0 POST (postMessage as the body, text/xml), 1 GET, 3 DELETE. native_do_http sends a body only
 *   when strInput is given; picture and file fetches carry none and go out as GET.
 * - autoRedirect != 0 follows redirects; redirectUrl gets the address followed to, or the Location not followed.
 * - timeOut is the cache time in seconds (RequestMessage's cacheTime) and reDownloadFlag its switch
 *   (isUseCache: 1 downloads again, other values may answer from the cache): a response younger than timeOut
 *   seconds is answered from the cache with httpCode 1. XML answers are kept in memory; native_do_http's bytes in
 *   the folder given to native_cache_init (in memory before that), at most u32LimitMins files.
 * - Network timeouts in seconds come from native_cache_init (u32HttpTimeout, u32HttpConnTimeOut), 20 s each
 *   until it is called.
 * - httpCode: the HTTP status; 0 when no answer came (no connection, timeout); a certificate failure gives
 *   libcurl's code (51, 53, 54, 58, 59, 60 or 77), as MessageTask checks them.
 * - One cookie store for every request keeps the session; native_do_clean_cookie empties it.
 * - HTTPS certificates are checked unless native_do_checkHttpsCert(0); caUrl, when given, is the root
 *   certificate (a PEM file, or an http(s) address fetched once).
 */
#include <jni.h>
#include <curl/curl.h>
#include <dirent.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#define METHOD_POST 0
#define METHOD_GET 1
#define METHOD_DELETE 3
#define HTTP_FROM_CACHE 1
#define MEM_CACHE_MAX 256

struct buf {
    unsigned char *data;
    size_t len;
};

struct entry {
    char *key;
    unsigned char *data;
    size_t len;
    time_t stored;
    struct entry *next;
};

static CURLSH *g_share;
static pthread_mutex_t g_share_locks[CURL_LOCK_DATA_LAST];
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static int g_check_cert = 1;
static long g_timeout = 20;
static long g_conn_timeout = 20;
static char g_cache_dir[4096];
static long g_cache_limit;
static struct entry *g_mem;
static int g_mem_count;
static char *g_ca_url;
static struct buf g_ca;

static void share_lock(CURL *h, curl_lock_data d, curl_lock_access a, void *u)
{
    (void) h; (void) a; (void) u;
    pthread_mutex_lock(&g_share_locks[d]);
}

static void share_unlock(CURL *h, curl_lock_data d, void *u)
{
    (void) h; (void) u;
    pthread_mutex_unlock(&g_share_locks[d]);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    int i;
    (void) vm; (void) reserved;
    curl_global_init(CURL_GLOBAL_ALL);
    for (i = 0; i < CURL_LOCK_DATA_LAST; i++) {
        pthread_mutex_init(&g_share_locks[i], NULL);
    }
    g_share = curl_share_init();
    curl_share_setopt(g_share, CURLSHOPT_LOCKFUNC, share_lock);
    curl_share_setopt(g_share, CURLSHOPT_UNLOCKFUNC, share_unlock);
    curl_share_setopt(g_share, CURLSHOPT_SHARE, CURL_LOCK_DATA_COOKIE);
    curl_share_setopt(g_share, CURLSHOPT_SHARE, CURL_LOCK_DATA_DNS);
    return JNI_VERSION_1_6;
}

static size_t on_data(char *p, size_t size, size_t n, void *user)
{
    struct buf *b = user;
    size_t add = size * n;
    unsigned char *d = realloc(b->data, b->len + add + 1);
    if (d == NULL) {
        return 0;
    }
    memcpy(d + b->len, p, add);
    b->data = d;
    b->len += add;
    b->data[b->len] = 0;
    return add;
}

/* Java string as UTF-8 (String.getBytes("UTF-8")), NUL-terminated; NULL for null. */
static char *utf8(JNIEnv *env, jstring s)
{
    jclass cls;
    jmethodID m;
    jbyteArray a;
    jsize n;
    char *r;
    if (s == NULL) {
        return NULL;
    }
    cls = (*env)->GetObjectClass(env, s);
    m = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    a = (*env)->CallObjectMethod(env, s, m, (*env)->NewStringUTF(env, "UTF-8"));
    if (a == NULL || (*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    n = (*env)->GetArrayLength(env, a);
    r = malloc((size_t) n + 1);
    (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) r);
    r[n] = 0;
    return r;
}

static int is_http_url(const char *s)
{
    return s != NULL && (strncmp(s, "http://", 7) == 0 || strncmp(s, "https://", 8) == 0);
}

/* Root certificate for an https request: a local PEM file, or fetched once from an http(s) address. */
static void set_ca(CURL *h, const char *ca_url)
{
    int known;
    long timeout, conn_timeout;
    if (ca_url == NULL || ca_url[0] == 0) {
        return;
    }
    if (!is_http_url(ca_url)) {
        if (access(ca_url, R_OK) == 0) {
            curl_easy_setopt(h, CURLOPT_CAINFO, ca_url);
        }
        return;
    }
#if CURL_AT_LEAST_VERSION(7, 77, 0)
    pthread_mutex_lock(&g_lock);
    known = g_ca_url != NULL && strcmp(g_ca_url, ca_url) == 0;
    timeout = g_timeout;
    conn_timeout = g_conn_timeout;
    pthread_mutex_unlock(&g_lock);
    if (!known) {
        /* fetched once per address; a failed fetch leaves the system's CA store in use */
        struct buf b = { NULL, 0 };
        long status = 0;
        CURL *f = curl_easy_init();
        curl_easy_setopt(f, CURLOPT_URL, ca_url);
        curl_easy_setopt(f, CURLOPT_NOSIGNAL, 1L);
        curl_easy_setopt(f, CURLOPT_FOLLOWLOCATION, 1L);
        curl_easy_setopt(f, CURLOPT_TIMEOUT, timeout);
        curl_easy_setopt(f, CURLOPT_CONNECTTIMEOUT, conn_timeout);
        curl_easy_setopt(f, CURLOPT_WRITEFUNCTION, on_data);
        curl_easy_setopt(f, CURLOPT_WRITEDATA, &b);
        if (curl_easy_perform(f) == CURLE_OK) {
            curl_easy_getinfo(f, CURLINFO_RESPONSE_CODE, &status);
        }
        curl_easy_cleanup(f);
        if (status != 200) {
            b.len = 0;
        }
        pthread_mutex_lock(&g_lock);
        free(g_ca_url);
        free(g_ca.data);
        g_ca_url = strdup(ca_url);
        g_ca = b;
        pthread_mutex_unlock(&g_lock);
    }
    pthread_mutex_lock(&g_lock);
    if (g_ca_url != NULL && strcmp(g_ca_url, ca_url) == 0 && g_ca.len > 0) {
        struct curl_blob blob;
        blob.data = g_ca.data;
        blob.len = g_ca.len;
        blob.flags = CURL_BLOB_COPY;
        curl_easy_setopt(h, CURLOPT_CAINFO_BLOB, &blob);
    }
    pthread_mutex_unlock(&g_lock);
#endif
}

/* One request through the shared cookie store. Returns libcurl's code; fills the body, status and redirect. */
static CURLcode do_request(const char *url, const char *ca_url, const char *body, int method, int redirect,
                           struct buf *out, long *status, char **location)
{
    CURLcode rc;
    char *where = NULL;
    struct curl_slist *headers = NULL;
    CURL *h = curl_easy_init();
    *status = 0;
    *location = NULL;
    if (h == NULL) {
        return CURLE_FAILED_INIT;
    }
    curl_easy_setopt(h, CURLOPT_URL, url);
    curl_easy_setopt(h, CURLOPT_SHARE, g_share);
    curl_easy_setopt(h, CURLOPT_COOKIEFILE, "");
    curl_easy_setopt(h, CURLOPT_NOSIGNAL, 1L);
    curl_easy_setopt(h, CURLOPT_USERAGENT, "Android/1.0");
    pthread_mutex_lock(&g_lock);
    curl_easy_setopt(h, CURLOPT_TIMEOUT, g_timeout);
    curl_easy_setopt(h, CURLOPT_CONNECTTIMEOUT, g_conn_timeout);
    curl_easy_setopt(h, CURLOPT_SSL_VERIFYPEER, g_check_cert ? 1L : 0L);
    curl_easy_setopt(h, CURLOPT_SSL_VERIFYHOST, g_check_cert ? 2L : 0L);
    pthread_mutex_unlock(&g_lock);
    if (url != NULL && strncmp(url, "https://", 8) == 0) {
        set_ca(h, ca_url);
    }
    curl_easy_setopt(h, CURLOPT_FOLLOWLOCATION, redirect ? 1L : 0L);
    curl_easy_setopt(h, CURLOPT_MAXREDIRS, 10L);
    if (method == METHOD_POST) {
        headers = curl_slist_append(headers, "Content-Type: text/xml; charset=UTF-8");
        curl_easy_setopt(h, CURLOPT_HTTPHEADER, headers);
        curl_easy_setopt(h, CURLOPT_POST, 1L);
        curl_easy_setopt(h, CURLOPT_POSTFIELDS, body != NULL ? body : "");
        curl_easy_setopt(h, CURLOPT_POSTFIELDSIZE, (long) (body != NULL ? strlen(body) : 0));
    } else if (method == METHOD_DELETE) {
        curl_easy_setopt(h, CURLOPT_CUSTOMREQUEST, "DELETE");
    } else {
        curl_easy_setopt(h, CURLOPT_HTTPGET, 1L);
    }
    curl_easy_setopt(h, CURLOPT_WRITEFUNCTION, on_data);
    curl_easy_setopt(h, CURLOPT_WRITEDATA, out);
    rc = curl_easy_perform(h);
    if (rc == CURLE_OK) {
        curl_easy_getinfo(h, CURLINFO_RESPONSE_CODE, status);
        if (redirect) {
            curl_easy_getinfo(h, CURLINFO_EFFECTIVE_URL, &where);
            if (where != NULL && strcmp(where, url) == 0) {
                where = NULL;
            }
        } else {
            curl_easy_getinfo(h, CURLINFO_REDIRECT_URL, &where);
        }
        if (where != NULL) {
            *location = strdup(where);
        }
    }
    curl_slist_free_all(headers);
    curl_easy_cleanup(h);
    return rc;
}

/* httpCode for a request that got no answer: libcurl's code for certificate failures, else 0. */
static long failure_code(CURLcode rc)
{
    switch ((int) rc) {
    case 51: /* peer certificate (older libcurl) */
    case 53: /* SSL engine not found */
    case 54: /* SSL engine set failed */
    case 58: /* local certificate problem */
    case 59: /* cipher */
    case 60: /* peer verification failed */
    case 77: /* CA file */
        return (long) rc;
    default:
        return 0;
    }
}

static char *cache_key(int method, const char *url, const char *body)
{
    size_t n = strlen(url) + (body != NULL ? strlen(body) : 0) + 16;
    char *k = malloc(n);
    snprintf(k, n, "%d\n%s\n%s", method, url, body != NULL ? body : "");
    return k;
}

static void entry_free(struct entry *e)
{
    free(e->key);
    free(e->data);
    free(e);
}

/* Memory cache, caller holds g_lock. */
static int mem_get(const char *key, long max_age, struct buf *out)
{
    struct entry *e;
    for (e = g_mem; e != NULL; e = e->next) {
        if (strcmp(e->key, key) == 0) {
            if (time(NULL) - e->stored >= max_age) {
                return 0;
            }
            out->data = malloc(e->len + 1);
            memcpy(out->data, e->data, e->len);
            out->len = e->len;
            return 1;
        }
    }
    return 0;
}

static void mem_put(const char *key, const struct buf *b)
{
    struct entry **pp = &g_mem;
    struct entry *e;
    int n = 0;
    while (*pp != NULL) {
        if (strcmp((*pp)->key, key) == 0) {
            e = *pp;
            *pp = e->next;
            entry_free(e);
            g_mem_count--;
            continue;
        }
        pp = &(*pp)->next;
    }
    e = calloc(1, sizeof(*e));
    e->key = strdup(key);
    e->data = malloc(b->len + 1);
    memcpy(e->data, b->data, b->len);
    e->len = b->len;
    e->stored = time(NULL);
    e->next = g_mem;
    g_mem = e;
    g_mem_count++;
    if (g_mem_count > MEM_CACHE_MAX) {
        for (e = g_mem; e != NULL; e = e->next) {
            if (++n == MEM_CACHE_MAX) {
                while (e->next != NULL) {
                    struct entry *d = e->next;
                    e->next = d->next;
                    entry_free(d);
                    g_mem_count--;
                }
                break;
            }
        }
    }
}

static void mem_clear(void)
{
    while (g_mem != NULL) {
        struct entry *e = g_mem;
        g_mem = e->next;
        entry_free(e);
    }
    g_mem_count = 0;
}

/* Disk cache file of a key (FNV-1a hash), caller holds g_lock. */
static void disk_path(const char *key, char *path, size_t n)
{
    uint64_t h = 1469598103934665603ULL;
    const unsigned char *p;
    for (p = (const unsigned char *) key; *p; p++) {
        h = (h ^ *p) * 1099511628211ULL;
    }
    snprintf(path, n, "%s/%016llx.bin", g_cache_dir, (unsigned long long) h);
}

static int disk_get(const char *key, long max_age, struct buf *out)
{
    char path[4200];
    struct stat st;
    FILE *f;
    disk_path(key, path, sizeof(path));
    if (stat(path, &st) != 0 || time(NULL) - st.st_mtime >= max_age) {
        return 0;
    }
    f = fopen(path, "rb");
    if (f == NULL) {
        return 0;
    }
    out->data = malloc((size_t) st.st_size + 1);
    out->len = fread(out->data, 1, (size_t) st.st_size, f);
    fclose(f);
    return 1;
}

/* Keeps at most g_cache_limit files, dropping the oldest. */
static void disk_trim(void)
{
    DIR *d;
    struct dirent *de;
    char path[4200], oldest[4200];
    struct stat st;
    for (;;) {
        long count = 0;
        time_t t = 0;
        oldest[0] = 0;
        d = opendir(g_cache_dir);
        if (d == NULL) {
            return;
        }
        while ((de = readdir(d)) != NULL) {
            size_t l = strlen(de->d_name);
            if (l < 4 || strcmp(de->d_name + l - 4, ".bin") != 0) {
                continue;
            }
            snprintf(path, sizeof(path), "%s/%s", g_cache_dir, de->d_name);
            if (stat(path, &st) != 0) {
                continue;
            }
            count++;
            if (oldest[0] == 0 || st.st_mtime < t) {
                t = st.st_mtime;
                strcpy(oldest, path);
            }
        }
        closedir(d);
        if (g_cache_limit <= 0 || count <= g_cache_limit || oldest[0] == 0) {
            return;
        }
        unlink(oldest);
    }
}

static void disk_put(const char *key, const struct buf *b)
{
    char path[4200], tmp[4300];
    FILE *f;
    disk_path(key, path, sizeof(path));
    snprintf(tmp, sizeof(tmp), "%s.tmp", path);
    f = fopen(tmp, "wb");
    if (f == NULL) {
        return;
    }
    if (fwrite(b->data, 1, b->len, f) != b->len) {
        fclose(f);
        unlink(tmp);
        return;
    }
    fclose(f);
    rename(tmp, path);
    disk_trim();
}

static int disk_clear(void)
{
    DIR *d = opendir(g_cache_dir);
    struct dirent *de;
    char path[4200];
    int result = 0;
    if (d == NULL) {
        return 0;
    }
    while ((de = readdir(d)) != NULL) {
        size_t l = strlen(de->d_name);
        if (l < 4 || strcmp(de->d_name + l - 4, ".bin") != 0) {
            continue;
        }
        snprintf(path, sizeof(path), "%s/%s", g_cache_dir, de->d_name);
        if (unlink(path) != 0) {
            result = -1;
        }
    }
    closedir(d);
    return result;
}

static int cache_get(int on_disk, const char *key, long max_age, struct buf *out)
{
    int hit;
    pthread_mutex_lock(&g_lock);
    hit = (on_disk && g_cache_dir[0]) ? disk_get(key, max_age, out) : mem_get(key, max_age, out);
    pthread_mutex_unlock(&g_lock);
    return hit;
}

static void cache_put(int on_disk, const char *key, const struct buf *b)
{
    pthread_mutex_lock(&g_lock);
    if (on_disk && g_cache_dir[0]) {
        disk_put(key, b);
    } else {
        mem_put(key, b);
    }
    pthread_mutex_unlock(&g_lock);
}

static jbyteArray to_bytes(JNIEnv *env, const struct buf *b)
{
    jbyteArray a = (*env)->NewByteArray(env, (jsize) b->len);
    if (a != NULL && b->len > 0) {
        (*env)->SetByteArrayRegion(env, a, 0, (jsize) b->len, (const jbyte *) b->data);
    }
    return a;
}

/* Shared by native_do_xml and native_do_http: the cache rule, then the request. */
static CURLcode fetch(int on_disk, const char *url, const char *ca_url, const char *body, int method,
                      int cache_time, int redirect, int re_download,
                      struct buf *out, long *status, char **location)
{
    CURLcode rc;
    char *key = NULL;
    int use_cache = url != NULL && re_download != 1 && cache_time > 0;
    if (use_cache) {
        key = cache_key(method, url, body);
        if (cache_get(on_disk, key, cache_time, out)) {
            free(key);
            *status = HTTP_FROM_CACHE;
            *location = NULL;
            return CURLE_OK;
        }
    }
    rc = do_request(url, ca_url, body, method, redirect, out, status, location);
    if (use_cache && rc == CURLE_OK && *status == 200) {
        cache_put(on_disk, key, out);
    }
    free(key);
    return rc;
}

JNIEXPORT void JNICALL Java_com_huawei_so_OTTCache_native_1cache_1init(JNIEnv *env, jclass cls, jstring dir,
        jlong limit, jint exp_mode, jint http_timeout, jint conn_timeout, jint band_width)
{
    char *d = utf8(env, dir);
    (void) cls; (void) exp_mode; (void) band_width;
    pthread_mutex_lock(&g_lock);
    g_cache_dir[0] = 0;
    if (d != NULL && d[0] != 0 && strlen(d) < sizeof(g_cache_dir)) {
        char *p;
        strcpy(g_cache_dir, d);
        for (p = g_cache_dir + 1; *p; p++) {
            if (*p == '/') {
                *p = 0;
                mkdir(g_cache_dir, 0700);
                *p = '/';
            }
        }
        mkdir(g_cache_dir, 0700);
    }
    g_cache_limit = (long) limit;
    if (http_timeout > 0) {
        g_timeout = http_timeout;
    }
    if (conn_timeout > 0) {
        g_conn_timeout = conn_timeout;
    }
    pthread_mutex_unlock(&g_lock);
    free(d);
}

JNIEXPORT void JNICALL Java_com_huawei_so_OTTCache_native_1do_1checkHttpsCert(JNIEnv *env, jclass cls, jint flag)
{
    (void) env; (void) cls;
    pthread_mutex_lock(&g_lock);
    g_check_cert = flag != 0;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT jbyteArray JNICALL Java_com_huawei_so_OTTCache_native_1do_1http(JNIEnv *env, jclass cls,
        jstring jurl, jstring jca, jstring jinput, jint request_type, jint time_out, jint auto_redirect,
        jint re_download)
{
    char *url = utf8(env, jurl), *ca = utf8(env, jca), *input = utf8(env, jinput), *location = NULL;
    struct buf out = { NULL, 0 };
    long status = 0;
    jbyteArray result = NULL;
    int method = (input != NULL && request_type == METHOD_POST) ? METHOD_POST
            : (request_type == METHOD_DELETE ? METHOD_DELETE : METHOD_GET);
    (void) cls;
    if (url != NULL && fetch(1, url, ca, input, method, time_out, auto_redirect, re_download,
                             &out, &status, &location) == CURLE_OK
            && (status == 200 || status == HTTP_FROM_CACHE)) {
        result = to_bytes(env, &out);
    }
    free(out.data);
    free(location);
    free(url);
    free(ca);
    free(input);
    return result;
}

JNIEXPORT jobject JNICALL Java_com_huawei_so_OTTCache_native_1do_1xml(JNIEnv *env, jobject thiz, jobject in)
{
    jclass qc, rc;
    jobject resp;
    char *url, *ca, *body, *location = NULL;
    int type, cache_time, redirect, re_download;
    struct buf out = { NULL, 0 };
    long status = 0;
    CURLcode code = CURLE_URL_MALFORMAT;
    (void) thiz;
    if (in == NULL) {
        return NULL;
    }
    qc = (*env)->GetObjectClass(env, in);
    type = (*env)->GetIntField(env, in, (*env)->GetFieldID(env, qc, "requestType", "I"));
    cache_time = (*env)->GetIntField(env, in, (*env)->GetFieldID(env, qc, "timeOut", "I"));
    redirect = (*env)->GetIntField(env, in, (*env)->GetFieldID(env, qc, "autoRedirect", "I"));
    re_download = (*env)->GetIntField(env, in, (*env)->GetFieldID(env, qc, "reDownloadFlag", "I"));
    url = utf8(env, (*env)->GetObjectField(env, in, (*env)->GetFieldID(env, qc, "url", "Ljava/lang/String;")));
    ca = utf8(env, (*env)->GetObjectField(env, in, (*env)->GetFieldID(env, qc, "caUrl", "Ljava/lang/String;")));
    body = utf8(env, (*env)->GetObjectField(env, in,
            (*env)->GetFieldID(env, qc, "postMessage", "Ljava/lang/String;")));

    if (url != NULL) {
        code = fetch(0, url, ca, body, type, cache_time, redirect, re_download, &out, &status, &location);
    }

    rc = (*env)->FindClass(env, "com/huawei/so/ComXmlRespond");
    resp = (*env)->NewObject(env, rc, (*env)->GetMethodID(env, rc, "<init>", "()V"));
    if (resp != NULL) {
        (*env)->SetLongField(env, resp, (*env)->GetFieldID(env, rc, "httpCode", "J"),
                             code == CURLE_OK ? (jlong) status : (jlong) failure_code(code));
        if (location != NULL) {
            (*env)->SetObjectField(env, resp, (*env)->GetFieldID(env, rc, "redirectUrl", "Ljava/lang/String;"),
                                   (*env)->NewStringUTF(env, location));
        }
        if (code == CURLE_OK) {
            (*env)->SetObjectField(env, resp, (*env)->GetFieldID(env, rc, "boady", "[B"), to_bytes(env, &out));
        }
    }
    free(out.data);
    free(location);
    free(url);
    free(ca);
    free(body);
    return resp;
}

JNIEXPORT jint JNICALL Java_com_huawei_so_OTTCache_native_1do_1clean_1cookie(JNIEnv *env, jclass cls)
{
    CURL *h = curl_easy_init();
    (void) env; (void) cls;
    if (h == NULL) {
        return -1;
    }
    curl_easy_setopt(h, CURLOPT_SHARE, g_share);
    curl_easy_setopt(h, CURLOPT_COOKIEFILE, "");
    curl_easy_setopt(h, CURLOPT_COOKIELIST, "ALL");
    curl_easy_cleanup(h);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_so_OTTCache_native_1do_1clean_1cache(JNIEnv *env, jclass cls)
{
    int result = 0;
    (void) env; (void) cls;
    pthread_mutex_lock(&g_lock);
    mem_clear();
    if (g_cache_dir[0]) {
        result = disk_clear();
    }
    pthread_mutex_unlock(&g_lock);
    return result;
}
