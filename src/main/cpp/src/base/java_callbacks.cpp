#include "rewire/java_callbacks.h"

#include <jni.h>
#include <mutex>

static JavaVM* gVm = nullptr;
static jclass gNativeHelper = nullptr;
static std::mutex gMutex;

extern "C" JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM* vm, void*)
{
	gVm = vm;
	return JNI_VERSION_1_6;
}

namespace Rewire {
namespace JavaCallbacks {

void bindNativeHelper()
{
	JNIEnv* env = nullptr;
	if (!gVm || gVm->GetEnv((void**)&env, JNI_VERSION_1_6) != JNI_OK)
		return;
	std::lock_guard<std::mutex> guard(gMutex);
	if (gNativeHelper)
		return;
	// Called from a Java thread, so FindClass uses the loader of the calling native's class
	// (under Robolectric the sandbox loader).
	jclass cls = env->FindClass("core/misc/NativeHelper");
	if (!cls) {
		env->ExceptionClear();
		return;
	}
	gNativeHelper = (jclass)env->NewGlobalRef(cls);
	env->DeleteLocalRef(cls);
}

/** Runs call(env, class) on this thread, attaching it to the VM for the call when needed. */
template <class F>
static void upcall(F call)
{
	jclass cls;
	{
		std::lock_guard<std::mutex> guard(gMutex);
		cls = gNativeHelper;
	}
	if (!gVm || !cls)
		return;
	JNIEnv* env = nullptr;
	bool attached = false;
	jint rc = gVm->GetEnv((void**)&env, JNI_VERSION_1_6);
	if (rc == JNI_EDETACHED) {
		if (gVm->AttachCurrentThread((void**)&env, nullptr) != JNI_OK)
			return;
		attached = true;
	} else if (rc != JNI_OK) {
		return;
	}
	// Keep an exception raised before us; the Java side sees it when the native returns.
	if (!env->ExceptionCheck()) {
		call(env, cls);
		if (env->ExceptionCheck()) {
			env->ExceptionDescribe();
			env->ExceptionClear();
		}
	}
	if (attached)
		gVm->DetachCurrentThread();
}

static void callWithString(const char* method, const std::string& value)
{
	upcall([&](JNIEnv* env, jclass cls) {
		jmethodID id = env->GetStaticMethodID(cls, method, "(Ljava/lang/String;)V");
		if (!id)
			return;
		jstring text = env->NewStringUTF(value.c_str());
		if (!text)
			return;
		env->CallStaticVoidMethod(cls, id, text);
		env->DeleteLocalRef(text);
	});
}

void onTargetReached(const std::string& targetID) { callWithString("onTargetReached", targetID); }

void onRewardUnlocked(const std::string& rewardID) { callWithString("onRewardUnlocked", rewardID); }

void onTargetProgressUpdate(int currentStreak, int requiredStreak)
{
	upcall([&](JNIEnv* env, jclass cls) {
		jmethodID id = env->GetStaticMethodID(cls, "onTargetProgressUpdate", "(II)V");
		if (id)
			env->CallStaticVoidMethod(cls, id, (jint)currentStreak, (jint)requiredStreak);
	});
}

}  // namespace JavaCallbacks
}  // namespace Rewire
