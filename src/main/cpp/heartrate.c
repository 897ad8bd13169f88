/* Native part of MeasureActivity: frame colour statistics and the pulse band-pass design. */
#include <jni.h>
#include <math.h>
#include <complex.h>

/* Mean red, green and blue of an NV21 frame (BT.601, video range), as {r, g, b}. */
JNIEXPORT jdoubleArray JNICALL
Java_com_peltevo_heartrate_presentation_MeasureActivity_calculateYUV420FrameStatistics(
        JNIEnv *env, jobject self, jbyteArray pixels, jint width, jint height) {
    long frame = (long) width * height;
    if (pixels == NULL || width <= 0 || height <= 0
            || (*env)->GetArrayLength(env, pixels) < frame + 2 * ((width + 1) / 2) * ((height + 1) / 2)) {
        jclass e = (*env)->FindClass(env, "java/lang/IllegalArgumentException");
        (*env)->ThrowNew(env, e, "frame smaller than width * height in NV21");
        return NULL;
    }
    jbyte *p = (*env)->GetByteArrayElements(env, pixels, NULL);
    const unsigned char *px = (const unsigned char *) p;
    int cw = 2 * ((width + 1) / 2);
    double sum[3] = {0, 0, 0};
    for (int j = 0; j < height; j++) {
        const unsigned char *vu = px + frame + (long) (j >> 1) * cw;
        for (int i = 0; i < width; i++) {
            double c = 1.164 * (px[(long) j * width + i] - 16);
            double v = vu[i & ~1] - 128.0, u = vu[(i & ~1) + 1] - 128.0;
            double rgb[3] = {c + 1.596 * v, c - 0.813 * v - 0.391 * u, c + 2.018 * u};
            for (int k = 0; k < 3; k++)
                sum[k] += rgb[k] < 0 ? 0 : rgb[k] > 255 ? 255 : rgb[k];
        }
    }
    (*env)->ReleaseByteArrayElements(env, pixels, p, JNI_ABORT);
    for (int k = 0; k < 3; k++)
        sum[k] /= frame;
    jdoubleArray out = (*env)->NewDoubleArray(env, 3);
    (*env)->SetDoubleArrayRegion(env, out, 0, 3, sum);
    return out;
}

/*
 * Order-4 Butterworth band-pass (8 poles) for 40-220 beats a minute at sample rate fs, by the
 * bilinear transform with prewarped edges. Layout read by dsp.SignalFilter: [0] gain at the
 * centre frequency, [1..9] input taps oldest first, [10..17] output feedback oldest first.
 */
JNIEXPORT jdoubleArray JNICALL
Java_com_peltevo_heartrate_presentation_MeasureActivity_calculateBandpassFilter(
        JNIEnv *env, jobject self, jdouble fs) {
    const int order = 4, poles = 2 * order;
    double w1 = tan(M_PI * (40.0 / 60.0) / fs), w2 = tan(M_PI * (220.0 / 60.0) / fs);
    double w0 = sqrt(w1 * w2), bw = w2 - w1;
    double complex a[9] = {1};
    int n = 0;
    for (int k = 0; k < order; k++) {
        double complex p = cexp(I * M_PI * (2 * k + order + 1) / (2 * order));
        double complex h = p * bw / 2, r = csqrt(h * h - w0 * w0);
        double complex s[2] = {h + r, h - r};
        for (int q = 0; q < 2; q++) {
            double complex z = (1 + s[q]) / (1 - s[q]);
            n++;
            for (int j = n; j > 0; j--)
                a[j] -= z * a[j - 1];
        }
    }
    /* Zeros: four at z = 1 and four at z = -1, so the numerator is (1 - z^-2)^4. */
    double b[9] = {1, 0, -4, 0, 6, 0, -4, 0, 1};
    double complex zc = cexp(I * 2 * atan(w0)), num = 0, den = 0, zk = 1;
    for (int k = 0; k <= poles; k++) {
        num += b[k] * zk;
        den += a[k] * zk;
        zk /= zc;
    }
    double out[18];
    out[0] = cabs(num / den);
    for (int i = 0; i <= poles; i++)
        out[1 + i] = b[poles - i];
    for (int i = 0; i < poles; i++)
        out[10 + i] = -creal(a[poles - i]);
    jdoubleArray res = (*env)->NewDoubleArray(env, 18);
    (*env)->SetDoubleArrayRegion(env, res, 0, 18, out);
    return res;
}
