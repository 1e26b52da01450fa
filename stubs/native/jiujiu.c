/*
 * Stand-in for the native library "jiujiu" behind com.branefen.jjyx.utils.cppKey (the real one
 * is not available). aes_en/aes_de really encrypt and decrypt: AES/CBC/PKCS5Padding through
 * javax.crypto (called back over JNI), the key being the MD5 of the given key string (or of a
 * fixed built-in key for the one-argument forms), a random IV put in front of the ciphertext,
 * the whole Base64-encoded. Text that does not decrypt gives "". dhost returns the host it is
 * given: it decodes nothing.
 */
#include <jni.h>
#include <string.h>

#define BUILT_IN_KEY "jiujiu"
#define IV_LEN 16
#define CHECK(x) do { if ((x) == NULL || (*env)->ExceptionCheck(env)) goto fail; } while (0)

static jobject call_static(JNIEnv *env, const char *cls, const char *name, const char *sig, ...)
{
    jclass c = (*env)->FindClass(env, cls);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, name, sig);
    if (m == NULL) return NULL;
    va_list args;
    va_start(args, sig);
    jobject r = (*env)->CallStaticObjectMethodV(env, c, m, args);
    va_end(args);
    return r;
}

static jobject new_object(JNIEnv *env, const char *cls, const char *sig, ...)
{
    jclass c = (*env)->FindClass(env, cls);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetMethodID(env, c, "<init>", sig);
    if (m == NULL) return NULL;
    va_list args;
    va_start(args, sig);
    jobject r = (*env)->NewObjectV(env, c, m, args);
    va_end(args);
    return r;
}

static jobject call(JNIEnv *env, jobject obj, const char *name, const char *sig, ...)
{
    jclass c = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    if (m == NULL) return NULL;
    va_list args;
    va_start(args, sig);
    jobject r = (*env)->CallObjectMethodV(env, obj, m, args);
    va_end(args);
    return r;
}

static jstring crypt(JNIEnv *env, jstring text, jstring key, int encrypt)
{
    if (text == NULL) return NULL;
    jstring utf8 = (*env)->NewStringUTF(env, "UTF-8");
    jstring keyText = key != NULL ? key : (*env)->NewStringUTF(env, BUILT_IN_KEY);
    jobject digest, keyBytes, spec, cipher, iv, ivSpec, data, out;
    jint len;

    digest = call_static(env, "java/security/MessageDigest", "getInstance",
                         "(Ljava/lang/String;)Ljava/security/MessageDigest;", (*env)->NewStringUTF(env, "MD5"));
    CHECK(digest);
    keyBytes = call(env, keyText, "getBytes", "(Ljava/lang/String;)[B", utf8);
    CHECK(keyBytes);
    keyBytes = call(env, digest, "digest", "([B)[B", keyBytes);
    CHECK(keyBytes);
    spec = new_object(env, "javax/crypto/spec/SecretKeySpec", "([BLjava/lang/String;)V",
                      keyBytes, (*env)->NewStringUTF(env, "AES"));
    CHECK(spec);
    cipher = call_static(env, "javax/crypto/Cipher", "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Cipher;",
                         (*env)->NewStringUTF(env, "AES/CBC/PKCS5Padding"));
    CHECK(cipher);
    jclass cipherClass = (*env)->GetObjectClass(env, cipher);
    jmethodID init = (*env)->GetMethodID(env, cipherClass, "init",
                                         "(ILjava/security/Key;Ljava/security/spec/AlgorithmParameterSpec;)V");
    jmethodID doFinal = (*env)->GetMethodID(env, cipherClass, "doFinal", "([BII)[B");

    if (encrypt) {
        iv = (*env)->NewByteArray(env, IV_LEN);
        jobject random = new_object(env, "java/security/SecureRandom", "()V");
        CHECK(random);
        jmethodID nextBytes = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, random), "nextBytes", "([B)V");
        (*env)->CallVoidMethod(env, random, nextBytes, iv);
        if ((*env)->ExceptionCheck(env)) goto fail;
        ivSpec = new_object(env, "javax/crypto/spec/IvParameterSpec", "([B)V", iv);
        CHECK(ivSpec);
        (*env)->CallVoidMethod(env, cipher, init, 1, spec, ivSpec);
        if ((*env)->ExceptionCheck(env)) goto fail;
        data = call(env, text, "getBytes", "(Ljava/lang/String;)[B", utf8);
        CHECK(data);
        out = (*env)->CallObjectMethod(env, cipher, doFinal, data, 0, (*env)->GetArrayLength(env, data));
        CHECK(out);
        len = (*env)->GetArrayLength(env, out);
        jbyteArray all = (*env)->NewByteArray(env, IV_LEN + len);
        jbyte *buf = (*env)->GetByteArrayElements(env, all, NULL);
        (*env)->GetByteArrayRegion(env, iv, 0, IV_LEN, buf);
        (*env)->GetByteArrayRegion(env, out, 0, len, buf + IV_LEN);
        (*env)->ReleaseByteArrayElements(env, all, buf, 0);
        return (jstring) call_static(env, "android/util/Base64", "encodeToString", "([BI)Ljava/lang/String;", all, 2);
    }

    data = call_static(env, "android/util/Base64", "decode", "(Ljava/lang/String;I)[B", text, 2);
    CHECK(data);
    len = (*env)->GetArrayLength(env, data);
    if (len <= IV_LEN) goto fail;
    iv = (*env)->NewByteArray(env, IV_LEN);
    jbyte head[IV_LEN];
    (*env)->GetByteArrayRegion(env, data, 0, IV_LEN, head);
    (*env)->SetByteArrayRegion(env, iv, 0, IV_LEN, head);
    ivSpec = new_object(env, "javax/crypto/spec/IvParameterSpec", "([B)V", iv);
    CHECK(ivSpec);
    (*env)->CallVoidMethod(env, cipher, init, 2, spec, ivSpec);
    if ((*env)->ExceptionCheck(env)) goto fail;
    out = (*env)->CallObjectMethod(env, cipher, doFinal, data, IV_LEN, len - IV_LEN);
    CHECK(out);
    return (jstring) new_object(env, "java/lang/String", "([BLjava/lang/String;)V", out, utf8);

fail:
    (*env)->ExceptionClear(env);
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_branefen_jjyx_utils_cppKey_aes_1en__Ljava_lang_String_2Ljava_lang_String_2
        (JNIEnv *env, jobject self, jstring text, jstring key)
{
    return crypt(env, text, key, 1);
}

JNIEXPORT jstring JNICALL Java_com_branefen_jjyx_utils_cppKey_aes_1de__Ljava_lang_String_2Ljava_lang_String_2
        (JNIEnv *env, jobject self, jstring text, jstring key)
{
    return crypt(env, text, key, 0);
}

JNIEXPORT jstring JNICALL Java_com_branefen_jjyx_utils_cppKey_aes_1en__Ljava_lang_String_2
        (JNIEnv *env, jobject self, jstring text)
{
    return crypt(env, text, NULL, 1);
}

JNIEXPORT jstring JNICALL Java_com_branefen_jjyx_utils_cppKey_aes_1de__Ljava_lang_String_2
        (JNIEnv *env, jobject self, jstring text)
{
    return crypt(env, text, NULL, 0);
}

JNIEXPORT jstring JNICALL Java_com_branefen_jjyx_utils_cppKey_dhost__Ljava_lang_String_2Ljava_lang_String_2
        (JNIEnv *env, jobject self, jstring host, jstring count)
{
    return host;
}

JNIEXPORT jstring JNICALL Java_com_branefen_jjyx_utils_cppKey_dhost__Ljava_lang_String_2
        (JNIEnv *env, jobject self, jstring host)
{
    return host;
}
