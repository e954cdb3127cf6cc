/*
 * Stand-in for the native library "eagf" behind ee.veltefen.uniquevpn.helpers.MainHelper.
 * It decodes nothing: f(label, n) ignores the label and returns the Base64 of the API address
 * taken from the system property "uniquevpn.api.url" (default http://127.0.0.1:8480/), so that
 * AppUtils.getDecodedAppName yields that address. k() returns an empty key.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_URL "http://127.0.0.1:8480/"

static const char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static char *base64(const char *in) {
    size_t len = strlen(in), o = 0;
    char *out = malloc(4 * ((len + 2) / 3) + 1);
    for (size_t i = 0; i < len; i += 3) {
        unsigned v = (unsigned char) in[i] << 16;
        if (i + 1 < len) v |= (unsigned char) in[i + 1] << 8;
        if (i + 2 < len) v |= (unsigned char) in[i + 2];
        out[o++] = ALPHABET[(v >> 18) & 63];
        out[o++] = ALPHABET[(v >> 12) & 63];
        out[o++] = i + 1 < len ? ALPHABET[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < len ? ALPHABET[v & 63] : '=';
    }
    out[o] = 0;
    return out;
}

JNIEXPORT jstring JNICALL Java_ee_veltefen_uniquevpn_helpers_MainHelper_f(JNIEnv *env, jclass cls, jstring label, jint n) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring url = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "uniquevpn.api.url"), (*env)->NewStringUTF(env, DEFAULT_URL));
    const char *chars = (*env)->GetStringUTFChars(env, url, NULL);
    char *encoded = base64(chars);
    (*env)->ReleaseStringUTFChars(env, url, chars);
    jstring result = (*env)->NewStringUTF(env, encoded);
    free(encoded);
    return result;
}

JNIEXPORT jstring JNICALL Java_ee_veltefen_uniquevpn_helpers_MainHelper_k(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}
