/* JNI library cpuinfo-libs behind com.ralterix.android.sysinfo.CpuDataNativeProvider: the CPU name from libcpuinfo. */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <cpuinfo.h>

static const char *vendor_name(enum cpuinfo_vendor v) {
    static const char *names[] = {"Unknown", "Intel", "AMD", "ARM", "Qualcomm", "Apple", "Samsung", "Nvidia",
                                  "MIPS", "IBM", "Ingenic", "VIA", "Cavium", "Broadcom", "APM", "Huawei", "Hygon"};
    return (unsigned) v < sizeof names / sizeof *names ? names[v] : "Unknown";
}

JNIEXPORT jstring JNICALL
Java_com_ralterix_android_sysinfo_CpuDataNativeProvider_getCpuName(JNIEnv *env, jobject thiz) {
    (void) thiz;
    char buf[96] = "";
    if (cpuinfo_initialize()) {
        const struct cpuinfo_package *package = cpuinfo_get_package(0);
        const struct cpuinfo_core *core = cpuinfo_get_core(0);
        /* libcpuinfo names an undetected chip "Unknown": treat it as no name. */
        if (package != NULL && package->name[0] != '\0' && strcmp(package->name, "Unknown") != 0)
            snprintf(buf, sizeof buf, "%s", package->name);
        else if (core != NULL)
            snprintf(buf, sizeof buf, "%s uarch 0x%08x", vendor_name(core->vendor), (unsigned) core->uarch);
    }
    return (*env)->NewStringUTF(env, buf);
}
