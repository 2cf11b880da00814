/*
 * Stand-in for the on-device model runtime that TranslatorEngine.LlamaJni binds (none is served
 * and it is not rebuilt here): a model loads when its file opens, a context is made for any loaded
 * model, and inference answers with the prompt it was given.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jlong JNICALL Java_com_melderen_xiaohei_native_1_TranslatorEngine_00024LlamaJni_loadModel(
        JNIEnv *env, jclass cls, jstring path, jint nCtx) {
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *model = fopen(file, "rb");
    (*env)->ReleaseStringUTFChars(env, path, file);
    if (model == NULL) return 0;
    fclose(model);
    return 1;
}

JNIEXPORT jlong JNICALL Java_com_melderen_xiaohei_native_1_TranslatorEngine_00024LlamaJni_newContext(
        JNIEnv *env, jclass cls, jlong model, jint nCtx) {
    return model;
}

JNIEXPORT jstring JNICALL Java_com_melderen_xiaohei_native_1_TranslatorEngine_00024LlamaJni_infer(
        JNIEnv *env, jclass cls, jlong ctx, jstring prompt) {
    return prompt;
}
