/*
 * Stand-in for libtoken.so, the native card kernel behind the six native methods of
 * com.hx.nfc.library.adapter.RAToken (outside code that cannot be had).
 *
 * A small qPBOC contactless read over RADevice.transmitAPDU: SELECT the PPSE, SELECT the
 * application it lists, GET PROCESSING OPTIONS with the card's PDOL filled from the values
 * RAToken.pboc passes and the terminal's own, READ RECORD for each AFL entry. The card's tags,
 * the terminal's tags and the outcome DF75 go to RATokenListener.onReturnCardInfo as one BER-TLV;
 * a status word other than 9000 goes to onError.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

typedef unsigned char u8;

#define FAIL 1
#define ERR_FAILED 0x1001       /* RAErrorCode.RA_ERRORCODE_FAILED: the card did not answer */
#define SW_RCD_ERROR 0x6904     /* RAErrorCode.RA_SW_RCD_ERROR: a record is malformed */
#define SW_GPO_RSP_ERROR 0x6905 /* RAErrorCode.RA_SW_GPO_RSP_ERROR */
#define SW_FCI_ERROR 0x690C     /* RAErrorCode.RA_SW_FCI_ERROR */
#define RSP_MAX 258             /* 256 data bytes and the status word */

static jobject listener;        /* global ref to the RATokenListener */
static jobject device;          /* global ref to the RADevice */
static volatile int cancelled;  /* set by RAToken_CancelReadTag, read by RAToken_PBOC */

/* Card tags handed on, as TokenCallback reads them. */
static const unsigned card_tags[] = {
    0x57, 0x5A, 0x5F24, 0x5F34, 0x82, 0x84, 0x9F10, 0x9F26, 0x9F27, 0x9F36
};

typedef struct { unsigned tag; int len; u8 v[8]; } Term;
typedef struct { int n; u8 d[4096]; } Buf;

/* Prints and clears a pending Java exception; returns 1 when there was one. */
static int failed(JNIEnv *env)
{
    if (!(*env)->ExceptionCheck(env))
        return 0;
    (*env)->ExceptionDescribe(env);
    (*env)->ExceptionClear(env);
    return 1;
}

static jint call_int(JNIEnv *env, jobject obj, const char *name, const char *sig, jint fail, ...)
{
    va_list ap;
    jint r;
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    if (failed(env))
        return fail;
    va_start(ap, fail);
    r = (*env)->CallIntMethodV(env, obj, m, ap);
    va_end(ap);
    return failed(env) ? fail : r;
}

static void call_void(JNIEnv *env, jobject obj, const char *name, const char *sig, ...)
{
    va_list ap;
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    if (failed(env))
        return;
    va_start(ap, sig);
    (*env)->CallVoidMethodV(env, obj, m, ap);
    va_end(ap);
    failed(env);
}

/* Tells the listener the read failed with code. */
static void report(JNIEnv *env, int code)
{
    call_void(env, listener, "onError", "(I)V", code);
}

/*
 * Sends one command of the read. Returns the length of the response data (status word left
 * out), or -1 after telling the listener why the read ends: cancelled, no answer from the card,
 * or a status word other than 9000.
 */
static int exchange(JNIEnv *env, const u8 *apdu, int n, u8 *rsp)
{
    jbyteArray in, out;
    int r, sw;

    if (cancelled) {
        call_void(env, listener, "onCancelCard", "()V");
        return -1;
    }
    in = (*env)->NewByteArray(env, n);
    out = (*env)->NewByteArray(env, RSP_MAX);
    (*env)->SetByteArrayRegion(env, in, 0, n, (const jbyte *) apdu);
    r = call_int(env, device, "transmitAPDU", "([BI[BI)I", -1, in, n, out, RSP_MAX);
    if (r >= 2)
        (*env)->GetByteArrayRegion(env, out, 0, r, (jbyte *) rsp);
    (*env)->DeleteLocalRef(env, in);
    (*env)->DeleteLocalRef(env, out);
    sw = r < 2 ? ERR_FAILED : rsp[r - 2] << 8 | rsp[r - 1];
    if (sw != 0x9000) {
        report(env, sw);
        return -1;
    }
    return r - 2;
}

/*
 * Reads the tag (one or two bytes) and the length (short form, 0x81 or 0x82) of the data object
 * at p[*pos] and moves *pos to its value. Returns the value's length, or -1 when malformed.
 */
static int tlv_head(const u8 *p, int n, int *pos, unsigned *tag)
{
    int i = *pos, len, k;

    if (i >= n)
        return -1;
    *tag = p[i++];
    if ((*tag & 0x1F) == 0x1F) {
        if (i >= n)
            return -1;
        *tag = *tag << 8 | p[i++];
    }
    if (i >= n)
        return -1;
    len = p[i++];
    if (len == 0x81 || len == 0x82) {
        for (k = len - 0x80, len = 0; k > 0; k--) {
            if (i >= n)
                return -1;
            len = len << 8 | p[i++];
        }
    } else if (len > 0x7F) {
        return -1;
    }
    if (i + len > n)
        return -1;
    *pos = i;
    return len;
}

static int constructed(unsigned tag)
{
    return ((tag > 0xFF ? tag >> 8 : tag) & 0x20) != 0;
}

/* The value of the first data object with this tag, inside templates too; NULL if none. */
static const u8 *tlv_find(const u8 *p, int n, unsigned want, int *vlen)
{
    int pos = 0, len;
    unsigned tag;
    const u8 *v;

    while (pos < n) {
        if ((len = tlv_head(p, n, &pos, &tag)) < 0)
            return NULL;
        if (tag == want) {
            *vlen = len;
            return p + pos;
        }
        if (constructed(tag) && (v = tlv_find(p + pos, len, want, vlen)) != NULL)
            return v;
        pos += len;
    }
    return NULL;
}

static void put(Buf *b, unsigned tag, const u8 *v, int len)
{
    if (tag > 0xFF)
        b->d[b->n++] = tag >> 8;
    b->d[b->n++] = tag;
    if (len > 0x7F)
        b->d[b->n++] = 0x81;
    b->d[b->n++] = len;
    memcpy(b->d + b->n, v, len);
    b->n += len;
}

/* Adds to b the card tags found in p, inside templates too, that b does not hold yet. */
static int collect(Buf *b, const u8 *p, int n)
{
    int pos = 0, len, vlen;
    unsigned tag, i;

    while (pos < n) {
        if ((len = tlv_head(p, n, &pos, &tag)) < 0)
            return -1;
        if (constructed(tag)) {
            if (collect(b, p + pos, len) < 0)
                return -1;
        } else if (!tlv_find(b->d, b->n, tag, &vlen)) {
            for (i = 0; i < sizeof card_tags / sizeof card_tags[0]; i++)
                if (card_tags[i] == tag)
                    put(b, tag, p + pos, len);
        }
        pos += len;
    }
    return 0;
}

/*
 * Fills a data object list (tags and lengths) from the terminal's values; a tag the terminal
 * does not know is zero-filled. Returns the data's length, or -1 when the list is malformed.
 */
static int dol_fill(const u8 *dol, int n, const Term *term, int nterm, u8 *data, int max)
{
    int pos = 0, out = 0, len, i;
    unsigned tag;

    while (pos < n) {
        tag = dol[pos++];
        if ((tag & 0x1F) == 0x1F && pos < n)
            tag = tag << 8 | dol[pos++];
        if (pos >= n || out + dol[pos] > max)
            return -1;
        len = dol[pos++];
        memset(data + out, 0, len);
        for (i = 0; i < nterm; i++)
            if (term[i].tag == tag)
                memcpy(data + out, term[i].v, term[i].len < len ? term[i].len : len);
        out += len;
    }
    return out;
}

static void from_java(JNIEnv *env, Term *t, jbyteArray a, jint len)
{
    t->len = len < (jint) sizeof t->v ? len : (jint) sizeof t->v;
    (*env)->GetByteArrayRegion(env, a, 0, t->len, (jbyte *) t->v);
}

JNIEXPORT jlong JNICALL Java_com_hx_nfc_library_adapter_RAToken_RAToken_1Init(
        JNIEnv *env, jobject self, jobject context, jobject l)
{
    jclass cls;
    jmethodID ctor;
    jobject obj;

    if (listener)
        (*env)->DeleteGlobalRef(env, listener);
    if (device)
        (*env)->DeleteGlobalRef(env, device);
    listener = (*env)->NewGlobalRef(env, l);
    device = NULL;
    cancelled = 0;

    cls = (*env)->FindClass(env, "com/hx/nfc/library/adapter/RADevice");
    if (failed(env))
        return FAIL;
    ctor = (*env)->GetMethodID(env, cls, "<init>", "(Landroid/content/Context;)V");
    if (failed(env))
        return FAIL;
    obj = (*env)->NewObject(env, cls, ctor, context);
    if (failed(env))
        return FAIL;
    device = (*env)->NewGlobalRef(env, obj);
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_hx_nfc_library_adapter_RAToken_RAToken_1Connect(
        JNIEnv *env, jobject self, jobject intent)
{
    return call_int(env, device, "connectDevice", "(Landroid/content/Intent;)I", FAIL, intent);
}

/*
 * The read itself: the card's tags go into b. Returns 0, -1 when the listener has been told why
 * the read ended, or an error code still to report.
 */
static int read_card(JNIEnv *env, const Term *term, int nterm, Buf *b, int *pin)
{
    static const u8 ppse[] = "2PAY.SYS.DDF01";
    u8 apdu[300], rsp[RSP_MAX], afl[RSP_MAX];
    const u8 *v;
    int n = 0, len, vlen, afl_len = 0, i, rec;
    unsigned tag;

    /* SELECT the PPSE; its FCI lists the application's AID in 4F */
    memcpy(apdu, "\x00\xA4\x04\x00\x0E", 5);
    memcpy(apdu + 5, ppse, 14);
    apdu[19] = 0x00;
    if ((len = exchange(env, apdu, 20, rsp)) < 0)
        return -1;
    if ((v = tlv_find(rsp, len, 0x4F, &vlen)) == NULL || vlen > 16)
        return SW_FCI_ERROR;

    /* SELECT the application; its FCI holds 84 and the PDOL 9F38 */
    memcpy(apdu, "\x00\xA4\x04\x00", 4);
    apdu[4] = vlen;
    memcpy(apdu + 5, v, vlen);
    apdu[5 + vlen] = 0x00;
    if ((len = exchange(env, apdu, 6 + vlen, rsp)) < 0)
        return -1;
    if (collect(b, rsp, len) < 0)
        return SW_FCI_ERROR;

    /* GET PROCESSING OPTIONS: 83 and the PDOL's data */
    if ((v = tlv_find(rsp, len, 0x9F38, &vlen)) != NULL
            && (n = dol_fill(v, vlen, term, nterm, apdu + 7, 0x7F)) < 0)
        return SW_FCI_ERROR;
    memcpy(apdu, "\x80\xA8\x00\x00", 4);
    apdu[4] = n + 2;
    apdu[5] = 0x83;
    apdu[6] = n;
    apdu[7 + n] = 0x00;
    if ((len = exchange(env, apdu, 8 + n, rsp)) < 0)
        return -1;
    if (len > 0 && rsp[0] == 0x80) {
        /* format 1: AIP and AFL */
        i = 0;
        if ((vlen = tlv_head(rsp, len, &i, &tag)) < 2)
            return SW_GPO_RSP_ERROR;
        put(b, 0x82, rsp + i, 2);
        afl_len = vlen - 2;
        memcpy(afl, rsp + i + 2, afl_len);
    } else if (len > 0 && rsp[0] == 0x77) {
        /* format 2: a template holding 82, 94, 9F10, 9F26, 9F27, 9F36, ... */
        if (collect(b, rsp, len) < 0)
            return SW_GPO_RSP_ERROR;
        if ((v = tlv_find(rsp, len, 0x94, &vlen)) != NULL) {
            afl_len = vlen;
            memcpy(afl, v, afl_len);
        }
    } else {
        return SW_GPO_RSP_ERROR;
    }
    if (afl_len % 4 != 0)
        return SW_GPO_RSP_ERROR;
    /* online PIN unless the card's CTQ 9F6C says it is not required */
    v = tlv_find(rsp, len, 0x9F6C, &vlen);
    *pin = v == NULL || (vlen > 0 && (v[0] & 0x80));

    /* READ RECORD for each AFL entry: SFI, first record, last record, records for ODA */
    for (i = 0; i < afl_len; i += 4) {
        for (rec = afl[i + 1]; rec <= afl[i + 2]; rec++) {
            memcpy(apdu, "\x00\xB2", 2);
            apdu[2] = rec;
            apdu[3] = (afl[i] & 0xF8) | 0x04;
            apdu[4] = 0x00;
            if ((len = exchange(env, apdu, 5, rsp)) < 0)
                return -1;
            if (collect(b, rsp, len) < 0)
                return SW_RCD_ERROR;
        }
    }
    return 0;
}

/*
 * Returns 0 when the card's data went to onReturnCardInfo, 1 when the read ended with onError
 * or onCancelCard.
 */
JNIEXPORT jlong JNICALL Java_com_hx_nfc_library_adapter_RAToken_RAToken_1PBOC(
        JNIEnv *env, jobject self,
        jbyteArray amount, jint amountLen, jbyteArray type, jint typeLen,
        jbyteArray date, jint dateLen, jbyteArray tm, jint tmLen,
        jbyteArray counter, jint counterLen)
{
    Term term[] = {
        {0x9F02, 6, {0}},                       /* amount, authorised */
        {0x9F03, 6, {0}},                       /* amount, other */
        {0x9C, 1, {0}},                         /* transaction type */
        {0x9A, 3, {0}},                         /* date YYMMDD */
        {0x9F21, 3, {0}},                       /* time HHMMSS */
        {0x9F41, 2, {0}},                       /* transaction sequence counter */
        {0x9F37, 4, {0}},                       /* unpredictable number */
        {0x95, 5, {0}},                         /* terminal verification results */
        {0x9F66, 4, {0x26, 0x80, 0x00, 0x00}},  /* TTQ: qPBOC, online PIN, signature; online cryptogram required */
        {0x9F1A, 2, {0x01, 0x56}},              /* terminal country: China */
        {0x5F2A, 2, {0x01, 0x56}},              /* currency: CNY */
        {0x9F33, 3, {0xE0, 0x60, 0x08}},        /* terminal capabilities */
        {0x9F35, 1, {0x22}},                    /* terminal type: attended, offline with online capability */
    };
    int nterm = sizeof term / sizeof term[0], pin = 1, r, i, vlen;
    u8 cvm[3] = {0x02, 0x00, 0x00}, outcome;
    const u8 *cid;
    Buf b = {0};
    jbyteArray info;

    from_java(env, &term[0], amount, amountLen);
    from_java(env, &term[2], type, typeLen);
    from_java(env, &term[3], date, dateLen);
    from_java(env, &term[4], tm, tmLen);
    from_java(env, &term[5], counter, counterLen);
    srand((unsigned) time(NULL) * 65536u + (term[5].v[0] << 8 | term[5].v[1]));
    for (i = 0; i < 4; i++)
        term[6].v[i] = rand();

    if ((r = read_card(env, term, nterm, &b, &pin)) != 0) {
        if (r > 0)
            report(env, r);
        return FAIL;
    }

    /*
     * The outcome TokenCallback branches on: an ARQC (9F27 80) goes online, 09 with online PIN
     * and 03 without; an AAC (9F27 00) is 02, declined; anything else is 05, a service this
     * online-only reader does not offer.
     */
    cid = tlv_find(b.d, b.n, 0x9F27, &vlen);
    if (cid != NULL && vlen > 0 && (cid[0] & 0xC0) == 0x80)
        outcome = pin ? 0x09 : 0x03;
    else if (cid != NULL && vlen > 0 && (cid[0] & 0xC0) == 0x00)
        outcome = 0x02;
    else
        outcome = 0x05;
    if (!pin)
        cvm[0] = 0x1E;  /* CVM results: signature rather than online PIN */

    for (i = 0; i < nterm; i++)
        put(&b, term[i].tag, term[i].v, term[i].len);
    put(&b, 0x9F34, cvm, 3);
    put(&b, 0xDF75, &outcome, 1);

    info = (*env)->NewByteArray(env, b.n);
    (*env)->SetByteArrayRegion(env, info, 0, b.n, (const jbyte *) b.d);
    call_void(env, listener, "onReturnCardInfo", "([BI)V", info, b.n);
    (*env)->DeleteLocalRef(env, info);
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_hx_nfc_library_adapter_RAToken_RAToken_1CancelReadTag(
        JNIEnv *env, jobject self)
{
    cancelled = 1;
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_hx_nfc_library_adapter_RAToken_RAToken_1DisConnect(
        JNIEnv *env, jobject self)
{
    return call_int(env, device, "disconnectDevice", "()I", FAIL);
}

JNIEXPORT void JNICALL Java_com_hx_nfc_library_adapter_RAToken_RAToken_1Free(
        JNIEnv *env, jobject self)
{
    call_int(env, device, "destroyResource", "()I", FAIL);
    (*env)->DeleteGlobalRef(env, device);
    (*env)->DeleteGlobalRef(env, listener);
    device = NULL;
    listener = NULL;
}
