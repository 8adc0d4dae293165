/* Stand-in for the game engine (libmegjb.so): it logs each callback as "<name> <param>" under tag
 * "megjb" through android.util.Log.i and answers "1". */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL
Java_com_galvafen_android_SZAppActivity_androidCallbackPlatformFunc(JNIEnv *env, jclass cls, jstring name, jstring param)
{
	const char *n = (*env)->GetStringUTFChars(env, name, NULL);
	const char *p = (*env)->GetStringUTFChars(env, param, NULL);
	size_t size = strlen(n) + strlen(p) + 2;
	char *line = malloc(size);
	snprintf(line, size, "%s %s", n, p);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "megjb"), (*env)->NewStringUTF(env, line));
	free(line);
	(*env)->ReleaseStringUTFChars(env, name, n);
	(*env)->ReleaseStringUTFChars(env, param, p);
	return (*env)->NewStringUTF(env, "1");
}
