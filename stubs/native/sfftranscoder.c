/*
 * Stand-in for the video compressor's native library libsfftranscoder.so.
 * ffmpegcore(argc, argv) runs Debian's ffmpeg with the given arguments (argv[0] is the word
 * "ffmpeg") and returns its exit status; -1 when it could not be run.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <fcntl.h>
#include <sys/wait.h>

JNIEXPORT jint JNICALL Java_com_solnenia_sffmpegandroidtranscoder_MainActivity_ffmpegcore(
        JNIEnv *env, jobject self, jint argc, jobjectArray argv) {
    char **args = calloc(argc + 3, sizeof(char *));
    int n = 0;
    args[n++] = strdup("ffmpeg");
    args[n++] = strdup("-y");          /* never wait on a question */
    for (int i = 1; i < argc; i++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, argv, i);
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        args[n++] = strdup(c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    int status = -1;
    pid_t pid = fork();
    if (pid == 0) {
        dup2(open("/dev/null", O_RDONLY), 0);   /* the JVM's input is not ffmpeg's */
        execvp("ffmpeg", args);
        _exit(127);
    }
    if (pid > 0 && waitpid(pid, &status, 0) == pid && WIFEXITED(status)) status = WEXITSTATUS(status);
    else status = -1;
    for (int i = 0; i < n; i++) free(args[i]);
    free(args);
    return status;
}
